package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.solvirel.api.models.Document

/**
 * Diffs of the book page lists. ROWS (0): the old and new row types (lists of BookPageItemType),
 * the same when equal. VOLUMES (1): a VolumesAdapter's current items against new volumes, the same
 * when they have one server id, unchanged when their titles match too.
 */
class DiffCallback(private val mode: Int, old: Any?, new: Any?) : DiffUtil.Callback() {
    private val oldItems: List<Any?> = if (mode == VOLUMES) (old as VolumesAdapter).items else (old as List<*>)
    private val newItems: List<Any?> = if (mode == VOLUMES) (new as Array<*>).toList() else (new as List<*>)

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val a = oldItems[oldItemPosition]
        val b = newItems[newItemPosition]
        return if (mode == VOLUMES) (a as Document).serverId == (b as Document).serverId else a == b
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val a = oldItems[oldItemPosition]
        val b = newItems[newItemPosition]
        return if (mode == VOLUMES) (a as Document).title == (b as Document).title else a == b
    }

    companion object {
        const val ROWS = 0
        const val VOLUMES = 1
    }
}
