package unnamed

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Sizes of the system bars over an activity. */
object ActivityInsets {

    /**
     * Height of the status bar in pixels, from the window's insets; before the window is laid
     * out, from the system's status_bar_height dimension (0 when it has none).
     */
    @JvmStatic
    fun statusBarHeight(activity: Activity): Int {
        val insets = ViewCompat.getRootWindowInsets(activity.window.decorView)
        if (insets != null) {
            return insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        val resources = activity.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }
}
