/*
 * The constructor registers the task as the viewer's task so it can be cancelled. doInBackground
 * opens and decodes the URL and flattens the picture onto white. On the main thread, onPostExecute
 * fills zoomView and photoView, attaches the gesture handler and starts the zoom from startBounds
 * to the container's visible rect.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.viewer.ZoomableImageViewer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the image viewer's picture (an http(s), file or content URL) off the main thread, then
 * zooms it from the rect it was tapped in to the viewer's full area. The picture is put on white,
 * so transparent images read on the dark background. A picture that cannot be loaded closes the
 * viewer.
 */
public final class ZoomImageLoadTask extends AsyncTask<Void, Void, Bitmap> implements ImageTask {
    private final ZoomableImageViewer viewer;
    private final String url;

    public ZoomImageLoadTask(ZoomableImageViewer viewer, String url) {
        this.viewer = viewer;
        this.url = url;
        viewer.task = this;
    }

    @Override
    public void cancel() {
        cancel(true);
    }

    private InputStream open() throws IOException {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Local schemes are opened through the content resolver. Any other scheme, including http
        // and https, is read as a java.net.URL stream.
        if ("content".equals(scheme) || "file".equals(scheme) || "android.resource".equals(scheme)) {
            return viewer.getContentResolver().openInputStream(uri);
        }
        return new URL(url).openStream();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (url == null) {
            LogHelper.fatal("ZoomableImageViewer", "no image url");
            return null;
        }
        Bitmap original;
        try (InputStream stream = open()) {
            original = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            LogHelper.warn("ZoomableImageViewer", "could not load " + url + ": " + e);
            return null;
        }
        // decodeStream returns null for data it cannot decode as an image, and that case ends like
        // a failed load.
        if (original == null) {
            LogHelper.fatal("ZoomableImageViewer", "received null bitmap with uri=" + url);
            return null;
        }
        // The copy is ARGB_8888 and the same size as the original. Drawing the original at 0,0
        // over white fills its transparent pixels, and the original is recycled because only the
        // copy is returned.
        Bitmap onWhite = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        onWhite.eraseColor(Color.WHITE);
        new Canvas(onWhite).drawBitmap(original, 0, 0, null);
        original.recycle();
        return onWhite;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (viewer.isFinishing() || viewer.isDestroyed()) {
            return;
        }
        if (bitmap == null) {
            // A failed load closes the viewer with scale 0 and no offset.
            viewer.animateClose(0f, 0, 0);
            return;
        }
        viewer.zoomView.setImageBitmap(bitmap);
        viewer.photoView.setImageBitmap(bitmap);
        new ZoomGestureAttacher(viewer, viewer.photoView);

        Rect startBounds = viewer.startBounds;
        Rect finalBounds = viewer.endBounds;
        if (viewer.transitionSet != null) {
            viewer.transitionSet.cancel();
        }
        Point offset = new Point();
        // finalBounds becomes the container's visible rect in global coordinates, with offset
        // holding its origin. Subtracting offset from both rects makes them relative to the
        // container's origin.
        viewer.findViewById(R.id.container).getGlobalVisibleRect(finalBounds, offset);
        startBounds.offset(-offset.x, -offset.y);
        finalBounds.offset(-offset.x, -offset.y);
        // The start rect is stretched to the final aspect ratio so the image keeps its proportions
        // while it grows.
        float startScale = 0f;
        if (!finalBounds.isEmpty()) {
            // For example, with a final rect of 1000x2000 (ratio 0.5) and a start rect of 200x200
            // (ratio 1), the else branch runs. It gives startScale = 200/1000 = 0.2 and shift =
            // (0.2*2000-200)/2 = 100, so the start rect becomes 200x400. An empty final rect
            // leaves startScale at 0.
            if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
                startScale = (float) startBounds.height() / finalBounds.height();
                int shift = (int) ((startScale * finalBounds.width() - startBounds.width()) / 2f);
                startBounds.left -= shift;
                startBounds.right += shift;
            } else {
                startScale = (float) startBounds.width() / finalBounds.width();
                int shift = (int) ((startScale * finalBounds.height() - startBounds.height()) / 2f);
                startBounds.top -= shift;
                startBounds.bottom += shift;
            }
        }
        viewer.minScale = startScale;
        viewer.scale = startScale;
        viewer.fullBounds.set(startBounds);

        View zoomView = viewer.zoomView;
        zoomView.setVisibility(View.VISIBLE);
        // The pivot is at the top-left, so scaling grows the view from the corner whose x and y
        // are animated.
        zoomView.setPivotX(0f);
        zoomView.setPivotY(0f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(zoomView, "x", startBounds.left, finalBounds.left))
                .with(ObjectAnimator.ofFloat(zoomView, "y", startBounds.top, finalBounds.top))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleX", startScale, 1f))
                .with(ObjectAnimator.ofFloat(zoomView, "scaleY", startScale, 1f));
        set.setDuration(300L);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomAnimationListener(viewer, 0));
        // The set is stored before it starts so that ZoomAnimationListener, which acts only when
        // the ending set is the viewer's transitionSet, recognises this one.
        viewer.transitionSet = set;
        set.start();
    }
}
