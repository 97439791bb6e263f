package unnamed

import android.view.MotionEvent

/**
 * What component.drawer.Drawer leaves to its behavior: showing at a given state, hiding, and the
 * touch handling of the content.
 */
interface DrawerBehavior {
    fun setListener(listener: DrawerListener?)

    fun hide()

    fun setState(state: DrawerState)

    /** Whether the drawer takes the gesture from its children. */
    fun shouldIntercept(event: MotionEvent): Boolean

    fun handleTouchEvent(event: MotionEvent): Boolean
}
