package unnamed;

import android.widget.RatingBar;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;

/**
 * Rating change listener of a rating bar's own slot. kind 2: the platform listener of a
 * TapToClearRatingBar (owner), which hands every change, a clear (to 0) included, to the listener
 * the bar's users set (TapToClearRatingBar.changeListener).
 */
public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    private final int kind;
    private final Object owner;

    public RatingChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (kind == 2) {
            TapToClearRatingBar bar = (TapToClearRatingBar) owner;
            if (bar.changeListener != null) {
                bar.changeListener.onRatingChanged(ratingBar, rating, fromUser);
            }
        }
    }
}
