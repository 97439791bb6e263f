package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.solvirel.presentationia.document.ReaderDisplayOption

/** Rows of the same kind are the same row; they are unchanged when equal (same choices and selection). */
class OptionsDiffCallback(
    private val oldItems: List<ReaderDisplayOption>,
    private val newItems: List<ReaderDisplayOption>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
