package com.solvirel.app.analytics

import androidx.fragment.app.Fragment
import java.util.UUID
import unnamed.PageViewProvider
import unnamed.ViewEventLoggingAdapter

/**
 * A screen whose list reports the items the user has seen. Each page view has its own id, which
 * the rows send with their impressions and clicks (they read it through PageViewProvider); a new
 * page view starts when the screen shows a new compilation of the server.
 */
abstract class AnalyticsFragment : Fragment(), PageViewProvider {

    /** The list's adapter whose visible items are reported; null while there is none. */
    abstract val adapterWithAnalytics: ViewEventLoggingAdapter?

    private var currentPageViewUUID: UUID = UUID.randomUUID()

    override fun getPageViewUUID(): UUID = currentPageViewUUID

    /** The page came on screen (resumed): pages start their timed view events here. */
    open fun onViewStart() {}

    /** The page left the screen (paused): pages end their timed view events here. */
    open fun onViewEnd() {}

    override fun onPause() {
        super.onPause()
        onViewEnd()
    }

    override fun onResume() {
        super.onResume()
        onViewStart()
        // The rows are laid out after resume, so the visible ones are reported once the list has
        // drawn them.
        val adapter = adapterWithAnalytics ?: return
        adapter.recyclerView?.post { adapter.logViewEvents() }
    }

    /** A new compilation is on screen: what the user sees from now on belongs to a new page view. */
    open fun logPageViewRecEvent(compilationId: String) {
        currentPageViewUUID = UUID.randomUUID()
    }
}
