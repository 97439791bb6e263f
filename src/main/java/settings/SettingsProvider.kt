package settings

import android.content.SharedPreferences
import unnamed.PreferencesHelper

/** The settings each signed-in user keeps on the device. */
class SettingsProvider {
    fun forUser(userId: Int): SharedPreferences = PreferencesHelper.getPreferences("user_settings_$userId")
}
