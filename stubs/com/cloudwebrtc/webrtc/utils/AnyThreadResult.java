// Stand-in for the WebRTC plug-in's method reply usable from any thread (host: WebRTC plug-in).
package com.cloudwebrtc.webrtc.utils;

import channel.MethodResult;

public final class AnyThreadResult {
    public final MethodResult result;

    public AnyThreadResult(MethodResult result) {
        this.result = result;
    }

    /** Delivers value as the wrapped reply's success. */
    public static void b(AnyThreadResult reply, Object value) {
        reply.result.success(value);
    }
}
