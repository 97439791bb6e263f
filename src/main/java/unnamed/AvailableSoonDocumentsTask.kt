package unnamed

import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.app.library.AvailableSoonFragment

/**
 * Loads the available-soon titles of the page (its documentIds) from the server, in the order of
 * the ids, then lets the page load its feed. Titles the server does not answer are left out; a
 * failed load shows the page's offline or error state.
 */
class AvailableSoonDocumentsTask(private val fragment: AvailableSoonFragment) : Runnable {
    override fun run() {
        val ids = fragment.documentIds
        val request = EndpointRequest("documents/info", Document::class.java, true).addParam(ids, "document_ids")
        val response = ApiRequest(request).execute()
        val byId = (response.data() as? Array<*>)?.filterIsInstance<Document>()?.associateBy { it.serverId }
        BackgroundTasks.postToMain {
            if (!fragment.isAdded) return@postToMain
            if (byId == null) {
                fragment.contentStateView.setState(if (response.isNetworkError()) ContentState.OFFLINE else ContentState.GENERIC_ERROR)
                return@postToMain
            }
            fragment.throttledDocs = ids.toList().mapNotNull { byId[it] }.toTypedArray()
            AvailableSoonFragment.callSuperFetchContent(fragment)
        }
    }
}
