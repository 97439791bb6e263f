/*
 * Shows a series' volumes as plain padded TextViews and reads items on every count and bind. The
 * adapter sends no notification when items is replaced, so the caller has to. A tap passes the
 * bound Document to the fragment's openDocument.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.reader0.docs.R

/** The volumes of a series in the book page's volumes row: one title per volume; a tap opens its page. */
class VolumesAdapter(private val fragment: BookPageFragment) : RecyclerView.Adapter<VolumesAdapter.Holder>() {
    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    @JvmField
    var items: List<Document> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // One spacing_normal dimension pads all four sides, so every title gets the same margin
        // around its text.
        val padding = parent.resources.getDimensionPixelSize(R.dimen.spacing_normal)
        return Holder(TextView(parent.context).apply { setPadding(padding, padding, padding, padding) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val document = items[position]
        holder.title.text = document.title
        holder.title.setOnClickListener { fragment.openDocument(document) }
    }
}
