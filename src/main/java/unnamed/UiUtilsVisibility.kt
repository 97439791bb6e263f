@file:JvmMultifileClass
@file:JvmName("UiUtilsKt")

package unnamed

import android.view.ViewGroup

/**
 * The group and every descendant are set depth first, with recursion as deep as the view tree.
 */
fun setVisibilityRecursive(group: ViewGroup, visibility: Int) {
    group.visibility = visibility
    for (index in 0 until group.childCount) {
        val childAt = group.getChildAt(index)
        if (childAt is ViewGroup) {
            setVisibilityRecursive(childAt, visibility)
        } else {
            childAt.visibility = visibility
        }
    }
}
