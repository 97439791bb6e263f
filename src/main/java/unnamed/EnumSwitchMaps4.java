/*
 * Lookup tables, filled once at class load, that give the case number a switch over EntryKind,
 * ContentType or Platform uses for each ordinal.
 */
package unnamed;

public abstract class EnumSwitchMaps4 {
    public static final int[] $SwitchMap$unnamed$EntryKind;
    public static final int[] $SwitchMap$unnamed$ContentType;
    public static final int[] $SwitchMap$unnamed$Platform;

    static {
        // Each table is sized to its enum's value count, and unlisted slots stay 0, which means no
        // matching case. Catching NoSuchFieldError leaves a slot at 0 when a constant is missing,
        // instead of failing class initialisation.
        int[] entryKindMap = new int[EntryKind.values().length];
        try {
            EntryKindValue entryKind = EntryKind.SECONDARY;
            entryKindMap[1] = 1;
        }
        catch(NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$EntryKind = entryKindMap;
        int[] contentTypeMap = new int[ContentType.values().length];
        try {
            ContentType contentType = ContentType.DOCUMENT;
            contentTypeMap[9] = 1;
        }
        catch(NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$ContentType = contentTypeMap;
        // Platform gets two entries: index 2 maps to case 1 and index 0 maps to case 2.
        int[] platformMap = new int[Platform.values().length];
        try {
            Platform platform = Platform.WEB;
            platformMap[2] = 1;
        }
        catch(NoSuchFieldError e) {
        }

        try {
            Platform platform = Platform.WEB;
            platformMap[0] = 2;
        }
        catch(NoSuchFieldError e) {
        }

        $SwitchMap$unnamed$Platform = platformMap;
    }
}
