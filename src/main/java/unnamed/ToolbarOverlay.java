/*
 * Adds no behaviour to ViewOverlayBase; it passes all four constructor arguments through and
 * defines INITIAL_STATE as 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class ToolbarOverlay extends ViewOverlayBase {

    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    public ToolbarOverlay(Context context, ViewGroup viewGroup, View view, OverlayConfig overlayConfig) {
        super(context, viewGroup, view, overlayConfig);
    }
}
