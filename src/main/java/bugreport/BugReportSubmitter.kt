package bugreport

import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoint
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import common.ApiConfig
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import unnamed.LogHelper

/**
 * Sends a bug report of BugReportActivity to the bug_reports endpoint: the reader's notes, the
 * app and device, the calling screen's [screenshot] (PNG, when asked for) and whether QA is to be
 * notified. The outcome is shown in a dialog; dismissing it runs [onDismiss].
 */
class BugReportSubmitter private constructor(
    private val activity: Activity,
    private val screenshot: Bitmap?,
    private val onDismiss: () -> Unit,
) {

    /** Posts the report off the main thread, then shows the outcome on it. */
    fun submit(notes: String, includeScreenshot: Boolean, notifyQa: Boolean) {
        val shot = if (includeScreenshot) screenshot else null
        executor.execute {
            val endpoint = BugReportEndpoint()
                .param("notes", notes)
                .param("notify_qa", notifyQa)
                .param("app_version", ApiConfig.clientVersion)
                .param("build_type", BuildConfig.getBuildType())
                .param("device", Build.MANUFACTURER + " " + Build.MODEL)
                .param("os_version", Build.VERSION.SDK_INT)
                .param("machine_uuid", ApiConfig.machineUuid)
            shot?.let { endpoint.param("screenshot_png", encode(it)) }
            val response = ApiClient.post(endpoint).execute()
            if (!response.isSuccessful()) LogHelper.warn(TAG, "bug_reports failed: ${response.failure}")
            activity.runOnUiThread { showOutcome(response.isSuccessful()) }
        }
    }

    private fun showOutcome(sent: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            onDismiss()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(if (sent) R.string.bug_report_sent else R.string.bug_report_failed)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    private fun encode(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** bug_reports: a new bug report. */
    private class BugReportEndpoint : Endpoint<Map<*, *>>("bug_reports", Map::class.java, Endpoint.POST)

    companion object {
        private const val TAG = "BugReportSubmitter"
        private val executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun create(activity: Activity, screenshot: Bitmap?, onDismiss: () -> Unit): BugReportSubmitter =
            BugReportSubmitter(activity, screenshot, onDismiss)
    }
}
