package unnamed

/** How the notes and bookmarks screen looks: the reader theme's colours it is drawn in. */
class NotesBookmarksConfig(val colors: ReaderColors) {
    /** Holds the screen's config for the view model's lifetime. */
    class Holder(val config: NotesBookmarksConfig)
}
