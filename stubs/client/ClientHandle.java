// Stand-in for Google services' client handle (host: Google sign-in / services).
package client;

public final class ClientHandle {
    public final Connection connection;

    public ClientHandle(Connection connection) {
        this.connection = connection;
    }
}
