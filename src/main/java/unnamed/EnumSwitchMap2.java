/*
 * Builds a lookup from MappedState constant index to the case number a switch over MappedState
 * uses. Index 2 maps to 1, 1 to 2, 3 to 3, 0 to 4 and 4 to 5, and any other index stays 0. Each
 * entry sits in its own try block, so a NoSuchFieldError skips only that entry.
 */
package unnamed;

public abstract class EnumSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$MappedState;

    static {
        int[] values = new int[MappedState.values().length];
        try {
            MappedStateCompanion companion = MappedState.Companion;
            values[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MappedStateCompanion companion = MappedState.Companion;
            values[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MappedStateCompanion companion = MappedState.Companion;
            values[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            MappedStateCompanion companion = MappedState.Companion;
            values[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            MappedStateCompanion companion = MappedState.Companion;
            values[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$MappedState = values;
    }
}
