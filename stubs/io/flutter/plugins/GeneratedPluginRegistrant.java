// Stand-in for the tool-generated plug-in registrant (host: Flutter tool); adds this app's one plug-in.
package io.flutter.plugins;

import app.contacts.ContactsPlugin;

import t5.PluginEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(PluginEngine engine) {
        engine.plugins.add(new ContactsPlugin());
    }
}
