/*
 * RecyclerView adapter base that reports each content item once, the first time it is visible.
 * logViewEvents reads the first and last visible position of every span and skips header and
 * footer positions. It calls onItemViewed for indexes not yet marked in the logged BitSet, then
 * recurses into the adapters of nested recyclers found in visible BaseViewHolders. A child adapter
 * attached with setParentAdapter defers its started check to the parent and keeps its logged set
 * in the parent's map, under its position in the parent.
 */
package unnamed;

import android.util.Pair;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fullstory.FS;

import java.util.Arrays;
import java.util.BitSet;

public abstract class ViewEventLoggingAdapter extends RecyclerView.Adapter {
    private static final String TAG = "Solvirel-AnalyticsAdapter";
    /**
     * getVisiblePositions dereferences this without a null check, so it must be set before
     * logViewEvents gets past the started check.
     */
    public RecyclerView recyclerView;
    /**
     * Bit i set means content item i (adapter position minus header count) was already reported;
     * it is created lazily and ignored while a parent adapter is set.
     */
    public BitSet loggedPositions;
    /**
     * Once true it stays true within this class, because isAnalyticsStarted re-checks only while
     * it is false.
     */
    public boolean mAnalyticsStarted;
    public ViewEventLoggingAdapter mParentAdapter;
    /**
     * Logged sets of child adapters, keyed by each child's position in this adapter.
     */
    public final SparseArray<BitSet> mNestedLoggedPositions = new SparseArray<>();
    /**
     * Stays -1 until setParentAdapter assigns a position.
     */
    public int mParentPosition = -1;

