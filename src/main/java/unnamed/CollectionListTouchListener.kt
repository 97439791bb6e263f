package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.solvirel.app.library.CollectionListFragment

/** Touching the collections list while searching hides the keyboard; the touch goes on to the list. */
class CollectionListTouchListener(@JvmField val site: Int, private val fragment: CollectionListFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && fragment.listMode == ListMode.SEARCH) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
            v.requestFocus()
        }
        return false
    }
}
