/*
 * Combines a fixed header view with the inner adapter's rows. Counts, view types, holder creation
 * and binding each check for the header first and otherwise delegate to the inner adapter with the
 * position reduced by HEADER_COUNT. The observer registered in init keeps the outer list's
 * positions in step with every inner change. The header text is given once at construction and is
 * never changed here.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * Shows a line of text above the rows of a module list: position 0 is the header, the other
 * positions are the inner adapter's, one further down, each inner holder wrapped in a
 * WrappingViewHolder. Changes the inner adapter announces are passed on with that shift.
 */
class HeaderAdapter(
    context: Context?,
    @JvmField val inner: ModulesAdapter,
    private val headerText: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class HeaderHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The same padding on all four sides of the header; without a context it is 0.
     */
    private val padding: Int = context?.resources?.getDimensionPixelSize(R.dimen.spacing_medium) ?: 0

    init {
        // Relays each inner change notice to this adapter's observers, one position further down;
        // for example, an insert of 2 at inner position 3 is announced at position 4.
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart + HEADER_COUNT, itemCount)

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart + HEADER_COUNT, itemCount, payload)

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart + HEADER_COUNT, itemCount)

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart + HEADER_COUNT, itemCount)

            // Moves are relayed one item at a time with the header shift; for example, inner 2 to
            // 5 with count 1 becomes 3 to 6.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                for (i in 0 until itemCount) {
                    notifyItemMoved(fromPosition + HEADER_COUNT + i, toPosition + HEADER_COUNT + i)
                }
            }
        })
    }

    fun getHeaderCount(): Int = HEADER_COUNT

    override fun getItemCount(): Int = inner.itemCount + HEADER_COUNT

    override fun getItemViewType(position: Int): Int =
        if (position < HEADER_COUNT) VIEW_TYPE_HEADER else inner.getItemViewType(position - HEADER_COUNT)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header's is created by the inner adapter and wrapped, so
        // that onBindViewHolder can unwrap it.
        if (viewType != VIEW_TYPE_HEADER) return WrappingViewHolder(inner.onCreateViewHolder(parent, viewType))
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.setPadding(padding, padding, padding, padding)
        TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance_Material_Subhead)
        return HeaderHolder(textView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) {
            holder.textView.text = headerText
        } else {
            // Every holder that is not a HeaderHolder came from onCreateViewHolder as a
            // WrappingViewHolder; its inner holder is bound at the unshifted position.
            inner.onBindViewHolder((holder as WrappingViewHolder).innerHolder, position - HEADER_COUNT)
        }
    }

    private companion object {
        const val HEADER_COUNT = 1

        /** Below every handler index of the inner adapter, whose view types start at 0. */
        const val VIEW_TYPE_HEADER = -1
    }
}
