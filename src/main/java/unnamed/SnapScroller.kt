package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A smooth scroll that ends with the target item snapped by snapPreference
 * (LinearSmoothScroller.SNAP_TO_START, SNAP_TO_END or SNAP_TO_ANY) along the list's orientation.
 */
class SnapScroller(
    context: Context,
    private val orientation: Int,
    private val snapPreference: Int,
) : LinearSmoothScroller(context) {

    override fun getHorizontalSnapPreference(): Int =
        if (orientation == RecyclerView.HORIZONTAL) snapPreference else super.getHorizontalSnapPreference()

    override fun getVerticalSnapPreference(): Int =
        if (orientation == RecyclerView.VERTICAL) snapPreference else super.getVerticalSnapPreference()
}
