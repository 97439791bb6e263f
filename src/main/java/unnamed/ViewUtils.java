package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

/**
 * View helpers: visibility, also through a whole view tree, screen bounds, removal from the parent
 * and accessibility order.
 */
public final class ViewUtils {
    /**
     * Time in milliseconds of the last accepted click, keyed by the view's hashCode; shared by the
     * debouncing click listeners so that every listener on one view uses the same window.
     */
    public static final LinkedHashMap<Integer, Long> lastClicks = new LinkedHashMap<>();

    private ViewUtils() {
    }

    /** VISIBLE when visible is true, otherwise GONE. */
    public static void setVisible(View view, boolean visible) {
        ViewVisibility.setVisible(view, visible);
    }

    public static void show(View view, boolean show) {
        ViewVisibility.setVisible(view, show);
    }

    public static void show(View view) {
        ViewVisibility.setVisible(view, true);
    }

    public static void hide(View view) {
        ViewVisibility.hide(view);
    }

    public static void setInvisible(View view) {
        ViewVisibility.setInvisible(view);
    }

    /** Only the group's direct children change; the group and deeper views keep theirs. */
    public static void setChildrenVisibility(ViewGroup group, int visibility) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(visibility);
        }
    }

    /**
     * Gives the group and every view below it the visibility (View.VISIBLE, INVISIBLE or GONE), so
     * children that were hidden one by one follow the group again.
     */
    public static void setVisibilityRecursive(ViewGroup group, int visibility) {
        group.setVisibility(visibility);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setVisibilityRecursive((ViewGroup) child, visibility);
            } else {
                child.setVisibility(visibility);
            }
        }
    }

    /** The view's bounds in screen coordinates, so views of different parents can be compared. */
    public static Rect toRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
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
