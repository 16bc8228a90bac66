// Stand-in for the WebRTC plug-in's audio device switch manager (host: WebRTC plug-in).
package com.cloudwebrtc.webrtc.audio;

import java.util.ArrayList;

public final class AudioSwitchManager {
    /** Each a(manager, class) call's class. */
    public final ArrayList selectedClasses = new ArrayList();

    public static void a(AudioSwitchManager manager, Class deviceClass) {
        manager.selectedClasses.add(deviceClass);
    }
}
