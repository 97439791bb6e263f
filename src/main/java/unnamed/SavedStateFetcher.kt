package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document

/**
 * Asks the server whether a title is in the user's library now (the document a row holds may be
 * older than the last save). The answer comes on the main thread; when the server cannot be asked,
 * the document's own flag is the answer.
 */
class SavedStateFetcher {
    /** Hears the fetched state. */
    fun interface Callback {
        fun onFetched(isInLibrary: Boolean)
    }

    fun fetch(document: Document, callback: Callback) {
        val serverId = document.serverId
        if (serverId <= 0) {
            callback.onFetched(document.isInLibrary)
            return
        }
        BackgroundTasks.execute {
            val response = runCatching { ApiClient.get(Endpoints.DocumentInfoFull.create(serverId)).execute() }.getOrNull()
            val fetched = (response?.takeIf { it.isSuccessful() }?.response as? Document)?.isInLibrary
            BackgroundTasks.postToMain { callback.onFetched(fetched ?: document.isInLibrary) }
        }
    }
}
