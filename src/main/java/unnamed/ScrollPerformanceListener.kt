package unnamed

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView

/**
 * Counts the rows a list draws while it is scrolled and logs each scroll's length and rows drawn
 * under the given name.
 */
class ScrollPerformanceListener(
    private var tracker: LibraryPerformanceTracker?,
    private val name: String,
) : RecyclerView.OnScrollListener() {
    private var scrollStart = 0L
    private var rowsAtStart = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val tracker = tracker ?: return
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && scrollStart == 0L) {
            scrollStart = SystemClock.elapsedRealtime()
            rowsAtStart = tracker.itemsRendered
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollStart != 0L) {
            val elapsed = SystemClock.elapsedRealtime() - scrollStart
            LogHelper.debug("ScrollPerformance", "$name: scrolled ${elapsed}ms, ${tracker.itemsRendered - rowsAtStart} rows drawn")
            scrollStart = 0L
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val tracker = tracker ?: return
        val manager = recyclerView.layoutManager ?: return
        tracker.itemsRendered = maxOf(tracker.itemsRendered, manager.childCount)
    }

    /** Stops counting; the listener keeps no tracker after this. */
    fun release() {
        tracker = null
    }
}
