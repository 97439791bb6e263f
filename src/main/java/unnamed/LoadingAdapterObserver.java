package unnamed;

import android.database.DataSetObserver;

/**
 * Watches the adapter an EndlessListAdapter wraps. kind 0: passes its changes on to the endless
 * adapter. kind 1: once the wrapped data source is finished, turns the loading row off.
 */
public final class LoadingAdapterObserver extends DataSetObserver {
    private final EndlessListAdapter adapter;
    private final int kind;

    public LoadingAdapterObserver(EndlessListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onChanged() {
        if (kind == 0) {
            adapter.notifyDataSetChanged();
        } else if (adapter.wrappedAdapter != null && adapter.wrappedAdapter.dataSource.finished) {
            adapter.setLoadingEnabled(false);
        }
    }

    @Override
    public void onInvalidated() {
        if (kind == 0) {
            adapter.notifyDataSetInvalidated();
        }
    }
}
