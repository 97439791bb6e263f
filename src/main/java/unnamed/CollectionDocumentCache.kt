package unnamed

import com.solvirel.api.models.Document
import java.util.concurrent.ConcurrentHashMap

/**
 * The titles of collections kept on the device, per user, so a collection's screen can still show
 * them when the server cannot be reached. A collection's screen hands over the titles it loaded
 * (schedule); documentsOf reads them back.
 */
object CollectionDocumentCache {
    private val stored = ConcurrentHashMap<Int, ConcurrentHashMap<Int, Document>>()

    private fun of(userId: Int): ConcurrentHashMap<Int, Document> = stored.getOrPut(userId) { ConcurrentHashMap() }

    /** Whether some of the titles are not kept yet for the signed-in user. */
    @JvmStatic
    fun hasDocumentsToSync(documents: List<Document>): Boolean = documentsToSync(documents).isNotEmpty()

    /** The titles not kept yet for the signed-in user. */
    @JvmStatic
    fun documentsToSync(documents: List<Document>): List<Document> {
        val kept = of(UserManager.instance?.userId ?: 0)
        return documents.filter { kept[it.serverId] !== it }
    }

    /** Keeps the titles for the user, in the background. site names the caller (for logs). */
    @JvmStatic
    fun schedule(site: Int, userId: Int, documents: List<Document>) {
        val copy = ArrayList(documents)
        BackgroundTasks.execute {
            val kept = of(userId)
            for (document in copy) kept[document.serverId] = document
            LogHelper.debug("CollectionDocumentCache", "kept ${copy.size} titles (from $site)")
        }
    }

    /** The kept titles of the user among ids, in the order of ids. */
    @JvmStatic
    fun documentsOf(userId: Int, ids: List<Int>): List<Document> {
        val kept = of(userId)
        return ids.mapNotNull { kept[it] }
    }
}
