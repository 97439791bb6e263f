package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks [viewModel] for its next page when [recyclerView], a grid (or plain list), is scrolled to
 * within [rowsBeforeEnd] rows of its last item, unless a page is on its way or none is left.
 */
class GridRecyclerViewOnScrollListener(
    private val viewModel: ModuleRowsViewModel,
    private val recyclerView: RecyclerView,
    private val rowsBeforeEnd: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (recyclerView !== this.recyclerView) return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (!viewModel.hasMorePages || viewModel.isLoadingPage) return
        val itemCount = manager.itemCount
        if (itemCount == 0) return
        val lastVisible = manager.findLastVisibleItemPosition()
        if (lastVisible == RecyclerView.NO_POSITION) return
        val spans = (manager as? GridLayoutManager)?.spanCount ?: 1
        if (lastVisible >= itemCount - 1 - rowsBeforeEnd * spans) {
            viewModel.loadNextPage()
        }
    }
}
