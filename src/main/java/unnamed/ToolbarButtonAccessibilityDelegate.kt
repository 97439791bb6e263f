package unnamed

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Put on the image buttons of a toolbar whose text views are hidden from accessibility: a button
 * is visited before the toolbar, which then reads its joined title and subtitle description.
 */
class ToolbarButtonAccessibilityDelegate(private val toolbar: Toolbar) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.setTraversalBefore(toolbar)
    }
}
