/*
 * Immutable value holding one skip distance in seconds; equality and hashing depend on that number
 * alone.
 */
package unnamed;

public final class SkipInterval {
    public final int skipDistanceSeconds;

    public SkipInterval(int skipDistanceSeconds) {
        this.skipDistanceSeconds = skipDistanceSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkipInterval)) {
            return false;
        }
        return this.skipDistanceSeconds == ((SkipInterval) obj).skipDistanceSeconds;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a distance of 10 hashes to 10.
        return Integer.hashCode(this.skipDistanceSeconds);
    }

    @Override
    public final String toString() {
        // StringFormatter.formatInt receives the prefix, the suffix and the distance, and its
        // result is what toString returns.
        return StringFormatter.formatInt(this.skipDistanceSeconds, "In(skipDistanceSeconds=", ")");
    }
}
