package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.library.CollectionViewFragment

/**
 * Pages in a collection's next titles when its list is scrolled down near its end, unless every
 * title is in or a page is on its way. site names the caller (for logs).
 */
class CollectionScrollListener(
    private val fragment: CollectionViewFragment,
    private val recyclerView: RecyclerView,
    @JvmField val site: Int,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0 || fragment.allDocumentsLoaded || fragment.requestInFlight) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - LOAD_AHEAD) {
            fragment.loadMoreDocuments()
        }
    }

    private companion object {
        const val LOAD_AHEAD = 3
    }
}
