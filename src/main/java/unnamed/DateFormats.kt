package unnamed

import java.text.DateFormat
import java.util.TimeZone

/** Date formats of the book page. */
object DateFormats {
    /** A release date (midnight UTC), long form in the device's locale, read in UTC so it keeps its day. */
    @JvmStatic
    val releaseDate: DateFormat
        get() = DateFormat.getDateInstance(DateFormat.LONG).apply { timeZone = TimeZone.getTimeZone("UTC") }
}
