/*
 * Keeps the user's annotations for the library screen and turns them into a list of display
 * modules. Pages are requested one at a time from the "users/annotations" endpoint, and the
 * results go to a shared result handler. allAnnotations, searchResults, documentsById, listMode,
 * selectedFilters and searchQuery are read together by rebuildModules, which publishes a fresh
 * module list each time they change. setLoadingState and the loadInProgress flag gate paging, so a
 * second page request is only sent once the first is complete, or when a caller forces it. The
 * companion helpers fill in documents that are missing for annotations and decide whether to chain
 * another page load.
 */
package unnamed

import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAnnotations
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import com.solvirel.dataia.room.model.Annotation
import com.solvirel.dataia.room.model.AnnotationType
import dagger.internal.Preconditions
import java.io.IOException
import java.nio.channels.NotYetConnectedException
import kotlin.coroutines.CoroutineContext

class LibraryAnnotationsViewModel : BaseViewModel() {

    /**
     * Set by LOADING and cleared by COMPLETE. While it is true, only a forced load can start
     * another page.
     */
    @JvmField
    var loadInProgress = false

    /**
     * Used in requests to paginate. It is incremented before each request, so the first request asks for page 1.
     */
    @JvmField
    var requestPageNumber: Int = 0

    /**
     * Stays null until the first response arrives. It decides which loading indicator is used and
     * whether more pages exist.
     */
    @JvmField
    var lastResponse: AnnotationsResponse? = null

    @JvmField
    var pendingRefresh = false

    /**
     * An empty list is treated as ALL when building modules, while any list without ALL counts as
     * narrowed when deciding to chain page loads.
     */
    @JvmField
    var selectedFilters: List<AnnotationFilter> = listOf(AnnotationFilter.ALL)

    /**
     * DEFAULT shows allAnnotations and every other mode shows searchResults. In SEARCH mode a
     * blank query blocks loading.
     */
    @JvmField
    var listMode: AnnotationListMode = AnnotationListMode.DEFAULT

    @JvmField
    val itemsLiveData = MutableStateHolder<ModulesResult>()

    /**
     * Shows the main indicator while no response has arrived yet.
     */
    @JvmField
    val loadingLiveData = MutableStateHolder<Boolean>()

    /**
     * Shows the indicator for loading pages after the first.
     */
    @JvmField
    val secondaryLoadingLiveData = MutableStateHolder<Boolean>()

    // Stores an int representing the string ID of an error message to be shown to the user
    @JvmField
    val errorEvent = SingleLiveEvent<Int>(1)

    @JvmField
    val jumpMessageLiveData = MutableStateHolder<String>()

    /**
     * Fires after each non-blank query has been applied.
     */
    @JvmField
    val clearSearchEvent = SingleLiveEvent<Any?>(1)

    /**
     * Holds every loaded page, and search only filters these locally, never the server.
     */
    @JvmField
    val allAnnotations = ArrayList<Annotation2>()

    @JvmField
    val searchResults = ArrayList<Annotation2>()

    /**
     * Keyed by documentId, this is used both to match titles in search and to attach documents to
     * list items.
     */
    @JvmField
    val documentsById = LinkedHashMap<Int, Document>()

    /**
     * An empty string means no search is active.
     */
    @JvmField
    var searchQuery: String = ""

    lateinit var annotationsRepository: AnnotationsRepository
    lateinit var libraryPerformanceTracker: LibraryPerformanceTracker
    @JvmField
    val eventTracker: AnalyticsTracker
    @JvmField
    val userSession: UserSession
    lateinit var modulesGenerator: ModulesGenerator
    @JvmField
    val annotationsCache: AnnotationsCache
    @JvmField
    val stateStore: StateStore
    @JvmField
    val backgroundContext: CoroutineContext

