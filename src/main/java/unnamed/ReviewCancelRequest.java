package unnamed;

import com.solvirel.api.models.legacy.ReviewLegacy;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine body (CoroutineScope, Continuation) that gives the review a user was writing when the
 * review screen closed without posting: a ReviewLegacy of the document id, the rating and the text
 * as they stood, not sent anywhere. kind tells which screen asked (22: the rating and review
 * screen).
 */
@SuppressWarnings("rawtypes")
public final class ReviewCancelRequest implements Function2 {
    public final int documentId;
    public final int rating;
    public final String reviewText;
    public final Object continuation;
    public final int kind;

    public ReviewCancelRequest(int documentId, int rating, String reviewText, Object continuation, int kind) {
        this.documentId = documentId;
        this.rating = rating;
        this.reviewText = reviewText;
        this.continuation = continuation;
        this.kind = kind;
    }

    /** Runs without suspending: the draft review is the result. */
    @Override
    public Object invoke(Object scope, Object continuation) {
        ReviewLegacy review = new ReviewLegacy();
        review.setDocumentId(documentId);
        review.setRating(rating);
        review.setReviewText(reviewText);
        return review;
    }
}
