/*
 * unsave maps the documents to their server ids and sends one delete request on a background task.
 * It then posts the result back to the main thread. On success it marks each document as not in
 * the library, posts LibraryDocumentsEvent, logs the count and shows a toast. On failure it logs
 * the failure and shows the error toast.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus

/**
 * Removes titles from the user's library on the server; once done the library hears of it
 * (LibraryDocumentsEvent) and the user sees a toast.
 */
class UnsaveHandler(private val activity: Activity?) {

    fun unsave(documents: List<Document>) {
        // An empty list returns before any request, so no event, analytics or toast follows.
        if (documents.isEmpty()) return
        val ids = documents.map { it.serverId }
        BackgroundTasks.execute {
            val response = ApiRequest(ApiEndpoints.LibraryDocumentsDelete.create(*ids.toTypedArray())).execute()
            BackgroundTasks.postToMain {
                if (response.isSuccessful()) {
                    documents.forEach { it.libraryStatus = LibraryStatusMapper.fromCode(LibraryStatusMapper.NOT_IN_LIBRARY) }
                    EventBus.getDefault().post(LibraryDocumentsEvent(documents, false))
                    Analytics.logEvent("LIBRARY_TITLES_REMOVED", AnalyticsParamMaps.of("count", documents.size))
                    toast(R.string.removed_from_library)
                } else {
                    LogHelper.warn(TAG, "unsave failed: ${response.failure}")
                    toast(R.string.library_save_error)
                }
            }
        }
    }

    private fun toast(res: Int) {
        // With no activity, or one that is finishing, only the toast is skipped; the library
        // update and the event have already happened.
        val activity = activity ?: return
        if (activity.isFinishing) return
        Toast.makeText(activity, res, Toast.LENGTH_SHORT).show()
    }

    private companion object {
        const val TAG = "UnsaveHandler"
    }
}
