/*
 * Immutable wrapper around one long colour value. Equality and hash depend on that long alone, and
 * toString passes it to StringFormatter.formatLong with the prefix and suffix text.
 */
package unnamed;

public final class BackgroundColorIn {
    public final long backgroundColorArgb;

    public BackgroundColorIn(long backgroundColorArgb) {
        this.backgroundColorArgb = backgroundColorArgb;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BackgroundColorIn)) {
            return false;
        } else {
            BackgroundColorIn otherColor = (BackgroundColorIn)other;
            return this.backgroundColorArgb == otherColor.backgroundColorArgb;
        }
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits together with XOR, so equal longs always
        // hash alike.
        return Long.hashCode(this.backgroundColorArgb);
    }

    @Override
    public final String toString() {
        return StringFormatter.formatLong(this.backgroundColorArgb, "In(backgroundColorArgb=", ")");
    }
}
