package unnamed

/** Reports a user action of a screen (its event name) to the app's analytics. */
class DocumentTracker {
    fun track(eventName: String) = Analytics.track(eventName)

    /** The user confirmed unsaving the Fable+ title [docId]. */
    fun trackFablePlusUnsaveTap(docId: Int) = Analytics.track("FABLE_PLUS_UNSAVE_TAP", mapOf("doc_id" to docId.toString()))
}
