/*
 * Loads the chapter list once, when the view model is created, on the IO dispatcher and publishes
 * it through viewState. The screen renders that state and sends taps back through handleViewEvent,
 * which posts a jump to the chapter's page on the default EventBus.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.app.viewer.DocumentLoadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The reader's table of contents ("doc_id" argument): the chapters of the open book's own
 * navigation document. Picking one sends the reader there (ReaderJumpEvent).
 */
class TableOfContentsComposeViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {

    data class ViewState(
        val loading: Boolean = true,
        val chapters: List<DocumentLoadTask.Chapter> = emptyList(),
    )

    sealed class ViewEvent {
        class ChapterClicked(val chapter: DocumentLoadTask.Chapter) : ViewEvent()
    }

    /**
     * A missing doc_id argument falls back to 0, which is then used both to find the book
     * directory and in every posted jump.
     */
    val documentId: Int = savedStateHandle.get<Int>("doc_id") ?: 0

    private val state = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = state

    /**
     * Chosen once at construction from the system dark mode; the value does not change afterwards.
     */
    val readerTheme = ReaderColors.Theme(
        if (Delays.isDarkMode(application)) ThemeData.NIGHT else ThemeData.DAY
    )

    init {
        viewModelScope.launch {
            val chapters = withContext(Dispatchers.IO) {
                try {
                    // Any exception from finding or reading the contents is logged and becomes an
                    // empty list, so loading still ends and the screen shows its error text
                    // instead of spinning.
                    DocumentLoadTask.tableOfContents(DocumentLoadTask.bookDir(getApplication(), documentId))
                } catch (e: Exception) {
                    LogHelper.warn("TableOfContents", "No contents for $documentId: $e")
                    emptyList()
                }
            }
            // Replaces the whole state at once, so loading turns false only when the chapters are
            // set, even when the list is empty.
            state.value = ViewState(loading = false, chapters = chapters)
        }
    }

    fun handleViewEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.ChapterClicked -> EventBus.getDefault().post(ReaderJumpEvent(documentId, event.chapter.pageIndex))
        }
    }
}
