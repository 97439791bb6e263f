package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The documents a user has published ("user_id"), page by page: the "see all" list of a user's
 * documents module, headed by the module's title ("title").
 */
class UserDocumentListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    private val userId: Int?
        get() = savedStateHandle.get<Int>("user_id")?.takeIf { it > 0 }

    override fun endpoint(page: Int) = RowsEndpoint(
        "users/documents",
        "user_id" to userId,
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("title")

    init {
        loadNextPage()
    }
}
