package unnamed

import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import org.greenrobot.eventbus.EventBus

/**
 * The user's ratings of documents: thumbs up is a 5, thumbs down a 1 (ratings above THRESHOLD count
 * as up). rate sends the rating to the server (ratings) and posts the document's new rating as a
 * MyReviewUpdateEvent so the page showing it rebinds.
 */
class MarkerCallback {
    fun rate(document: Document, rating: Int) {
        val current = document.rating ?: Document.Rating()
        val previous = current.currentUserRating ?: 0
        if (previous == 0 && rating > 0) current.ratingsCount = current.ratingsCount + 1
        current.currentUserRating = rating
        document.rating = current
        ApiClient.post(Endpoints.RatingCreate.forDocument(document.serverId, rating, false)).enqueue(null)
        EventBus.getDefault().post(MyReviewUpdateEvent(document.serverId, current, document.currentUserReview?.reviewText ?: ""))
    }

    companion object {
        const val THRESHOLD = 2.5
        const val UP = 5
        const val DOWN = 1

        @JvmStatic
        fun isAboveThreshold(rating: Int?): Boolean = rating != null && rating > THRESHOLD
    }
}
