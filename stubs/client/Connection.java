// Stand-in for Google services' client connection (host: Google sign-in / services).
package client;

public final class Connection {
    public boolean open;
    /** How often close() was called. */
    public int closeCount;

    public Connection(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        closeCount++;
        open = false;
    }
}
