package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.models.Document
import com.solvirel.api.models.ReviewsPage
import com.solvirel.api.models.legacy.ReviewLegacy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The reviews of the document the reviews screen was opened for (its "document" argument), loaded
 * from the server a page at a time. [reviews] holds every review loaded so far; [finished] turns
 * true when the server has no more pages, or when a page could not be loaded.
 */
class ReviewsViewModel(handle: SavedStateHandle) : ViewModel() {
    private val documentId: Int = (handle.get<Any>("document") as? Document)?.serverId ?: 0
    private val loaded = MutableLiveData<List<ReviewLegacy>>(emptyList())
    private var nextPage = 1
    private var loading: Job? = null

    val reviews: LiveData<List<ReviewLegacy>> get() = loaded

    @Volatile
    var finished: Boolean = false
        private set

    /** Loads the next page unless one is loading already or all are loaded. */
    fun loadNextPage() {
        if (finished || loading?.isActive == true) return
        loading = viewModelScope.launch {
            val page = withContext(Dispatchers.IO) {
                ApiClient.get(ApiEndpoints.Reviews.create(documentId, nextPage)).execute().response as? ReviewsPage
            }
            if (page == null) {
                LogHelper.warn("ReviewsViewModel", "reviews page $nextPage of document $documentId not loaded")
                finished = true
            } else {
                nextPage++
                finished = !page.hasMorePages
            }
            loaded.value = loaded.value.orEmpty() + (page?.reviews?.toList() ?: emptyList())
        }
    }
}
