// Stand-in for the connection-failure callback of a Google services client (host: Google Play services).
package contact.sync;

public interface ConnectionFailureListener {
}
