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
     * All four sides must match under FloatComparison.areEqual. Comparison stops at the first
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
        if (FloatComparison.areEqual(this.left, other.left)) {
            if (FloatComparison.areEqual(this.top, other.top)) {
                if (!FloatComparison.areEqual(this.right, other.right)) {
                    return false;
                }
                if (!FloatComparison.areEqual(this.bottom, other.bottom)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Mixes all four sides that equals compares, starting from left * 31.
        return Float.hashCode(this.bottom) + StringUtils2.hashFloat(this.right, StringUtils2.hashFloat(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }
}
