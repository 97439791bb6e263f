package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle

/**
 * The latest issues and episodes of the magazines and podcasts the user follows (follow/latest),
 * newest first, under the screen's "title" argument. A search ([searchState]) narrows the list to the
 * titles holding the query; [emptyState] tells the empty view whether a search found nothing.
 */
class LatestFollowingViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    val searchState = MutableLiveData<String?>(null)

    private val searchObserver = Observer<String?> { query ->
        if (query != searching) {
            searching = query
            reload()
        }
    }

    /** The query of the list shown (or being loaded). */
    private var searching: String? = null

    val emptyState: LiveData<EmptyState> = MediatorLiveData<EmptyState>().apply {
        addSource(loadState) { state ->
            val query = searching
            value = if (state == ModuleLoadState.EMPTY && query != null) EmptyResults(query) else EmptyHidden
        }
    }

    override fun endpoint(page: Int) = RowsEndpoint("follow/latest", "query" to searching, "page" to page)

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("title")

    init {
        searchState.observeForever(searchObserver)
        loadNextPage()
    }

    override fun onCleared() {
        searchState.removeObserver(searchObserver)
        super.onCleared()
    }
}
