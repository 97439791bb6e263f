package mappers

import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.dataia.room.model.Review

/** Turns the reviews the API answers into the stored Review. */
object ReviewMapper {
    /**
     * The server's copy of a review (a ReviewLegacy) as a Review carrying its server id, document,
     * rating and text.
     */
    @JvmStatic
    fun toReview(result: Any?): Review {
        val review = result as? ReviewLegacy ?: throw IllegalArgumentException("Not a review: $result")
        return Review(
            serverId = review.serverId,
            document_id = review.documentId,
            rating = review.rating,
            reviewText = review.reviewText
        )
    }
}
