package unnamed

/** Reports a user action of a screen (its event name) to the app's analytics. */
class DocumentTracker {
    fun track(eventName: String) = Analytics.track(eventName)
}
