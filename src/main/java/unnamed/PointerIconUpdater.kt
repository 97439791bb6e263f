package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconUpdater {
    fun applyPointerIcon(view: View, aid: PointerIconFlow) {
        val context = view.context
        val systemIcon = if (aid is CustomPointerIcon) {
            PointerIcon.getSystemIcon(context, aid.type)
        } else {
            // 1000 is PointerIcon.TYPE_DEFAULT, used for any flow that is not a CustomPointerIcon.
            PointerIcon.getSystemIcon(context, 1000)
        }
        // The icon is assigned only when it differs from the current one.
        if (view.pointerIcon != systemIcon) {
            view.pointerIcon = systemIcon
        }
    }
}
