/*
 * Wraps a platform AudioAttributes.Builder whose usage is set at construction and may be replaced;
 * build wraps the builder's result in an API 26 attributes implementation.
 */
package app.audio.focus;

import android.media.AudioAttributes;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

/** Builds audio attributes on a platform AudioAttributes.Builder. */
public class AudioAttributesBuilderBase {
    public final AudioAttributes.Builder builder = new AudioAttributes.Builder();

    /** The argument is the initial usage. */
    public AudioAttributesBuilderBase(int usage) {
        builder.setUsage(usage);
    }

    public AudioAttributesBuilderBase setUsage(int usage) {
        builder.setUsage(usage);
        return this;
    }

    /**
     * Sets the usage exactly as setUsage does.
     */
    public AudioAttributesBuilderBase setUsageLegacy(int usage) {
        builder.setUsage(usage);
        return this;
    }

    public AudioAttributesImpl build() {
        // Each call builds new platform attributes from the builder's current state.
        return new AudioAttributesImplApi26(builder.build());
    }
}
