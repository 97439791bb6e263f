package media

/**
 * An audiobook or podcast episode loaded into the player: its document and its chapters, each a
 * separate audio file played in order.
 */
data class Playable(
    val documentId: Int,
    val title: String,
    val chapters: List<Chapter>,
) {
    /** One chapter: its title, its length and where its audio is fetched from. */
    data class Chapter(
        val number: Int,
        val title: String,
        val durationMs: Long,
        val url: String,
    )

    /** The length of all chapters together. */
    val totalDurationMs: Long get() = chapters.sumOf { it.durationMs }

    /** Where chapter [index] starts in the whole book. */
    fun chapterStartMs(index: Int): Long = chapters.take(index.coerceIn(0, chapters.size)).sumOf { it.durationMs }
}
