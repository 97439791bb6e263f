/*
 * Drives the photo's image matrix from touch input. The constructor switches the ImageView to
 * matrix scaling, builds a pinch detector and a tap/scroll detector, installs itself as the touch
 * listener and fits the image. Every gesture edits the one shared matrix and zoom in place and
 * pushes the matrix back to the view. fit resets both, and it also runs whenever the view's size
 * changes.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.solvirel.app.viewer.ZoomableImageViewer;

/**
 * Pinch zoom and panning of the image viewer's photo: the image starts fitted to the view; it zooms
 * between its fitted size and MAX_ZOOM times that, and pans while zoomed in. A tap closes the
 * viewer; a pinch that ends below the fitted size closes it from where the image then stands.
 */
public final class ZoomGestureAttacher implements android.view.View.OnTouchListener {
    private static final float MAX_ZOOM = 4f;
    private static final float CLOSE_BELOW = 0.85f;

    private final ZoomableImageViewer viewer;
    private final ImageView view;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** The zoom relative to the fitted image (1 = fitted). */
    private float zoom = 1f;

    public ZoomGestureAttacher(ZoomableImageViewer viewer, ImageView view) {
        this.viewer = viewer;
        this.view = view;
        view.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zoom is clamped to 0.3..MAX_ZOOM, and the matrix is scaled only by the ratio to
                // the old zoom, so its scale stays the fitted scale times zoom. For example, zoom
                // 3.5 times a factor of 1.5 gives 5.25, which is clamped to 4, so the matrix
                // scales by 4/3.5.
                float next = Math.max(0.3f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = next / zoom;
                zoom = next;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                view.setImageMatrix(matrix);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // Below CLOSE_BELOW the viewer closes from the image's current top-left in window
                // coordinates, the view's location plus the matrix translation. Between
                // CLOSE_BELOW and 1 the image springs back to fitted.
                if (zoom < CLOSE_BELOW) {
                    float[] values = new float[9];
                    matrix.getValues(values);
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    viewer.animateClose(zoom, location[0] + (int) values[Matrix.MTRANS_X], location[1] + (int) values[Matrix.MTRANS_Y]);
                } else if (zoom < 1f) {
                    fit();
                }
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                viewer.animateClose(viewer.scale, 0, 0);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only while zoomed in past the fitted size. The scroll distances
                // are negated so the image follows the finger.
                if (zoom > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    view.setImageMatrix(matrix);
                }
                return true;
            }
        });
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Only a change in width or height refits, so a layout pass that merely moves the view
            // keeps the user's zoom and pan.
            if (r - l != or - ol || b - t != ob - ot) {
                fit();
            }
        });
        fit();
    }

    /** Centres the image in the view at the largest size that fits whole. */
    public void fit() {
        Drawable drawable = view.getDrawable();
        int width = view.getWidth();
        int height = view.getHeight();
        zoom = 1f;
        matrix.reset();
        // Without a drawable, a laid-out size or a positive intrinsic size, the matrix is left as
        // identity with zoom 1.
        if (drawable == null || width == 0 || height == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            view.setImageMatrix(matrix);
            return;
        }
        // The smaller ratio makes both sides fit. A 2000x1000 image in a 1000x1000 view scales by
        // 0.5 to 1000x500 and is moved down by 250 to centre it.
        float scale = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, (height - drawable.getIntrinsicHeight() * scale) / 2f);
        view.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The tap/scroll detector sees events only while no pinch is running, so a pinch does not
        // also pan. Returning true keeps the rest of the gesture coming to this listener.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
