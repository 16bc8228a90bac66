/*
 * Moves audio focus callbacks onto another thread. onAudioFocusChange posts each change as a
 * message, and handleMessage, running on the given handler's looper, passes it to the listener.
 */
package app.audio.focus;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import session.AudioFocusListener;

/** Re-delivers focus changes to the listener on the looper of the given handler. */
public final class AudioFocusChangeForwarder implements Handler.Callback, AudioManager.OnAudioFocusChangeListener {
    public final Handler handler;
    public final AudioFocusListener listener;

    public AudioFocusChangeForwarder(AudioFocusListener listener, Handler handler) {
        this.listener = listener;
        // A new handler on the same looper is built with this object as its callback, so the
        // forwarded messages come back to handleMessage.
        this.handler = new Handler(handler.getLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Messages with any other what code return false, so the handler treats them as unhandled.
        if (msg.what != 2782386) {
            return false;
        }
        this.listener.onAudioFocusChange(msg.arg1);
        return true;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        this.handler.sendMessage(Message.obtain(this.handler, 2782386, focusChange, 0));
    }
}
