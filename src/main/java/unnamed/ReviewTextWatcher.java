package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvirel.app.ratings_reviews.RatingAndReviewActivity;

/**
 * Follows the review text of the rating and review screen: after each change the helper text
 * (characters still missing, too long, valid) and the submit button's state are updated.
 */
public final class ReviewTextWatcher implements TextWatcher {
    private final RatingAndReviewActivity activity;

    public ReviewTextWatcher(RatingAndReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateHelperText(s.toString());
        activity.updateSubmitState();
    }
}
