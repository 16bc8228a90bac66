// Stand-in for the Flutter engine's event-channel sink (host: Flutter engine).
package channel;

public interface StreamSink {
    void success(Object event);

    void endOfStream();
}
