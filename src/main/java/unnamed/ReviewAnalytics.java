package unnamed;

import com.solvirel.api.models.legacy.ReviewLegacy;

import java.util.HashMap;

/**
 * Analytics parameters of a review: doc_id, rating and review_length (characters as
 * TextCounter counts them). A null review gives an empty map.
 */
public final class ReviewAnalytics {

    private ReviewAnalytics() {
    }

    public static HashMap<String, String> toHashMap(ReviewLegacy review) {
        HashMap<String, String> params = new HashMap<>();
        if (review == null) {
            return params;
        }
        params.put("doc_id", String.valueOf(review.getDocumentId()));
        params.put("rating", String.valueOf(review.getRating()));
        params.put("review_length", String.valueOf(TextCounter.countCharacters(review.getReviewText())));
        return params;
    }
}
