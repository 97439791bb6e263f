/*
 * Implements DrawerController by sizing the drawer's content container, making the drawer and its
 * dim background visible, and fading both in together over 250 ms. Hide runs the same fades in
 * reverse and hides the views only once they end. Show and hide share one isAnimating flag, so any
 * call made while an animation runs is dropped, not queued. The listener hears onOpened or
 * onClosed when the matching animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import component.drawer.Drawer;

/**
 * Drawer behavior on tablets: the content is not a draggable sheet but fades in at its own height
 * over the dimmed background, and fades out again on hide. Touches inside the content are left to
 * the content.
 */
public final class TabletDrawerController implements DrawerController {
    private final Drawer drawer;
    /**
     * May be null or replaced through setListener; each end callback reads whatever value it holds
     * at that moment.
     */
    private DrawerListener listener;
    /**
     * Set when a show or hide animation starts and cleared only in that animation's end callback.
     */
    private boolean isAnimating;

    public TabletDrawerController(Drawer drawer, DrawerListener listener) {
        this.drawer = drawer;
        this.listener = listener;
    }

    @Override
    public void show(DrawerState showMode) {
        // A show requested while a hide is still running is ignored, so the drawer can end up
        // closed even though show was called.
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        View container = drawer.getContentContainer();
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // FULL makes the content fill the parent's height; every other state wraps the content, so
        // a short list takes only its own height.
        params.height = showMode == DrawerState.FULL
                ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(params);
        drawer.setVisibility(View.VISIBLE);
        drawer.getDimBg().setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.0f, 0.75f),
                ObjectAnimator.ofFloat(container, View.ALPHA, 0.0f, 1.0f));
        // Both fades run in one set, so the dim background reaches 0.75 alpha at the same moment
        // the content becomes fully opaque.
        set.setDuration(250L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (listener != null) {
                    listener.onOpened();
                }
            }
        });
        set.start();
    }

    @Override
    public void hide() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(drawer.getDimBg(), View.ALPHA, 0.75f, 0.0f),
                ObjectAnimator.ofFloat(drawer.getContentContainer(), View.ALPHA, 1.0f, 0.0f));
        set.setDuration(250L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The views are hidden only after the fade ends. The drawer becomes INVISIBLE and
                // keeps its layout space, while the dim background becomes GONE.
                drawer.getDimBg().setVisibility(View.GONE);
                drawer.setVisibility(View.INVISIBLE);
                isAnimating = false;
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        set.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Never intercepts, so the content's child views receive their touches first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches inside the content are consumed so they don't reach the views behind.
        return true;
    }

    @Override
    public void setListener(DrawerListener listener) {
        this.listener = listener;
    }
}
