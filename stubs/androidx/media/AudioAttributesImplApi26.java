// Stand-in for androidx.media's API 26 AudioAttributesImpl (host: androidx media library).
package androidx.media;

import android.media.AudioAttributes;

public class AudioAttributesImplApi26 implements AudioAttributesImpl {
    public final AudioAttributes audioAttributes;

    public AudioAttributesImplApi26(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    @Override
    public Object b() {
        return audioAttributes;
    }
}
