package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A list that says row by row whether a divider goes under it and how far the divider is inset on
 * each side. As a DividerCondition it lets a ModuleDividerDecoration draw those dividers.
 */
interface DividerProvider : DividerCondition {
    fun shouldShowDividerForRow(rv: RecyclerView, row: Int): Boolean

    fun getExtraMarginLeft(rv: RecyclerView, row: Int): Int

    fun getExtraMarginRight(rv: RecyclerView, row: Int): Int

    override fun hasDividerBelow(parent: RecyclerView, position: Int): Boolean = shouldShowDividerForRow(parent, position)
}
