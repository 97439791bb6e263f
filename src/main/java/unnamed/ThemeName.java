package unnamed;

/** The name a reader theme is stored and passed under ("day", "night", "sepia"...; see ThemeData.name). */
public final class ThemeName {
    public final String value;

    public ThemeName(String value) {
        this.value = value;
    }
}
