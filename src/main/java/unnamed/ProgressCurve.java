package unnamed;

/**
 * Maps a time value to an interpolated value, and exposes a start value and a reverse flag.
 */
public interface ProgressCurve {
    float getInterpolation(float time);

    float getStart();

    boolean isReversed();
}
