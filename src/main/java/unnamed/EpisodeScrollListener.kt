package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.presentation.modules.PodcastEpisodeListFragment

/**
 * Pages a podcast's episode list on: once the last loaded episodes scroll into view, the next page
 * ([currentPage] + 1) is asked for, unless one is loading.
 */
class EpisodeScrollListener(
    private val fragment: PodcastEpisodeListFragment,
    private val recyclerView: RecyclerView,
) : RecyclerView.OnScrollListener() {

    /** True while a page is loading; set by the screen when the list starts over. */
    var isLoading: Boolean = false

    /** The last page asked for. */
    var currentPage: Int = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val viewModel = fragment.viewModel
        isLoading = isLoading && viewModel.isLoadingPage
        if (isLoading || !viewModel.hasMorePages || dy <= 0) return
        val layoutManager = this.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= layoutManager.itemCount - VISIBLE_THRESHOLD) {
            isLoading = true
            currentPage++
            viewModel.loadNextPage()
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 3
    }
}
