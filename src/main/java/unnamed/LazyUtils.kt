package unnamed

import android.view.View
import android.view.ViewTreeObserver

/** Work that waits for a view's layout. */
object LazyUtils {

    /**
     * Runs action once view is laid out: at once when it already is (unless [waitForNextLayout]),
     * otherwise after its next layout pass.
     */
    @JvmStatic
    fun doOnLayout(view: View, waitForNextLayout: Boolean, action: Runnable) {
        if (!waitForNextLayout && view.isLaidOut && !view.isLayoutRequested) {
            action.run()
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action.run()
            }
        })
    }
}
