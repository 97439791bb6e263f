/*
 * Singleton ButtonVariant named OutlineSmall, built once at class load with fixed dimensions and
 * the SMALL size.
 */
package unnamed;

public final class OutlineSmallShape extends ButtonVariant {
    public static final OutlineSmallShape INSTANCE;

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        // Any OutlineSmallShape is equal to any other, which matches the constant hashCode.
        // Equality never looks at dimensions.
        if((other instanceof OutlineSmallShape)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return -879359407;
    }

    @Override
    public final String toString() {
        return "OutlineSmall";
    }

    static {
        // 0x7FFFFFFF is Integer.MAX_VALUE and is passed as maxLines.
        INSTANCE = new OutlineSmallShape(82.0f, 32.0f, 24.0f, 8.0f, ButtonSize.SMALL, 0x7FFFFFFF, 1);
    }

    public OutlineSmallShape(float width, float height, float iconSize, float padding, ButtonSize size, int maxLines, int variant) {
        super(width, height, iconSize, padding, size, maxLines, variant);
    }
}
