// Stand-in for a Google services remote connection listener (host: Google Play services).
package remote;

public interface ConnectionListener {
}
