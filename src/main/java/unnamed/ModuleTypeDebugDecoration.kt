/*
 * Paints in onDrawOver, after the rows are drawn, so each label lies on top of the row's content.
 * Children with no adapter position, no feed item or no type are skipped.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/**
 * Developer aid (DevSettings displayModuleTypes): writes each module row's type over its top-left
 * corner, on a dark strip, so one can see which module the server sent where.
 */
class ModuleTypeDebugDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
    }

    private val backgroundPaint = Paint().apply { color = 0xAA000000.toInt() }

    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val type = DividerCondition.feedItemAt(parent, position)?.document?.getType() ?: continue
            val left = child.left.toFloat()
            val top = child.top.toFloat()
            val width = textPaint.measureText(type)
            val height = textPaint.textSize
            // The strip is the text's width and its text size, each plus padding on both sides.
            c.drawRect(left, top, left + width + 2 * padding, top + height + 2 * padding, backgroundPaint)
            // drawText takes a baseline, so descent is subtracted to keep the glyphs inside the
            // strip: with a text size of 36 px, padding of 8 px and descent of 9 px, the strip
            // spans top to top+52 and the baseline sits at top+35.
            c.drawText(type, left + padding, top + padding + height - textPaint.descent(), textPaint)
        }
    }
}
