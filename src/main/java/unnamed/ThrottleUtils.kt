package unnamed

import com.solvirel.api.models.Document

/**
 * Throttled ("available soon") titles: saved titles not released yet. They are listed apart from
 * the others until their release day has come.
 */
object ThrottleUtils {
    /** When "now" is for the throttling checks (the clock, unless a test sets another). */
    class Config(@JvmField val now: () -> Long = { System.currentTimeMillis() })

    @JvmField
    val DEFAULT_CONFIG = Config()

    @JvmStatic
    fun isThrottled(document: Document, config: Config = DEFAULT_CONFIG): Boolean {
        val release = document.releasedAtDateMidnightUtcMillis ?: return false
        return release > config.now()
    }

    /** The documents split into (unthrottled, throttled), each in the given order. */
    @JvmStatic
    fun partition(documents: List<Document>, config: Config = DEFAULT_CONFIG): Pair<List<Document>, List<Document>> =
        documents.partition { !isThrottled(it, config) }
}
