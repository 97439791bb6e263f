/*
 * Tracks whether an animator set is running by listening to its lifecycle callbacks; the
 * constructor registers this object as a listener on the set, so tracking begins as soon as it is
 * built.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public final class AnimatorRunningTracker extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;
    /**
     * After any callback, ended and running are always opposite; both are false only before the
     * first callback arrives.
     */
    public boolean ended;
    public boolean running;

    public AnimatorRunningTracker(AnimatorSet animatorSet) {
        this.running = false;
        this.ended = false;
        this.animatorSet = animatorSet;
        animatorSet.addListener(this);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.running = false;
        this.ended = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.running = false;
        this.ended = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        // A repeat counts as running again and clears ended, just as a start does.
        this.running = true;
        this.ended = false;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.running = true;
        this.ended = false;
    }
}
