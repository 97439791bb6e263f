package unnamed

import com.solvirel.api.models.legacy.CollectionLegacy

/** The user asked to open a list (collection) shown on a module row. */
class OpenCollectionAction(@JvmField val collection: CollectionLegacy) : ItemAction
