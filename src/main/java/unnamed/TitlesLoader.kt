package unnamed

import android.os.Looper
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.ApiRequest
import com.solvirel.api.models.Document

/**
 * Loads the user's saved titles from the server, a page at a time, into the library's document
 * list (replaced on the main thread once every page is in) and tells the callback.
 */
class TitlesLoader(private val documents: MutableList<Document>, private val callback: TitlesLoadedCallback) {
    var performanceTracker: LibraryPerformanceTracker? = null

    /** Loads in the background when called on the main thread, else on the calling thread. */
    fun loadContent() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundTasks.execute { load() }
        } else {
            load()
        }
    }

    private fun load() {
        val loaded = ArrayList<Document>()
        var success = true
        var offset = 0
        while (true) {
            val response = ApiRequest(ApiEndpoints.PagedList.create(0, PAGE_SIZE, offset)).execute()
            if (!response.isSuccessful()) {
                LogHelper.warn(TAG, "library page at $offset failed: ${response.failure}")
                success = false
                break
            }
            @Suppress("UNCHECKED_CAST")
            val page = (response.response as? Array<Document>) ?: emptyArray()
            loaded.addAll(page)
            performanceTracker?.onPageLoaded(page.size)
            if (page.size < PAGE_SIZE) break
            offset += page.size
        }
        BackgroundTasks.postToMain {
            if (success) {
                documents.clear()
                documents.addAll(loaded)
            }
            performanceTracker?.finish()
            callback.onTitlesLoaded(success)
        }
    }

    private companion object {
        const val TAG = "TitlesLoader"
        const val PAGE_SIZE = 100
    }
}
