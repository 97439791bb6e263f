package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * Leaves room under the last row of a module list, so the end of the list can be scrolled clear
 * of what the activity lays over the bottom of the screen (navigation bar, mini player).
 */
class ActivityItemDecoration(activity: Activity) : RecyclerView.ItemDecoration() {

    private val bottomSpace: Int = activity.resources.getDimensionPixelSize(R.dimen.spacing_large)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position != RecyclerView.NO_POSITION && position == count - 1) {
            outRect.bottom += bottomSpace
        }
    }
}
