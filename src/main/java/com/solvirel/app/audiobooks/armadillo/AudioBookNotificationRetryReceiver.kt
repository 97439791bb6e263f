/*
 * Handles the audiobook notification's retry broadcast. For the matching action it injects
 * dependencies, reads the document id and asks AudioPresenter to retry playback for it.
 */
package com.solvirel.app.audiobooks.armadillo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import injection.AppComponent
import javax.inject.Inject
import unnamed.LogHelper

class AudioBookNotificationRetryReceiver : BroadcastReceiver() {

    companion object

    @Inject
    lateinit var audioPlayerPresenter: AudioPresenter

    override fun onReceive(context: Context?, intent: Intent?) {
        LogHelper.debug("AudioBookNotificationRetryReceiver", "Received intent: $intent")

        if (intent?.action.equals("com.solvirel.app.audiobooks.armadillo.AudiobookNotifier.RETRY")) {
            // Injection happens only here, so audioPlayerPresenter is set only for intents with
            // the retry action.
            AppComponent.getInstance().inject(this)

            val documentId = intent?.getIntExtra("doc_id", 0) ?: 0

            // An absent extra defaults to 0, which only logs a warning.
            if (documentId == 0) {
                LogHelper.warn("documentId is 0")
            } else {
                audioPlayerPresenter.retryPlayback(true, documentId)
            }
        }
    }
}
