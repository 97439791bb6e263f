package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows the wrapped adapter's rows and, while keepLoading, one more row at the end: the loading
 * row (loadingLayoutId). Showing the loading row asks the reviews adapter for the next page; when
 * the data source is finished the loading row goes away (setLoadingEnabled(false)).
 */
public final class EndlessListAdapter extends BaseAdapter {
    public HeaderListAdapter innerAdapter;
    public HeaderListAdapter wrappedAdapter;
    public View pendingView;
    public AtomicBoolean keepLoading = new AtomicBoolean(true);
    /** While true, setLoadingEnabled does not notify the list. */
    public boolean settingUp;
    public Context context;
    public int loadingLayoutId;

    public void setLoadingEnabled(boolean enabled) {
        keepLoading.set(enabled);
        if (!settingUp) {
            notifyDataSetChanged();
        }
    }

    private boolean isLoadingRow(int position) {
        return keepLoading.get() && position == wrappedAdapter.getCount();
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount() + (keepLoading.get() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isLoadingRow(position) ? null : wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isLoadingRow(position) ? -1 : wrappedAdapter.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingRow(position) ? wrappedAdapter.getViewTypeCount() : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return !isLoadingRow(position) && wrappedAdapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isLoadingRow(position)) {
            return wrappedAdapter.getView(position, convertView, parent);
        }
        if (pendingView == null) {
            pendingView = LayoutInflater.from(context).inflate(loadingLayoutId, parent, false);
        }
        // Asked after this layout pass: reviews already loaded (a recreated list) change the rows at once.
        parent.post(innerAdapter.reviewsAdapter::loadMore);
        return pendingView;
    }
}
