/*
 * Feeds the following list one full-width FollowItemLayout row per entry of documents and logs a
 * MAGAZINE_VIEWED event when a row is first seen. A null list shows no rows, and an entry that is
 * not a Document is neither bound nor logged. No header or footer rows are counted, so adapter
 * positions map straight onto list indexes.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.app.magazines.following_list.FollowingListFragment
import com.solvirel.app.ui.FollowItemLayout

/**
 * The rows of the followed magazines' list: one [FollowItemLayout] per issue (its cover, magazine,
 * title and follow star). A row seen for the first time is reported once per list ("magazine").
 */
class FollowingListAdapter(
    private val documents: List<*>?,
    private val fragment: FollowingListFragment
) : ViewEventLoggingAdapter() {

    private class Holder(val layout: FollowItemLayout) : RecyclerView.ViewHolder(layout)

    override fun getItemCount(): Int = documents?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = FollowItemLayout(parent.context)
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val document = documents?.get(position) as? Document ?: return
        (holder as Holder).layout.setDocument(document, null, PageDestination.FOLLOWING_LIST, position)
    }

    override fun getHeaderCount(): Int = 0

    override fun getFooterCount(): Int = 0

    override fun onItemViewed(position: Int) {
        val document = documents?.get(position) as? Document ?: return
        // The logger's "magazine" set decides first sight: add returns false for a server id
        // already in it, so a document seen again, even at another position, logs nothing.
        if (fragment.analyticsLogger.forContent("magazine", "content_type").state.add(document.serverId)) {
            fragment.analyticsLogger.log("MAGAZINE_VIEWED", mapOf("doc_id" to document.serverId, "position" to position))
        }
    }
}
