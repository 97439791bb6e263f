package unnamed

import com.solvirel.api.models.Document

/** The row shown when the library has no title to list, saying why (no titles, no search match, only throttled titles). */
object EmptyStateModules {
    @JvmStatic
    fun add(
        modules: MutableList<DiscoverModule>,
        type: DiscoverModule.Type,
        isSearch: Boolean,
        query: String,
        onlyThrottled: Boolean,
        throttled: List<Document>,
    ) {
        val module = DiscoverModule()
        module.setType(type.name)
        module.setDocuments(throttled.toTypedArray())
        module.auxData.putAll(
            mapOf(
                "is_search" to isSearch.toString(),
                "query" to query,
                "only_throttled" to onlyThrottled.toString(),
            ),
        )
        modules.add(module)
    }
}
