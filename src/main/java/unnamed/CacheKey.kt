/*
 * Key made of a context, a string formatter, a timeout value and a theme config. Two keys are
 * equal, and hash alike, only when all four fields match.
 */
package unnamed

import android.content.Context

class CacheKey(
    val context: Context,
    val settings: StringFormatter,
    val timeoutMs: TimeoutValue,
    val listener: ThemeConfig,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so an object of any other class is never equal, even
        // with the same field values.
        if (javaClass != other?.javaClass) return false
        other as CacheKey
        if (context != other.context) return false
        if (settings != other.settings) return false
        if (timeoutMs != other.timeoutMs) return false
        if (listener != other.listener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + settings.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }
}
