/*
 * Handles the Waze audio SDK's init broadcast. If the permission is granted and a user is logged
 * in, it injects its dependencies, attaches the player listener to the audiobook presenter, and
 * marks analytics playback as "outside". Otherwise it starts the app through WazeManager's launch
 * intent. Injection happens only in the first branch, so the injected fields stay unset in the
 * other. Broadcasts with any other action are ignored.
 */
package com.solvirel.app.waze

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics.AnalyticsManager
import com.solvirel.app.audiobooks.armadillo.AudioPresenter
import com.solvirel.app.audiobooks.armadillo.PlayerEventListener
import unnamed.UserManager as SessionManager
import dagger.Lazy
import di.AppComponent
import javax.inject.Inject
import wazesdk.WazeManager
import unnamed.LogHelper

/**
 * Handles the init broadcast sent by the Waze audio SDK.
 */
class WazeWakeUpReceiver : BroadcastReceiver() {
    @Inject
    lateinit var playerView: Lazy<PlayerEventListener>
    @Inject
    lateinit var audioAnalyticsManager: AnalyticsManager

    @Inject
    @JvmField
    var audiobookPlayer: AudioPresenter? = null

    override fun onReceive(context: Context, intent: Intent) {
        LogHelper.info("Waze Receiver", "Waze wants to Wake ReaderApp")

        if ("com.sollevel.sdk.audio.ACTION_INIT" == intent.getAction()) {
            if (WazeManager.isPermissionGranted() && SessionManager.getInstance().isLoggedIn()) {
                LogHelper.info("Waze Receiver", "Waze Initializing ReaderApp service")
                AppComponent.get().inject(this)

                // Lazy.get creates the listener only here; if audiobookPlayer is null, nothing is
                // attached.
                audiobookPlayer?.attachPlayerView(playerView.get(), false, false)
                audioAnalyticsManager.setPlaybackContext("outside")
            } else {
                LogHelper.info("Waze Receiver", "Logged out or has not granted permission, launching readerapp")
                // Starts from the receiver's context using the intent WazeManager builds.
                context.startActivity(WazeManager.getLaunchIntent(context))
            }
        }
    }

    companion object
}
