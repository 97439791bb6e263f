package gateway

/**
 * Analytics for background jobs: events are held until [flush], then recorded through the app's
 * analytics ([unnamed.Analytics]) in the order they were logged.
 */
class Analytics {
    private val pending = ArrayList<Pair<String, Map<String, *>?>>()

    fun logEvent(eventName: String, params: Map<String, *>?) {
        synchronized(pending) { pending.add(eventName to params) }
    }

    fun flush() {
        val events = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        for ((name, params) in events) {
            unnamed.Analytics.logEvent(name, params)
        }
    }
}
