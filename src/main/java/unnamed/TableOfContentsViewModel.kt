package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.app.viewer.DocumentLoadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/** The theme the view-based contents paint themselves with: content kind, picked theme, night mode. */
data class TocThemeState(val format: ThemeContentType, val themeVariant: ReaderTheme?, val themeSettings: Boolean)

/**
 * The view-based table of contents ("doc_id" argument): the chapters of the open book's own
 * navigation document. Picking one sends the reader there (ReaderJumpEvent).
 */
class TableOfContentsViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    val documentId: Int = savedStateHandle.get<Int>("doc_id") ?: 0

    private val chapters = MutableLiveData<List<DocumentLoadTask.Chapter>>()
    val tableOfContents: LiveData<List<DocumentLoadTask.Chapter>> = chapters

    val themeState: LiveData<TocThemeState> =
        MutableLiveData(TocThemeState(ThemeContentType.EPUB, null, Delays.isDarkMode(application)))

    /** The reader's page, when a caller sets it; each change redraws the rows. */
    val currentPosition = MutableLiveData<Int>()

    fun loadToc() {
        viewModelScope.launch {
            chapters.value = withContext(Dispatchers.IO) {
                try {
                    DocumentLoadTask.tableOfContents(DocumentLoadTask.bookDir(getApplication(), documentId))
                } catch (e: Exception) {
                    LogHelper.warn("TableOfContents", "No contents for $documentId: $e")
                    emptyList()
                }
            }
        }
    }

    fun onChapterClicked(chapter: DocumentLoadTask.Chapter) {
        EventBus.getDefault().post(ReaderJumpEvent(documentId, chapter.pageIndex))
    }
}
