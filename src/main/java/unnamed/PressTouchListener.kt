package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.solvirel.app.ui.FollowIcon

/** Presses the follow icon's spring while a finger is down; the touch still goes on to the click. */
class PressTouchListener(private val icon: FollowIcon) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> icon.spring.endValue = 1.0
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> icon.spring.endValue = 0.0
        }
        return false
    }
}
