package unnamed

/** Parameters of the app intro's analytics events. */
object AppIntroAnalytics {
    /** The intro page an event happened on, zero-based as the pager counts. */
    @JvmStatic
    fun createPageParams(pageIndex: Int): Map<String, Any> = mapOf("page" to pageIndex)
}
