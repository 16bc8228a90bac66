// Stand-in for the Flutter embedding's holder of a running engine (host: Flutter embedding).
package engine;

public final class EngineHolder {
    public final Engine engine = new Engine();

    /** The engine. */
    public static final class Engine {
        public final NativeBridge flutterJNI = new NativeBridge();
    }

    /** The engine's native bridge. */
    public static final class NativeBridge {
        /** How often prefetchDefaultFontManager() was called. */
        public int prefetchCount;

        public void prefetchDefaultFontManager() {
            prefetchCount++;
        }
    }
}
