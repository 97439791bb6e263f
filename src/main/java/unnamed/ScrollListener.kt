package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.presentation.modules.ModuleListFragment

/**
 * Loads the next page of [fragment]'s list when [recyclerView] is scrolled to within
 * [itemsBeforeEnd] items of its last item, unless a page is on its way or none is left.
 */
class ScrollListener(
    private val fragment: ModuleListFragment,
    private val recyclerView: RecyclerView,
    private val itemsBeforeEnd: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView !== this.recyclerView) return
        val viewModel = fragment.viewModel as? ModuleRowsViewModel ?: return
        if (!viewModel.hasMorePages || viewModel.isLoadingPage) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = manager.itemCount
        val lastVisible = manager.findLastVisibleItemPosition()
        if (itemCount == 0 || lastVisible == RecyclerView.NO_POSITION) return
        if (lastVisible >= itemCount - 1 - itemsBeforeEnd) {
            viewModel.loadNextPage()
        }
    }
}
