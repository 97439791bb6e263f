package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import component.drawer.Drawer;

/**
 * Waits for the first layout of a drawer sheet's content before sizing it (DrawerSheetController,
 * show mode MATCH_CONTENT): peek and maximum heights come from the drawer's height, and the sheet
 * grows to the measured content, capped at peek once 90% of the content passes it.
 */
public final class DrawerLayoutListener implements View.OnLayoutChangeListener {
    private final DrawerSheetController controller;
    private final int mode;

    public DrawerLayoutListener(DrawerSheetController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        Drawer drawer = controller.drawer;
        float height = drawer.getHeight();
        int peekHeight = Math.round(controller.peekRatio * height);
        controller.maxHeight = (float) Math.floor(height * controller.expandedRatio);
        View child = drawer.getContentContainer().getChildAt(0);
        int target = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (child != null) {
            controller.contentHeight = child.getMeasuredHeight();
            if (child.getMeasuredHeight() != 0) {
                target = controller.contentHeight;
                if (target * 0.9f > peekHeight) {
                    target = peekHeight;
                }
            }
        }
        if (target <= 0) {
            // Nothing measurable: keep the wrap-content height and show the content as it is.
            drawer.getContentContainer().setAlpha(1.0f);
            controller.isAnimating = false;
            if (controller.listener != null) {
                controller.listener.onOpened();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(1, target);
        animator.addUpdateListener(new AnimatorUpdateCallback(2, controller, child));
        animator.setDuration(250L);
        animator.start();
    }
}
