package session;

import android.media.AudioManager;

/** The focus listener handed to AudioFocusRequestCompat. */
public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener {
}
