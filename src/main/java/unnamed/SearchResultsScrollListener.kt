package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.presentation.modules.SearchResultsFragment

/**
 * Asks the search results for their next page when the list is scrolled to within [threshold] rows
 * of its end.
 */
class SearchResultsScrollListener(
    private val fragment: SearchResultsFragment,
    private val list: RecyclerView,
    private val threshold: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = list.layoutManager as? LinearLayoutManager ?: return
        val last = layoutManager.findLastVisibleItemPosition()
        if (last != RecyclerView.NO_POSITION && last >= layoutManager.itemCount - 1 - threshold) {
            fragment.viewModel.loadNextPage()
        }
    }
}
