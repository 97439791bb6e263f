package waze

import android.app.Activity
import unnamed.PreferencesHelper

/**
 * The Waze connection chosen in the audiobook settings, kept in the "waze" preferences beside
 * WazeController's permission and "show Waze" flags.
 */
object WazeManager {
    private const val KEY_CONNECTION_REQUESTED = "connection_requested"
    private const val KEY_SETTINGS = "settings"

    private val prefs get() = PreferencesHelper.getPreferences("waze")

    /** Connected: the user asked for Waze, granted its data permission and a setting is applied. */
    @JvmStatic
    fun isConnected(): Boolean =
        prefs.getBoolean(KEY_CONNECTION_REQUESTED, false) && hasPermission() && prefs.contains(KEY_SETTINGS)

    @JvmStatic
    fun hasPermission(): Boolean = WazeController.isPermissionGranted()

    @JvmStatic
    fun markConnectionRequested() {
        prefs.edit().putBoolean(KEY_CONNECTION_REQUESTED, true).apply()
    }

    @JvmStatic
    fun applySettings(settings: WazeSettings) {
        prefs.edit().putString(KEY_SETTINGS, settings.name).apply()
        WazeController.setShouldShow(settings == WazeSettings.AUTO)
    }

    /** Ends the connection and hides the bar of [activity]. */
    @JvmStatic
    fun disconnect(activity: Activity) {
        prefs.edit().putBoolean(KEY_CONNECTION_REQUESTED, false).apply()
        WazeController.setShouldShow(false)
        WazeController.show(activity)
    }

    @JvmStatic
    fun clearSettings() {
        prefs.edit().remove(KEY_SETTINGS).apply()
    }
}
