/*
 * Immutable value telling whether the reader font can grow or shrink, plus the current scale, with
 * value-based equality, hashing and text.
 */
package unnamed;

public final class ReaderFontSizeState extends PreferencesHelper {
    public final boolean canIncreaseFont;
    public final boolean canDecreaseFont;
    public final float fontScale;

    public ReaderFontSizeState(boolean canIncreaseFont, boolean canDecreaseFont, float fontScale) {
        this.canIncreaseFont = canIncreaseFont;
        this.canDecreaseFont = canDecreaseFont;
        this.fontScale = fontScale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReaderFontSizeState)) {
            return false;
        }
        ReaderFontSizeState other = (ReaderFontSizeState) o;
        if (this.canIncreaseFont != other.canIncreaseFont) {
            return false;
        }
        if (this.canDecreaseFont != other.canDecreaseFont) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, keeping
        // equals consistent with Float.hashCode.
        return Float.compare(this.fontScale, other.fontScale) == 0;
    }

    @Override
    public final int hashCode() {
        // The first flag's hash times 31 is passed with 31 and the second flag to
        // HashUtil.hashBoolean, and the scale's hash is then added. Equal instances therefore hash
        // alike.
        int hash = HashUtil.hashBoolean(Boolean.hashCode(this.canIncreaseFont) * 31, 31, this.canDecreaseFont);
        return Float.hashCode(this.fontScale) + hash;
    }

    @Override
    public final String toString() {
        // Pieces are joined in the order prefix, both flags, scale, closing parenthesis; the label
        // reads ReaderFontSize rather than the class name.
        return StringConcat.withFloat(
                StringUtils.joinBooleans(
                        "ReaderFontSize(canIncreaseFont=",
                        ", canDecreaseFont=",
                        this.canIncreaseFont,
                        this.canDecreaseFont,
                        ", fontScale="),
                this.fontScale,
                ")");
    }
}
