package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.solvirel.app.search.SearchAutoCompleteTextView

/**
 * Touches on a view. `kind` names the view, `owner` is that view:
 * - 0 search field ([SearchAutoCompleteTextView]): a tap on the clear icon at the field's end
 *   empties the field and tells its clear listener; other touches go to the field as usual.
 * Other kinds leave every touch to the view.
 */
class SearchTouchListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val context: Context,
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> onSearchFieldTouch(owner as SearchAutoCompleteTextView, event)
            else -> false
        }
    }

    private fun onSearchFieldTouch(view: SearchAutoCompleteTextView, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                view.isClearPressed = isOnClearIcon(view, event)
                return view.isClearPressed
            }
            MotionEvent.ACTION_MOVE -> return view.isClearPressed
            MotionEvent.ACTION_UP -> {
                if (!view.isClearPressed) {
                    return false
                }
                view.isClearPressed = false
                if (isOnClearIcon(view, event)) {
                    view.setText("")
                    view.clearListener?.onClear()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                val wasPressed = view.isClearPressed
                view.isClearPressed = false
                return wasPressed
            }
        }
        return false
    }

    /** Whether the touch falls on the clear icon, which is drawn at the field's end while shown. */
    private fun isOnClearIcon(view: SearchAutoCompleteTextView, event: MotionEvent): Boolean {
        val icon = view.compoundDrawablesRelative[2] ?: return false
        if (icon !== view.clearIcon) {
            return false
        }
        val iconArea = icon.bounds.width() + view.compoundDrawablePadding + view.paddingEnd
        return if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            event.x <= iconArea
        } else {
            event.x >= view.width - iconArea
        }
    }
}
