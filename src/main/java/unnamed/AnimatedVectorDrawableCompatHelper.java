/*
 * Thin static bridge that casts untyped arguments to AnimatedVectorDrawable and
 * Animatable2.AnimationCallback before clearing, registering or removing callbacks; a wrong
 * argument type throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;

public abstract class AnimatedVectorDrawableCompatHelper {
    public static void clearCallbacks(Object drawable) {
        ((AnimatedVectorDrawable) drawable).clearAnimationCallbacks();
    }

    public static void registerCallback(Object drawable, Object callback) {
        ((AnimatedVectorDrawable) drawable).registerAnimationCallback((Animatable2.AnimationCallback) callback);
    }

    /**
     * Returns the platform result, which reports whether the callback was found and removed.
     */
    public static boolean unregisterCallback(Object drawable, Object callback) {
        return ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback((Animatable2.AnimationCallback) callback);
    }
}
