package unnamed

/** What a reader theme is asked for with: content kind, picked theme (or none), night mode. */
class ThemeRequest(
    @JvmField val contentType: ThemeContentType,
    @JvmField val style: ReaderTheme?,
    @JvmField val isDark: Boolean,
) {
    /** Makes requests; [DEFAULT] asks for the theme of no content kind, picked theme or night mode. */
    class Builder(private val contentType: ThemeContentType, private val style: ReaderTheme?, private val isDark: Boolean) {
        fun build() = ThemeRequest(contentType, style, isDark)

        companion object {
            @JvmField
            val DEFAULT = Builder(ThemeContentType.OTHER, null, false)
        }
    }
}
