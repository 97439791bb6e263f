package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.bookpage.BookPageFragment

/** A book page row whose view belongs to another list's view holder (a module row, a promo): inner binds it. */
class WrappedViewHolder(fragment: BookPageFragment, @JvmField val inner: RecyclerView.ViewHolder) :
    BookPageViewHolderBase(fragment, inner.itemView)
