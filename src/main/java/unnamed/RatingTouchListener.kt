package unnamed

import android.view.MotionEvent
import android.view.View

/** Presses on a thumb (index 0 up, 1 down) of a LeaveRatingView shrink it; the tap itself goes on to the click listener. */
class RatingTouchListener(private val view: LeaveRatingView, private val index: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val spring = (if (index == 0) view.primaryLayout else view.secondaryLayout) ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> spring.endValue = PRESSED_SCALE
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> spring.endValue = 1.0
        }
        return false
    }

    private companion object {
        const val PRESSED_SCALE = 0.8
    }
}
