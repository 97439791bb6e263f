package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.ui.MoreButton

/**
 * The "volumes in this series" row: a title, a horizontal list of the volumes (volumesAdapter,
 * made on the first bind) and a "more" button; the adapter binds it.
 */
class VolumesViewHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    @JvmField var bound: Boolean = false
    @JvmField var volumesRecycler: RecyclerView? = null
    @JvmField var titleView: TextView? = null
    @JvmField var moreButton: MoreButton? = null
    @JvmField var containerView: View? = null
    @JvmField var volumesAdapter: VolumesAdapter? = null

    /** Shown for a series' canonical document or a member of a series. */
    override fun isAvailable(): Boolean {
        val document = fragment.document
        return !document.isPodcastSeries && (document.isCanonical || document.isMemberOfSeries)
    }

    companion object {
        @JvmField
        val EMPTY_DOCUMENTS: Array<Document> = emptyArray()
    }
}
