/*
 * Wraps a BaseEpisodeAdapter and adds at most one placeholder row at position episodes.itemCount.
 * Counts, view types, holders and binding for the positions below that index are passed to the
 * inner adapter. The observer repeats the inner adapter's notifications at the same positions,
 * which works because episode rows start at 0. showPlaceholder and hidePlaceholder notify only the
 * one extra row.
 */
package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * The episode list of a podcast: the rows of [episodes], followed by a placeholder row saying there
 * is nothing to show while [showPlaceholder] is in force. Changes of [episodes] are passed on.
 */
class PodcastEpisodeAdapter(private val episodes: BaseEpisodeAdapter) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var placeholderShown = false

    init {
        // Positions need no shifting, since the placeholder always follows the episode rows.
        episodes.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                // A range move is sent one item at a time; moving 2 items from 2 to 5 notifies (2,
                // 5) and then (3, 6).
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }
        })
    }

    fun showPlaceholder() {
        // The guard stops a second insert, which would report a row that getItemCount does not
        // count.
        if (placeholderShown) return
        placeholderShown = true
        // The placeholder sits right after the episodes; with 4 episodes, it is inserted at
        // position 4.
        notifyItemInserted(episodes.itemCount)
    }

    fun hidePlaceholder() {
        if (!placeholderShown) return
        placeholderShown = false
        // The row is removed at the index the placeholder has while the episode count is
        // unchanged.
        notifyItemRemoved(episodes.itemCount)
    }

    override fun getItemCount(): Int = episodes.itemCount + if (placeholderShown) 1 else 0

    /**
     * Every position at or past the episode count is the placeholder.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= episodes.itemCount) TYPE_PLACEHOLDER else episodes.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // TYPE_PLACEHOLDER is -1, so the inner adapter must not use -1 as a view type of its own.
        if (viewType != TYPE_PLACEHOLDER) return episodes.onCreateViewHolder(parent, viewType)
        val context = parent.context
        val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_large)
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            setText(R.string.generic_empty_subtitle)
        }
        // The holder needs no binding, because its text is set once here.
        return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ModuleRowsAdapter.Holder rows are bound through the inner adapter; the placeholder
        // and any other holder type are left as built.
        if (holder is ModuleRowsAdapter.Holder) episodes.onBindViewHolder(holder, position)
    }

    private companion object {
        const val TYPE_PLACEHOLDER = -1
    }
}
