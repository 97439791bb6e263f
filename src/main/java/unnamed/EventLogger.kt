package unnamed

/**
 * Logs an analytics event by name, with or without parameters, through Analytics. An object, so it
 * serves both the static calls and the places that are handed a logger.
 */
object EventLogger {
    @JvmStatic
    fun log(eventName: String) {
        Analytics.logEvent(eventName)
    }

    @JvmStatic
    fun log(eventName: String, params: Map<String, *>?) {
        Analytics.logEvent(eventName, params)
    }

    @JvmStatic
    fun logWithParams(eventName: String, params: Map<String, *>?) {
        Analytics.logEvent(eventName, params)
    }
}
