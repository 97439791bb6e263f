/*
 * Saves the applied filters' names as a string set under FILTERS_KEY in the `solvirel_preferences`
 * preferences. Order and duplicates are lost, and `apply` writes to disk asynchronously.
 */
package unnamed

import android.content.SharedPreferences
import filters.LibraryFilter

/** The library tab's preferences: the filters last applied (library_filters_key, by name). */
class LibraryPrefs private constructor(val preferences: SharedPreferences) {

    fun saveFilters(filters: List<LibraryFilter>) {
        preferences.edit().putStringSet(FILTERS_KEY, filters.map { it.name }.toSet()).apply()
    }

    companion object {
        const val FILTERS_KEY = "library_filters_key"

        @JvmStatic
        fun get(): LibraryPrefs = LibraryPrefs(PreferencesProvider.get("solvirel_preferences"))
    }
}
