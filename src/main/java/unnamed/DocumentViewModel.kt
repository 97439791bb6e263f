package unnamed

import androidx.lifecycle.SavedStateHandle
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The reader's document, for the id in the screen's "doc_id" extra (the default factory hands the
 * intent extras over as the saved state). [refresh] loads its full info from the server, keeps it
 * in [DocumentStore] and publishes it in [document].
 */
class DocumentViewModel(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    private val _document = MutableStateFlow<Document?>(DocumentStore.getInstance().getDocument(docId)?.document)
    val document: StateFlow<Document?> = _document

    val docId: Int
        get() = savedStateHandle.get<Int>("doc_id") ?: 0

    /** Does nothing for a missing id; a failed request leaves the known document as it was. */
    suspend fun refresh() {
        val id = docId
        if (id == 0) {
            return
        }
        val loaded = withContext(Dispatchers.IO) {
            val response = ApiClient.get(Endpoints.DocumentInfoFull.create(id)).execute()
            if (response.isSuccessful()) response.response as? Document else {
                LogHelper.warn("DocumentViewModel", "Document info for $id failed: ${response.error()}")
                null
            }
        }
        if (loaded != null) {
            DocumentStore.getInstance().putDocument(loaded)
            _document.value = loaded
        }
    }
}
