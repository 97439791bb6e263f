/*
 * Gives a view group and every view nested beneath it the same visibility, descending through
 * child groups by recursion.
 */
@file:JvmMultifileClass
@file:JvmName("UiUtilsKt")

package unnamed

import android.view.ViewGroup

fun setVisibilityRecursive(group: ViewGroup, visibility: Int) {
    group.visibility = visibility
    for (index in 0 until group.childCount) {
        val child = group.getChildAt(index)
        // A child group takes the recursive path, which sets the group's own visibility and then
        // its children's.
        if (child is ViewGroup) {
            setVisibilityRecursive(child, visibility)
        } else {
            child.visibility = visibility
        }
    }
}
