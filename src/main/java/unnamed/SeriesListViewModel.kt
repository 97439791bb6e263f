package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The titles of one series ("series_collection_id", as SeriesListFragment.newInstance and the book
 * page put it), in series order, under the series' title.
 */
class SeriesListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val seriesId: Int
        get() = savedStateHandle.get<Int>("series_collection_id") ?: -1

    override fun endpoint(page: Int) = RowsEndpoint(
        "series/documents",
        "series_collection_id" to seriesId,
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    init {
        loadNextPage()
    }
}
