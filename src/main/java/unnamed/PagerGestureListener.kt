package unnamed

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * Gestures on a pager, beside its own swiping. `kind` names the screen:
 * - 0 app intro: a tap on a page turns to the next page (the last page stays).
 * Drags and flings are left to the pager, so it still swipes.
 */
class PagerGestureListener(
    @JvmField val kind: Int,
    @JvmField val pager: ViewPager,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (kind != 0) {
            return false
        }
        val count = pager.adapter?.count ?: 0
        val next = pager.currentItem + 1
        if (next >= count) {
            return false
        }
        pager.setCurrentItem(next, true)
        return true
    }
}
