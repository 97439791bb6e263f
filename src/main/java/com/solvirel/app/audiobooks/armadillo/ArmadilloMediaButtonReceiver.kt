/*
 * Passes media-button broadcasts to the library's stock receiver, then reports stop, pause, play,
 * next and previous key presses to an analytics listener, tagged with a fixed "notification"
 * source. The listener is injected inside onReceive, and only once the intent is known to be a
 * media-button event, so it stays null for any other broadcast.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import analytics.AnalyticsManager
import di.AppComponent
import javax.inject.Inject

class ArmadilloMediaButtonReceiver : MediaButtonReceiver() {

    /**
     * Null until onReceive triggers injection; the safe calls below skip reporting while it is
     * null.
     */
    private var listener: AnalyticsManager? = null

    private val source = "notification"

    @Inject
    fun setListener(listener: AnalyticsManager?) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Base handling runs first and for every intent, so playback control does not depend on
        // the analytics path below.
        super.onReceive(context, intent)

        if (intent == null) {
            return
        }

        if (Intent.ACTION_MEDIA_BUTTON == intent.action && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            // Runs on each matching broadcast and fills listener through setListener before any
            // key is reported.
            AppComponent.get().injectMediaButtonReceiver(this)

            val event = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent?

            when (event!!.keyCode) {
                KeyEvent.KEYCODE_MEDIA_STOP -> listener?.trackStop(source)

                KeyEvent.KEYCODE_MEDIA_PAUSE -> listener?.trackPause(source)

                KeyEvent.KEYCODE_MEDIA_PLAY -> listener?.trackPlay(source)

                KeyEvent.KEYCODE_MEDIA_NEXT -> listener?.trackNext(source)

                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> listener?.trackPrevious(source)

                // Close is reported as a stop, so both keys produce the same event.
                KeyEvent.KEYCODE_MEDIA_CLOSE -> listener?.trackStop(source)
                else -> {
                }// do nothing
            }
        }
    }
}
