package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a drawable (its intrinsic height, the list's width less its padding and [insets]' left and
 * right) under each row whose adapter position is in [positions], making room for it (plus
 * [insets]' top and bottom) in the row's bottom offset. [positions] is read at each layout, so its
 * owner may change it as the rows change.
 */
class PositionDividerDecoration(
    private val positions: Set<Int>,
    @DrawableRes private val drawableRes: Int,
    private val insets: Rect?,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    private fun divider(parent: RecyclerView): Drawable? =
        divider ?: ContextCompat.getDrawable(parent.context, drawableRes)?.also { divider = it }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position in positions
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) return
        val height = divider(parent)?.intrinsicHeight?.coerceAtLeast(0) ?: return
        outRect.bottom += height + (insets?.top ?: 0) + (insets?.bottom ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider(parent) ?: return
        val height = drawable.intrinsicHeight.coerceAtLeast(0)
        val left = parent.paddingLeft + (insets?.left ?: 0)
        val right = parent.width - parent.paddingRight - (insets?.right ?: 0)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.toInt() + (insets?.top ?: 0)
            drawable.setBounds(left, top, right, top + height)
            drawable.draw(c)
        }
    }
}
