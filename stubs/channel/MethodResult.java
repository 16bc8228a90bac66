// Stand-in for the Flutter engine's method-channel reply (host: Flutter engine).
package channel;

public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
