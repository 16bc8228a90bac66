// Stand-in for the Flutter embedding's completion callback (host: Flutter embedding).
package tasks;

public interface ValueCallback {
    void complete(Object value);
}
