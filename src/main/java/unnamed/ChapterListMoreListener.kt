package unnamed

import android.view.View
import com.solvirel.api.models.Document

/** "View more" under the book page's table of contents: every chapter is listed and the button goes. */
class ChapterListMoreListener(
    private val holder: TableOfContentsViewHolder,
    private val document: Document,
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.isExpanded = true
        holder.populateChapters(document.chapterDocumentCount, document)
        v.visibility = View.GONE
    }
}
