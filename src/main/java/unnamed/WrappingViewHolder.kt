package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The holder a wrapping adapter (HeaderAdapter) gives the list for a row of its inner adapter: it
 * shows the inner holder's view and keeps the inner holder, which the inner adapter binds.
 */
class WrappingViewHolder(@JvmField val innerHolder: RecyclerView.ViewHolder) : RecyclerView.ViewHolder(innerHolder.itemView)
