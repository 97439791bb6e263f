package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.fragments.GridCollectionFragment;

/**
 * Sets the collection grid's columns once its list has been laid out: as many cells of
 * CELL_WIDTH_DP as the list's width holds (at least one), the header and the loading row taking a
 * whole row. Runs once, then stops listening.
 */
public final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final int CELL_WIDTH_DP = 120;

    public final GridCollectionFragment fragment;
    public final View rootView;
    public final RecyclerView recyclerView;

    public GridLayoutListener(GridCollectionFragment fragment, View rootView, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        if (width <= 0) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        float density = recyclerView.getResources().getDisplayMetrics().density;
        final int columns = Math.max(1, (int) (width / (CELL_WIDTH_DP * density)));
        GridLayoutManager layoutManager = fragment.layoutManager;
        if (layoutManager == null) {
            return;
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                WrappingAdapter adapter = fragment.adapter;
                boolean fullRow = position == 0 || (adapter != null && adapter.isLoadingRow(position));
                return fullRow ? columns : 1;
            }
        });
        layoutManager.setSpanCount(columns);
    }
}
