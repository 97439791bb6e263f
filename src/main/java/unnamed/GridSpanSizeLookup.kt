package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/** Plan rows take [planSpan] columns of the grid; every other row of [adapter] takes the full width. */
class GridSpanSizeLookup(
    private val adapter: PlanListAdapter,
    private val columnCount: Int,
    private val planSpan: Int,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (adapter.getItemViewType(position) == PlanListAdapter.VIEW_TYPE_PLAN) planSpan.coerceAtMost(columnCount) else columnCount
}
