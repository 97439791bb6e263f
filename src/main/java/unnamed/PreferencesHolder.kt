package unnamed

import android.content.SharedPreferences

/** The stored choices of the reader's annotation lists ("annotations_sort_pref"). */
class PreferencesHolder(@JvmField val prefs: SharedPreferences)
