package unnamed;

/**
 * The reader themes of the app for the screens that paint themselves with one (note editor,
 * contents). A theme asked for by a name that matches none is the default one.
 */
public class ThemeProvider {
    /** The theme used when a theme name is missing or unknown. */
    public ThemeData defaults = ThemeData.DEFAULT;
}
