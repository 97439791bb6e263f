/*
 * Builds ordinal-to-case-label tables that let switch statements over ViewMode, ContentType and
 * Section branch on dense integers. Each table has one slot per enum constant; filled slots hold
 * labels from 1 upward and untouched slots stay 0, which selects the default branch.
 */
package unnamed;

public abstract class EnumSwitchMaps2 {
    public static final int[] $SwitchMap$unnamed$ViewMode;
    public static final int[] $SwitchMap$unnamed$ContentType;
    public static final int[] $SwitchMap$unnamed$Section;

    static {
        int[] viewModeMap = new int[ViewMode.values().length];
        // Each write has its own try so a NoSuchFieldError, raised when an enum constant is absent
        // at run time, skips just that entry.
        try {
            viewModeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ViewMode mode = ViewMode.STANDARD;
            viewModeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ViewMode mode = ViewMode.STANDARD;
            viewModeMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ViewMode mode = ViewMode.STANDARD;
            viewModeMap[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            ViewMode mode = ViewMode.STANDARD;
            // Ordinal 4 is never written, so it keeps 0 and falls to the default branch.
            viewModeMap[5] = 5;
        } catch (NoSuchFieldError e) {
        }
        int[] platformMap = new int[Platform.values().length];
        try {
            platformMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Platform platform = Platform.WEB;
            platformMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ViewMode = viewModeMap;
        int[] contentTypeMap = new int[ContentType.values().length];
        // ContentType ordinal 6 maps to label 1 and ordinal 1 to label 2; others stay 0.
        try {
            contentTypeMap[6] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContentType type = ContentType.DOCUMENT;
            contentTypeMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$ContentType = contentTypeMap;
        int[] sectionMap = new int[Section.values().length];
        // Section ordinals 2, 3, 1 and 0 receive labels 1 through 4 in that order.
        try {
            sectionMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SectionCompanion companion = Section.companion;
            sectionMap[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SectionCompanion companion = Section.companion;
            sectionMap[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SectionCompanion companion = Section.companion;
            sectionMap[0] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$Section = sectionMap;
    }
}
