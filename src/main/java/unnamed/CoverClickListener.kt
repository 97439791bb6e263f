package unnamed

import android.view.View
import com.solvirel.app.ui.ExpandingTextView

/**
 * A click on a view whose owner decides what a tap does; `kind` names the caller:
 * - 5 expanding text: a tap flips the text between its ellipsized and its full form and tells the
 *   view's [CollapsedStateChangedListener].
 * Any other kind does nothing.
 */
class CoverClickListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val textView = owner as ExpandingTextView
                textView.collapsed = !textView.collapsed
                textView.setDisplayText(textView.displayText)
                textView.collapsedStateChangedListener?.onCollapsedStateChanged(textView.collapsed)
            }
        }
    }
}
