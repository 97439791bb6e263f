package com.solvirel.app.scranalytics

/** Scranalytics, the app's own usage events, recorded through the app's analytics entry point. */
object Scranalytics {
    @JvmStatic
    fun logEvent(eventName: String) {
        unnamed.Analytics.logEvent(eventName)
    }
}
