package unnamed

import android.view.MotionEvent

/**
 * A drawer behavior written in terms of show and the view touch callbacks; setting a state shows
 * the drawer at that state.
 */
interface DrawerController : DrawerBehavior {
    fun show(showMode: DrawerState)

    fun onInterceptTouchEvent(motionEvent: MotionEvent): Boolean

    fun onTouchEvent(motionEvent: MotionEvent): Boolean

    override fun setState(state: DrawerState) {
        show(state)
    }

    override fun shouldIntercept(event: MotionEvent): Boolean = onInterceptTouchEvent(event)

    override fun handleTouchEvent(event: MotionEvent): Boolean = onTouchEvent(event)
}
