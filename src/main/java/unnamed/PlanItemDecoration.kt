package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/** A decoration of the plan list that is told each new item list. */
abstract class PlanListDecoration : RecyclerView.ItemDecoration() {
    abstract fun updateItems(items: List<Any>)
}

/** Whether the row at position of items gets the decoration's gap below it. */
fun interface SpacingRule {
    fun applies(items: List<Any>, position: Int): Boolean
}

/** A gap below every row but the last. */
object DefaultSpacingRule : SpacingRule {
    override fun applies(items: List<Any>, position: Int): Boolean = position in 0 until items.lastIndex
}

/**
 * Puts a gap of [spacing] pixels below the rows of view type [viewType] (PlanListAdapter's types)
 * that [spacingRule] picks, filled with the colour given to [setColor]. With [drawDivider] the
 * gap is a one-line divider in the border colour until spacing and colour are set.
 */
class PlanItemDecoration @JvmOverloads constructor(
    context: Context,
    private val viewType: Int,
    drawDivider: Boolean = true,
) : PlanListDecoration() {

    var spacingRule: SpacingRule = DefaultSpacingRule
    var spacing: Int = if (drawDivider) 1 else 0
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.spl_color_mobile_border_default)
        style = Paint.Style.FILL
    }
    private var items: List<Any> = emptyList()

    fun setColor(color: Int) {
        paint.color = color
    }

    override fun updateItems(items: List<Any>) {
        this.items = items
    }

    private fun hasGap(parent: RecyclerView, position: Int): Boolean {
        val adapter = parent.adapter ?: return false
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return false
        return adapter.getItemViewType(position) == viewType && spacingRule.applies(items, position)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasGap(parent, parent.getChildAdapterPosition(view))) {
            outRect.bottom = spacing
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (hasGap(parent, parent.getChildAdapterPosition(child))) {
                val top = child.bottom.toFloat()
                canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + spacing, paint)
            }
        }
    }
}

/** The plan list's section margins: a large gap above the first row and below the last. */
class PlanSectionItem(context: Context) : PlanListDecoration() {
    private val margin = context.resources.getDimensionPixelSize(R.dimen.spacing_large)
    private var count = 0

    override fun updateItems(items: List<Any>) {
        count = items.size
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.top = margin
        if (position != RecyclerView.NO_POSITION && position == count - 1) outRect.bottom = margin
    }
}
