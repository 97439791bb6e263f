package unnamed

import android.os.SystemClock
import com.fullstory.FS
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's analytics entry point. There is no analytics backend: every event is written to the
 * app's log under the "Analytics" tag (the log the send-log screen collects), nothing is sent
 * anywhere.
 *
 * A `timed` event (third argument `true`) starts a timer under its name; endTimedEvent logs the
 * end of it with the elapsed time. Starting the same name again restarts its timer.
 */
object Analytics {
    private const val TAG = "Analytics"

    private class TimedEvent(val startedAt: Long, val params: Map<String, *>?)

    private val timedEvents = ConcurrentHashMap<String, TimedEvent>()

    /** Id of the alternate-format document the book page last pointed at; cleared on reader open. */
    @JvmField
    @Volatile
    var alternateFormatDocumentId: Int? = null

    @JvmStatic
    fun getInstance(): Analytics = this

    @JvmStatic
    @JvmOverloads
    fun track(eventName: String, params: Map<String, *>? = null, timed: Boolean = false) {
        record(eventName, params, timed, SystemClock.elapsedRealtime())
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, params: Map<String, *>? = null, timed: Boolean = false) {
        track(eventName, params, timed)
    }

    @JvmStatic
    fun logSimpleEvent(eventName: String) {
        track(eventName)
    }

    @JvmStatic
    fun logEventWithData(eventName: String, params: Map<String, *>?) {
        track(eventName, params)
    }

    @JvmStatic
    fun postEvent(eventName: String, params: Map<String, *>?) {
        track(eventName, params)
    }

    /** As track; a timer (timed) is counted from [startedAt] (SystemClock.elapsedRealtime). */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(eventName: String, params: Map<String, *>? = null, timed: Boolean = false, startedAt: Long = SystemClock.elapsedRealtime()) {
        record(eventName, params, timed, startedAt)
    }

    @JvmStatic
    fun logTimedEvent(eventName: String, params: Map<String, *>?, timed: Boolean) {
        track(eventName, params, timed)
    }

    @JvmStatic
    fun trackTimedEvent(eventName: String, params: Map<String, *>?, timed: Boolean) {
        track(eventName, params, timed)
    }

    @JvmStatic
    fun startTimedEvent(eventName: String, params: Map<String, *>?, timed: Boolean) {
        track(eventName, params, timed)
    }

    /** Logs the end of a timed event with its duration; a name with no running timer is ignored. */
    @JvmStatic
    fun endTimedEvent(eventName: String) {
        val timed = timedEvents.remove(eventName) ?: return
        val durationMs = SystemClock.elapsedRealtime() - timed.startedAt
        FS.log_i(TAG, "end $eventName duration_ms=$durationMs" + format(timed.params))
    }

    private fun record(eventName: String, params: Map<String, *>?, timed: Boolean, startedAt: Long) {
        if (timed) {
            timedEvents[eventName] = TimedEvent(startedAt, params)
        }
        FS.log_i(TAG, (if (timed) "start " else "event ") + eventName + format(params))
        // The in-app surveys fire on app events.
        com.talsano.surveys.SurveyRepository.onEvent(eventName, params)
    }

    private fun format(params: Map<String, *>?): String =
        if (params.isNullOrEmpty()) "" else " " + params.entries.joinToString(", ", "{", "}") { "${it.key}=${it.value}" }

    /** Sends messages of a given severity to the error log (the crash reporter's breadcrumbs). */
    object Reporter {
        enum class Level { alert }

        @JvmStatic
        fun log(message: String?, level: Level) {
            LogHelper.warn("Reporter", "[${level.name}] $message")
        }
    }
}
