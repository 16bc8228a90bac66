// Stand-in for the Flutter engine that plug-ins register with (host: Flutter engine).
package t5;

import java.util.ArrayList;
import java.util.List;

public class PluginEngine {
    /** The plug-ins added to the engine, in order. */
    public final List<Object> plugins = new ArrayList<>();
}
