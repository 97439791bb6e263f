/*
 * Fills the book page's editors' note row from the document's editorial blurb. The row is offered
 * only when the page's document has a blurb; bind then shows the title as the quote and hides the
 * quote when the title is empty.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.ui.ExpandingTextView

/** The editors' note row: the editorial blurb's title as a quote and its text. */
class DescriptionViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    /**
     * Each view may be null; bind skips any unset one through safe calls.
     */
    @JvmField var quoteView: TextView? = null
    @JvmField var descriptionView: ExpandingTextView? = null
    @JvmField var footerView: TextView? = null

    /**
     * Checks the fragment's document, not the entity later passed to bind, so bind still allows a
     * null blurb.
     */
    override fun isAvailable(): Boolean = fragment.document.editorialBlurb != null

    override fun bind(entity: Any) {
        val blurb = (entity as Document).editorialBlurb
        quoteView?.text = blurb?.title
        // A null title counts as empty here, so the quote hides as well.
        quoteView?.visibility = if (blurb?.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        descriptionView?.text = blurb?.description
        footerView?.visibility = View.GONE
    }
}
