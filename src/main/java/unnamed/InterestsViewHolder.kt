/*
 * Builds a TextView for each non-icon interest inside the row's ViewGroup, routing each tap to
 * BookPageFragment.onInterestTapped; VIEW_TYPE is the INTERESTS item type's ordinal.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/** The interests row: one label per (non-icon) interest of the document; a tap opens the interest's page. */
class InterestsViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    /**
     * The row is offered only when the fragment's document has a non-icon interest.
     */
    override fun isAvailable(): Boolean = fragment.document.nonIconInterests.isNotEmpty()

    override fun bind(entity: Any) {
        val group = itemView as? ViewGroup ?: return
        // Clearing first keeps a rebind from duplicating labels.
        group.removeAllViews()
        for (tag in (entity as Document).nonIconInterests) {
            group.addView(TextView(group.context).apply {
                text = tag.title
                setOnClickListener { fragment.onInterestTapped(tag) }
            })
        }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = BookPageItemType.INTERESTS.ordinal
    }
}
