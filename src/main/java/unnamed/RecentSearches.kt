package unnamed

import android.content.Context

/**
 * The user's last searched queries, newest first, kept in the "search" preferences. A query
 * searched again moves to the front; at most [MAX_COUNT] are kept.
 */
class RecentSearches(context: Context) {

    private val prefs = context.getSharedPreferences("search", Context.MODE_PRIVATE)

    fun all(): List<String> =
        prefs.getString(KEY, null)?.split(SEPARATOR)?.filter { it.isNotBlank() } ?: emptyList()

    fun add(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty()) return
        save(listOf(trimmed) + all().filter { !it.equals(trimmed, ignoreCase = true) })
    }

    fun remove(query: String) {
        save(all().filter { it != query })
    }

    private fun save(queries: List<String>) {
        prefs.edit().putString(KEY, queries.take(MAX_COUNT).joinToString(SEPARATOR)).apply()
    }

    companion object {
        const val MAX_COUNT = 10
        private const val KEY = "recent_searches"
        private const val SEPARATOR = "\n"
    }
}
