/*
 * Value type for a path command that holds one control point; equality, hashing and text form use
 * both coordinates.
 */
package unnamed;

public final class ReflectiveQuadTo
extends PathCommand {
    public final float controlX;
    public final float controlY;

    public ReflectiveQuadTo(float controlX, float controlY) {
        super(1);
        this.controlX = controlX;
        this.controlY = controlY;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ReflectiveQuadTo)) {
            return false;
        }
        object = (ReflectiveQuadTo)object;
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, unlike ==, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.controlX, ((ReflectiveQuadTo)object).controlX) != 0) {
            return false;
        }
        return Float.compare(this.controlY, ((ReflectiveQuadTo)object).controlY) == 0;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: hash(x) * 31 + hash(y).
        int n2 = Float.hashCode(this.controlX) * 31;
        return Float.hashCode(this.controlY) + n2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ReflectiveQuadTo(x=");
        stringBuilder.append(this.controlX);
        stringBuilder.append(", y=");
        stringBuilder.append(this.controlY);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
