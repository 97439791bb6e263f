package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a drawable (its intrinsic height, the list's full width less its padding) under each row
 * the condition picks, and makes room for it in the row's bottom offset. Without a context there
 * is no drawable and nothing is drawn.
 */
open class ModuleDividerDecoration(
    context: Context?,
    @DrawableRes drawableRes: Int,
    private val condition: DividerCondition,
) : RecyclerView.ItemDecoration() {

    private val divider: Drawable? = context?.let { ContextCompat.getDrawable(it, drawableRes) }

    private val dividerHeight: Int
        get() = divider?.intrinsicHeight?.coerceAtLeast(0) ?: 0

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && divider != null && condition.hasDividerBelow(parent, position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) {
            outRect.bottom += dividerHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            drawable.setBounds(left, top, right, top + dividerHeight)
            drawable.draw(c)
        }
    }
}
