package unnamed;

import android.content.Context;
import android.view.GestureDetector;

/** Holds the gesture detector that feeds a view's own gesture callbacks (taps, scrolls). */
public final class TouchHelper {
    public final GestureDetector gestureDetector;

    public TouchHelper(Context context, GestureDetector.OnGestureListener listener) {
        this.gestureDetector = new GestureDetector(context, listener);
    }
}
