/*
 * Static one-line wrappers. Two create AudioFocusRequest builders, either new from a focus gain or
 * copied from an existing request. One wraps a string in a Locale.LanguageRange, one abandons a
 * focus request, and two do nothing.
 */
package app.audio.focus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.util.Locale;

public abstract class AudioFocusRequests {

    public static void noOp() {
    }

    public static AudioFocusRequest.Builder newBuilder(int audioFocus) {
        return new AudioFocusRequest.Builder(audioFocus);
    }

    public static AudioFocusRequest.Builder builderFrom(AudioFocusRequest req) {
        return new AudioFocusRequest.Builder(req);
    }

    public static Locale.LanguageRange languageRange(String locale) {
        return new Locale.LanguageRange(locale);
    }

    public static void doNothing() {
    }

    public static void abandonFocusRequest(AudioManager audioManager, AudioFocusRequest req){
        audioManager.abandonAudioFocusRequest(req);
    }
}
