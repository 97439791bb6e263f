package unnamed;

/**
 * Static int table sized to the array from MatchTypeUtils.valuesOf(3), with entry 0 set to 1 and
 * every other entry left at 0.
 */
public abstract class EnumOrdinalMap {
    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[MatchTypeUtils.valuesOf(3).length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        ordinalMap = iArr;
    }
}
