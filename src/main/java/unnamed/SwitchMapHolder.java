/*
 * Builds lookup tables, indexed by enum ordinal, that map constants of EntryKind, ButtonEventType
 * and ActionEventKind to case numbers starting at 1; unset slots stay 0. Each table is sized from
 * values().length. Each write sits in its own try/catch for NoSuchFieldError, so one failed entry
 * leaves the others filled.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$EntryKind;
    public static final int[] $SwitchMap$unnamed$ButtonEventType;

    static {
        int[] entryKindMap = new int[EntryKind.values().length];
        try {
            entryKindMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$EntryKind = entryKindMap;
        int[] buttonEventMap = new int[ButtonEventType.values().length];
        try {
            // Only ordinals 3 and 4 are mapped, to 1 and 2; ordinals 0 to 2 stay 0.
            buttonEventMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ButtonEventType type = ButtonEventType.ACTION_BUTTON_CLICK;
            buttonEventMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ButtonEventType = buttonEventMap;
        int[] actionEventMap = new int[ActionEventKind.values().length];
        try {
            // Ordinals 0 to 4 map to 1 to 5 in order.
            actionEventMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActionEventKind kind = ActionEventKind.ACTION_BUTTON_CLICK;
            actionEventMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActionEventKind kind = ActionEventKind.ACTION_BUTTON_CLICK;
            actionEventMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActionEventKind kind = ActionEventKind.ACTION_BUTTON_CLICK;
            actionEventMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ActionEventKind kind = ActionEventKind.ACTION_BUTTON_CLICK;
            actionEventMap[4] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
