/*
 * Immutable DocumentRequest carrying modules plus a title and a return-home flag.
 */
package unnamed

data class EndOfPreviewModuleListEntity(
    override val modules: List<EndOfPreviewModuleEntity>,
    override val compilationId: String?,
    val title: String,
    val shouldReturnHome: Boolean
) : DocumentRequest
