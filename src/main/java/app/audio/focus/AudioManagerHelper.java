/*
 * Static wrappers that request or abandon audio focus through AudioManager with a platform
 * AudioFocusRequest, returning the manager's result code unchanged.
 */
package app.audio.focus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class AudioManagerHelper {

    public static int requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static int abandonFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        return audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }
}
