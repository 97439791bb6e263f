package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/** Every display option row takes the whole width of the [spanCount]-column grid. */
class DisplayOptionSpanSizeLookup(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = spanCount
}
