/*
 * Loads the stored review for reviewDocId and, when one exists, hands it to the review sync on
 * that sync's dispatcher. Returns false in every case, including a null id.
 */
package unnamed

import com.solvirel.dataia.room.model.Review
import kotlinx.coroutines.withContext

internal class ReviewLookup(
    private val repository: ReviewsRepository,
    private val reviewDocId: Long?,
) {
    suspend fun lookup(): Boolean {
        val docId = reviewDocId ?: return false
        val store = repository.dataSource as CollectionDao
        val flow = store.dao
            .observeReviewByDocId(docId.toInt())
        val review = FlowSupport.firstEmission(flow) as Review?
        if (review != null) {
            val sync = repository.reviewSync
            withContext(sync.dispatcher) {
                sync.handleReview(review)
            }
        }
        return false
    }
}
