/*
 * Value record pairing a group key with optional source info and offset.
 */
package unnamed

data class ComposeStackTraceFrame(
    val groupKey: Int,
    val sourceInfo: ConfigRegistry?,
    val groupOffset: Int?
)
