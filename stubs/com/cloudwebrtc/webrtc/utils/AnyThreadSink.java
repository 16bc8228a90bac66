// Stand-in for the WebRTC plug-in's event sink usable from any thread (host: WebRTC plug-in).
package com.cloudwebrtc.webrtc.utils;

import channel.StreamSink;

public final class AnyThreadSink {
    public final StreamSink sink;

    public AnyThreadSink(StreamSink sink) {
        this.sink = sink;
    }

    /** Delivers event as the wrapped sink's success. */
    public static void a(AnyThreadSink wrapper, Object event) {
        wrapper.sink.success(event);
    }
}
