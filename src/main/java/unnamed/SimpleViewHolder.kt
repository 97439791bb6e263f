/*
 * Builds a book page row's content from a document's data. isAvailable checks the fragment's
 * current document for anything to list, and bind rebuilds the row's children from the document it
 * is given. Taps lead either to one contributor or to a grid sub-page named by class.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/**
 * A book page row listing names: mode CONTRIBUTORS (0) the document's contributors (a tap opens
 * the contributor), mode INSTRUMENTS (1) its difficulty and instrument interests. A tap on the row
 * opens the full grid.
 */
class SimpleViewHolder(fragment: BookPageFragment, itemView: View, @JvmField val mode: Int) : BookPageViewHolderBase(fragment, itemView) {
    /**
     * Any mode other than CONTRIBUTORS is judged by the document's icon interests.
     */
    override fun isAvailable(): Boolean {
        val document = fragment.document
        return if (mode == CONTRIBUTORS) document.contributionsList.isNotEmpty() else document.iconInterests.isNotEmpty()
    }

    override fun bind(entity: Any) {
        val document = entity as Document
        val group = itemView as? ViewGroup ?: return
        // Clearing first keeps a rebind from stacking a second set of names onto the row.
        group.removeAllViews()
        if (mode == CONTRIBUTORS) {
            for (contribution in document.contributionsList) {
                // Contributions with no user are skipped, so they get no name and no tap.
                val user = contribution.user ?: continue
                group.addView(TextView(group.context).apply {
                    text = user.nameOrUsername
                    setOnClickListener { fragment.openContributor(user) }
                })
            }
        } else {
            for (tag in document.iconInterests) {
                group.addView(TextView(group.context).apply { text = tag.title })
            }
        }
        // The row's own tap opens the grid. A name's tap is handled by that name's text view
        // instead.
        itemView.setOnClickListener {
            val detail = if (mode == CONTRIBUTORS) "com.solvirel.app.bookpage.ContributorsGridFragment" else "com.solvirel.app.bookpage.DifficultyInstrumentsGridFragment"
            BookPageSubPages.open(fragment, detail, document)
        }
    }

    companion object {
        const val CONTRIBUTORS = 0
        const val INSTRUMENTS = 1

        /**
         * Both modes report this one view type, the ordinal of BookPageItemType.CONTRIBUTORS.
         */
        @JvmField
        val VIEW_TYPE = BookPageItemType.CONTRIBUTORS.ordinal
    }
}
