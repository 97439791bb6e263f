package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps around the cells of a magazine grid of [columns] columns: 16dp between cells and at the edges. */
class MagazineGridItemDecoration(context: Context, private val columns: Int) : RecyclerView.ItemDecoration() {

    private val gap = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % columns
        // Each cell gives up an equal share of the gaps, so all columns stay the same width.
        outRect.left = gap - column * gap / columns
        outRect.right = (column + 1) * gap / columns
        outRect.top = if (position < columns) gap else 0
        outRect.bottom = gap
    }
}
