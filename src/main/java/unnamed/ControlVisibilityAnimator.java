/*
 * Animator listener whose mode picks which of the manager's control views change when an animation
 * starts and when it ends. Views are made visible at the start and invisible (not gone, so layout
 * space is kept) at the end, so they stay on screen during the animation. Mode 0 hides the main
 * controls and shrinks the time-bar scrubber, and mode 1 shows them and grows it. Modes 2 and 3
 * move the manager's state at each end. Modes 4 and 5 swap between the overflow view and the
 * extra-controls view. Any view that is null is skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

public final class ControlVisibilityAnimator extends AnimatorListenerAdapter {
    public final int mode;
    public final ControlsLayoutManager target;

    public ControlVisibilityAnimator(ControlsLayoutManager manager, int i) {
        this.mode = i;
        this.target = manager;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Mode 1 has no end work and falls to the default, which is the adapter's empty
        // implementation.
        switch (this.mode) {
            case 0:
                ControlsLayoutManager manager = this.target;
                View backgroundView = manager.backgroundView;
                if (backgroundView != null) {
                    // Visibility 4 is View.INVISIBLE. Each view here is null-checked because the
                    // manager's view fields can be null.
                    backgroundView.setVisibility(4);
                }
                View centerView = manager.centerControlsView;
                if (centerView != null) {
                    centerView.setVisibility(4);
                }
                View view = manager.bottomBarView;
                if (view != null) {
                    view.setVisibility(4);
                }
                View view2 = manager.minimalControlsView;
                if (view2 != null) {
                    view2.setVisibility(4);
                    return;
                }
                return;
            case 2:
                // Modes 2 and 3 act the same: state 0 when the animation ends, paired with state 4
                // when it starts.
                this.target.setState(0);
                return;
            case 3:
                this.target.setState(0);
                return;
            case 4:
                // Mode 4 ends by hiding the overflow view, while its start shows the
                // extra-controls view, so the two views trade places.
                View view3 = this.target.overflowShowView;
                if (view3 != null) {
                    view3.setVisibility(4);
                    return;
                }
                return;
            case 5:
                // Mode 5 is the reverse swap: its start (the default branch below) shows the
                // overflow view, and its end hides the extra controls.
                View view4 = this.target.extraControlsView;
                if (view4 != null) {
                    view4.setVisibility(4);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                ControlsLayoutManager manager = this.target;
                View view = manager.timeBar;
                // Only a DefaultTimeBar has the scrubber animator, and the scrubber is left alone
                // in minimal mode.
                if ((view instanceof DefaultTimeBar) && !manager.minimalMode) {
                    // Shrink the scrubber away while the bars hide.
                    DefaultTimeBar timeBar = (DefaultTimeBar) view;
                    ValueAnimator scalingAnimator = timeBar.scrubberScalingAnimator;
                    // Cancelling first makes the new run start from the current scale instead of
                    // fighting a running one. For example, a scrubber caught at scale 0.5 shrinks
                    // from 0.5 to 0 over 250 ms.
                    if (scalingAnimator.isStarted()) {
                        scalingAnimator.cancel();
                    }
                    scalingAnimator.setFloatValues(timeBar.scrubberScale, 0.0f);
                    scalingAnimator.setDuration(250L);
                    scalingAnimator.start();
                }
                return;
            case 1:
                ControlsLayoutManager manager2 = this.target;
                View backgroundView = manager2.backgroundView;
                if (backgroundView != null) {
                    backgroundView.setVisibility(0);
                }
                View centerView = manager2.centerControlsView;
                if (centerView != null) {
                    centerView.setVisibility(0);
                }
                View view2 = manager2.bottomBarView;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                View view3 = manager2.minimalControlsView;
                if (view3 != null) {
                    // The minimal controls appear only in minimal mode. Otherwise they stay
                    // invisible while the full bars show.
                    view3.setVisibility(manager2.minimalMode ? 0 : 4);
                }
                View view4 = manager2.timeBar;
                if ((view4 instanceof DefaultTimeBar) && !manager2.minimalMode) {
                    // Grow the scrubber back while the bars show.
                    DefaultTimeBar timeBar2 = (DefaultTimeBar) view4;
                    ValueAnimator scalingAnimator2 = timeBar2.scrubberScalingAnimator;
                    if (scalingAnimator2.isStarted()) {
                        scalingAnimator2.cancel();
                    }
                    // Scrubber padding is turned back on before the scale grows back to 1.0.
                    timeBar2.scrubberPaddingDisabled = false;
                    scalingAnimator2.setFloatValues(timeBar2.scrubberScale, 1.0f);
                    scalingAnimator2.setDuration(250L);
                    scalingAnimator2.start();
                    return;
                }
                return;
            case 2:
                this.target.setState(4);
                return;
            case 3:
                this.target.setState(4);
                return;
            case 4:
                View view5 = this.target.extraControlsView;
                if (view5 != null) {
                    view5.setVisibility(0);
                    // The extra controls start shifted right by their own width and scrolled by
                    // the same amount. For example, a 300 px wide view starts at translationX 300.
                    view5.setTranslationX(view5.getWidth());
                    view5.scrollTo(view5.getWidth(), 0);
                    return;
                }
                return;
            default:
                // The default covers mode 5 and any unknown mode by showing the overflow view.
                View view6 = this.target.overflowShowView;
                if (view6 != null) {
                    view6.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
