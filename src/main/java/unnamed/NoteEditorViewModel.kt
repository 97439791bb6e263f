package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The theme the view-based note editor paints itself with: content kind, picked theme, night mode. */
data class DocumentTheme(val format: ThemeContentType, val themeOption: ReaderTheme?, val isDarkTheme: Boolean)

/**
 * The view-based note editor ("doc_id" and "page_number", the server's page counted from 1, and
 * optionally "note_highlight", the highlighted text the note is about): a new note of that page,
 * kept on the server. The repositories are handed over by the fragment before loadNote.
 */
class NoteEditorViewModel(application: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {

    /** The account the notes are kept for. */
    lateinit var contentEntitlement: UserManager
    /** The documents loaded in this run: the open one says which kind of theme it gets. */
    lateinit var repo: DocumentStore
    /** The server, where notes are kept. */
    lateinit var apiLibsRepo: ApiClient
    /** The titles kept on the device. */
    lateinit var databaseLibsRepo: DownloadStore
    /** The reader themes: the default one is the editor's. */
    lateinit var databasePrefsRepo: ThemeProvider

    private val documentId: Int get() = savedStateHandle.get<Int>("doc_id") ?: 0

    val noteText: LiveData<String> = MutableLiveData()
    val noteTitle: LiveData<String> = MutableLiveData()
    val documentTheme: LiveData<DocumentTheme> = MutableLiveData()
    /** True once the note is saved (or the editor cancelled): the editor closes. */
    val saveToShowSuccessSnackBar: LiveData<Boolean> = MutableLiveData()

    /** The length of the text being written. */
    var contentSize = 0
        private set

    fun loadNote() {
        val format = if (repo.getDocument(documentId)?.isAudiobook == true) ThemeContentType.AUDIO else ThemeContentType.EPUB
        (documentTheme as MutableLiveData).value =
            DocumentTheme(format, databasePrefsRepo.defaults.option, Delays.isDarkMode(getApplication()))
        savedStateHandle.get<String>("note_highlight")?.let { (noteTitle as MutableLiveData).value = "“$it”" }
    }

    fun updateContentSize(size: Int) {
        contentSize = size
    }

    fun saveNote(text: String) {
        val note = Annotation(null, null, null, documentId, savedStateHandle.get<Int>("page_number") ?: 1, 0, 0,
            savedStateHandle.get<String>("note_highlight"), null, AnnotationType.NOTE, null, text, null, null)
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                apiLibsRepo.post(Endpoints.AnnotationCreate.of(documentId, note)).execute()
            }
            if (!response.isSuccessful()) {
                LogHelper.warn("NoteEditor", "Note not saved: ${response.error()}")
            }
            (saveToShowSuccessSnackBar as MutableLiveData).value = response.isSuccessful()
        }
    }

    /** Cancel: this editor writes new notes only (nothing loads a saved one here), so it just closes. */
    fun deleteOrEmptyNote(@Suppress("UNUSED_PARAMETER") isDeletable: Boolean) {
        (saveToShowSuccessSnackBar as MutableLiveData).value = true
    }
}
