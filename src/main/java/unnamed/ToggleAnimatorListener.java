/*
 * Animator listener with two modes fixed by the constructor. For a plain view, it shows the view
 * when the animation starts and hides it at the end unless it should stay shown. For an
 * AnimatedSwitch, it records cancellation and, at the end, settles the switch's state from the
 * last animated value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    // kind 0: whether the view stays shown; kind 1: whether the animation was cancelled
    public boolean shouldShow;

    public ToggleAnimatorListener(View view, boolean show) {
        this.kind = 0;
        this.shouldShow = show;
        this.target = view;
    }

    public ToggleAnimatorListener(AnimatedSwitch owner) {
        this.kind = 1;
        this.target = owner;
        this.shouldShow = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                // Android calls onAnimationEnd after a cancel, so the flag is read and reset
                // there.
                this.shouldShow = true;
                break;
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        boolean hidden = true;
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                if (!this.shouldShow) {
                    // 4 is View.INVISIBLE, so the hidden view keeps its layout space.
                    view.setVisibility(4);
                    break;
                }
                break;
            default:
                AnimatedSwitch owner = (AnimatedSwitch) this.target;
                if (!this.shouldShow) {
                    // Example: ending at 1.0 sets state 2 and redraws, while ending at 0.0 sets
                    // state 0; the animated value must be a Float.
                    if (((Float) owner.showHideAnimator.getAnimatedValue()).floatValue() != 0.0f) {
                        hidden = false;
                    }
                    if (!hidden) {
                        owner.animationState = 2;
                        owner.hostView.invalidate();
                        break;
                    }
                    owner.animationState = 0;
                    owner.setState(0);
                    break;
                }
                // A cancelled run changes no state, and the flag is reset for the next run.
                this.shouldShow = false;
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                if (this.shouldShow) {
                    ((View) this.target).setVisibility(0);
                }
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
