package unnamed

import com.solvirel.api.models.legacy.ReviewLegacy

/** Turns a review the user just wrote (document, rating, text) into the legacy review the page shows. */
class ReviewBridge {
    suspend fun createReview(documentId: Int, rating: Int, reviewText: String?): ReviewLegacy {
        val review = ReviewLegacy()
        review.documentId = documentId
        review.rating = rating
        review.reviewText = reviewText
        return review
    }
}
