package unnamed

import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document

/**
 * Marks which titles of a list the user has saved in the library: reads the library from the server
 * (in the background) and sets inLibrary on the list's titles, then tells the callback (on the main
 * thread). The list is the screen's own, so the change shows at the next rebuild of its rows.
 */
class DocumentFetcher(private val documents: ArrayList<Document>, private val callback: DocumentFetcherCallback) {

    fun fetch() {
        if (documents.isEmpty()) return
        val request = EndpointRequest("library/documents", Document::class.java, true).addParam(LIBRARY_LIMIT, "limit")
        BackgroundTasks.execute {
            val response = ApiRequest(request).execute()
            val saved = (response.data() as? Array<*>)?.filterIsInstance<Document>()?.map { it.serverId }?.toSet()
            BackgroundTasks.postToMain {
                if (saved == null) {
                    LogHelper.warn("DocumentFetcher", "library not read: ${response.error()}")
                    return@postToMain
                }
                for (document in documents) document.isInLibrary = document.serverId in saved
                callback.onDocumentsFetched()
            }
        }
    }

    private companion object {
        const val LIBRARY_LIMIT = 500
    }
}
