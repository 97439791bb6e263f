/*
 * Immutable float insets for the four sides, with value equality over all four.
 */
package unnamed;

public final class FloatInsets {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public FloatInsets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All four sides must match under Float.compare. Comparison stops at the first
     * mismatch.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof FloatInsets)) {
            return false;
        }
        FloatInsets other = (FloatInsets) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which agrees
        // with Float.hashCode.
        if (Float.compare(this.left, other.left) == 0) {
            if (Float.compare(this.top, other.top) == 0) {
                if (Float.compare(this.right, other.right) != 0) {
                    return false;
                }
                if (Float.compare(this.bottom, other.bottom) != 0) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Folds the side hashes with multiplier 31 as ((left*31 + top)*31 + right)*31 + bottom, so
        // equal insets always hash alike.
        return Float.hashCode(this.bottom) + ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.right)) * 31;
    }
}
