/*
 * Binds the book page's reviews row: the row is available only when the fragment's document has
 * top user reviews, shows the first review's text in a new text view, and opens the reviews
 * subpage on tap.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/** The reviews row: the top user review's text; a tap opens all the reviews. */
class ReviewsViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    override fun isAvailable(): Boolean = !fragment.document.topUserReviews.isNullOrEmpty()

    override fun bind(entity: Any) {
        val document = entity as Document
        val group = itemView as? ViewGroup ?: return
        // Clearing first keeps a rebound row from stacking one more text view per bind.
        group.removeAllViews()
        document.topUserReviews?.firstOrNull()?.let { review ->
            group.addView(TextView(group.context).apply { text = review.reviewText })
        }
        itemView.setOnClickListener { BookPageSubPages.open(fragment, "com.solvirel.app.bookpage.ReviewsFragment", document) }
    }

    companion object {
        @JvmField
        val VIEW_TYPE = BookPageItemType.REVIEWS.ordinal
    }
}
