/*
 * Finds the row's four child views once, when the holder is created, so binding reads fields
 * instead of searching each time.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.MoreButton

/** The views of module_article_publication_list: title, subtitle, "more" button and the row's list. */
class ArticlePublicationViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField val titleView: TextView = itemView.findViewById(R.id.title)
    @JvmField val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    @JvmField val moreButton: MoreButton = itemView.findViewById(R.id.moreButton)
    /**
     * The non-null types make creation throw if the layout lacks any of these ids.
     */
    @JvmField val itemsRecyclerView: RecyclerView = itemView.findViewById(R.id.itemsRecyclerView)
}
