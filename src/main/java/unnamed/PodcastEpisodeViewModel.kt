package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map

/**
 * The episodes of one podcast ("podcast_series_id", or the podcast's document "doc_id"), newest
 * first, page by page. episodes follows the loading of the pages, listState what the list shows.
 */
class PodcastEpisodeViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val seriesId: Int
        get() = savedStateHandle.get<Int>("podcast_series_id") ?: savedStateHandle.get<Int>("doc_id") ?: -1

    val episodes: LiveData<ModuleLoadState> get() = loadState

    val listState: LiveData<ListState> = loadState.map {
        when (it) {
            ModuleLoadState.LOADING -> ListState.Loading
            ModuleLoadState.LOADED -> ListState.Content
            ModuleLoadState.EMPTY -> ListState.Empty
            ModuleLoadState.FAILED -> ListState.Error
        }
    }

    override fun endpoint(page: Int) = RowsEndpoint(
        "podcasts/episodes",
        "podcast_series_id" to seriesId,
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    override fun createRowsAdapter(): ModuleRowsAdapter = BaseEpisodeAdapter(this)

    init {
        loadNextPage()
    }
}
