package util

import java.text.DateFormat
import java.util.Date

/** Dates as shown to the user, in the device's locale. */
object DateFormatter {
    /** [epochSeconds] (seconds since 1970) as a medium date, e.g. "Jan 12, 2025". */
    @JvmStatic
    fun formatDate(epochSeconds: Int): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(epochSeconds * 1000L))
}
