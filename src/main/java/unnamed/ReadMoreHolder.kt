/*
 * Book page row for the document's description: it is available only while the fragment's document
 * has a non-empty description, and bind fills the text and wires the button to the summary page.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/** The publisher's summary row: the description, and "more" opening the full summary page. */
class ReadMoreHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    @JvmField var summaryText: TextView? = null
    @JvmField var moreButton: TextView? = null
    @JvmField var isWideLayout: Boolean = false

    override fun isAvailable(): Boolean = !fragment.document.description.isNullOrEmpty()

    override fun bind(entity: Any) {
        // The entity must be a Document; anything else throws ClassCastException here.
        val document = entity as Document
        summaryText?.text = document.description
        moreButton?.setOnClickListener { BookPageSubPages.open(fragment, "com.solvirel.app.bookpage.SummaryFragment", document) }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = BookPageItemType.PUBLISHER_SUMMARY.ordinal
    }
}
