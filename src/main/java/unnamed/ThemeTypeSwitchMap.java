/*
 * Fills ordinal-to-case tables for ThemeType and ContentKind and publishes the ContentKind table.
 * Case numbers start at 1, and unset slots stay 0.
 */
package unnamed;

public abstract class ThemeTypeSwitchMap {
    // Holds the ContentKind mapping
    public static final int[] $SwitchMap$unnamed$ThemeType;

    static {
        int[] themeMap = new int[ThemeType.values().length];
        try {
            themeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ThemeTypeCompanion companion = ThemeType.Companion;
            themeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Slots are fixed ordinals, so reordering ContentKind's constants changes which case each
        // maps to. ContentKind needs at least nine constants, because an out-of-range index is not
        // caught here.
        int[] kindMap = new int[ContentKind.values().length];
        try {
            // Example: ordinal 8 gives case 1, ordinal 7 gives case 2, and ordinal 0 stays 0.
            kindMap[8] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ContentKindCompanion companion = ContentKind.Companion;
            kindMap[2] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ThemeType = kindMap;
    }
}
