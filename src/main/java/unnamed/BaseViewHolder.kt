package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of a module row. A row that shows its content in a list of its own (carousel,
 * grid) sets nestedRecycler, so the view analytics of the outer list reach the inner one.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField
    var nestedRecycler: RecyclerView? = null
}
