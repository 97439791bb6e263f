package util

/** The library's times: epoch seconds, as the library rows keep them. */
object TimeFormatter {
    /** Now, in seconds since 1970. */
    @JvmStatic
    fun now(): Int = (System.currentTimeMillis() / 1000L).toInt()

    /**
     * How long before [nowMillis] [timeMillis] was, in whole minutes at least ("5 minutes ago",
     * "in 2 hours"), worded by [android.text.format.DateUtils] in the device's language
     * ([resources] are the caller's: DateUtils reads the system's own).
     */
    @JvmStatic
    fun formatRelativeTime(@Suppress("UNUSED_PARAMETER") resources: android.content.res.Resources, timeMillis: Long, nowMillis: Long): CharSequence =
        android.text.format.DateUtils.getRelativeTimeSpanString(timeMillis, nowMillis, android.text.format.DateUtils.MINUTE_IN_MILLIS)

    /** [epochSeconds] as a medium date in the device's locale. */
    @JvmStatic
    fun formatDate(epochSeconds: Long): String = DateFormatter.formatDate(epochSeconds.toInt())
}
