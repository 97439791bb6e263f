package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * View helpers: visibility (ViewUtils' and more), removal from the parent and accessibility order.
 */
public final class ViewUtils2 extends ViewUtils {
    /**
     * Time in milliseconds of the last accepted click, keyed by the view's hashCode; shared by the
     * debouncing click listeners so that every listener on one view uses the same window.
     */
    public static final LinkedHashMap<Integer, Long> lastClicks = new LinkedHashMap<>();

    private ViewUtils2() {
    }

    public static void setGone(View view) {
        ViewVisibility.setGone(view);
    }

    public static boolean isVisible(View view) {
        return ViewVisibility.isVisible(view);
    }

    /** Detaches the view from its parent; a view without a parent is left as it is. */
    public static void remove(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Accessibility services visit view after previous. previous needs an id; one is generated
     * when it has none.
     */
    public static void setTraversalOrder(View view, View previous) {
        if (previous.getId() == View.NO_ID) {
            previous.setId(View.generateViewId());
        }
        view.setAccessibilityTraversalAfter(previous.getId());
    }
}
