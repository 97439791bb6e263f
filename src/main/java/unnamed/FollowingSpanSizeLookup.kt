package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import com.solvirel.app.magazines.following_list.FollowingListFragment

/** Each followed issue takes one cell of the list's grid; a list with one issue shows it across the row. */
class FollowingSpanSizeLookup(private val fragment: FollowingListFragment) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int =
        if (fragment.adapter.itemCount == 1) fragment.columnCount else 1
}
