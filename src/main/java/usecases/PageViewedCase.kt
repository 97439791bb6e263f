package usecases

import unnamed.Analytics

/** Records that the user viewed a page (a main menu tab, a document page, ...). */
class PageViewedCase {

    /** [docId] and [referrer] when the page is about a document; [pageName] is the page's title. */
    data class Input(val docId: Int?, val referrer: String?, val pageName: String)

    suspend fun execute(input: Input) {
        val params = LinkedHashMap<String, Any>()
        params["page"] = input.pageName
        input.docId?.let { params["doc_id"] = it }
        input.referrer?.let { params["referrer"] = it }
        Analytics.track("PAGE_VIEWED", params)
    }
}
