package utils

import android.app.Activity
import unnamed.Analytics

/** Screen tracking for the analytics. */
object TrackingUtils {

    /** Reports that the activity's screen is shown, under the activity's class name. */
    @JvmStatic
    fun trackScreen(activity: Activity) {
        Analytics.trackEvent("screen_view", mapOf("screen_name" to activity.javaClass.simpleName))
    }
}
