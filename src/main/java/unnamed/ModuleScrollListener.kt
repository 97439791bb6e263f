package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the rows that scrolled into view: once the list comes to rest, and while it moves, so a
 * fling past rows counts the rows it stops on and those it showed.
 */
class ModuleScrollListener(private val adapter: ViewEventLoggingAdapter) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            adapter.logViewEvents()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx != 0 || dy != 0) {
            adapter.logViewEvents()
        }
    }
}
