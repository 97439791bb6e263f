package unnamed

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.solvirel.app.search.SearchAutoCompleteTextView

/**
 * Accessibility of a view. `kind` names the view, `owner` is that view:
 * - 10 search field ([SearchAutoCompleteTextView]): when the field has a fixed content
 *   description, accessibility services read that instead of the description the field derives.
 * Other kinds keep the default behaviour.
 */
class AccessibilityDelegate(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        when (kind) {
            10 -> (owner as SearchAutoCompleteTextView).fixedContentDescription?.let {
                info.contentDescription = it
            }
        }
    }
}
