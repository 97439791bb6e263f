/*
 * Immutable error record: a required message, an optional type and stack, and its source.
 */
package unnamed

data class Cause(
    val message: String,
    val type: String?,
    val stack: String?,
    val source: ErrorSource
)
