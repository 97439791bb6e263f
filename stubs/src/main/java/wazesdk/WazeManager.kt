package wazesdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import waze.WazeController

/**
 * Stand-in for the Waze audio SDK's manager (the SDK is not served here, and the Waze app that it
 * connects to is not on this machine): the user's Waze permission and settings are kept in the
 * app's Waze state ([WazeController]), which decides whether the Waze bar shows.
 */
object WazeManager {
    /** The extra the main menu reads to show Waze when the app is opened for Waze. */
    private const val EXTRA_SHOW_WAZE = "show_waze"

    @JvmStatic
    fun isPermissionGranted(): Boolean = WazeController.isPermissionGranted()

    /** Records that the user granted Waze the data permission. */
    @JvmStatic
    fun grantPermission() {
        WazeController.setPermissionGranted(true)
    }

    /** Applies the choices made on [settings] since the last save. */
    @JvmStatic
    fun saveSettings(settings: WazeSettings) {
        settings.takeShowWaze()?.let { WazeController.setShouldShow(it) }
    }

    /**
     * Takes the extras Waze opened [activity] with. The SDK connects to Waze with them; without the
     * Waze app on this machine there is no connection to make, so nothing is done with them.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun handleExtras(activity: Activity, extras: Bundle?) {
    }

    /** A screen with the Waze bar came to the front: the bar shows there when the user chose Waze. */
    @JvmStatic
    fun onActivityResumed(activity: Activity) {
        WazeController.show(activity)
    }

    /** The intent that opens the app for Waze: its launcher screen, told to show Waze, in a new task. */
    @JvmStatic
    fun getLaunchIntent(context: Context): Intent {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        return launch
            .putExtra(EXTRA_SHOW_WAZE, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
