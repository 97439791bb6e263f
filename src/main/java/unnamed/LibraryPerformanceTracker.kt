package unnamed

import android.os.SystemClock

/** How long the library takes to show its titles: pages and titles loaded, rows drawn, until finished. */
class LibraryPerformanceTracker {
    @JvmField var startTime: Long = 0L
    @JvmField var loadedTitles: Int = 0
    @JvmField var finished: Boolean = false
    @JvmField var pagesLoaded: Int = 0
    @JvmField var itemsRendered: Int = 0

    /** A page of titles arrived. */
    fun onPageLoaded(titles: Int) {
        pagesLoaded++
        loadedTitles += titles
    }

    /** All titles are loaded: logs the time it took, once per start. */
    fun finish() {
        if (finished) return
        finished = true
        val elapsed = SystemClock.elapsedRealtime() - startTime
        LogHelper.debug(TAG, "Titles loaded: $loadedTitles in $pagesLoaded pages, ${elapsed}ms")
        Analytics.logEvent(
            "LIBRARY_TITLES_LOADED",
            AnalyticsParamMaps.of("titles", loadedTitles, "pages", pagesLoaded, "duration_ms", elapsed),
        )
    }

    private val traceStarts = HashMap<String, Long>()

    /** Starts timing a named load (e.g. LIBRARY_COLLECTIONS_LOAD_COMPLETE) until stopTrace. */
    fun startTrace(name: String) {
        traceStarts[name] = SystemClock.elapsedRealtime()
    }

    /** Ends a named load started by startTrace and logs how long it took; unstarted names are ignored. */
    fun stopTrace(name: String) {
        val start = traceStarts.remove(name) ?: return
        val elapsed = SystemClock.elapsedRealtime() - start
        LogHelper.debug(TAG, "$name: ${elapsed}ms")
        Analytics.logEvent(name, AnalyticsParamMaps.of("duration_ms", elapsed))
    }

    private companion object {
        const val TAG = "LibraryPerformanceTracker"
    }
}
