package app.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;

public abstract class AudioFocusRequestFactory {
    /**
     * The logWarning flag is passed as willPauseWhenDucked, so true makes the request pause on
     * duck.
     */
    public static AudioFocusRequest createAudioFocusRequest(int focusGain, AudioAttributes attrs, boolean logWarning, AudioManager.OnAudioFocusChangeListener focusChangeListener, Handler handler){
        return new AudioFocusRequest.Builder(focusGain)
                .setAudioAttributes(attrs)
                .setWillPauseWhenDucked(logWarning)
                .setOnAudioFocusChangeListener(focusChangeListener, handler)
                .build();
    }

}
