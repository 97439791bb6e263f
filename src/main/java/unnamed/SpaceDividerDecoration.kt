package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of spaceHeightPixels between the rows of a list and draws the divider drawable
 * (its intrinsic height, the list's width less its padding) in the middle of each gap. The gap
 * goes under every row but the last, or, when hasDividerBelow is given, under the adapter
 * positions it accepts. The drawable is loaded from the list's context at the first draw.
 */
class SpaceDividerDecoration(
    private val spaceHeightPixels: Int,
    @DrawableRes private val dividerDrawableId: Int,
    private val hasDividerBelow: ((position: Int) -> Boolean)?,
) : RecyclerView.ItemDecoration() {

    private var divider: Drawable? = null

    private fun hasGap(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val condition = hasDividerBelow ?: return position < (parent.adapter?.itemCount ?: 0) - 1
        return condition(position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasGap(parent, view)) {
            outRect.bottom += spaceHeightPixels
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: ContextCompat.getDrawable(parent.context, dividerDrawableId)?.also { divider = it } ?: return
        val height = drawable.intrinsicHeight.coerceIn(0, spaceHeightPixels)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasGap(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val gapTop = child.bottom + params.bottomMargin + child.translationY.toInt()
            val top = gapTop + (spaceHeightPixels - height) / 2
            drawable.setBounds(left, top, right, top + height)
            drawable.draw(c)
        }
    }
}