    /**
     * All dependencies are resolved from the injector component here, and the repository is put
     * together by hand from a loader, the API and the network status. checkNotNullFromProvides
     * throws if a provided value is null.
     */
    init {
        val component = Injector.component
        val documentStore = component.documentStoreProvider.get() as DocumentStore
        // resolved like the other dependencies, though this instance is not kept
        component.analyticsTrackerProvider.get() as AnalyticsTracker
        val documentMapper = component.documentMapperProvider.get() as DocumentMapper
        val documentLoader = DocumentLoader()
        documentLoader.documentStore = documentStore
        documentLoader.documentMapper = documentMapper
        val api = AnnotationsApi(component.annotationsDataStoreProvider.get() as AnnotationsDataStore)
        val networkStatus = Preconditions.checkNotNullFromProvides(NetworkStatus.instance)
        annotationsRepository =
            Preconditions.checkNotNullFromProvides(AnnotationsRepository(documentLoader, api, networkStatus))
        libraryPerformanceTracker = component.libraryPerformanceTracker()
        eventTracker = component.analyticsTrackerProvider.get() as AnalyticsTracker
        userSession = component.userSessionProvider.get() as UserSession
        val dispatchersModule = component.dispatchersModule
        DispatchersProviders.provideMainContext(dispatchersModule)
        modulesGenerator = ModulesGenerator()
        annotationsCache = component.annotationsCacheProvider.get() as AnnotationsCache
        stateStore = component.stateStore()
        backgroundContext = DispatchersProviders.provideBackgroundContext(dispatchersModule)
    }

    /**
     * Returns to the full list and clears the query. searchResults is not cleared, but it is not
     * shown in DEFAULT mode.
     */
    fun reset(cancelBackgroundJobs: Boolean) {
        listMode = AnnotationListMode.DEFAULT
        searchQuery = ""

        rebuildModules()
    }

    /**
     * Matching is a case-insensitive substring test on text, note and document title, in list
     * order. Null fields and documents that are not loaded never match. An empty query matches any
     * annotation that has at least one of those fields non-null.
     */
    fun filterAnnotations(query: String, annotations: List<Annotation2>): ArrayList<Annotation2> {
        val result = ArrayList<Annotation2>()
        for (annotation in annotations) {
            if (annotation.text?.contains(query, ignoreCase = true) == true ||
                annotation.note?.contains(query, ignoreCase = true) == true ||
                documentsById[annotation.documentId]?.title?.contains(query, ignoreCase = true) == true
            ) {
                result.add(annotation)
            }
        }
        return result
    }

    fun onLoadError(elg1: Failure) {
        // IOException, which covers the offline path's failure, gets the network message. Any
        // other exception gets the generic one. Both end with COMPLETE so the indicators stop.
        errorEvent.publish(if ((elg1.exception is IOException)) R.string.error_network_failure else R.string.annotations_generic_error)
        setLoadingState(LoadState.COMPLETE)
    }

    fun setSearchQuery(s: String) {
        // A blank query such as "  " is treated as clearing the search.
        val z = s.isBlank()

        searchResults.apply {
            if (!z) {
                searchQuery = s
                clear()

                addAll(filterAnnotations(s, allAnnotations))

                rebuildModules()

                clearSearchEvent.publish(null)
            } else {
                searchQuery = ""
                clear()

                rebuildModules()
            }
        }
    }

