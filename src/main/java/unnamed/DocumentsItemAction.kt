package unnamed

import com.solvirel.api.models.Document

/** The user asked to open these documents (a tap on a document of a module row). */
class DocumentsItemAction(@JvmField val documents: List<Document>) : ItemAction
