/*
 * Each touch reads the list mode through the lambda, not a stored value, so a switch into or out
 * of search after the listener is attached is seen on the next touch.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.solvirel.app.library.CollectionListFragment
import com.solvirel.app.library.LibraryTabFragment

/** Touching a list while its screen is searching hides the keyboard; the touch goes on to the list. */
class RecyclerTouchListener(@JvmField val site: Int, private val listMode: () -> ListMode) : View.OnTouchListener {
    /**
     * Both constructors capture the fragment itself, so listMode is read from it at touch time.
     */
    constructor(site: Int, fragment: LibraryTabFragment) : this(site, { fragment.listMode })
    constructor(site: Int, fragment: CollectionListFragment) : this(site, { fragment.listMode })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only the first finger down counts; later moves and lifts of the same gesture pass
        // without hiding the keyboard again.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && listMode() == ListMode.SEARCH) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
            v.requestFocus()
        }
        // Returning false leaves the event unconsumed, so scrolling and row clicks work as usual.
        return false
    }
}
