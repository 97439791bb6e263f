/*
 * Static constants copying the minimum and maximum sizes and a default font from SizeTokens and
 * FontTokens.
 */
package unnamed;

public final class ViewDefaults {
    public static final float MIN_SIZE = SizeTokens.MIN_DIMENSION;
    public static final float MAX_SIZE = SizeTokens.MAX_DIMENSION;
    public static final FontSpec DEFAULT_FONT = FontTokens.DEFAULT_FONT;
}
