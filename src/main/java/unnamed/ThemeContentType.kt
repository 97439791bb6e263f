package unnamed

/** The kind of content a reader theme is built for (audiobooks have a theme of their own). */
enum class ThemeContentType {
    EPUB,
    PDF,
    ARTICLE,
    AUDIO,
    OTHER,
}
