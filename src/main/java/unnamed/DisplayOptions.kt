package unnamed

/**
 * Display options: fonts, alignments, line spacings, scroll directions,
 * font size, themes and brightness.
 */
data class DisplayOptions(
    var fonts: List<FontOption>? = null,
    var alignments: List<ReaderTextAlignment>? = null,
    var lineSpacings: List<ReaderLineSpacing>? = null,
    var scrollDirections: List<ReaderScrollDirection>? = null,
    var fontSize: ReaderFontSizeState? = null,
    var themes: List<ReaderTheme>? = null,
    var brightness: ReaderBrightness? = null,
) : ReaderSettingsItem()
