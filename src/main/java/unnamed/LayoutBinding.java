/*
 * View binding that pairs a root linear layout with a frame layout container; getRoot returns the
 * linear layout as the binding's root view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class LayoutBinding implements Uploadable {
    public final LinearLayout root;

    public final FrameLayout container;

    public LayoutBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.root = linearLayout;
        this.container = frameLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
