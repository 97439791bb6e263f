package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Follows how far down a page's list the user has scrolled: the deepest position seen (maxDepth). */
class ScrollDepthListener : RecyclerView.OnScrollListener() {
    var maxDepth: Int = 0
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastVisibleItemPosition()
        if (last > maxDepth) maxDepth = last
    }
}
