/*
 * Adds a divider below the rows a DividerProvider picks. getItemOffsets reserves the drawable's
 * height under each such row, and onDraw paints the drawable into that space. Both ask the same
 * hasDivider check, so the reserved space and the drawing match.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the drawable (its intrinsic height) under each row the provider picks, inset by the
 * provider's extra left and right margins; without a drawable nothing is drawn.
 */
class RowDividerDecoration(private val divider: Drawable?, private val provider: DividerProvider) : RecyclerView.ItemDecoration() {

    /**
     * False for rows with no adapter position or when there is no drawable, so the !! in
     * getItemOffsets cannot fail.
     */
    private fun hasDivider(parent: RecyclerView, position: Int): Boolean =
        divider != null && position != RecyclerView.NO_POSITION && provider.shouldShowDividerForRow(parent, position)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom += divider!!.intrinsicHeight.coerceAtLeast(0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (!hasDivider(parent, position)) continue
            // The divider starts below the child's bottom margin and follows its translation, so
            // it moves with animated rows.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + child.translationY.toInt()
            drawable.setBounds(parent.paddingLeft + provider.getExtraMarginLeft(parent, position), top,
                parent.width - parent.paddingRight - provider.getExtraMarginRight(parent, position),
                top + drawable.intrinsicHeight.coerceAtLeast(0))
            drawable.draw(c)
        }
    }
}
