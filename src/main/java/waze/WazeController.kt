package waze

import android.app.Activity
import android.view.View
import unnamed.PreferencesHelper
import java.lang.ref.WeakReference

/**
 * Whether the Waze navigation bar shows over the app's screens. The user's data permission and
 * the "show Waze" choice are kept in the "waze" preferences. The bar is the view tagged
 * [BAR_TAG] in the screen's layout.
 */
object WazeController {
    const val BAR_TAG = "WazeNavigationBar"
    private const val PREFS = "waze"
    private const val KEY_PERMISSION = "permission_granted"
    private const val KEY_SHOW = "show_waze"

    private var shownBar: WeakReference<View>? = null

    private val prefs get() = PreferencesHelper.getPreferences(PREFS)

    @JvmStatic
    fun setShouldShow(show: Boolean) {
        prefs.edit().putBoolean(KEY_SHOW, show).apply()
    }

    @JvmStatic
    fun isPermissionGranted(): Boolean = prefs.getBoolean(KEY_PERMISSION, false)

    /** Records whether the user granted Waze the data permission (on the Waze permission screen). */
    @JvmStatic
    fun setPermissionGranted(granted: Boolean) {
        prefs.edit().putBoolean(KEY_PERMISSION, granted).apply()
    }

    /** Shows the bar of [activity] when the user chose to show Waze and granted the permission. */
    @JvmStatic
    fun show(activity: Activity) {
        if (!prefs.getBoolean(KEY_SHOW, false) || !isPermissionGranted()) {
            hide()
            return
        }
        val bar = activity.window?.decorView?.findViewWithTag<View>(BAR_TAG) ?: return
        bar.visibility = View.VISIBLE
        shownBar = WeakReference(bar)
    }

    /** Hides the bar shown last, if any. */
    @JvmStatic
    fun hide() {
        shownBar?.get()?.visibility = View.GONE
        shownBar = null
    }
}
