package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import component.drawer.Drawer;

/**
 * Drives the sheet height of a DrawerSheetController from a height animation. Mode 0 collapses
 * the sheet and closes the drawer at the end, mode 1 settles the sheet back after a short drag,
 * mode 2 opens it to the expanded height.
 */
public final class DrawerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final DrawerSheetController controller;
    private final int mode;

    public DrawerAnimatorListener(DrawerSheetController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.setContentHeight((Integer) animation.getAnimatedValue());
        if (animation.getAnimatedFraction() < 1.0f) {
            return;
        }
        Drawer drawer = controller.drawer;
        switch (mode) {
            case 0:
                // Fully collapsed: the drawer stays laid out but invisible until shown again.
                drawer.getDimBg().setVisibility(View.GONE);
                drawer.setVisibility(View.INVISIBLE);
                controller.isAnimating = false;
                if (controller.listener != null) {
                    controller.listener.onClosed();
                }
                break;
            case 2:
                controller.isAnimating = false;
                if (controller.listener != null) {
                    controller.listener.onOpened();
                }
                break;
            default:
                // Settling back after a drag changes nothing but the height.
                break;
        }
    }
}
