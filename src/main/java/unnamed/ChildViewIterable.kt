package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * The direct children of a ViewGroup, first to last. The iterator reads the group live, so the
 * children must not be added or removed while it runs.
 */
class ChildViewIterable(private val group: ViewGroup) : Iterable<View> {
    override fun iterator(): Iterator<View> = object : Iterator<View> {
        private var index = 0

        override fun hasNext(): Boolean = index < group.childCount

        override fun next(): View {
            if (!hasNext()) throw NoSuchElementException()
            return group.getChildAt(index++)
        }
    }
}
