package unnamed

import com.solvirel.api.models.Document

/** Small checks and conversions over lists of documents. */
object DocumentListUtils {
    /** True when [list] is neither null nor empty. */
    @JvmStatic
    fun hasItems(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** The server ids of [documents], each once, in first-seen order. */
    @JvmStatic
    fun toUniqueKeys(documents: List<Document>): List<Int> = documents.map { it.serverId }.distinct()
}
