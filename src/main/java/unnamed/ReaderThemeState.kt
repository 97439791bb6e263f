package unnamed

/**
 * The theme a screen over the reader paints itself in: the kind of document read, the theme
 * picked in the display options ([style], null when none was picked) and whether the app runs
 * in night mode ([palette]).
 */
data class ReaderThemeState(
    val documentType: ThemeContentType,
    val style: ReaderTheme?,
    val palette: Boolean,
)
