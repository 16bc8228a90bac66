/*
 * Builder for API 26 and later that sets usage on the inherited builder and wraps the built
 * platform attributes in AudioAttributesImplApi26. Both usage setters, normal and legacy, make the
 * same builder call.
 */
package app.audio.focus;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi26;

public final class AudioAttributesBuilderApi26 extends AudioAttributesBuilderBase {

    public AudioAttributesBuilderApi26(int usage) {
        super(usage);
    }

    @Override
    public final AudioAttributesBuilderBase setUsage(int usage) {
        builder.setUsage(usage);
        return this;
    }

    @Override
    public final AudioAttributesImpl build() {
        return new AudioAttributesImplApi26(builder.build());
    }

    @Override
    public final AudioAttributesBuilderBase setUsageLegacy(int usage) {
        builder.setUsage(usage);
        return this;
    }
}
