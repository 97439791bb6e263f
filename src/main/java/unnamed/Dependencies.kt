package unnamed

import database.DocumentRepository

/** App-wide objects for views that build their own helpers. */
object Dependencies {
    /** The device's library. */
    @JvmStatic
    fun libraryRepository(): DocumentRepository = DocumentRepository.getInstance()
}
