/*
 * Builds a table from StatusType array positions to case numbers 1 to 5: position 1 maps to 1, 3
 * to 2, 2 to 3, 0 to 4 and 4 to 5.
 */
package unnamed;

public abstract class EnumSwitchMaps3 {

    public static final int[] $SwitchMap$unnamed$StatusType;

    static {
        // The table is sized by the enum's value count, and any position that is not assigned
        // stays 0.
        int[] map = new int[StatusType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError skips only that entry and
        // leaves it at 0.
        try {
            StatusTypeCompanion companion = StatusType.Companion;
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StatusTypeCompanion companion = StatusType.Companion;
            map[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StatusTypeCompanion companion = StatusType.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StatusTypeCompanion companion = StatusType.Companion;
            map[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StatusTypeCompanion companion = StatusType.Companion;
            map[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$StatusType = map;
    }
}
