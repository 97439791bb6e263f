package unnamed;

import android.view.View;

/**
 * Visibility helpers for views. "Hidden" means GONE (the view leaves the layout) unless the method
 * says INVISIBLE.
 */
public final class ViewVisibility {
    private ViewVisibility() {
    }

    /** VISIBLE when visible is true, otherwise GONE. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Same as {@link #setVisible}: the view is shown when show is true and gone otherwise. */
    public static void show(View view, boolean show) {
        setVisible(view, show);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    /** Same as {@link #setVisible}. */
    public static void showIf(View view, boolean show) {
        setVisible(view, show);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    /** True only when the view itself is VISIBLE; the parents are not checked. */
    public static boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
