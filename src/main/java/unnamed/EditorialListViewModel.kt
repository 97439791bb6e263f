package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * An editorial list: the documents of the list "collection_id", page by page, under the list's
 * title ("page_title"). The title scrolls with the list (EditorialListFragment).
 */
class EditorialListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val collectionId: Int
        get() = savedStateHandle.get<Int>("collection_id") ?: -1

    override fun endpoint(page: Int) = RowsEndpoint(
        "collections/documents",
        "collection_id" to collectionId,
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("page_title")

    init {
        loadNextPage()
    }
}
