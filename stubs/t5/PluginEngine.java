// Stand-in for the Flutter engine that plug-ins register with (host: Flutter engine).
package t5;

public class PluginEngine {
}
