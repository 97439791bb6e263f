/*
 * Handles the broadcast sent when this app is updated: it records an analytics event and deletes
 * two stored update entries from the named preferences, ignoring every other action.
 */
package com.solvirel.app.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.Analytics
import unnamed.PreferencesHelper

class UpgradeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action

        if (action == Intent.ACTION_MY_PACKAGE_REPLACED) {
            Analytics.trackEvent("APP_UPGRADED")

            PreferencesHelper.getPreferences("solvirel_preferences").edit()
                .remove("update_last_info")
                .remove("update_last_info_version_code")
                .apply()
        }
    }
}
