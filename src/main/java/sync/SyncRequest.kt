package sync

import android.content.Context
import unnamed.LogHelper

/**
 * Asks Android to send the library changes of the user's account (an upload-only, expedited sync),
 * unless the user turned background sync off in [settings]'s "background_sync".
 */
class SyncRequest(private val context: Context) {
    fun send(settings: android.content.SharedPreferences, documentIds: List<Int>, done: Runnable?) {
        if (settings.getBoolean("background_sync", true)) {
            LogHelper.debug("SyncRequest", "sync of ${documentIds.size} saved documents requested (${context.packageName})")
            unnamed.SyncRequest(false, true, true).run()
        }
        done?.run()
    }
}
