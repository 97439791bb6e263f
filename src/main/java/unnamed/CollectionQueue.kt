/*
 * Immutable value holding two untyped document lists and an optional compilation id.
 */
package unnamed

data class CollectionQueue(
    val previousDocuments: List<*>,
    val nextDocuments: List<*>,
    val compilationId: String?
)
