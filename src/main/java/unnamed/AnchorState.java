package unnamed;

import android.view.View;

/**
 * Mutable holder. Both fields are null until assigned.
 */
public final class AnchorState {
    public View view;
    public Double value;
}
