package unnamed;

/**
 * Hears that the user cleared a TapToClearRatingBar by tapping its current star again.
 */
public interface RatingClearedListener {
    void onRatingCleared();
}
