package app.audio.focus;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

/** Builds audio attributes on a platform AudioAttributes.Builder. */
public class AudioAttributesBuilderBase {
    public final Object builder = new AudioAttributes.Builder();

    /** The argument is the initial usage. */
    public AudioAttributesBuilderBase(int usage) {
        ((AudioAttributes.Builder) builder).setUsage(usage);
    }

    public AudioAttributesBuilderBase setUsage(int usage) {
        ((AudioAttributes.Builder) builder).setUsage(usage);
        return this;
    }

    public AudioAttributesBuilderBase setUsageLegacy(int usage) {
        ((AudioAttributes.Builder) builder).setUsage(usage);
        return this;
    }

    public AudioAttributesImpl build() {
        return new AudioAttributesImplApi26(((AudioAttributes.Builder) builder).build());
    }
}
