/*
 * Holds a single float x as a SceneTransition subtype. Values are equal when Float.compare returns
 * 0, so NaN equals NaN and 0.0f differs from -0.0f. The hash comes from Float.hashCode, which
 * matches that equality.
 */
package unnamed;

public final class HorizontalOffset extends SceneTransition {

    public final float x;

    public HorizontalOffset(float f) {
        super(3);
        this.x = f;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalOffset)) {
            return false;
        }
        HorizontalOffset horizontalOffset = (HorizontalOffset) obj;
        return Float.compare(this.x, horizontalOffset.x) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.x);
    }

    @Override
    public final String toString() {
        return TextBuilders.h(new StringBuilder("HorizontalTo(x="), this.x, ')');
    }
}
