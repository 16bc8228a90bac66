// Stand-in for a Google services client's settings (host: Google Play services).
package j0;

public class ClientConfig {
}
