package unnamed

import com.solvirel.api.models.Document

/** EventBus event: a fresher copy of a document was loaded; screens showing the same document rebind it. */
class DocumentUpdatedEvent(@JvmField val document: Document)
