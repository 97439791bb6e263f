package unnamed

import android.content.Context
import com.solvirel.app.SolvirelApp

/**
 * The free reads of user-uploaded documents for someone not signed in: up to FREE_READS distinct
 * documents (kept in the "ugc_limits" preferences); signed-in users have no limit.
 */
class UgcLimits {
    private val prefs by lazy { SolvirelApp.appContext.getSharedPreferences("ugc_limits", Context.MODE_PRIVATE) }

    fun isLimitEnabled(): Boolean = UserManager.instance?.isLoggedIn() != true

    /** Whether documentId may be opened; a document opened under the limit stays open to the user. */
    fun hasAccess(documentId: Int): Boolean {
        val read = prefs.getStringSet(KEY_READ, emptySet())!!.toMutableSet()
        val key = documentId.toString()
        if (key in read) return true
        if (read.size >= FREE_READS) return false
        read.add(key)
        prefs.edit().putStringSet(KEY_READ, read).apply()
        return true
    }

    private companion object {
        const val FREE_READS = 3
        const val KEY_READ = "read_document_ids"
    }
}
