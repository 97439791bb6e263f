package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

/**
 * Pads a view by window insets, for screens drawn edge to edge (EdgeToEdge.enable): the view's
 * padding becomes its original padding plus the union of the given inset types
 * (WindowInsetsCompat.Type.*), updated whenever the insets change (the keyboard opening, for
 * WindowInsetsCompat.Type.ime()). With consume, the insets stop at the view and its children get
 * none.
 */
public final class InsetsPadding {

    private InsetsPadding() {
    }

    public static void applyInsets(View view, List<Integer> types, boolean consume) {
        if (view == null) {
            return;
        }
        int typeMask = 0;
        for (Integer type : types) {
            typeMask |= type;
        }
        final int mask = typeMask;
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets inset = insets.getInsets(mask);
            v.setPadding(left + inset.left, top + inset.top, right + inset.right, bottom + inset.bottom);
            return consume ? WindowInsetsCompat.CONSUMED : insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
