/*
 * Holds the annotation list in a StateFlow of UiState and changes it as view events arrive.
 * Construction starts the one load; its reply either fills the list, sorted by page and then
 * offset, or marks the state failed. Picking a filter only changes which part of the held list
 * `shown` returns, so it needs no new request. A delete goes to the server first, and the item
 * leaves the held list only once the server accepts it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoints
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The reader's notes and bookmarks ("doc_id" argument): the open book's annotations from the
 * server, filtered by kind. Picking one sends the reader to its page (ReaderJumpEvent); deleting
 * one removes it on the server and reloads the list.
 */
class NotesBookmarksComposeViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    /** The kinds the filter row offers; ALL shows every annotation. */
    enum class Filter(val types: Set<AnnotationType>) {
        /**
         * ALL is built from every AnnotationType value. Any kind that is in none of the three sets
         * below therefore shows only under ALL.
         */
        ALL(AnnotationType.values().toSet()),
        BOOKMARKS(setOf(AnnotationType.BOOKMARK)),
        HIGHLIGHTS(setOf(AnnotationType.HIGHLIGHT, AnnotationType.UNDERLINE, AnnotationType.PDF_HIGHLIGHT)),
        NOTES(setOf(AnnotationType.NOTE, AnnotationType.TEXT, AnnotationType.PDF_NOTE)),
    }

    /**
     * The default state is loading, with no annotations, under ALL. Both loading and failed are
     * settled by the first reply.
     */
    data class UiState(
        val loading: Boolean = true,
        val failed: Boolean = false,
        val annotations: List<Annotation> = emptyList(),
        val filter: Filter = Filter.ALL,
    ) {
        /**
         * This is recomputed on each read, so the full list survives filter changes. For example,
         * BOOKMARKS over [bookmark p3, note p5] yields only the bookmark.
         */
        val shown: List<Annotation> get() = annotations.filter { it.type in filter.types }
    }

    sealed class ViewEvent {
        class AnnotationClicked(val annotation: Annotation) : ViewEvent()
        class DeleteClicked(val annotation: Annotation) : ViewEvent()
        class FilterSelected(val filter: Filter) : ViewEvent()
    }

    /**
     * A missing "doc_id" gives 0, and both the load and the jump events then use 0.
     */
    val documentId: Int = savedStateHandle.get<Int>("doc_id") ?: 0

    /**
     * The colours are picked once, from dark mode at construction. A later mode switch does not
     * change them while this view model lives.
     */
    val configHolder = NotesBookmarksConfig.Holder(NotesBookmarksConfig(ReaderColors.of(
        if (Delays.isDarkMode(application)) ThemeData.NIGHT else ThemeData.DAY)))

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    /**
     * This is the only call to load. A failed state stays until a new view model is made.
     */
    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(ApiEndpoints.Annotations.create(documentId)).execute()
            }
            // Elements that are not Annotation are dropped. A body that is not an array gives
            // null, which is treated as a failure.
            val list = (response.response as? Array<*>)?.filterIsInstance<Annotation>()
            // Nulls sort as 0. For example, (p2,o40), (null,o5), (p2,o10) become (null,o5),
            // (p2,o10), (p2,o40).
            state.value = if (response.isSuccessful() && list != null) {
                state.value.copy(loading = false, failed = false,
                    annotations = list.sortedWith(compareBy({ it.page_number ?: 0 }, { it.offset ?: 0 })))
            } else {
                LogHelper.warn("NotesBookmarks", "Annotations of $documentId: ${response.error()}")
                // On failure the earlier annotations and filter are kept.
                state.value.copy(loading = false, failed = true)
            }
        }
    }

    fun handleViewEvent(event: ViewEvent) {
        // For example, page_number 5 jumps to 4, null jumps to 0, and 0 gives -1, which is raised
        // to 0.
        when (event) {
            // Pages are counted from 1 on the server; the reader counts its reading order from 0.
            is ViewEvent.AnnotationClicked -> EventBus.getDefault().post(
                ReaderJumpEvent(documentId, ((event.annotation.page_number ?: 1) - 1).coerceAtLeast(0)))
            is ViewEvent.FilterSelected -> state.value = state.value.copy(filter = event.filter)
            is ViewEvent.DeleteClicked -> viewModelScope.launch {
                // The coroutine belongs to viewModelScope, so clearing the view model cancels a
                // delete still waiting for its reply.
                val response = withContext(Dispatchers.IO) {
                    ApiClient.delete(Endpoints.AnnotationDelete.of(event.annotation)).execute()
                }
                if (response.isSuccessful()) {
                    // On success the item is dropped locally, with no reload. On failure the list
                    // is left as it was and the row stays.
                    state.value = state.value.copy(annotations = state.value.annotations - event.annotation)
                } else {
                    LogHelper.warn("NotesBookmarks", "Delete failed: ${response.error()}")
                }
            }
        }
    }
}
