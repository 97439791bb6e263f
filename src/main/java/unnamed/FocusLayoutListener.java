package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs an action once, on the first layout that gives the view a width, then removes itself. */
public final class FocusLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Runnable action;

    public FocusLayoutListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onGlobalLayout() {
        if (view.getWidth() > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            action.run();
        }
    }
}
