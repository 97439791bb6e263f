package prefs

import unnamed.PreferencesHelper

/** Settings of the "jump back in" prompt, kept in the app's preferences file "jump_back_in". */
class JumpBackInPrefs {
    private val prefs get() = PreferencesHelper.getPreferences(FILE)

    /** Records whether the last opened document was reopened for the user on start. */
    fun setDocumentRecovered(recovered: Boolean) {
        prefs.edit().putBoolean(KEY_DOCUMENT_RECOVERED, recovered).apply()
    }

    /** How often the jump back in module was closed since the count last started again. */
    val closeCount: Int get() = prefs.getInt(KEY_CLOSE_COUNT, 0)

    /** Counts one more close of the jump back in module. */
    fun recordModuleClosed() {
        prefs.edit().putInt(KEY_CLOSE_COUNT, closeCount + 1).apply()
    }

    /** Starts the close count again from zero. */
    fun clearCloseCount() {
        prefs.edit().putInt(KEY_CLOSE_COUNT, 0).apply()
    }

    /** Whether the jump back in module still comes back after being closed. */
    val remindersEnabled: Boolean get() = prefs.getBoolean(KEY_REMINDERS_ENABLED, true)

    /** The user turned the reminders off: the module no longer comes back. */
    fun turnOffReminders() {
        prefs.edit().putBoolean(KEY_REMINDERS_ENABLED, false).putInt(KEY_CLOSE_COUNT, 0).apply()
    }

    private companion object {
        const val FILE = "jump_back_in"
        const val KEY_DOCUMENT_RECOVERED = "document_recovered"
        const val KEY_CLOSE_COUNT = "close_count"
        const val KEY_REMINDERS_ENABLED = "reminders_enabled"
    }
}
