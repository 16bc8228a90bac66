// Stand-in for the connection-success callback of a Google services client (host: Google Play services).
package contact.sync;

public interface ConnectionListener {
}
