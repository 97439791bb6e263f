package com.solvirel.data.download

import android.content.Context
import android.content.Intent
import android.os.Build
import unnamed.PreferencesHelper

/**
 * Starts the download service again for downloads a previous run left unfinished. Unfinished
 * downloads are the document ids kept in the "downloads" preferences under "pending_doc_ids".
 */
object DownloadController {
    private const val PREFS = "downloads"
    private const val KEY_PENDING = "pending_doc_ids"
    private const val DOWNLOAD_SERVICE = "com.solvirel.data.download.DownloadService"

    @Volatile
    private var initialized = false

    /** Readies the controller; later calls do nothing. */
    @JvmStatic
    fun init() {
        if (initialized) return
        synchronized(this) {
            if (!initialized) {
                PreferencesHelper.getPreferences(PREFS)
                initialized = true
            }
        }
    }

    /**
     * Restarts the download service when downloads are pending. [fromForeground] is true when an
     * activity on screen asks (a foreground service may then be started).
     */
    @JvmStatic
    fun restoreDownloads(context: Context, fromForeground: Boolean) {
        val pending = PreferencesHelper.getPreferences(PREFS).getStringSet(KEY_PENDING, null)
        if (pending.isNullOrEmpty() || !fromForeground) return
        val intent = Intent().setClassName(context, DOWNLOAD_SERVICE).putExtra("ARG_SIMPLE_START", true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
