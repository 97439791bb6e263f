/*
 * An immutable path segment defined by three points stored as six floats; it passes 2 to the
 * SceneTransition constructor. equals compares each coordinate with Float.compare, and hashCode
 * builds on Float.hashCode, so the two agree with each other. toString renders the segment as
 * "CurveTo(x1=..., y3=...)".
 */
package unnamed;

public final class CurveToSegment extends SceneTransition {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public CurveToSegment(float x1, float y1, float x2, float y2, float x3, float y3) {
        super(2);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurveToSegment)) {
            return false;
        }
        CurveToSegment other = (CurveToSegment) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike the ==
        // operator.
        return Float.compare(this.x1, other.x1) == 0 && Float.compare(this.y1, other.y1) == 0 && Float.compare(this.x2, other.x2) == 0 && Float.compare(this.y2, other.y2) == 0 && Float.compare(this.x3, other.x3) == 0 && Float.compare(this.y3, other.y3) == 0;
    }

    @Override // unnamed.SceneTransition
    public final int hashCode() {
        // Starts from Float.hashCode(x1) * 31, folds y1, x2, y2 and x3 in turn through
        // ReaderUtils.combineFloat with 31, then adds y3's hash, so the coordinate order matters.
        return Float.hashCode(this.y3) + ReaderUtils.combineFloat(this.x3, ReaderUtils.combineFloat(this.y2, ReaderUtils.combineFloat(this.x2, ReaderUtils.combineFloat(this.y1, Float.hashCode(this.x1) * 31, 31), 31), 31), 31);
    }

    @Override // unnamed.SceneTransition
    public final String toString() {
        StringBuilder sb = new StringBuilder("CurveTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        sb.append(this.y2);
        sb.append(", x3=");
        sb.append(this.x3);
        sb.append(", y3=");
        // The helper appends y3 and the closing ')' and returns the finished string.
        return StringBuilderUtils.appendFloatChar(sb, this.y3, ')');
    }
}
