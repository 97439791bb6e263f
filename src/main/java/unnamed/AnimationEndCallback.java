/*
 * Adapts a platform Animatable2 animation callback to an AnimationListener by forwarding each
 * start and end event, with its drawable, to that listener.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationEndCallback extends Animatable2.AnimationCallback {
    /**
     * The listener is dereferenced on every event, so a null listener throws when the first event
     * arrives.
     */
    public final AnimationListener listener;

    public AnimationEndCallback(AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        this.listener.onEnd(drawable);
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        this.listener.onStart(drawable);
    }
}
