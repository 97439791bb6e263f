package prefs

import unnamed.PreferencesHelper

/** Settings of the "jump back in" prompt, kept in the app's preferences file "jump_back_in". */
class JumpBackInPrefs {
    private val prefs get() = PreferencesHelper.getPreferences(FILE)

    /** Records whether the last opened document was reopened for the user on start. */
    fun setDocumentRecovered(recovered: Boolean) {
        prefs.edit().putBoolean(KEY_DOCUMENT_RECOVERED, recovered).apply()
    }

    private companion object {
        const val FILE = "jump_back_in"
        const val KEY_DOCUMENT_RECOVERED = "document_recovered"
    }
}
