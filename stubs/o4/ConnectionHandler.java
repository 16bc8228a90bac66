// Stand-in for the connection callbacks of a Google services client (host: Google Play services).
package o4;

public interface ConnectionHandler {
}
