package util

/** The library's times: epoch seconds, as the library rows keep them. */
object TimeFormatter {
    /** Now, in seconds since 1970. */
    @JvmStatic
    fun now(): Int = (System.currentTimeMillis() / 1000L).toInt()

    /** [epochSeconds] as a medium date in the device's locale. */
    @JvmStatic
    fun formatDate(epochSeconds: Long): String = DateFormatter.formatDate(epochSeconds.toInt())
}
