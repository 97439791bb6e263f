package unnamed

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * A smooth scroll of a linear list that ends with the target row at the top of the list (rather
 * than just brought into view). `kind` is the list it scrolls: 2 the book page.
 */
class TopSnappingScroller(
    private val layoutManager: LinearLayoutManager,
    context: Context?,
    @JvmField val kind: Int,
) : LinearSmoothScroller(context) {

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? =
        layoutManager.computeScrollVectorForPosition(targetPosition)

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START
}
