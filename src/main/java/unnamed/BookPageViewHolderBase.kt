package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.bookpage.BookPageFragment

/**
 * A row of the book page (BookPageContentAdapter). bind gets the row's data, the page's document
 * for most rows, a list of documents for the series rows; the plain row (the loading spinner)
 * shows none. isAvailable says whether the row has something to show (rows without get no divider).
 */
open class BookPageViewHolderBase(@JvmField val fragment: BookPageFragment, itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(entity: Any) {}

    open fun isAvailable(): Boolean = true
}
