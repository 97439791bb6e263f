package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the dividers of a grid of rows: for each row whose adapter position [condition] picks, a
 * vertical divider (the drawable's intrinsic width) along the row's end, or a horizontal one (its
 * intrinsic height) under it, making room for it in the row's offsets.
 */
class GridDecoration(
    @DrawableRes private val drawableRes: Int,
    private val condition: GridDividerCondition,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    private fun divider(parent: RecyclerView): Drawable? =
        divider ?: ContextCompat.getDrawable(parent.context, drawableRes)?.also { divider = it }

    private fun picked(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && condition.hasDivider(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!picked(parent, view)) return
        val drawable = divider(parent) ?: return
        if (condition.isVertical) {
            outRect.right += drawable.intrinsicWidth.coerceAtLeast(0)
        } else {
            outRect.bottom += drawable.intrinsicHeight.coerceAtLeast(0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider(parent) ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!picked(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (condition.isVertical) {
                val left = child.right + params.rightMargin + child.translationX.toInt()
                drawable.setBounds(left, child.top, left + drawable.intrinsicWidth.coerceAtLeast(0), child.bottom)
            } else {
                val top = child.bottom + params.bottomMargin + child.translationY.toInt()
                drawable.setBounds(child.left, top, child.right, top + drawable.intrinsicHeight.coerceAtLeast(0))
            }
            drawable.draw(c)
        }
    }
}

/** Which rows of a grid get a divider, and whether it stands between columns or between rows. */
interface GridDividerCondition {
    val isVertical: Boolean

    fun hasDivider(position: Int): Boolean
}

/** A divider between an item and the next one in its grid row, after each item of [positions]. */
class VerticalGridDividers(private val positions: Set<Int>) : GridDividerCondition {
    override val isVertical: Boolean get() = true

    override fun hasDivider(position: Int): Boolean = position in positions
}

/** A divider between a grid row and the next, under each item of [positions]. */
class HorizontalGridDividers(private val positions: Set<Int>) : GridDividerCondition {
    override val isVertical: Boolean get() = false

    override fun hasDivider(position: Int): Boolean = position in positions
}
