package unnamed

import androidx.lifecycle.ViewModel

/**
 * Times the discover tab's first load: from the tab's creation ([loadStartTime]) and from its
 * view's set-up ([uiStartTime]) to the first draw of its loaded modules, logged once as
 * DISCOVER_TAB_TIME_TO_LOAD.
 */
class DiscoverLoadTrackingViewModel : ViewModel() {

    /** When the tab started loading, in ms; 0 once the load time has been logged. */
    var loadStartTime: Long = System.currentTimeMillis()

    /** When the tab's view started being set up, in ms. */
    var uiStartTime: Long = 0L

    /** The loaded modules were drawn for the first time: logs the load time, once. */
    fun onDiscoverDrawn() {
        if (loadStartTime <= 0L) return
        val now = System.currentTimeMillis()
        val elapsed = now - loadStartTime
        val params = HashMap<String, String>()
        params["duration"] = (elapsed / 1000.0).toString()
        params["duration_ms"] = elapsed.toString()
        if (uiStartTime > 0L) params["ui_duration_ms"] = (now - uiStartTime).toString()
        Analytics.logEvent("DISCOVER_TAB_TIME_TO_LOAD", params)
        loadStartTime = 0L
    }
}
