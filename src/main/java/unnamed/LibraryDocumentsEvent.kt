package unnamed

import com.solvirel.api.models.Document

/** Documents were saved to the library (saved = true) or removed from it (saved = false). */
class LibraryDocumentsEvent(@JvmField val documents: List<Document>, @JvmField val saved: Boolean)
