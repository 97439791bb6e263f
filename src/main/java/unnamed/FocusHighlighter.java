/*
 * Stateless singleton that sets a view's focusable mode and its default focus highlight in one
 * call.
 */
package unnamed;

import android.view.View;

public final class FocusHighlighter {
    public static final FocusHighlighter INSTANCE = new FocusHighlighter();

    public final void applyFocus(View view, int focusable, boolean highlightEnabled) {
        view.setFocusable(focusable);
        view.setDefaultFocusHighlightEnabled(highlightEnabled);
    }
}
