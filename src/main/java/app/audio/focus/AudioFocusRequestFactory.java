/*
 * Builds a platform AudioFocusRequest from a focus gain, attributes, a duck flag and a listener
 * whose callbacks arrive through the given handler. AudioFocusRequest.Builder exists only from API
 * 26.
 */
package app.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

public abstract class AudioFocusRequestFactory {
    public static AudioFocusRequest createAudioFocusRequest(int focusGain, AudioAttributes attrs, boolean pauseOnDuck, AudioManager.OnAudioFocusChangeListener focusChangeListener, Handler handler){
        return new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(attrs)
                .setWillPauseWhenDucked(pauseOnDuck)
                .setOnAudioFocusChangeListener(focusChangeListener, handler)
                .build();
    }

}
