// Stand-in for the Flutter embedding's value consumer (host: Flutter embedding).
package upstream;

public interface ValueConsumer {
    void accept(Object value);
}
