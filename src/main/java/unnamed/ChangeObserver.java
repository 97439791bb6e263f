package unnamed;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

/**
 * Passes an adapter's data changes on to the adapter layered over it (target). kind 1: changes
 * and invalidations both pass on as they come.
 */
public final class ChangeObserver extends DataSetObserver {
    private final int kind;
    private final BaseAdapter target;

    public ChangeObserver(int kind, BaseAdapter target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged() {
        target.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        target.notifyDataSetInvalidated();
    }
}
