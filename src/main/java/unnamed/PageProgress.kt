package unnamed

/**
 * The reader on page [pageIndex] (from 0) of the chapter [chapterTitle], with [pagesLeft] pages
 * left in [scope]. [highlight] is the highlight the page was reached from, if any (the seek bar
 * then treats the move as the user's). [isRefresh] marks an update that also recounts the
 * annotations and pages left, rather than a page move only.
 */
data class PageProgress(
    val pageIndex: Int,
    val chapterTitle: CharSequence?,
    val pagesLeft: Int,
    val scope: LeftPages.Scope,
    val isRefresh: Boolean,
    val highlight: Any? = null,
) : ReaderProgress()
