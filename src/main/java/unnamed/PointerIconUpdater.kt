package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconUpdater {
    fun applyPointerIcon(view: View, icon: PointerIconFlow) {
        val context = view.context
        val systemIcon = if (icon is CustomPointerIcon) {
            PointerIcon.getSystemIcon(context, icon.type)
        } else {
            // The default arrow for any icon that is not a CustomPointerIcon.
            PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT)
        }
        // The icon is assigned only when it differs from the current one.
        if (view.pointerIcon != systemIcon) {
            view.pointerIcon = systemIcon
        }
    }
}
