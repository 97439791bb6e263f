/*
 * Animation listener that acts only when an animation ends: mode 0 hides the target view, and any
 * other mode drives the SwipeRefreshLayout that the target must be.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final View target;

    public SwipeRefreshAnimationListener(final View view, final int mode) {
        this.mode = mode;
        this.target = view;
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int mode = this.mode;
        View target = this.target;
        switch(mode) {
            case 0: {
                // Hide the view once its animation has finished
                target.setVisibility(8);
                return;
            }
            default: {
                // Any mode other than 0 requires the target to be a SwipeRefreshLayout, or this
                // cast throws ClassCastException.
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)target;
                // With c set, A becomes fully opaque (0xFF is 255) and starts, b's onRefresh runs
                // only when G is also set and b is non-null, and m records t's current top; with c
                // clear, f is called instead.
                if(swipeRefreshLayout.c) {
                    swipeRefreshLayout.A.setAlpha(0xFF);
                    swipeRefreshLayout.A.start();
                    if(swipeRefreshLayout.G) {
                        RefreshListener listener = swipeRefreshLayout.b;
                        if(listener != null) {
                            listener.onRefresh();
                        }
                    }
                    swipeRefreshLayout.m = swipeRefreshLayout.t.getTop();
                }
                else {
                    swipeRefreshLayout.f();
                }
            }
        }
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // Start and repeat do no work in either mode.
        int mode = this.mode;
    }

    @Override  // android.view.animation.Animation$AnimationListener
    public final void onAnimationStart(Animation animation) {
        int mode = this.mode;
    }
}
