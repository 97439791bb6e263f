package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app intro page's view model. Each AppIntroPageFragment obtains it in onCreate so that it is
 * created with the page and kept across configuration changes; it holds no state of its own.
 * The book page header uses it to follow a document's current server copy (its cover).
 */
class HeroViewModel : ViewModel() {
    private val documents = HashMap<Int, MutableLiveData<Document>>()

    /**
     * Reads the document from the server once per id and hands each copy to observer while owner
     * lives; a failed read goes to errorObserver when given.
     */
    fun observeDocument(documentId: Int, owner: LifecycleOwner, observer: Observer<Document>, errorObserver: Observer<Throwable>?) {
        val live = documents.getOrPut(documentId) {
            MutableLiveData<Document>().also { data ->
                viewModelScope.launch {
                    try {
                        val response = withContext(Dispatchers.IO) { ApiClient.get(Endpoints.DocumentInfoFull.create(documentId)).execute() }
                        (response.response as? Document)?.let { data.value = it }
                            ?: throw IllegalStateException("Document $documentId could not be read")
                    } catch (e: Exception) {
                        documents.remove(documentId)
                        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
                            errorObserver?.onChanged(e)
                        }
                    }
                }
            }
        }
        live.observe(owner, observer)
    }
}
