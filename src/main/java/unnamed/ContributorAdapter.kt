/*
 * Shows a heading row at position 0 and one row per contributor after it, so every adapter
 * position is one more than its index in contributors. Both row kinds come from the same TextView
 * layout with the same padding and full width. Only the view type tells them apart, and the
 * heading is set in all caps. As a DividerCondition it also decides which rows get a divider.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.reader0.docs.R

/**
 * A contributor list: a heading row ([heading], e.g. "Author"), then one row per contributor with
 * the contributor's name. Dividers go between the contributor rows, not under the heading.
 */
class ContributorAdapter(
    private val contributors: List<UserLegacy>,
    @Suppress("unused") private val viewModel: ContributorListViewModel,
    private val heading: String,
) : RecyclerView.Adapter<ContributorAdapter.RowHolder>(), DividerCondition {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The extra row is the heading: an empty list still shows the heading alone, with a count of
     * 1.
     */
    override fun getItemCount(): Int = contributors.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) HEADING else CONTRIBUTOR

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_page_contributor_name, parent, false) as TextView
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.contributor_padding)
        view.setPadding(padding, padding, padding, padding)
        if (viewType == HEADING) {
            // Holders are recycled per view type, so this all-caps flag never reaches a
            // contributor row.
            view.isAllCaps = true
        }
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position == 0) {
            holder.text.text = heading
            holder.text.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            // Shifts back by one for the heading: with 3 contributors, positions 1 to 3 read
            // indices 0 to 2.
            val contributor = contributors[position - 1]
            holder.text.text = contributor.nameOrUsername
        }
    }

    /**
     * With 3 contributors (itemCount 4), positions 1 and 2 get a divider; the heading (0) and the
     * last row (3) do not.
     */
    override fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean =
        position > 0 && position < itemCount - 1

    private companion object {
        const val HEADING = 0
        const val CONTRIBUTOR = 1
    }
}
