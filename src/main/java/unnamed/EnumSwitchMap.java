package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$ProgressAction;

    static {
        // Maps ProgressAction entries to switch case numbers. Each slot is filled inside its own
        // try, so a missing constant leaves only that slot at 0.
        int[] mapping = new int[ProgressAction.values().length];

        try {
            ProgressAction action = ProgressAction.MarkAsFinished;
            mapping[0] = 1;
        }
        catch(NoSuchFieldError e) {
        }

        try {
            ProgressAction action = ProgressAction.MarkAsFinished;
            mapping[1] = 2;
        }
        catch(NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$ProgressAction = mapping;
    }
}
