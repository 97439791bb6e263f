package unnamed

import android.view.View

/**
 * The bound views of a small custom view inflated from a merge layout: its root and the one text
 * field the code updates. `kind` names the view:
 * - 21 follow-podcast button of the book page (text: follow / following).
 */
class ViewBindingHolder(
    @JvmField val kind: Int,
    @JvmField val root: View,
    @JvmField val textField: View,
)
