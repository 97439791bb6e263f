package unnamed

import androidx.lifecycle.SavedStateHandle

/**
 * The top charts tab: the most read titles of the chart "chart_key" (every content type when the
 * screen names none), of the content type "content_type" when given, page by page.
 */
class TopChartsViewModel(savedStateHandle: SavedStateHandle) : ModuleRowsViewModel(savedStateHandle) {

    override fun endpoint(page: Int) = RowsEndpoint(
        "discover/top_charts",
        "chart_key" to savedStateHandle.get<String>("chart_key"),
        "content_type" to contentTypeName,
        "page" to page,
        "page_size" to PAGE_SIZE,
    )

    init {
        loadNextPage()
    }
}
