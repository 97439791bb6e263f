/*
 * Shared animation interpolators plus linear-interpolation helpers. clampedLerp maps a position in
 * an input range onto an output range through lerp and pins positions outside that range to the
 * ends. lerpRounded does the same blend for integers.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class AnimationUtils2 {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final FastOutLinearInInterpolator EASE_IN = new FastOutLinearInInterpolator();
    public static final LinearOutSlowInInterpolator EASE_OUT = new LinearOutSlowInInterpolator();
    public static final FastOutSlowInInterpolator EASE_IN_OUT = new FastOutSlowInInterpolator();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    /**
     * Not clamped, so progress outside 0..1 extrapolates: start 0, end 10 and progress 1.5 give
     * 15.
     */
    public static float lerp(float start, float end, float progress) {
        return (end - start) * progress + start;
    }

    /**
     * Example: start 0, end 100, input range 10..20 and position 15 give progress 0.5 and result
     * 50. Positions at or past either bound return the matching end first, so an empty range
     * (inputMin == inputMax) never reaches the division.
     */
    public static float clampedLerp(float start, float end, float inputMin, float inputMax, float inputPosition) {
        if (inputPosition <= inputMin) {
            return start;
        }
        if (inputPosition >= inputMax) {
            return end;
        }
        float progress = (inputPosition - inputMin) / (inputMax - inputMin);
        return AnimationUtils2.lerp(start, end, progress);
    }

    public static int lerpRounded(float progress, int start, int end) {
        int delta = end - start;
        // Only the scaled delta is rounded, then start is added: progress 0.25 from 0 to 10 gives
        // round(2.5) = 3.
        return Math.round(progress * delta) + start;
    }
}
