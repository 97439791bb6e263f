package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Height animation of a drawer sheet opening to its content (DrawerSheetController, mode 2): the
 * content, hidden while it was measured, is shown from the first frame, and the drawer counts as
 * open when the animation ends.
 */
public final class AnimatorUpdateCallback implements ValueAnimator.AnimatorUpdateListener {
    private final int mode;
    private final DrawerSheetController controller;
    /** The measured content view. */
    private final View content;

    public AnimatorUpdateCallback(int mode, DrawerSheetController controller, View content) {
        this.mode = mode;
        this.controller = controller;
        this.content = content;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.setContentHeight((Integer) animation.getAnimatedValue());
        controller.drawer.getContentContainer().setAlpha(1.0f);
        if (content != null) {
            content.setAlpha(1.0f);
        }
        if (mode == 2 && animation.getAnimatedFraction() >= 1.0f) {
            controller.isAnimating = false;
            if (controller.listener != null) {
                controller.listener.onOpened();
            }
        }
    }
}