    fun loadMoreAnnotations(loadAllPages: Boolean) {
        // With loadAllPages true, the in-progress and more-pages checks are skipped. Otherwise no
        // load may be running and the last response must report more pages. Before any response,
        // hasMorePages is not true, so only a forced call loads page 1.
        val canLoad = (listMode != AnnotationListMode.SEARCH || !searchQuery.isBlank()) &&
            (loadAllPages || (!loadInProgress && lastResponse?.userAnnotations?.getHasMorePages() == true))
        if (canLoad) {
            setLoadingState(LoadState.LOADING)
            // requestPageNumber is incremented inside this log argument, so removing the log call
            // would stop paging forward.
            LogHelper.verbose("LibraryAnnotationsViewModel", "loading annotations for requestPageNumber ${++requestPageNumber}")

            val repository = annotationsRepository
            // The snapshot is what both the request and its listener use for this page.
            val requestPageNumberSnapshot: Int = requestPageNumber
            val resultHandler = DispatchingResultHandler(28, this)
            // When offline, no request is sent and the failure goes through the same handler as a
            // failed request. The page number is rolled back so a later retry asks for the same page.
            if (!NetworkStatus.isConnected(SolvirelApp.instance)) {
                requestPageNumber--
                resultHandler.invoke(Failure("offline", NotYetConnectedException()))
                return
            }
            val api = repository.api
            // The adapter wraps the same result handler used on the offline path, so success and
            // failure both end up in one place.
            val adapter = DispatchingAdapter(8, resultHandler)
            val request: ApiRequest = GetRequest("users/annotations", UserAnnotations::class.java, false)
            request.params.put("page", requestPageNumberSnapshot)
            request.authenticated = true
            ApiClient.prepare(request).execute(DispatchingListener(api, requestPageNumberSnapshot, adapter))
            return
        }
        // The log records all three gate values to show which condition stopped the load.
        LogHelper.verbose("LibraryAnnotationsViewModel", "cannot load more annotations - conditions not met.\n(requestPageNumber: $requestPageNumber, requestInProgress: $loadInProgress, hasMorePages: ${lastResponse?.userAnnotations?.getHasMorePages()})")
    }

    fun jumpToAnnotation(annotation: Annotation2) {
        // This when is an expression over the enum, so adding a new AnnotationType stops compiling
        // until it gets a message.
        val messageRes = when (annotation.type) {
            AnnotationType.BOOKMARK -> R.string.jumped_to_bookmark
            AnnotationType.HIGHLIGHT, AnnotationType.UNDERLINE -> R.string.jumped_to_highlight
            AnnotationType.NOTE, AnnotationType.TEXT -> R.string.jumped_to_note
        }
        jumpMessageLiveData.publish(SolvirelApp.instance.getString(messageRes))
    }

    fun rebuildModules() {
        val annotations: List<Annotation2> =
            if (listMode == AnnotationListMode.DEFAULT) allAnnotations else searchResults

        val filters = if (selectedFilters.isNotEmpty()) selectedFilters else listOf(AnnotationFilter.ALL)

        // only verifies that the generator was injected; the modules are built below
        modulesGenerator

        val mode = listMode
        val query = searchQuery
        val hasMorePagesOfAnnotations: Boolean = lastResponse?.userAnnotations?.getHasMorePages() == true

        // The filtering runs at most once per rebuild, and only if it is read.
        val filteredAnnotations = Lazies.create(LazyMode.NONE, DispatchingProvider(17, annotations, filters))

        val modules: ArrayList<ModuleItem>
        // The list branch is taken when some annotation survives the filters, or when more pages
        // exist. For example, with zero matches and more pages, only the filter row is shown,
        // without the empty state, since later pages may match.
        if (annotations.isNotEmpty() && (filteredAnnotations.value as List<*>).isNotEmpty() || hasMorePagesOfAnnotations) {
            modules = ArrayList()
            // The filter row comes first in both branches.
            val filtersModule = ModuleItem()
            filtersModule.setType("client_notebook_filters")
            modules.add(filtersModule)
            val items = (filteredAnnotations.value as List<Annotation2>).map { annotation ->
                val document = documentsById[annotation.documentId]
                // An annotation whose document has not been loaded yet still gets a placeholder
                // carrying its id and "unknown_doc_type", so every item has exactly one document.
                val documents: Collection<Document> = if (document == null) {
                    val placeholder = Document()
                    placeholder.setServerId(annotation.documentId)
                    placeholder.setDocumentType("unknown_doc_type")
                    listOf(placeholder)
                } else {
                    listOf(document)
                }
                val item = ModuleItem()
                item.setType("client_library_annotation_list_item")
                val annotationsArray: Array<Annotation> =
                    arrayOf(annotation).map { AnnotationMappers.toAnnotation(it) }.toTypedArray()
                item.setAnnotations(annotationsArray)
                item.setDocuments(documents.toTypedArray())
                item
            }
            modules.addAll(items)
        } else {
            modules = ArrayList()
            val filtersModule = ModuleItem()
            filtersModule.setType("client_notebook_filters")
            modules.add(filtersModule)
            // The empty state is marked as a search result only in SEARCH mode, and it gets the
            // query to show.
            EmptyStateModules.add(
                modules,
                ModuleItem.Type.client_library_annotations_empty_state,
                mode == AnnotationListMode.SEARCH,
                query,
                false,
                emptyList<Any>()
            )
        }
        itemsLiveData.publish(ModulesResult(modules.toTypedArray(), null))
    }

