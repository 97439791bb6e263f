package startup

import android.app.Activity
import com.solvirel.api.models.Document
import com.solvirel.app.ui.ContentOpener
import unnamed.Analytics

/** What the main menu does on a fresh start, from what it was launched with. */
object LaunchHandler {

    /**
     * Records the launch; a [document] passed with the launch (not from a notification, which is
     * routed separately) has its book page opened, which saves it when [saveDocument] is set.
     */
    @JvmStatic
    fun handleLaunch(activity: Activity, document: Document?, isNotification: Boolean, saveDocument: Boolean) {
        Analytics.track(
            "APP_LAUNCHED",
            mapOf("from_notification" to isNotification, "with_document" to (document != null), "save_document" to saveDocument)
        )
        if (document != null && !isNotification) {
            ContentOpener.Builder.from(activity).document(document).fromMainMenu().referrer("launch").saveDocument(saveDocument).open()
        }
    }

    /** Records a launch from a notification. */
    @JvmStatic
    fun onNotificationLaunch(activity: Activity) {
        Analytics.track("APP_LAUNCHED_FROM_NOTIFICATION", mapOf("screen" to activity.javaClass.simpleName))
    }
}
