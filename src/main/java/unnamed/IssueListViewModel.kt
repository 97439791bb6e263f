package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The latest issues of a followed magazine ("follow_id"), under the page's "title": the
 * publication's modules without its article carousel (module_system_flatten).
 */
class IssueListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val publicationId: Int
        get() = savedStateHandle.get<Int>("follow_id") ?: 0

    override fun endpoint(page: Int) =
        RowsEndpoint("articles/publication", "publication_id" to publicationId, "module_system_flatten" to true)

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("title") ?: super.listHeading(result)

    init {
        loadNextPage()
    }
}
