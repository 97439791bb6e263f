package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.ApiEndpoints
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.ReviewLegacy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The signed-in user's own reviews on the server, by document. A removed review is announced to the
 * [RemovalListener]s (the screen that showed it closes).
 */
class ReviewRepository {
    fun interface RemovalListener {
        fun onReviewRemoved(docId: Int)
    }

    private val removalListeners = CopyOnWriteArrayList<RemovalListener>()

    fun addRemovalListener(listener: RemovalListener) = removalListeners.add(listener)

    fun removeRemovalListener(listener: RemovalListener) = removalListeners.remove(listener)

    /** The user's review of the document (its current_user_review), null when none or unreachable. */
    suspend fun myReview(docId: Int): ReviewLegacy? = withContext(Dispatchers.IO) {
        (ApiClient.get(Endpoints.DocumentInfoFull.create(docId)).execute().response as? Document)?.currentUserReview
    }

    /** Deletes the user's review of the document; true when it is gone from the server. */
    suspend fun removeReview(docId: Int): Boolean {
        val review = myReview(docId) ?: return false
        val removed = withContext(Dispatchers.IO) {
            ApiClient.delete(ApiEndpoints.ReviewDelete.create(review.serverId)).execute().isSuccessful
        }
        if (removed) {
            removalListeners.forEach { it.onReviewRemoved(docId) }
        }
        return removed
    }
}
