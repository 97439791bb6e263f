package unnamed;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {
    int getId();

    /**
     * This listener receives check-state changes in addition to Checkable's state.
     */
    void setInternalOnCheckedChangeListener(CheckedStateListener listener);
}
