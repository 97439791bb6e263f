/*
 * Appends one optional spinner row after another adapter's rows. Positions below wrappedAdapter's
 * count are passed straight to it, and the position equal to that count is the spinner while
 * loading is true. The observer registered in the constructor relays the inner adapter's
 * notifications at the same positions. Those positions stay valid because the spinner only ever
 * sits after the wrapped rows.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the rows of wrappedAdapter followed, while showLoading is in force, by a row with a
 * progress spinner. The wrapped adapter's changes are passed on.
 */
public final class WrappingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The spinner's type is negative so it stays apart from the wrapped adapter's view types, as
     * long as none of them is -1.
     */
    public static final int TYPE_LOADING = -1;

    public final RecyclerView.Adapter wrappedAdapter;
    public boolean loading;

    public WrappingAdapter(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is relayed as a full refresh, because the adapter's
                // notifyItemMoved moves only one item and cannot express itemCount above 1.
                notifyDataSetChanged();
            }
        });
    }

    /** Shows the loading row after the wrapped rows. */
    public void showLoading() {
        if (!loading) {
            loading = true;
            // The new row sits at the index equal to the wrapped count: with 10 wrapped rows the
            // spinner is at position 10 and getItemCount becomes 11.
            notifyItemInserted(wrappedAdapter.getItemCount());
        }
    }

    /** Removes the loading row. */
    public void hideLoading() {
        if (loading) {
            loading = false;
            // The row being removed is at the same index showLoading announced, provided the
            // wrapped count has not changed in between.
            notifyItemRemoved(wrappedAdapter.getItemCount());
        }
    }

    /** Whether position holds the loading row. */
    public boolean isLoadingRow(int position) {
        return loading && position == wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the spinner position gets TYPE_LOADING. Every other position asks the wrapped
        // adapter, which then also creates and binds that row.
        return isLoadingRow(position) ? TYPE_LOADING : wrappedAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOADING) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar spinner = new ProgressBar(parent.getContext());
        frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner row has nothing to bind; its holder stays as created.
        if (!isLoadingRow(position)) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }
}
