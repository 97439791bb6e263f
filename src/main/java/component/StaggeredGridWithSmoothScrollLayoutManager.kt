/*
 * A horizontal staggered grid layout manager whose smooth scrolls use a SnapScroller built with
 * the layout's orientation and the snap preference given at construction.
 */
package component

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.util.Objects
import unnamed.SnapScroller

class StaggeredGridWithSmoothScrollLayoutManager(spanCount: Int, private val snapPreference: Int) : StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL) {
    override fun smoothScrollToPosition(view: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = SnapScroller(Objects.requireNonNull(view.context), orientation, snapPreference)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
