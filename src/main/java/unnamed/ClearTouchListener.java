package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.solvirel.app.ratings_reviews.TapToClearRatingBar;

/**
 * Touch side of a TapToClearRatingBar (kind 2): the rating is remembered when a touch starts; when
 * the touch ends on the same star, which a rating bar does not report as a change, the bar is
 * cleared to 0 and its RatingClearedListener hears of it. The bar still handles every touch
 * itself.
 */
public final class ClearTouchListener implements View.OnTouchListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final int kind;
    private final TapToClearRatingBar bar;

    public ClearTouchListener(int kind, TapToClearRatingBar bar) {
        this.kind = kind;
        this.bar = bar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind != 2 || !bar.isEnabled() || bar.isIndicator()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bar.lastRating = Math.round(bar.getRating());
                break;
            case MotionEvent.ACTION_UP:
                // The bar has already moved to the touched star; the same star as at the start
                // means the tap was on the current rating. The clear runs once the bar has
                // handled the release itself (which leaves that star set).
                if (bar.lastRating > 0 && Math.round(bar.getRating()) == bar.lastRating) {
                    bar.lastRating = 0;
                    MAIN.post(() -> {
                        bar.setRating(0f);
                        if (bar.ratingClearedListener != null) {
                            bar.ratingClearedListener.onRatingCleared();
                        }
                    });
                }
                break;
            default:
                break;
        }
        return false;
    }
}
