package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The documents of one interest ("interest_id"; every interest when missing), of one content type
 * ("content_type") when given, in the order "sort_type" asks (popular by default), page by page:
 * the "see all" list of a document carousel.
 */
class DocumentListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val interestId: Int?
        get() = savedStateHandle.get<Int>("interest_id")?.takeIf { it > 0 }

    override fun endpoint(page: Int) = RowsEndpoint(
        "discover/interest/documents",
        "interest_id" to interestId,
        "content_type" to contentTypeName,
        "sort_type" to savedStateHandle.get<String>("sort_type"),
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("page_title")

    init {
        loadNextPage()
    }
}
