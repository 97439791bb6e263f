package unnamed

/**
 * Builds the reader theme for a request: the picked theme; without one, night in night mode and
 * the source's default otherwise. Audiobooks in night mode have their own night theme.
 */
class ThemeBuilder(private val request: ThemeRequest, private val source: ThemeProvider) {
    /** The theme for the request, as it is now. */
    fun currentTheme(): ThemeData = build()

    fun build(): ThemeData {
        if (request.contentType == ThemeContentType.AUDIO && request.isDark) {
            return ThemeData.AUDIOBOOK_NIGHT
        }
        request.style?.let { return ThemeData.of(it) }
        return if (request.isDark) ThemeData.NIGHT else source.defaults
    }
}
