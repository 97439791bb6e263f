/*
 * Fetches the current Firebase messaging token and sends it to the server together with the
 * notification topics the user has enabled for push. onHandleWork starts the token fetch and then,
 * off the main thread, blocks on a one-count latch. handleTokenTask either sends the request,
 * whose SendTokenCallback releases the latch on success or failure, or releases the latch itself
 * when the token fetch fails. The latch is kept in workDone so that every exit path can reach it
 * through finishWork. Other code queues this work by calling schedule().
 */
package com.solvirel.app.notifications

import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.solvirel.api.Api
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiRequests
import com.solvirel.api.FailureInfo
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import java.util.concurrent.CountDownLatch
import unnamed.NotificationSetting as NotificationPreference
import startup.FirebaseInitializer
import unnamed.LogHelper

class FcmTokenUpdateService : JobIntentService() {
    /**
     * Latch for the current run. Each onHandleWork call replaces it, so finishWork releases only
     * the most recent run.
     */
    private var workDone: CountDownLatch? = null

    private fun finishWork() {
        workDone?.countDown()
    }

    override fun onHandleWork(intent: Intent) {
        LogHelper.debug(TAG, "Starting FCM token update service")
        FirebaseInitializer.ensureInitialized(this)

        // A count of one means that a single finishWork call, from whichever path ends the run,
        // releases the wait.
        val done = CountDownLatch(1)
        workDone = done
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task: Task<String?> ->
            handleTokenTask(
                this,
                task
            )
        }
        // Waiting on the main thread would block the looper that delivers the token and the reply.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            // This returns only after finishWork runs. Every branch of handleTokenTask and both
            // callback methods call it.
            done.await()
        }
    }

    /**
     * The token is kept only for logging, because the request was already built with it.
     */
    private class SendTokenCallback(
        private val service: FcmTokenUpdateService,
        private val token: String
    ) : ApiCallback<Any?>() {
        override fun onSuccess(o: Any?) {
            handleSuccess(o as Void?)
            service.finishWork()
        }

        fun handleSuccess(v: Void?) {
            // The preference list is rebuilt when the log line is written, so it shows the current
            // settings and not necessarily what was sent.
            LogHelper.info(TAG, "SUCCESS: Sent activePreferences " + service.collectActivePreferences() + " to server, token: " + token)
        }

        override fun onFailure(failure: FailureInfo) {
            LogHelper.warn(TAG, "FAILED: Sent activePreferences " + service.collectActivePreferences() + " to server, token: " + token)
            service.finishWork()
        }
    }

    /**
     * Keeps a preference only if it is available, enabled and push-enabled. The result follows the
     * order of NotificationPreference.entries.
     */
    private fun collectActivePreferences(): Collection<NotificationPreference> {
        val activePreferences: MutableCollection<NotificationPreference> = ArrayList()
        for (preference in NotificationPreference.entries.toTypedArray()) {
            if (preference.isAvailable() && preference.isEnabled() && preference.isPushEnabled()) {
                activePreferences.add(preference)
            }
        }
        return activePreferences
    }

    private fun buildUpdateRequest(
        activePreferences: Collection<NotificationPreference>,
        token: String
    ): ApiRequests.PushTokenRequest {
        val request: ApiRequests.PushTokenRequest
        // With no active topics a clear request is sent instead of an empty topic list. For
        // example, when every preference is disabled, the request carries only the token and the
        // build flag.
        if (activePreferences.isEmpty()) {
            request = ApiRequests.ClearPushPreferencesRequest()
        } else {
            val topics: MutableCollection<String> = ArrayList()
            for (preference in activePreferences) {
                topics.add(preference.topicName())
            }
            request = ApiRequests.SetPushPreferencesRequest().setPreferences(topics.toTypedArray<String>())
        }
        request.setToken(token)
        // The internal flag is the negation of the external-build check.
        request.setInternalBuild(!BuildConfig.isExternalBuild())

        return request
    }

    companion object {
        private const val TAG = "FcmTokenUpdate"
        /**
         * Job id passed to enqueueWork. JobIntentService expects the same id for all work queued
         * for one service class.
         */
        private const val SERVICE_ID = 201

        @JvmStatic
        fun schedule() {
            LogHelper.debug(TAG, "Scheduling token update")
            // The application instance is used as the context, so callers don't need to supply
            // one.
            JobIntentService.enqueueWork(
                SolvirelApp.getInstance(),
                FcmTokenUpdateService::class.java,
                SERVICE_ID,
                Intent()
            )
        }

        private fun handleTokenTask(service: FcmTokenUpdateService, task: Task<String?>) {
            // A successful task with a null token also takes the failure path. In that case
            // task.exception may be null, and it is logged as it is.
            if (task.isSuccessful && task.result != null) {
                val token = task.result
                Api.newCall(service.buildUpdateRequest(service.collectActivePreferences(), token!!))
                    .enqueue(SendTokenCallback(service, token))
            } else {
                LogHelper.error(task.exception, TAG, "get token failed")
                service.finishWork()
            }
        }
    }
}
