package unnamed

import android.app.Activity

/** Checks on an activity before UI work is done on it. */
object ActivityUtils {
    /** True once the activity is finishing or destroyed, when its views must not be touched. */
    @JvmStatic
    fun isActivityGone(activity: Activity): Boolean = activity.isDestroyed || activity.isFinishing

    /** The same check, under the name the collection screens use. */
    @JvmStatic
    fun isClosing(activity: Activity): Boolean = isActivityGone(activity)
}
