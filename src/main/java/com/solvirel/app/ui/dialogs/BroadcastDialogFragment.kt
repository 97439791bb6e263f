package com.solvirel.app.ui.dialogs

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.solvirel.app.build.BuildConfig
import unnamed.DialogButtonListener
import unnamed.PreferencesHelper
import updater.AppUpdater
import util.UpdateUtils

/**
 * The server's broadcast message (an update prompt or a plain announcement), shown as a form
 * dialog by BroadcastDialogActivity; its arguments: BROADCAST_CODE (1 optional update, 2 required,
 * 3 forced), BROADCAST_MSG_CODE, BROADCAST_URL, BROADCAST_UPDATE_AVAILABLE.
 */
class BroadcastDialogFragment {

    /**
     * Hears the broadcast dialog's buttons. The positive button gets the update (non-store builds
     * download it, others open its page) or opens the message's link. Any answer to an optional
     * prompt (code 1) marks its message code as seen in "app_updates_preferences", so the update
     * check does not show that message again.
     */
    class BroadcastDialogListener : DialogButtonListener {
        override fun onButtonClicked(requestCode: Int, arguments: Bundle, activity: FragmentActivity) {
            val code = arguments.getInt("BROADCAST_CODE", 1)
            if (code == 1) {
                PreferencesHelper.getPreferences("app_updates_preferences").edit()
                    .putBoolean("app_update_message_code_" + arguments.getString("BROADCAST_MSG_CODE"), true)
                    .apply()
            }
            if (requestCode != DialogButtonListener.BUTTON_POSITIVE) {
                return
            }
            val url = arguments.getString("BROADCAST_URL")
            if (TextUtils.isEmpty(url)) {
                return
            }
            if (arguments.getBoolean("BROADCAST_UPDATE_AVAILABLE", false) && BuildConfig.isNonStore()) {
                AppUpdater.getInstance().downloadUpdate(url, true, activity, code == 3)
            } else {
                UpdateUtils.openUpdateUrl(activity, url!!)
            }
        }
    }
}
