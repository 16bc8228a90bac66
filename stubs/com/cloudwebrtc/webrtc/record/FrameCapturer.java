// Stand-in for the WebRTC plug-in's video frame capturer (host: WebRTC plug-in).
package com.cloudwebrtc.webrtc.record;

public final class FrameCapturer {
    /** How often a(capturer) was called. */
    public int aCount;

    public static void a(FrameCapturer capturer) {
        capturer.aCount++;
    }
}
