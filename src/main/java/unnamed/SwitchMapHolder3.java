/*
 * Built once at class load and sized to the ContentCategory constant count, so any ordinal has a
 * slot.
 */
package unnamed;

// Lookup table used by switches over ContentCategory.
public abstract class SwitchMapHolder3 {
    public static final int[] $SwitchMap$unnamed$ContentCategory;

    static {
        int[] is = new int[ContentCategory.values().length];
        try {
            ContentCategory category = ContentCategory.MAGAZINES;
            // Ordinal 1 maps to case 1 and ordinal 0 to case 2. All other slots stay 0, which a
            // switch treats as its default.
            is[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentCategory category = ContentCategory.MAGAZINES;
            is[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ContentCategory = is;
    }
}
