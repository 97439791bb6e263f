/*
 * Runs an update check against the app-update endpoint on a background thread, then acts on the
 * result on the main thread. Depending on the mode, it shows a "no update" or failure dialog,
 * starts a download, opens an update link, or shows a broadcast dialog. doInBackground turns the
 * network result into an UpdateStatus: -1 when offline or the request fails, otherwise the
 * server's update code (0 if absent). onPostExecute passes that status to handleUpdateStatus. Two
 * static flags are shared by every task in the process, and successful update info is cached as
 * JSON so a later failed check can re-show the last message.
 */
package com.solvirel.app.update

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.AppUpdateInfo
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.ui.ToastUtils
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity
import com.solvirel.app.reader0.docs.R
import updater.AppUpdater
import updater.UpdateStatus
import unnamed.PreferencesHelper
import util.NetworkUtils
import utils.TaskExecutor
import util.UpdateUtils
import unnamed.LogHelper

class CheckForUpdatesTask(
    private var context: Context,
    private val updateMode: UpdateMode
) : AsyncTask<Void, Void, UpdateStatus>() {
    /**
     * CHECK never shows the "no update" dialog and obeys the once-only rules in showUpdateDialog.
     * CHECK_AND_ALWAYS_PROMPT skips those rules. UPDATE_WITHOUT_PROMPT acts on the update directly
     * instead of showing the broadcast dialog.
     */
    enum class UpdateMode {
        CHECK,
        CHECK_AND_ALWAYS_PROMPT,
        UPDATE_WITHOUT_PROMPT
    }

    companion object {
        /**
         * Set true only after a successful response or through setUpdateChecked; while true,
         * checkForUpdates starts no new task.
         */
        private var updateChecked = false
        /**
         * Lets a code-2 message be shown at most once per process unless the mode is
         * CHECK_AND_ALWAYS_PROMPT.
         */
        private var promptShown = false

        @JvmStatic
        fun checkForUpdates(context: Context) {
            if (!isUpdateChecked()) {
                // Let's check if a new update is available.
                TaskExecutor.execute(CheckForUpdatesTask(context, UpdateMode.CHECK))
            }
        }

        @JvmStatic
        fun runUpdateWithoutPrompt(context: Context): AsyncTask<*, *, *> {
            // Ignores updateChecked and returns the running task so the caller can hold or cancel
            // it.
            return CheckForUpdatesTask(context, UpdateMode.UPDATE_WITHOUT_PROMPT).execute()
        }

        fun isUpdateChecked(): Boolean {
            return updateChecked
        }

        @JvmStatic
        fun setUpdateChecked(updateChecked: Boolean) {
            CheckForUpdatesTask.updateChecked = updateChecked
        }
    }

    protected override fun doInBackground(vararg params: Void): UpdateStatus {
        if (!NetworkUtils.isConnected()) {
            LogHelper.debug("CheckForUpdatesTask", "No Internet available!")
            // -1 marks an unreachable server; handleUpdateStatus then falls back to cached info or
            // shows the failure dialog.
            return UpdateStatus(-1, null)
        }

        val updateRequest = ApiClient.newRequest(
                Endpoints.AppUpdate.create(UpdateUtils.getAppVersion(), UpdateUtils.getDeviceType(context)))
        val response = updateRequest.execute()

        var result: UpdateStatus

        if (response.isSuccessful()) {
            updateChecked = true
            // A successful response without data yields code 0, which handleUpdateStatus treats as
            // "no update".
            result = UpdateStatus(response.getData()?.updateCode ?: 0,
                    response.getData())
        } else {
            result = UpdateStatus(-1, null)
        }

        return result
    }

    protected fun handleUpdateStatus(updateStatus: UpdateStatus) {
        // Code 0 shows the dialog in every mode except CHECK; in CHECK it falls through to the
        // prompt path below.
        if (updateStatus.code == 0 && updateMode != UpdateMode.CHECK) {
            DefaultFormDialogActivity.start(context, R.string.noUpdateAvailable)
            return
        }

        if (updateMode == UpdateMode.UPDATE_WITHOUT_PROMPT) {
            if (updateStatus.code == -1) {
                DefaultFormDialogActivity.start(context, R.string.updateCheckFailed)
                return
            }

            // No info, no update, or no URL ends the flow silently, since there is nothing to
            // install.
            if (updateStatus.info == null || !updateStatus.info.isUpdateAvailable || TextUtils.isEmpty(updateStatus.info.url)) {
                return
            }

            // The last argument to downloadUpdate is true only when the code is 3.
            if (BuildConfig.isNonStore()) {
                AppUpdater.getInstance().downloadUpdate(updateStatus.info.getUrl(), true, null, updateStatus.code == 3)
            } else {
                UpdateUtils.openUpdateUrl(context, updateStatus.info.url)
            }
        } else {
            var updateInfo: AppUpdateInfo? = updateStatus.info
            val prefs = PreferencesHelper.getPreferences()

            // An update without a URL is dropped before caching, so an invalid message never
            // overwrites the stored one.
            if (updateInfo != null && updateInfo.isUpdateAvailable && TextUtils.isEmpty(updateInfo.url)) {
                LogHelper.debug("CheckForUpdatesTask", "Invalid broadcast message: update available without an update URL")
                return
            }

            // After a failed check, the last stored info is shown instead; for example, a fetch
            // that succeeded earlier and fails now re-shows that earlier message, still subject to
            // showUpdateDialog's rules.
            if (updateStatus.code == -1) {
                LogHelper.debug("CheckForUpdatesTask", "Unable to reach server")

                val lastUpdateInfoJson = prefs.getString("update_last_info", null)
                if (lastUpdateInfoJson != null && lastUpdateInfoJson.length > 0) {
                    LogHelper.info("CheckForUpdatesTask", lastUpdateInfoJson)
                    updateInfo = Gson().fromJson<AppUpdateInfo>(lastUpdateInfoJson, object : TypeToken<AppUpdateInfo>() {
                    }.type)
                } else {
                    LogHelper.info("CheckForUpdatesTask", "no last update info available in shared prefs")
                }
            } else if (updateInfo != null) {
                val editor = prefs.edit()
                val lastUpdateInfoJson = Gson().toJson(updateInfo)
                LogHelper.info("CheckForUpdatesTask", lastUpdateInfoJson)
                editor.putString("update_last_info", lastUpdateInfoJson)
                editor.apply()
            }

            showUpdateDialog(updateInfo)
        }
    }

    private fun showUpdateDialog(updateInfo: AppUpdateInfo?) {
        if (updateInfo == null) return
        val prefs = PreferencesHelper.getPreferences("app_updates_preferences")

        // Code 1 is suppressed once the message-code flag is true in "app_updates_preferences";
        // this class only reads that flag. Code 2 shows once per process. Other codes always show.
        if (updateMode != UpdateMode.CHECK_AND_ALWAYS_PROMPT) {
            if (updateInfo.getUpdateCode() == 1) {
                if (prefs.getBoolean("app_update_message_code_" + updateInfo.messageCode, false)) {
                    return
                }
            } else if (updateInfo.getUpdateCode() == 2) {
                if (promptShown) {
                    return
                } else {
                    promptShown = true
                }
            }
        }

        BroadcastDialogActivity.launch(context,
                updateInfo.getUpdateCode(),
                updateInfo.getMessageCode(),
                updateInfo.getTitle(),
                updateInfo.getMessage(),
                updateInfo.getCancelButtonText(),
                updateInfo.getCtaButtonText(),
                updateInfo.getUrl(),
                updateInfo.isUpdateAvailable)
    }

    protected override fun onPostExecute(updateStatus: UpdateStatus) {
        handleUpdateStatus(updateStatus)
    }

    protected override fun onPreExecute() {
        // CHECK runs without a toast; the other two modes announce the check before the request
        // starts.
        if (updateMode == UpdateMode.CHECK_AND_ALWAYS_PROMPT || updateMode == UpdateMode.UPDATE_WITHOUT_PROMPT) {
            ToastUtils.show(R.string.checkingForUpdates, Toast.LENGTH_SHORT)
        }
    }
}
