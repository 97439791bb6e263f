package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The end-of-reading screen of a non-EPUB document (argument "doc_id", as EndOfReadingActivity
 * passes its extras): the modules the server relates to the document. The return button closes
 * the screen with RESULT_OK; share sends the document's title to another app.
 */
open class EndOfReadingNonEpubViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    /** The screen's arguments. */
    val arguments: Bundle
        get() = bundleOf(*savedStateHandle.keys().map { it to savedStateHandle.get<Any>(it) }.toTypedArray())

    /** The gap between two module rows, in pixels. */
    val dividerConfig: Int =
        SolvirelApp.appContext?.resources?.getDimensionPixelSize(R.dimen.spacing_large) ?: 0

    private val documentId: Int
        get() = savedStateHandle.get<Int>("doc_id") ?: -1

    private val _finishRequests = MutableLiveData<Int>()
    override val finishRequests: LiveData<Int> get() = _finishRequests

    override fun endpoint(page: Int) = RowsEndpoint("documents/related_modules", "document_id" to documentId)

    init {
        if (documentId > 0) loadNextPage()
    }

    fun handleReturnClick() {
        _finishRequests.value = Activity.RESULT_OK
    }

    /** Shares the document's title through the system share sheet; a failed look-up shares nothing. */
    fun shareDocument(docId: Int) {
        viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(RowsEndpoint("documents/info", "document_id" to docId)).execute()
            }
            if (!response.isSuccessful()) return@launch
            val title = (response.response as? Map<*, *>)?.get("title") as? String ?: return@launch
            val context = SolvirelApp.appContext ?: return@launch
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, title)
            context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
