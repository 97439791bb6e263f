package util

import unnamed.PreferencesHelper

/** The document the user had open when the app last went away, kept in the app's preferences. */
object LastOpenedDocument {
    private const val KEY_DOC_ID = "last_opened_doc_id"

    /** The recorded document id, 0 when none. */
    @JvmStatic
    fun getDocId(): Int = PreferencesHelper.getPreferences().getInt(KEY_DOC_ID, 0)

    /** Forgets the recorded document. */
    @JvmStatic
    fun clear() {
        PreferencesHelper.getPreferences().edit().remove(KEY_DOC_ID).apply()
    }
}
