/*
 * Drives one time-based view animation inside a MotionLayout. Progress moves between 0 and 1 at a
 * rate derived from a millisecond duration. Each step eases the progress, hands it to the view's
 * motion controller, updates optional view tags at the end, and either invalidates the layout for
 * another frame or adds itself to the manager's finished list. The constructor registers the
 * animation and runs the first step, and reverse turns the direction around mid-flight.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public final class MotionAnimation {
    public final ViewFloatMap mKeyCache;
    public final ViewMotionController viewState;
    /**
     * Fraction of progress per elapsed millisecond.
     */
    public float rate;
    public long lastTime;
    /**
     * Length used by reverse to recompute the rate; -1 keeps the current rate.
     */
    public final int duration;
    public float progress;
    public final DeluxePlanBinding animationManager;
    public final Interpolator interpolator;
    public boolean reversing;
    public boolean repeating;
    public final Rect bounds;
    public final int startTagKey;
    public final int endTagKey;

    /**
     * Creates the manager's animations list if it is missing, then adds itself to it. A repeat
     * mode of 3 marks the animation as repeating.
     */
    public MotionAnimation(DeluxePlanBinding refreshRateSynchronizer, ViewMotionController vs, int dur, int period, int repeat, Interpolator animate, int tag0, int tag1) {
        this.repeating = false;
        this.mKeyCache = new ViewFloatMap();
        this.reversing = false;
        this.bounds = new Rect();
        this.animationManager = refreshRateSynchronizer;
        this.viewState = vs;
        this.duration = period;
        this.lastTime = System.nanoTime();
        if ((ArrayList) this.animationManager.animations == null) {
            this.animationManager.animations = new ArrayList();
        }

        ((ArrayList) this.animationManager.animations).add(this);
        this.interpolator = animate;
        this.startTagKey = tag0;
        this.endTagKey = tag1;
        if (repeat == 3) {
            this.repeating = true;
        }

        // For example, dur 300 gives a rate of 1/300, so a 16 ms frame adds about 0.053. dur 0
        // gives Float.MAX_VALUE, so any elapsed time above zero reaches the clamp in one step.
        this.rate = dur == 0 ? Float.MAX_VALUE : 1.0F / (float)dur;
        this.step();
    }

    public final void step() {
        float easedProgress;
        long currentTimeNanos;
        long deltaTimeNanos;
        if (this.reversing) {
            currentTimeNanos = System.nanoTime();
            deltaTimeNanos = currentTimeNanos - this.lastTime;
            this.lastTime = currentTimeNanos;
            // Nanoseconds times 1e-6 gives milliseconds, which the rate turns into a progress
            // change; the result is clamped at 0.
            this.progress -= (float)(deltaTimeNanos * 1.0E-6) * this.rate;
            if (this.progress < 0.0F) {
                this.progress = 0.0F;
            }

            easedProgress = this.progress;
            if (this.interpolator != null) {
                easedProgress = this.interpolator.getInterpolation(this.progress);
            }

            boolean moreFrames = this.viewState.interpolate(easedProgress, currentTimeNanos, this.mKeyCache, this.viewState.view);
            // At 0 the start tag gets the current nanoTime and the end tag is cleared. A reversed
            // animation always goes to the finished list, whether or not it repeats.
            if (this.progress <= 0.0F) {
                if (this.startTagKey != -1) {
                    this.viewState.view.setTag(this.startTagKey, System.nanoTime());
                }

                if (this.endTagKey != -1) {
                    this.viewState.view.setTag(this.endTagKey, (Object)null);
                }

                ((ArrayList) this.animationManager.finished).add(this);
            }

            // Another frame is requested while progress is above 0 or the controller reports more
            // frames.
            if (this.progress > 0.0F || moreFrames) {
                ((MotionLayout) this.animationManager.motionLayout).invalidate();
            }
        } else {
            currentTimeNanos = System.nanoTime();
            deltaTimeNanos = currentTimeNanos - this.lastTime;
            this.lastTime = currentTimeNanos;
            this.progress += (float)(deltaTimeNanos * 1.0E-6) * this.rate;
            // Forward progress is clamped at 1, so any overshoot is dropped.
            if (this.progress >= 1.0F) {
                this.progress = 1.0F;
            }

            easedProgress = this.progress;
            if (this.interpolator != null) {
                easedProgress = this.interpolator.getInterpolation(this.progress);
            }

            boolean moreFrames = this.viewState.interpolate(easedProgress, currentTimeNanos, this.mKeyCache, this.viewState.view);
            if (this.progress >= 1.0F) {
                if (this.startTagKey != -1) {
                    this.viewState.view.setTag(this.startTagKey, System.nanoTime());
                }

                if (this.endTagKey != -1) {
                    this.viewState.view.setTag(this.endTagKey, (Object)null);
                }

                // A repeating animation is not added to finished, so it stays among the registered
                // animations.
                if (!this.repeating) {
                    ((ArrayList) this.animationManager.finished).add(this);
                }
            }

            if (this.progress < 1.0F || moreFrames) {
                ((MotionLayout) this.animationManager.motionLayout).invalidate();
            }
        }

    }

    public final void reverse() {
        // The direction changes, but the current progress is kept, so the animation runs back from
        // where it is.
        this.reversing = true;
        if (this.duration != -1) {
            this.rate = this.duration == 0 ? Float.MAX_VALUE : 1.0F / (float)this.duration;
        }

        ((MotionLayout) this.animationManager.motionLayout).invalidate();
        // Resetting lastTime keeps the time before the reversal out of the next step's delta.
        this.lastTime = System.nanoTime();
    }
}
