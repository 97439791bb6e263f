package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The layer between the reviews adapter and the endless adapter of the reviews list: it shows the
 * wrapped adapter's rows as they are and shares its data source. reviewsAdapter is the reviews
 * adapter itself (the endless adapter asks it for more).
 */
public final class HeaderListAdapter extends BaseAdapter {
    public ReviewsDataSource dataSource;
    public LayoutInflater inflater;
    public BookPageReviewsAdapter reviewsAdapter;
    public BookPageReviewsAdapter wrappedAdapter;

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }
}
