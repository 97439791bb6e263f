/*
 * Changes the vertical linear layout only when the laid-out children end above the bottom padding.
 * In that case, rows picked by centeredFilter are moved by half of the free space. All other rows
 * are moved down by the full gap below the last child.
 */
package com.talsano.surveys.presentation.page

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenteringLinearLayoutManager(
    context: Context,
    val centeredFilter: (position: Int) -> Boolean
) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // The parent lays out first so that child positions exist, and the offsets below are added
        // to that result on every layout pass.
        super.onLayoutChildren(recycler, state)

        if (childCount == 0) {
            return
        }

        val lastItemView: View = getChildAt(childCount - 1) ?: return
        val lastNonCenteredItemBottom: Int = getDecoratedBottom(lastItemView)
        val viewHeight: Int = height - paddingTop - paddingBottom
        val gap: Int = viewHeight - lastNonCenteredItemBottom

        // When the content reaches or passes the bottom, nothing moves. Example: viewHeight 1000
        // and last bottom 600 give a gap of 400; with other rows totalling 450 and a centered row
        // of 150, between is (1000-450-150)/2 = 200.
        if (lastNonCenteredItemBottom < viewHeight) {
            var otherItemsHeight = 0
            var centerItemHeight = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i) ?: continue
                val position = getPosition(childView)

                if (centeredFilter(position)) {
                    // If several visible rows match, only the last one's height is kept, but each
                    // of them gets the same offset below.
                    centerItemHeight = getDecoratedMeasuredHeight(childView)
                } else {
                    // other items are only measured to find the free space left below them
                    otherItemsHeight += getDecoratedMeasuredHeight(childView)
                }
            }

            // offset that centers the filtered item in the remaining space
            val between: Int = (viewHeight - otherItemsHeight - centerItemHeight) / 2

            for (i in 0 until childCount) {
                val childView = getChildAt(i) ?: continue
                val position = getPosition(childView)

                if (centeredFilter(position)) {
                    childView.offsetTopAndBottom(between)
                } else {
                    // the other items are pushed down by the free space below the last item
                    childView.offsetTopAndBottom(gap)
                }
            }
        }
    }
}
