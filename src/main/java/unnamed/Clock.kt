package unnamed

import android.content.res.Resources
import android.text.format.DateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Wall-clock time: raw timestamps, the server's timestamp strings and display dates. */
object Clock {

    /** Current time in epoch milliseconds. */
    @JvmStatic
    fun getTimeStamp(): Long = System.currentTimeMillis()

    /** Current time as the server's "updated_at" string: ISO 8601 in UTC, e.g. 2024-05-01T12:00:00Z. */
    @JvmStatic
    fun currentTimestamp(): String {
        // SimpleDateFormat is not thread safe, so each call gets its own.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(getTimeStamp()))
    }

    /** A date given in epoch seconds, in the device locale's long date form (e.g. "May 1, 2024"). */
    @JvmStatic
    fun formatDate(epochSeconds: Long): String =
        DateFormat.getDateInstance(DateFormat.LONG).format(Date(epochSeconds * 1000L))

    /**
     * [timeMillis] relative to [nowMillis], e.g. "5 min. ago" or "2 days ago", in the device
     * locale; under a minute reads "0 min. ago". [resources] is the caller's screen resources;
     * the text comes from the platform's own strings.
     */
    @JvmStatic
    fun formatRelative(resources: Resources, timeMillis: Long, nowMillis: Long): String =
        DateUtils.getRelativeTimeSpanString(timeMillis, nowMillis, DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE).toString()
}
