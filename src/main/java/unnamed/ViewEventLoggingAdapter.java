package unnamed;

import android.util.Pair;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fullstory.FS;

import java.util.Arrays;
import java.util.BitSet;

/**
 * Reports each item as viewed at most once. A nested adapter is limited to one level. It keeps its
 * record in the parent's map under its parent position, so the record lives in the parent rather
 * than in the child.
 */
public abstract class ViewEventLoggingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "Solvirel-AnalyticsAdapter";
    public RecyclerView recyclerView;
    public BitSet loggedPositions;
    public boolean mAnalyticsStarted;
    public ViewEventLoggingAdapter mParentAdapter;
    public final SparseArray<BitSet> mNestedLoggedPositions = new SparseArray<>();
    /**
     * Stays -1 until setParentAdapter assigns a position.
     */
    public int mParentPosition = -1;

    public final boolean isAnalyticsStarted() {
        ViewEventLoggingAdapter viewEventLoggingAdapter = this.mParentAdapter;
        if (viewEventLoggingAdapter != null) {
            // A nested adapter takes its started state entirely from the parent.
            return viewEventLoggingAdapter.isAnalyticsStarted();
        }
        // Once true, it never reverts. It is only rechecked while false and while the RecyclerView
        // is attached.
        if (!this.mAnalyticsStarted) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                // Started once every span reports a first visible position
                int[] firstVisible = getVisiblePositions().first;
                boolean allVisible = true;
                for (int position : firstVisible) {
                    // -1 means that span has no visible position yet.
                    if (position == -1) {
                        allVisible = false;
                        break;
                    }
                }
                this.mAnalyticsStarted = allVisible;
            }
        }
        return this.mAnalyticsStarted;
    }

    public final BitSet getLoggedPositions() {
        ViewEventLoggingAdapter viewEventLoggingAdapter = this.mParentAdapter;
        if (viewEventLoggingAdapter != null) {
            // One BitSet per parent row, created the first time that row asks.
            int i2 = this.mParentPosition;
            SparseArray<BitSet> sparseArray = viewEventLoggingAdapter.mNestedLoggedPositions;
            BitSet bitSet = sparseArray.get(i2);
            if (bitSet == null) {
                bitSet = new BitSet();
                sparseArray.put(i2, bitSet);
            }
            return bitSet;
        }
        // Created lazily. setParentAdapter clears it, and from then on the parent's map is used
        // instead.
        if (this.loggedPositions == null) {
            this.loggedPositions = new BitSet();
        }
        return this.loggedPositions;
    }

    public abstract int getFooterCount();

    public abstract int getHeaderCount();

    public final Pair<int[], int[]> getVisiblePositions() {
        // Defaults of {-1} and {-1} make logViewEvents scan only position -1. That position fails
        // the header check, so nothing is logged for a missing or unsupported layout manager.
        // recyclerView must be non-null here.
        int[] iArr = {-1};
        int[] iArr2 = {-1};
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                iArr = new int[1];
                iArr2 = new int[1];
                iArr[0] = linearLayoutManager.findFirstVisibleItemPosition();
                iArr2[0] = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // One first and one last position per span.
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                iArr = new int[spanCount];
                iArr2 = new int[spanCount];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(iArr);
                staggeredGridLayoutManager.findLastVisibleItemPositions(iArr2);
            } else {
                LogHelper.info(TAG, "Can't log view events : recyclerview's layout manager " + layoutManager.getClass().getSimpleName() + " isn't handled yet");
            }
        }
        return new Pair<>(iArr, iArr2);
    }

    public abstract void onItemViewed(int i2);

    public final boolean logViewEvents() {
        boolean isAnalyticsStarted = isAnalyticsStarted();
        int i2 = 0;
        if (!isAnalyticsStarted) {
            FS.log_v(TAG, "Analytics not started");
            return false;
        }
        Pair<int[], int[]> visiblePositions = getVisiblePositions();
        int[] iArr = visiblePositions.first;
        int[] iArr2 = visiblePositions.second;
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        // Last adapter position before the footers. With 10 items, 1 header and 2 footers,
        // lastIndex is 7, and positions 1..7 become item indices 0..6.
        int lastIndex = getItemCount() - getFooterCount() - 1;
        LogHelper.debug(TAG, "logViewEvents called for " + getClass().getCanonicalName());
        LogHelper.debug(TAG, "numHeaders: " + headerCount + ", numFooters: " + footerCount + ", firstVisiblePositions: " + Arrays.toString(iArr) + ", lastVisiblePositions: " + Arrays.toString(iArr2));
        for (; i2 < iArr.length; i2++) {
            for (int position = iArr[i2]; position <= iArr2[i2]; position++) {
                if (position >= headerCount && position <= lastIndex) {
                    int itemIndex = position - headerCount;
                    // The bit is set only after onItemViewed returns. If it throws, the item is
                    // reported again on the next pass.
                    if (!getLoggedPositions().get(itemIndex)) {
                        onItemViewed(itemIndex);
                        getLoggedPositions().set(itemIndex);
                    }
                    // Nested adapters are visited on every pass, even for rows already logged, so
                    // their newly visible items still get reported.
                    RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForPosition(position);
                    if (viewHolder instanceof WrappingViewHolder) {
                        viewHolder = ((WrappingViewHolder) viewHolder).innerHolder;
                    }
                    if (viewHolder instanceof BaseViewHolder) {
                        LogHelper.debug(TAG, "Logging analytics for position: " + position);
                        RecyclerView recyclerView = ((BaseViewHolder) viewHolder).nestedRecycler;
                        if (recyclerView != null) {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter instanceof ViewEventLoggingAdapter) {
                                ((ViewEventLoggingAdapter) adapter).logViewEvents();
                            }
                        }
                    }
                }
            }
        }
        // Returns false only when analytics has not started.
        return true;
    }

    public final void setParentAdapter(ViewEventLoggingAdapter viewEventLoggingAdapter, int i2) {
        // A parent that itself has a parent is rejected, which keeps nesting to one level.
        if (viewEventLoggingAdapter.mParentAdapter == null) {
            this.mParentAdapter = viewEventLoggingAdapter;
            this.mParentPosition = i2;
            this.loggedPositions = null;
            return;
        }
        throw new IllegalStateException("Only one level of nesting is permitted");
    }
}
