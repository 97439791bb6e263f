package unnamed

import android.view.View
import com.solvirel.api.models.Document

/** A tap on a chapter row of the book page's table of contents: the reader opens the document at the chapter's first page. */
class ChapterRowClickListener(
    private val holder: TableOfContentsViewHolder,
    private val document: Document,
    private val chapter: Document,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.fragment.openReader(chapter.chapterReaderStartPage, document)
    }
}