    fun setLoadingState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                // No response yet means the first page is loading, so the main indicator is used.
                if (lastResponse == null) {
                    loadingLiveData.publish(true)
                } else {
                    secondaryLoadingLiveData.publish(true)
                }
                loadInProgress = true
            }

            LoadState.COMPLETE -> {
                val annotationsResponse = lastResponse
                // After page 3, for example, only the secondary indicator is cleared. After page
                // 1, or with no response at all, both are cleared.
                if (annotationsResponse != null && annotationsResponse.page != 1) {
                    secondaryLoadingLiveData.publish(false)
                } else {
                    loadingLiveData.publish(false)
                    secondaryLoadingLiveData.publish(false)
                }
                loadInProgress = false
            }
        }
    }

    companion object {
        @JvmStatic
        fun loadDocumentsForAnnotations(
            viewModel: LibraryAnnotationsViewModel,
            list: List<Annotation2>,
            function: () -> Unit
        ) {
            // With an empty list the function is never called.
            if (list.isEmpty()) {
                return
            }
            val arrayList = ArrayList<Annotation2>()
            for (next in list) {
                if (!viewModel.documentsById.containsKey(next.documentId)) {
                    arrayList.add(next)
                }
            }
            // Distinct ids of annotations that have no loaded document, so each document is
            // requested only once.
            val missingDocumentIds = arrayList.map { it.documentId }.toHashSet()
            if (missingDocumentIds.isEmpty()) {
                LogHelper.verbose("LibraryAnnotationsViewModel", "No docs to load, all annotations already have associated documents")
                // When every document is already known, the function runs at once, on the calling
                // thread.
                function.invoke()
                return
            }
            val repository = viewModel.annotationsRepository
            val callback = DispatchingCallback(29, function, viewModel)
            if (missingDocumentIds.isEmpty()) {
                callback.invoke(Success(emptyList<Any>()))
                return
            }
            LogHelper.verbose("AnnotationsRepository", "Loading documents from database: $missingDocumentIds")
            val documentLoader = repository.documentLoader
            val task = DispatchingTask(missingDocumentIds, repository, callback, 1)
            // The documents are loaded on the background executor, and the task and callback given
            // here carry the results on from there.
            BackgroundExecutor.execute(DispatchingRunnable(documentLoader, missingDocumentIds, task, 15))
        }

        /**
         * Loads the next page right away when a search or a narrowed filter reached the given page and more may
         * follow; otherwise the load is marked complete.
         */
        @JvmStatic
        fun handlePageBoundary(
            viewModel: LibraryAnnotationsViewModel,
            pageNumber: Int,
            pageCount: Int,
            canLoadMore: Boolean
        ) {
            if ((viewModel.listMode == AnnotationListMode.SEARCH ||
                    !viewModel.selectedFilters.contains(AnnotationFilter.ALL)) &&
                pageNumber == pageCount && canLoadMore
            ) {
                // The flag is cleared first because loadMoreAnnotations(false) refuses while it is
                // true. Loading is not marked complete, so the indicator stays on. For example, in
                // search with pageNumber 2 equal to pageCount 2 and canLoadMore true, page 3 is
                // requested.
                viewModel.loadInProgress = false
                viewModel.loadMoreAnnotations(false)
                return
            }
            // In every other case paging stops here and the indicators are cleared.
            viewModel.setLoadingState(LoadState.COMPLETE)
        }
    }
}
