package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;

public abstract class AnimatedVectorDrawableCompatHelper {
    public static void clearCallbacks(Object obj) {
        AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) obj;
        animatedVectorDrawable.clearAnimationCallbacks();
    }

    public static void registerCallback(Object obj, Object obj2) {
        ((AnimatedVectorDrawable) obj).registerAnimationCallback((Animatable2.AnimationCallback) obj2);
    }

    public static boolean unregisterCallback(Object obj, Object obj2) {
        return ((AnimatedVectorDrawable) obj).unregisterAnimationCallback((Animatable2.AnimationCallback) obj2);
    }
}
