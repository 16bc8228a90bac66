// Stand-in for the tool-generated plug-in registrant (host: Flutter tool); registers nothing here.
package io.flutter.plugins;

import t5.PluginEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginEngine engine) {
    }
}
