// Stand-in for a Google services source of remote changes (host: Google Play services).
package remote;

public interface ChangeSource {
}
