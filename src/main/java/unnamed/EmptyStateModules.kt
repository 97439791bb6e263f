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
    ) = add(modules, type.name, isSearch, query, onlyThrottled, throttled)

    private fun add(
        modules: MutableList<DiscoverModule>,
        typeName: String,
        isSearch: Boolean,
        query: String,
        onlyThrottled: Boolean,
        throttled: List<Document>,
    ) {
        val module = DiscoverModule()
        module.setType(typeName)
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

    /** The same empty-state row for a client-built module type (e.g. the collections tab's). */
    @JvmStatic
    fun addEmptyState(
        modules: MutableList<DiscoverModule>,
        type: DiscoverModule.ModuleType,
        isSearch: Boolean,
        query: String,
        onlyThrottled: Boolean,
        throttled: List<Document>,
    ) {
        add(modules, type.name, isSearch, query, onlyThrottled, throttled)
    }
}
