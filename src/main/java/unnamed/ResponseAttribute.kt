/*
 * Serializable name and value attribute whose provider, unlike the other two fields, may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ResponseAttribute(
    val name: String,
    val value: String,
    val provider: String?,
)
