package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.ReviewLegacy;
import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;
import com.solvirel.app.ratings_reviews.TapToClearRatingBar;
import com.solvirel.app.reader0.docs.R;

/**
 * Binds the book page's rating and review row: the large stars show and take the user's own
 * rating, the small stars and the text under them the document's average and number of ratings,
 * and the link under them opens RatingAndReviewActivity to write the review (or edit the one the
 * user wrote). A star tapped is sent as a rating without review text (MarkerCallback.rate); the
 * stars cleared send a rating of 0, which the server keeps as no rating. The holder sets every
 * field before apply.
 */
public final class RatingReviewBinder {
    public MarkerCallback analyticsHelper;
    public ReviewConfig reviewConfig;
    public TextView headerView;
    public TapToClearRatingBar largeRating;
    public RatingBar smallRating;
    public TextView ratingText;
    public TextView writeReviewView;
    public Document document;
    public Fragment fragment;
    /** 1: stars (the only style the book page uses). */
    public int ratingStyle;
    public String analyticsSource;
    /** 1: the user may rate here. */
    public int ratingMode;

    public void apply() {
        Document.Rating rating = document.getRating();
        Integer own = document.getCurrentUserRating();
        largeRating.setRating(own == null ? 0 : own);
        largeRating.setIsIndicator(ratingMode != 1);
        if (rating != null) {
            smallRating.setRating(rating.averageRating);
            ratingText.setText(ratingText.getResources().getQuantityString(R.plurals.plurals_num_ratings,
                    rating.ratingsCount, String.valueOf(rating.ratingsCount)));
        }
        largeRating.setOnRatingBarChangeListener((bar, value, fromUser) -> {
            if (fromUser && value > 0) {
                analyticsHelper.rate(document, (int) value);
            }
        });
        largeRating.setOnRatingClearedListener(() -> analyticsHelper.rate(document, 0));

        ReviewLegacy review = document.getCurrentUserReview();
        boolean hasReview = review != null && review.getReviewText() != null && !review.getReviewText().isEmpty();
        writeReviewView.setText(hasReview ? R.string.edit_review : R.string.write_review);
        if (!reviewConfig.reviewsEnabled) {
            writeReviewView.setVisibility(View.GONE);
        }
        writeReviewView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), RatingAndReviewActivity.class);
            intent.putExtra("DOCUMENT", document);
            intent.putExtra("DOC_ID", document.getServerId());
            intent.putExtra("RATING", (int) largeRating.getRating());
            intent.putExtra("IS_UPDATE", hasReview);
            if (hasReview) {
                intent.putExtra("REVIEW", review);
            }
            fragment.startActivity(intent);
        });
    }
}
