/*
 * Spaces the entries of a full options list apart by spacing_small.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import component.option.OptionsListView

/** The space between the entries of a full options list. */
class OptionsItemDecoration(private val view: OptionsListView, context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_small)

    override fun getItemOffsets(outRect: Rect, child: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(child)
        // A child with no adapter position, such as one being removed, gets no offsets set here.
        if (position == RecyclerView.NO_POSITION) return
        // Space goes above every entry but the first and below the last: with three entries, 0
        // gets none, 1 gets top, and 2 gets top and bottom.
        outRect.top = if (position == 0) 0 else spacing
        outRect.bottom = if (position == view.options.size - 1) spacing else 0
    }
}
