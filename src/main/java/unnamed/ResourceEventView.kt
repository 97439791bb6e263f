/*
 * Holds a resource event's id and url, plus an optional referrer and name.
 */
package unnamed

data class ResourceEventView(
    val id: String,
    val referrer: String?,
    val url: String,
    val name: String?
)
