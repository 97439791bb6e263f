package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The page of a followed magazine ("follow_id", titled "title"): its header, its issues and its
 * latest articles, as articles/publication answers them.
 */
class PublicationViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val publicationId: Int
        get() = savedStateHandle.get<Int>("follow_id") ?: 0

    override fun endpoint(page: Int) = RowsEndpoint("articles/publication", "publication_id" to publicationId)

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("title") ?: super.listHeading(result)

    init {
        loadNextPage()
    }
}
