package unnamed

/** What a reader theme is asked for with: content kind, picked theme (or none), night mode. */
class ThemeRequest(
    @JvmField val contentType: ThemeContentType,
    @JvmField val style: ReaderTheme?,
    @JvmField val isDark: Boolean,
)
