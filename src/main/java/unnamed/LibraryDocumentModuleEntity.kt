/*
 * Immutable library document module: one document reference plus a DataFlow for each state and
 * action, typed as the client library document module and having no label.
 */
package unnamed

data class LibraryDocumentModuleEntity (
    val document: DocumentRef,
    val isFollowed: DataFlow,
    val isFinished: DataFlow,
    val showDownloadButton: DataFlow,
    val downloadState: DataFlow,
    val primaryAction: DataFlow,
    val secondaryAction: DataFlow,
    val contentHeader: DataFlow,
    val restrictionType: DataFlow
) : TypedProperty {

    override val type: ModuleType = ModuleType.CLIENT_LIBRARY_DOCUMENT

    override fun getLabel(): String? = null
}
