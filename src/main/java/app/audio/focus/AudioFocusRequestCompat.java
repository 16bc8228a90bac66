/*
 * Holds one audio focus request in a form that works across API levels. A static block builds
 * shared default attributes with media usage. The constructor picks the listener to store: before
 * API 26, with a handler off the main looper, it wraps the listener in a forwarder. On API 26 and
 * later it also builds the platform AudioFocusRequest from the same values. equals and hashCode
 * use gain, duck flag, listener, handler and attributes, and leave the platform request out.
 */
package app.audio.focus;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioAttributesImpl;

import java.util.Objects;

import session.AudioFocusListener;

public final class AudioFocusRequestCompat {
    public static final AudioAttributesCompat DEFAULT_ATTRIBUTES;
    public final AudioAttributesCompat mAudioAttributes;
    public final AudioManager.OnAudioFocusChangeListener mFocusChangeListener;
    public final int mFocusGain;
    public final Object mFocusRequest;
    public final Handler mHandler;
    public final boolean mPauseOnDuck;

    static {
        int unused = AudioAttributesCompat.b;
        AudioAttributesBuilderBase builder;
        // The builder class is chosen by SDK level, and both start from unknown usage.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new AudioAttributesBuilderApi26(AudioAttributes.USAGE_UNKNOWN);
        } else {
            builder = new AudioAttributesBuilderBase(AudioAttributes.USAGE_UNKNOWN);
        }
        // Media usage is set on a builder created with unknown usage; the result becomes the
        // shared default attributes.
        builder.setUsage(AudioAttributes.USAGE_MEDIA);
        AudioAttributesImpl impl = builder.build();
        AudioAttributesCompat compat = new AudioAttributesCompat();
        compat.a = impl;
        DEFAULT_ATTRIBUTES = compat;
    }

    /**
     * Below API 26, handler.getLooper() is called, so a null handler fails there. equals also
     * calls mHandler.equals directly, so a null handler fails comparison on any level.
     */
    public AudioFocusRequestCompat(int focusGain, AudioFocusListener listener, Handler handler, AudioAttributesCompat audioAttributes, boolean pauseOnDuck) {
        this.mFocusGain = focusGain;
        this.mHandler = handler;
        this.mAudioAttributes = audioAttributes;
        this.mPauseOnDuck = pauseOnDuck;
        // Before API 26 focus changes off the main looper are forwarded through the handler.
        if (Build.VERSION.SDK_INT >= 26 || handler.getLooper() == Looper.getMainLooper()) {
            this.mFocusChangeListener = listener;
        } else {
            this.mFocusChangeListener = new AudioFocusChangeForwarder(listener, handler);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Compat attributes are unwrapped to platform AudioAttributes through their
            // implementation object. Null attributes pass null to the platform builder.
            this.mFocusRequest = AudioFocusRequestFactory.createAudioFocusRequest(this.mFocusGain, audioAttributes != null ? (AudioAttributes) audioAttributes.a.b() : null, pauseOnDuck, this.mFocusChangeListener, handler);
        } else {
            this.mFocusRequest = null;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioFocusRequestCompat)) {
            return false;
        }
        AudioFocusRequestCompat audioFocusRequestCompat = (AudioFocusRequestCompat) o;
        // The handler is compared with equals directly, while the listener and attributes go
        // through Objects.equals, which accepts null on either side.
        if (this.mFocusGain == audioFocusRequestCompat.mFocusGain && this.mPauseOnDuck == audioFocusRequestCompat.mPauseOnDuck && Objects.equals(this.mFocusChangeListener, audioFocusRequestCompat.mFocusChangeListener) && this.mHandler.equals(audioFocusRequestCompat.mHandler) && Objects.equals(this.mAudioAttributes, audioFocusRequestCompat.mAudioAttributes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal requests give equal hashes.
        return Objects.hash(this.mFocusGain, this.mFocusChangeListener, this.mHandler, this.mAudioAttributes, this.mPauseOnDuck);
    }
}
