package unnamed

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import component.PillScrollView

/**
 * Watches a chip row ([PillScrollView]) and tells its listener the positions of the chips wholly
 * on screen, each time that set changes (after a scroll or a new layout, e.g. new chips).
 */
class ChipScrollVisibilityTracker(private val chips: PillScrollView) {

    private var listener: ((List<Int>) -> Unit)? = null
    private var lastVisible: List<Int> = emptyList()

    init {
        chips.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                check()
            }
        })
        chips.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> check() }
    }

    /** Sets the listener hearing the positions of the chips on screen; it hears the current ones at once. */
    fun setListener(listener: (List<Int>) -> Unit) {
        this.listener = listener
        lastVisible = emptyList()
        check()
    }

    private fun check() {
        val listener = listener ?: return
        val visible = visiblePositions()
        if (visible == lastVisible) return
        lastVisible = visible
        listener(visible)
    }

    private fun visiblePositions(): List<Int> {
        val rowWidth = chips.width
        if (rowWidth == 0) return emptyList()
        val positions = ArrayList<Int>()
        val rect = Rect()
        for (i in 0 until chips.childCount) {
            val child = chips.getChildAt(i)
            val position = chips.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            // Only chips shown whole count as seen.
            if (child.getLocalVisibleRect(rect) && rect.width() == child.width && child.left >= 0 && child.right <= rowWidth) {
                positions.add(position)
            }
        }
        positions.sort()
        return positions
    }
}
