/*
 * Bundles an annotation with its book, author and document details, a highlight-match flag and an
 * optional display location.
 */
package unnamed

data class DisplayAnnotation(
    val docId: Int,
    val bookTitle: String,
    val chapterTitleFormat: ChapterTitleFormat,
    val author: String,
    val annotation: Annotation2,
    val hasMatchingHighlight: Boolean,
    val displayLocation: Long?
)