    public final boolean isAnalyticsStarted() {
        ViewEventLoggingAdapter parent = this.mParentAdapter;
        if (parent != null) {
            // A nested adapter has no started state of its own; the parent's answer is used, and
            // nesting is limited to one level.
            return parent.isAnalyticsStarted();
        }
        if (!this.mAnalyticsStarted) {
            RecyclerView recyclerView = this.recyclerView;
            // A missing or detached recycler leaves the flag false, so logging is refused until
            // the list is attached.
            if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                // Started once every span reports a first visible position
                int[] firstVisible = getVisiblePositions().first;
                boolean allVisible = true;
                for (int position : firstVisible) {
                    // NO_POSITION means that span has no visible position yet.
                    if (position == RecyclerView.NO_POSITION) {
                        allVisible = false;
                        break;
                    }
                }
                // For a two-span grid reporting {3, NO_POSITION} the flag stays false, and the
                // check runs again on the next call.
                this.mAnalyticsStarted = allVisible;
            }
        }
        return this.mAnalyticsStarted;
    }

    public final BitSet getLoggedPositions() {
        ViewEventLoggingAdapter parent = this.mParentAdapter;
        if (parent != null) {
            int parentPosition = this.mParentPosition;
            SparseArray<BitSet> sparseArray = parent.mNestedLoggedPositions;
            // The set is created on first use and kept in the parent, so later calls for the same
            // parent position share it.
            BitSet bitSet = sparseArray.get(parentPosition);
            if (bitSet == null) {
                bitSet = new BitSet();
                sparseArray.put(parentPosition, bitSet);
            }
            return bitSet;
        }
        // A top-level adapter creates its own set lazily on first access.
        if (this.loggedPositions == null) {
            this.loggedPositions = new BitSet();
        }
        return this.loggedPositions;
    }

    public abstract int getFooterCount();

    public abstract int getHeaderCount();

    public final Pair<int[], int[]> getVisiblePositions() {
        // Defaults of {NO_POSITION} and {NO_POSITION} make logViewEvents scan only NO_POSITION (-1).
        // That position fails the header check, so nothing is logged for a missing or unsupported
        // layout manager. recyclerView must be non-null here.
        int[] firstPositions = {RecyclerView.NO_POSITION};
        int[] lastPositions = {RecyclerView.NO_POSITION};
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstPositions = new int[1];
                lastPositions = new int[1];
                firstPositions[0] = linearLayoutManager.findFirstVisibleItemPosition();
                lastPositions[0] = linearLayoutManager.findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                // The arrays are sized to spanCount so the layout manager can fill in one entry
                // per span.
                firstPositions = new int[spanCount];
                lastPositions = new int[spanCount];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
            } else {
                // Unknown layout managers keep the defaults, so logViewEvents scans only
                // NO_POSITION and reports nothing.
                LogHelper.info(TAG, "Can't log view events : recyclerview's layout manager " + layoutManager.getClass().getSimpleName() + " isn't handled yet");
            }
        }
        return new Pair<>(firstPositions, lastPositions);
    }

    public abstract void onItemViewed(int itemIndex);

    public final boolean logViewEvents() {
        if (!isAnalyticsStarted()) {
            FS.log_v(TAG, "Analytics not started");
            // Returning false signals that no positions were scanned on this call.
            return false;
        }
        Pair<int[], int[]> visiblePositions = getVisiblePositions();
        int[] firstPositions = visiblePositions.first;
        int[] lastPositions = visiblePositions.second;
        int headerCount = getHeaderCount();
        int footerCount = getFooterCount();
        // This is the adapter position of the last non-footer item: with 10 items and 2 footers it
        // is 7, so positions 8 and 9 are skipped.
        int lastIndex = getItemCount() - getFooterCount() - 1;
        LogHelper.debug(TAG, "logViewEvents called for " + getClass().getCanonicalName());
        LogHelper.debug(TAG, "numHeaders: " + headerCount + ", numFooters: " + footerCount + ", firstVisiblePositions: " + Arrays.toString(firstPositions) + ", lastVisiblePositions: " + Arrays.toString(lastPositions));
        for (int span = 0; span < firstPositions.length; span++) {
            // Example: with headerCount 1, a visible range of 0 to 4 and lastIndex 7, position 0
            // is skipped as a header, and positions 1 to 4 report item indexes 0 to 3.
            for (int position = firstPositions[span]; position <= lastPositions[span]; position++) {
                if (position >= headerCount && position <= lastIndex) {
                    int itemIndex = position - headerCount;
                    // Checking the BitSet first means each item index is reported at most once per
                    // set, even if it scrolls in and out again.
                    if (!getLoggedPositions().get(itemIndex)) {
                        onItemViewed(itemIndex);
                        getLoggedPositions().set(itemIndex);
                    }
                    // Nested logging runs for every visible content position, not only newly
                    // reported ones, so a nested list seen before is scanned again on each call.
                    RecyclerView.ViewHolder viewHolder = this.recyclerView.findViewHolderForPosition(position);
                    // A wrapping holder is unwrapped once to reach the inner holder, which may
                    // carry a nested recycler.
                    if (viewHolder instanceof WrappingViewHolder) {
                        viewHolder = ((WrappingViewHolder) viewHolder).innerHolder;
                    }
                    if (viewHolder instanceof BaseViewHolder) {
                        LogHelper.debug(TAG, "Logging analytics for position: " + position);
                        RecyclerView recyclerView = ((BaseViewHolder) viewHolder).nestedRecycler;
                        if (recyclerView != null) {
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            // The child applies its own started check, which defers to this
                            // adapter when the child was attached with setParentAdapter.
                            if (adapter instanceof ViewEventLoggingAdapter) {
                                ((ViewEventLoggingAdapter) adapter).logViewEvents();
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public final void setParentAdapter(ViewEventLoggingAdapter parent, int parentPosition) {
        // Checking the parent's own parent rejects any parent that is itself nested, which keeps
        // nesting to one level.
        if (parent.mParentAdapter == null) {
            this.mParentAdapter = parent;
            this.mParentPosition = parentPosition;
            // Drops the child's private set; from now on getLoggedPositions returns the set stored
            // in the parent's map.
            this.loggedPositions = null;
            return;
        }
        throw new IllegalStateException("Only one level of nesting is permitted");
    }
}
