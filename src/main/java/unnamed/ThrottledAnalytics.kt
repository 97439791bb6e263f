package unnamed

import android.os.SystemClock

/**
 * Analytics of the documents a list screen showed, throttled: the same documents of the same kind
 * of list, for the same user, are sent at most once per [WINDOW_MS], so reloading or coming back
 * to the screen does not repeat the event.
 */
object ThrottledAnalytics {
    private const val WINDOW_MS = 60_000L
    private val lastSent = HashMap<String, Long>()

    /** Sends the documents [documentKeys] shown in a list of kind [listType] to [userId] (null when logged out). */
    @JvmStatic
    fun log(listType: Int, userId: Int?, documentKeys: List<Int>) {
        val key = "$listType/$userId/${documentKeys.joinToString(",")}"
        val now = SystemClock.elapsedRealtime()
        synchronized(lastSent) {
            val last = lastSent[key]
            if (last != null && now - last < WINDOW_MS) {
                return
            }
            lastSent[key] = now
        }
        Analytics.track(
            "DOCUMENTS_SHOWN",
            mapOf("list_type" to listType, "user_id" to userId, "doc_ids" to documentKeys.joinToString(","))
        )
    }
}
