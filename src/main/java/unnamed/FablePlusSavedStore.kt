package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The Fable+ title the user asked to unsave: whoever opens the remove-saved alert hands its id
 * here ([setDocId]), and the alert's confirmation takes it out of the library ([clearSavedDoc]).
 */
class FablePlusSavedStore {
    @Volatile
    private var docId = -1

    fun setDocId(docId: Int) {
        this.docId = docId
    }

    /** The title waiting to be unsaved, -1 when none. */
    fun getDocId(): Int = docId

    /** Removes the waiting title from the user's library and forgets it; nothing when none waits. */
    suspend fun clearSavedDoc() {
        val id = docId.takeIf { it > 0 } ?: return
        docId = -1
        val removed = withContext(Dispatchers.IO) {
            ApiClient.delete(ApiEndpoints.LibraryDocumentsDelete.create(id)).execute().isSuccessful
        }
        if (removed) {
            EventBus.getDefault().post(LibraryRefreshEvent())
        }
    }
}
