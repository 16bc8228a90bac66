// Stand-in for a Google services client's result callback (host: Google Play services).
package callbacks;

public interface Callback {
}
