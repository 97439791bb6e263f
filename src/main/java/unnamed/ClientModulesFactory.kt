package unnamed

import android.content.SharedPreferences
import com.solvirel.api.models.Document

/**
 * What the library builds its client-side rows from: its saved titles, the search results and the
 * throttled titles, the titles that came out of throttling, and the row of one title.
 */
class ClientModulesFactory(@JvmField val tabType: ShelfType, private var allDocuments: List<Document>) {
    /** The titles matching the search in search mode; null outside it. */
    @JvmField
    var searchResults: List<Document>? = null

    /** The titles the rows are built from: the search results in search mode, else all saved titles. */
    val documents: List<Document>
        get() = searchResults ?: allDocuments

    /** The throttled titles shown in search mode; null outside it. */
    @JvmField
    var throttledDocuments: List<Document>? = null

    /** Titles whose throttling ended since the library last looked. */
    @JvmField
    val transitionedDocuments: MutableList<Document> = ArrayList()

    @JvmField
    val throttleConfig: ThrottleUtils.Config = ThrottleUtils.DEFAULT_CONFIG

    val preferences: SharedPreferences
        get() = PreferencesProvider.get("solvirel_preferences")

    val solvirelDownloadManager: SolvirelDownloadManager
        get() = AppInjector.component.downloadManagerProvider.get()

    fun setSearchResults(results: List<Document>) {
        searchResults = ArrayList(results)
    }

    /** The row of one saved title (client_library_list_item), in or out of bulk edit. */
    fun createDocumentModule(document: Document, editMode: Boolean, selected: Boolean): DiscoverModule {
        val module = DiscoverModule()
        module.setType(DiscoverModule.Type.client_library_list_item.name)
        module.setDocuments(arrayOf(document))
        module.auxData["edit_mode"] = editMode
        module.auxData["selected"] = selected
        module.auxData["transitioned"] = transitionedDocuments.contains(document)
        module.auxData["shelf"] = tabType.name
        return module
    }

    /** The titles the rows are built from outside search (a collection's titles as they page in). */
    fun setDocuments(documents: List<Document>) {
        allDocuments = documents
    }

    /** The rows of a collection's screen: one per title of it loaded so far. */
    fun buildModules(@Suppress("UNUSED_PARAMETER") collection: com.solvirel.api.models.legacy.CollectionLegacy): List<DiscoverModule> =
        documents.map { createDocumentModule(it, false, false) }
}
