/*
 * Handles a share broadcast: it echoes it as a local ITEM_SHARED broadcast and logs every extra.
 * When a feed name is supplied, it forwards selected extras to analytics as one event.
 */
package com.solvirel.app.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.Analytics
import unnamed.LogHelper
import java.util.HashMap

class ShareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val debugIntent = Intent(ACTION_ITEM_SHARED)
        // The local broadcast goes out before any extras are read, so listeners hear of every
        // share, with or without tracking data.
        LocalBroadcastManager.getInstance(context).sendBroadcast(debugIntent)
        // Entries are joined with no separator. With no extras the result is null, and the log
        // shows "null".
        val extras = intent.extras?.keySet()?.map { key ->
            "$key -> ${intent.extras?.get(key)}"
        }?.joinToString("")
        LogHelper.info(TAG, "Item shared with data:\n$extras")
        // Extract attribution tracking data
        intent.getStringExtra("scranalytics")?.let { feedName ->
            val metricData: MutableMap<String, String> = HashMap()
            // Reached only when the "scranalytics" extra is present, and its value becomes the
            // event name. Each extra is copied only if present, so absent keys are left out of the
            // map.
            intent.getStringExtra("collection_id")?.let {
                metricData["collection_id"] = it
            }
            intent.getStringExtra("is_trusted_source_reading_list")?.let {
                metricData["is_trusted_source_reading_list"] = it
            }
            intent.getStringExtra("docid")?.let { docId ->
                metricData["docid"] = docId
            }
            intent.getStringExtra("isbook")?.let { isBook ->
                metricData["isbook"] = isBook
            }
            intent.getStringExtra("length")?.let { length ->
                metricData["length"] = length
            }
            intent.getStringExtra("fromhighlight")?.let { fromHighlight ->
                metricData["from_highlight"] = fromHighlight
            }
            // Of the copied keys, only fromhighlight is renamed, to from_highlight.
            Analytics.trackEvent(feedName, metricData)
        }
    }

    companion object {
        const val ACTION_ITEM_SHARED = "com.solvirel.app.share.ITEM_SHARED"
        @JvmField
        val DEFAULT_FLAGS = 0
        private const val TAG = "ShareBroadcastReceiver"
    }
}
