package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * Every interest (of the content type "content_type" when given), one row each; a tap on one opens
 * the interest's page.
 */
class InterestListViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    override fun endpoint(page: Int) = RowsEndpoint("discover/interests", "content_type" to contentTypeName)

    override fun listHeading(result: Any?): String? = savedStateHandle.get<String>("page_title")

    init {
        loadNextPage()
    }
}
