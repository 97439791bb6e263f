package unnamed;

/** Rounds touch coordinates to whole pixels. */
public final class RoundingUtil {
    private RoundingUtil() {
    }

    /** Rounds half up: 10.5f gives 11, -10.5f gives -10. */
    public static int roundCoordinate(float value) {
        return Math.round(value);
    }
}
