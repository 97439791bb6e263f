/*
 * Builds an int table sized to the MarkFinishedAction constants, with positions 0 and 1 holding
 * case numbers 1 and 2 for switch statements.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$ProgressAction;

    static {
        int[] mapping = new int[MarkFinishedAction.values().length];

        // Each entry is written in its own try block, so a missing enum constant leaves its slot
        // at 0 instead of failing class loading.
        try {
            MarkFinishedAction action = MarkFinishedAction.MarkAsFinished;
            mapping[0] = 1;
        }
        catch(NoSuchFieldError e) {
        }

        try {
            MarkFinishedAction action = MarkFinishedAction.MarkAsFinished;
            mapping[1] = 2;
        }
        catch(NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$ProgressAction = mapping;
    }
}
