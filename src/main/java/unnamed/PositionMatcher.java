package unnamed;

/** Compares positions on a bar within a pixel tolerance. */
public final class PositionMatcher {
    private PositionMatcher() {
    }

    /** True when position lies at most tolerance pixels from target (either side). */
    public static boolean isWithin(double position, double target, int tolerance) {
        return Math.abs(position - target) <= tolerance;
    }
}
