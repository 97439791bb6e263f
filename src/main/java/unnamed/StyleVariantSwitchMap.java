/*
 * Builds a table sized to the number of StyleVariant constants, assigning case numbers 1 to 7 to
 * slots 4, 3, 1, 2, 0, 5 and 6 in that order. Each assignment sits in its own try block that
 * swallows NoSuchFieldError, so a failing step leaves its slot at 0 while later ones still run.
 * Slots never written also read 0.
 */
package unnamed;

public abstract class StyleVariantSwitchMap {
    public static final int[] $SwitchMap$unnamed$StyleVariant;

    static {
        int[] ordinals = new int[StyleVariant.values().length];
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[0] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            StyleVariant variant = StyleVariant.STANDARD;
            ordinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StyleVariant = ordinals;
    }
}
