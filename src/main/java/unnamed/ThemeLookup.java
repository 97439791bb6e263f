package unnamed;

/** Finds the reader theme a name stands for, or the fallback theme when it stands for none. */
public final class ThemeLookup {
    private static final ThemeData[] THEMES = {
            ThemeData.DAY, ThemeData.NIGHT, ThemeData.SEPIA, ThemeData.GRAY, ThemeData.AUDIOBOOK_NIGHT};

    private final ThemeName name;
    private final ThemeData fallback;

    public ThemeLookup(ThemeName name, ThemeData fallback) {
        this.name = name;
        this.fallback = fallback;
    }

    public ThemeData build() {
        if (name != null && name.value != null) {
            for (ThemeData theme : THEMES) {
                if (theme.name.equals(name.value)) {
                    return theme;
                }
            }
        }
        return fallback;
    }
}
