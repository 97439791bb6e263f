/*
 * Interpolator that delegates by kind: kinds 0, 1 and 2 evaluate an EasingCurve at the input and
 * narrow the result to float, and any other kind forwards to a TransitionController's
 * interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorWrapper implements Interpolator {

    public final int kind;

    public final Object source;

    public InterpolatorWrapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final float getInterpolation(float input) {
        int kind = this.kind;
        Object source = this.source;

        switch (kind) {
            case 0:
                return (float) ((EasingCurve) source).valueAt(input);
            case 1:
                return (float) ((EasingCurve) source).valueAt(input);
            case 2:
                return (float) ((EasingCurve) source).valueAt(input);
            // The source must match the kind, or the cast throws ClassCastException.
            default:
                return ((TransitionController) source).interpolator.getInterpolation(input);
        }
    }
}
