/*
 * Bundles the settings for an audio focus request and, on API 26 and later, builds the matching
 * platform request object once, in the constructor. On older versions there is no request object,
 * and the listener is wrapped so that it delivers through the given handler.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

public final class AudioFocusRequest {
    public final int streamType;
    public final AudioManager.OnAudioFocusChangeListener focusChangeListener;
    public final Handler handler;
    public final AudioAttributesWrapper attributes;
    public final boolean willPauseWhenDucked;
    public final Object request;

    public AudioFocusRequest(int focusGain, AudioManager.OnAudioFocusChangeListener l, Handler handler,
                             AudioAttributesWrapper attributes, boolean pauseOnDuck, boolean acceptsDelayedFocusGain) {
        // streamType receives the focus gain value, which is also the value the API 26 builder is
        // created with.
        streamType = focusGain;
        this.handler = handler;
        this.attributes = attributes;
        willPauseWhenDucked = pauseOnDuck;
        // On API 26 and later the handler goes to the builder, so the raw listener is kept; below
        // 26 the wrapper carries the handler instead.
        if (Build.VERSION.SDK_INT < 26) {
            focusChangeListener = new HandlerFocusListener(l, handler);
        } else {
            focusChangeListener = l;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            request = AudioFocusApi26.newBuilder(streamType)
                    .setAudioAttributes(attributes.unwrap())
                    .setWillPauseWhenDucked(pauseOnDuck)
                    .setOnAudioFocusChangeListener(l, handler)
                    .setAcceptsDelayedFocusGain(acceptsDelayedFocusGain).build();
        } else {
            request = null;
        }
    }

    /**
     * Equality and hashCode use the same five fields and leave out the built request object, so
     * two requests with equal settings compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioFocusRequest)) {
            return false;
        }
        AudioFocusRequest that = (AudioFocusRequest) obj;
        return streamType == that.streamType && willPauseWhenDucked == that.willPauseWhenDucked
                && Objects.equals(focusChangeListener, that.focusChangeListener)
                && Objects.equals(handler, that.handler) && Objects.equals(attributes, that.attributes);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(streamType, focusChangeListener, handler, attributes, willPauseWhenDucked);
    }
}
