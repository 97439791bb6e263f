package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solvirel.app.viewer.ZoomableImageViewer;

/**
 * The end of the image viewer's zoom animations. Kind 0, zoom in: the zoomable photo view takes
 * the place of the animated copy. Kind 1, zoom out: the viewer closes.
 */
public final class ZoomAnimationListener extends AnimatorListenerAdapter {
    private final ZoomableImageViewer viewer;
    private final int kind;

    public ZoomAnimationListener(ZoomableImageViewer viewer, int kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A set cancelled for a newer one is not the viewer's current set any more.
        if (viewer.transitionSet != animation) {
            return;
        }
        viewer.transitionSet = null;
        if (kind == 0) {
            viewer.photoView.setVisibility(View.VISIBLE);
            viewer.zoomView.setVisibility(View.INVISIBLE);
        } else {
            viewer.finish();
        }
    }
}
