package unnamed

/** Analytics of the library's downloaded-only filter. */
object DownloadFilterAnalytics {
    /** The library was opened with the downloaded-only filter (from the offline screen or a link). */
    @JvmStatic
    fun trackFilterEntry() {
        Analytics.logEvent("LIBRARY_DOWNLOADED_FILTER_ENTERED")
    }
}
