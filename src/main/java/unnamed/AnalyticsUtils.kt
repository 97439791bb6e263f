package unnamed

/** Analytics parameter maps. */
object AnalyticsUtils {
    /** Builds a parameter map from alternating keys and values ("doc_id", 12, "method", "tap"). */
    @JvmStatic
    fun params(vararg keysAndValues: Any?): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            map[keysAndValues[i].toString()] = keysAndValues[i + 1]
            i += 2
        }
        return map
    }
}
