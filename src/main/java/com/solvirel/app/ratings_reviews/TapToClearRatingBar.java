/*
 * A rating bar that installs its own touch listener and internal change listener in every
 * constructor. A change listener set from outside is kept in changeListener instead of being
 * passed to the superclass, and getOnRatingBarChangeListener returns that stored one. A separate
 * listener can be registered for a cleared rating.
 */
package com.solvirel.app.ratings_reviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import unnamed.ClearTouchListener;
import unnamed.RatingChangeListener;
import unnamed.RatingClearedListener;

public class TapToClearRatingBar extends AppCompatRatingBar {

    public int lastRating;
    public OnRatingBarChangeListener changeListener;
    public RatingClearedListener ratingClearedListener;

    public TapToClearRatingBar(final Context context) {
        super(context);
        init();
    }

    public TapToClearRatingBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TapToClearRatingBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOnTouchListener(new ClearTouchListener(2, this));

        // Calls the superclass directly because this class's override would only store the
        // listener instead of installing it.
        super.setOnRatingBarChangeListener(new RatingChangeListener(2, this));
    }

    @Override
    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return changeListener;
    }

    @Override
    public void setOnRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRatingClearedListener(final RatingClearedListener listener) {
        ratingClearedListener = listener;
    }
}
