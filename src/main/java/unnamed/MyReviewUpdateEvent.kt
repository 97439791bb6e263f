package unnamed

import com.solvirel.api.models.Document

/**
 * EventBus event: the signed-in user posted or changed their review of document [documentId].
 * [rating] is the document's rating as it stands with the user's new one (current_user_rating,
 * ratings_count, average), [reviewText] the review's text. The book page showing the document
 * updates its rating and review rows from it.
 */
class MyReviewUpdateEvent(
    @JvmField val documentId: Int,
    @JvmField val rating: Document.Rating,
    @JvmField val reviewText: String,
)
