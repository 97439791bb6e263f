/*
 * Reserves space around grid cells in getItemOffsets and paints the divider drawable into that
 * space in onDraw, choosing column gaps or row gaps by the spec's type. Both passes place each
 * cell by its span index or span group from the grid's SpanSizeLookup, and onDraw draws at the
 * leading edge of every cell outside the first column or row. The drawable is loaded on first use
 * and cached; while it can't be loaded, no space is reserved and nothing is drawn.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable [drawableRes] between the cells of a grid list: between its columns
 * ([ColumnDividerSpec]) or between its rows ([RowDividerSpec]), leaving the spec's margin on both
 * sides of the divider. A list that is not a grid counts as one column.
 */
class GridDividerDecoration(@DrawableRes private val drawableRes: Int, private val spec: Spec) :
    RecyclerView.ItemDecoration() {

    /** Which dividers a decoration draws. */
    interface Spec

    private var divider: Drawable? = null

    private fun divider(parent: RecyclerView): Drawable? {
        if (divider == null) divider = ContextCompat.getDrawable(parent.context, drawableRes)
        return divider
    }

    private fun spanCount(parent: RecyclerView): Int =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    /**
     * Without a GridLayoutManager every position is column 0, so no column dividers are drawn.
     */
    private fun column(parent: RecyclerView, position: Int): Int {
        val manager = parent.layoutManager as? GridLayoutManager ?: return 0
        return manager.spanSizeLookup.getSpanIndex(position, manager.spanCount)
    }

    private fun row(parent: RecyclerView, position: Int): Int {
        val manager = parent.layoutManager as? GridLayoutManager ?: return position
        return manager.spanSizeLookup.getSpanGroupIndex(position, manager.spanCount)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val drawable = divider(parent) ?: return
        when (spec) {
            is ColumnDividerSpec -> {
                val columns = spanCount(parent)
                // A single column has no gaps between cells, so nothing is reserved.
                if (columns <= 1) return
                val column = column(parent, position)
                // Each divider's width plus both margins is split between the two cells beside it.
                val gap = drawable.intrinsicWidth.coerceAtLeast(0) + 2 * spec.margin
                // Example: a 20 px wide drawable and margin 10 give gap 40; over 3 columns the
                // cells get left/right 0/27, 13/14 and 26/0, so each pair of neighbours holds 40
                // px between them and the outer edges stay flush.
                outRect.left = column * gap / columns
                outRect.right = gap - (column + 1) * gap / columns
            }
            is RowDividerSpec -> {
                // Only rows after the first get room above them: the divider's height plus a
                // margin on each side.
                if (row(parent, position) > 0) {
                    outRect.top = drawable.intrinsicHeight.coerceAtLeast(0) + 2 * spec.margin
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider(parent) ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            when (spec) {
                is ColumnDividerSpec -> {
                    // Each divider is drawn against the left edge of the cell after it, so the
                    // first column draws none.
                    if (column(parent, position) == 0) continue
                    val width = drawable.intrinsicWidth.coerceAtLeast(1)
                    val right = child.left - spec.margin
                    drawable.setBounds(right - width, child.top, right, child.bottom)
                    drawable.draw(c)
                }
                is RowDividerSpec -> {
                    if (row(parent, position) == 0) continue
                    val height = drawable.intrinsicHeight.coerceAtLeast(1)
                    val bottom = child.top - spec.margin
                    drawable.setBounds(child.left, bottom - height, child.right, bottom)
                    drawable.draw(c)
                }
            }
        }
    }
}
