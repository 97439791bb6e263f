/*
 * Compares old and new match lists for DiffUtil by equals, so an equal match at a new index counts
 * as a move and any changed field as removal plus insertion.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import com.solvirel.presentationia.document.EpubSearchResult

/** Diff of two lists of search matches (kind: which list, 0 for the book search's). */
class ResultsDiffCallback(
    private val kind: Int,
    private val old: List<EpubSearchResult.ResultItem>,
    private val new: List<EpubSearchResult.ResultItem>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition] == new[newItemPosition]

    /**
     * DiffUtil asks this only for pairs that areItemsTheSame accepted, which are already equal, so
     * it returns true there.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition] == new[newItemPosition]
}
