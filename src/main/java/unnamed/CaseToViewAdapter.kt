/*
 * Runs one of several content-loading operations, chosen by the constructor's kind, and turns
 * gateway responses into result wrappers for the view. dispatch sends kinds 0 and 4 to viewScreen,
 * 1 to fetchItemsByIds, 2 and 3 to fetchPageItems, and any other kind to
 * loadLatestIssuesAndPodcasts, which filters and sorts documents through combineItems and
 * loadGridItems. Most paths cast the gateway to ApiServiceImpl, so they expect that concrete type.
 * Gateway failures come back as ResultWrapper(18, failure) values instead of being thrown.
 * fetchPageItems keeps state between calls in the gateway's pageItems: page 1 resets it, and every
 * other page appends to it.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.CancellationException

class CaseToViewAdapter(val gateway: ApiService, logger: AnalyticsTracker2, val kind: Int) : BaseUseCase(logger) {

    /**
     * Used as the name in error logs; any kind outside 0..5 reports the kind-0 name.
     */
    override val caseName: String = when(kind) {
        0 -> "CaseToViewDiscoverHomeImpl"
        1 -> "CaseToViewDocumentListModules"
        2 -> "CaseToViewEndOfReadingPageImpl"
        3 -> "CaseToViewExplorePage"
        4 -> "CaseToViewInterestList"
        5 -> "CaseToViewLatestPodcastsImpl"
        else -> "CaseToViewDiscoverHomeImpl"
    }

    /**
     * params must match the kind: a List<Int> for 1, a page request for 2 and 3, and an InFilter
     * for kind 5 and above, while kinds 0 and 4 ignore it. A mismatched type fails at the cast,
     * outside any catch.
     */
    override suspend fun dispatch(params: Any?): Any {
        return when(kind) {
            0 -> viewScreen()
            1 -> fetchItemsByIds(params as List<Int>)
            // For kind 2 the ColdFlow itself is returned, and the fetch sits inside its lambda
            // instead of running here.
            2 -> ColdFlow(force = { 
                fetchPageItems(params as PageRequest)
            })
            3 -> fetchPageItems(params as PageRequestData)
            4 -> viewScreen()
            else -> loadLatestIssuesAndPodcasts(params as InFilter)
        }
    }

    suspend fun fetchPageItems(request: PageRequestData): Any {
        return try {
            val page = request.page
            val keys = request.keys
            // The fetch happens before any reset, so a failed page-1 request leaves the previously
            // held items in place.
            val response = (gateway as ApiServiceImpl).fetchPage(keys, page, request.source)
                as DocumentRequest
            if (page == 1) {
                (gateway as ApiServiceImpl).pageItems.setItems(emptyList())
            }
            val items = mutableListOf<Any>()
            // The items already held go first, followed by the new page's modules, and the
            // combined list replaces the held state.
            val pageItems = (gateway as ApiServiceImpl).pageItems
            items.addAll(ContentHelper.awaitItems(pageItems) as List<Any>)
            // Each new module must be a ConversationalRecommendationModuleEntity; any other type
            // throws a ClassCastException, which the SuspendFailure catch does not handle.
            items.addAll(response.modules().map {
                module -> module as ConversationalRecommendationModuleEntity
            })
            (gateway as ApiServiceImpl).pageItems.updateState(null, items)
            // Example: with 3 items held, page 2 returning 4 modules leaves 7 held, while page 1
            // returning 4 modules leaves exactly 4.
            ContentResult(7, (gateway as ApiServiceImpl).pageItems, response)
        } catch (e: SuspendFailure) {
            ResultWrapper(18, e.toFailure())
        }
    }

    suspend fun loadLatestIssuesAndPodcasts(filter: InFilter): ResultWrapper {
        return try {
            val collection = (gateway as ApiServiceImpl).fetchLatestDocuments()
                as DocumentCollection
            val page = combineItems(collection.documents, filter.filters) as DocumentRequest
            ResultWrapper(18, SuccessResult(page))
        } catch (e1: SuspendFailure) {
            val errorInfo = e1.errorInfo
            // Logging is skipped only when errorInfo exists and marks the failure as expected; a
            // null errorInfo is logged.
            if (errorInfo?.isExpected != true){
                (logger as AnnotationDataBridgeImpl).logError(
                    caseName = caseName, exception = e1,
                    additionalInfo = "Attempt to get latest issues and podcast episodes failed."
                )
            }
            ResultWrapper(18, e1.toFailure())
        }
    }

    suspend fun viewScreen(): ResultWrapper {
        return when (kind) {
            0 -> try {
                // Premium content is refreshed before the Discover page is fetched.
                if((gateway as ApiServiceImpl).accountMode == Mode.PREMIUM) {
                    (gateway as ApiServiceImpl).refreshPremiumContent()
                }
                val page = (gateway as ApiServiceImpl).fetchDiscoverPage() as DocumentRequest
                val itemList = insertTopChartsCard(page)
                (gateway as ApiServiceImpl).discoverModules = itemList.modules()
                ResultWrapper(18, SuccessResult(itemList))
            } catch (e: SuspendFailure) {
                val errorInfo = e.errorInfo

                if(errorInfo == null || !errorInfo.isExpected) {
                    val tracker = (logger as AnnotationDataBridgeImpl)
                    val message = "Error trying to view Discover screen - ${e.message}"
                    tracker.logError(e, caseName, message)

                }
                ResultWrapper(18, e.toFailure())
            } catch (e1: CancellationException) {
                throw e1

            } catch (e2: Exception) {
                logger.logMessage(
                    caseName,
                    "generic error - ${e2.message}"
                )
                ResultWrapper(18, e2.toFailure())
            }
            else -> try {
                // Kinds other than 0 that reach this method load the page of type "mixed", and
                // they do no logging on failure.
                val page = (gateway as ApiServiceImpl).fetchPageByType("mixed") as DocumentRequest
                ResultWrapper(18, SuccessResult(page))
            } catch (e: SuspendFailure) {
                ResultWrapper(18, e.toFailure())
            }
        }
    }

    /**
     * Documents are fetched one at a time in id order, so the result keeps that order. One failing
     * id discards the whole list, and an empty list yields a successful empty ItemList.
     */
    suspend fun fetchItemsByIds(list: List<Int>): ResultWrapper {
        return try {
            val documents = ArrayList<DocumentRef>()
            for(id in list) {
                documents.add((gateway as ApiServiceImpl).fetchDocument(id) as DocumentRef)
            }
            val items = toViewModels(documents)
            ResultWrapper(18, SuccessResult(items))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultWrapper(18, e.toFailure())
        }
    }

    /**
     * Builds one view model per document, in input order: podcast episodes get a playback source
     * from the gateway, references become content links, and everything else uses the default
     * model.
     */
    fun toViewModels(list: List<DocumentRef>): ItemList {
        return ItemList(list.map {
            when(it.itemType()) {
                ItemType.PODCAST_EPISODE -> {
                    PodcastEpisodeListItemModuleEntity(
                        it,
                        ComposeUtils.playbackSource(gateway)
                    )
                }
                ItemType.REFERENCE -> {
                    ContentLink(null, ItemPredicates.toContentReference(it, null))
                }
                else -> {
                    DefaultItemModel(item = it)
                }
            }
        }, null)
    }

    /**
     * Builds one LibraryDocumentModuleEntity per document, in input order, each combining the
     * gateway's download, progress and library state streams for that document id.
     */
    suspend fun loadGridItems(list: List<DocumentRef>): List<Any> {
        val result = ArrayList<Any>()
        for(document in list) {
            val downloadState = (gateway as ApiServiceImpl).observeDownloadState(document.id)
            val progressState = (gateway as ApiServiceImpl).observeProgressState(document.id)
            val libraryState = (gateway as ApiServiceImpl).observeLibraryState(document.id)
            val emptyKind = (when(document.itemType()) {
                ItemType.PODCAST_EPISODE -> {
                    PodcastKind
                }
                ItemType.MIXED_CONTENT_REFERENCE -> {
                    OtherKind
                } else -> {
                    DefaultKind
                }
            })
            val emptyKindResult = ResultWrapper(
                18, emptyKind
            )
            // Example: an unlocked, non-preview document whose linked content targets audio is
            // ineligible; a document is eligible only if none of the preview, locked, audio-link,
            // external or unsupported checks apply.
            val eligible = if (document.isPreview() || document.isLocked()) { false } else {
                when {
                    (document.content() as? LinkedContent)?.target?.media is AudioContent -> { false }
                    document.isExternal() -> { false }
                    document.content().isUnsupported() -> { false }
                    else -> { true }
                }
            }
            // The eligibility flag is the value passed in the magazineImage position; the last
            // three wrappers hold the same constant values for every document.
            val magazineImage = ResultWrapper(
                18, eligible
            )
            val articlePrefs = ResultWrapper(
                18, ArticleState
            )
            val actionState = ResultWrapper(
                18, ActionMenuState
            )
            val selectionState = ResultWrapper(
                18, SelectionState
            )
            val entity = LibraryDocumentModuleEntity(
                document,
                downloadState,
                progressState,
                magazineImage,
                libraryState,
                emptyKindResult,
                articlePrefs,
                actionState,
                selectionState
            )
            result.add(entity)
        }
        return result
    }

    /**
     * Builds the list for loadLatestIssuesAndPodcasts. An optional download section comes first,
     * followed by grid items for the documents that match every filter, sorted with
     * ItemComparator(11). Example: documents A (downloaded) and B (not), with filters
     * [DOWNLOADED], give [DownloadSection, grid(A)] if some document is downloadable. With no
     * filters they give the section, then A and B in comparator order. An empty list gives an
     * empty ItemList.
     */
    suspend fun combineItems(documents: List<DocumentRef>, filters: List<DownloadState2>): Any? {
        val modules = ArrayList<Any>()
        var hasDownloadable: Boolean
        if (documents.isNotEmpty()) {
            hasDownloadable = false
            for (document in documents) {
                if (ItemPredicates.isDownloadable(document)) {
                    hasDownloadable = true
                    break
                }
            }
        } else {
            hasDownloadable = false
        }
        val list = downloadedStates(documents)
        // The section appears only when at least one document is downloadable and at least one is
        // already downloaded.
        if (hasDownloadable && list.isNotEmpty()) {
            modules.add(DownloadSection(downloadStates = list))
        }
        val sorted: List<DocumentRef>
        if (filters.isNotEmpty()) {
            val filtered = ArrayList<DocumentRef>()
            for (document in documents) {
                if (filters.isEmpty()) {
                    filtered.add(document)
                } else {
                    // A document is kept only if it satisfies every requested state.
                    var matches = true
                    for (state in filters) {
                        when (state) {
                            // Only DOWNLOADED is checked; any other requested state leaves the
                            // document matching.
                            DownloadState2.DOWNLOADED -> {
                                if (!(gateway as ApiServiceImpl).isDownloaded(document.id)) {
                                    matches = false
                                }
                            }
                        }
                        if (!matches) {
                            break
                        }
                    }
                    if (matches) {
                        filtered.add(document)
                    }
                }
            }
            sorted = filtered.sortedWith(ItemComparator(11))
        } else {
            sorted = documents.sortedWith(ItemComparator(11))
        }
        modules.addAll(
            loadGridItems(list = sorted)
        )
        // The download section, when present, is always the first item, and no follow-up link is
        // carried.
        return ItemList(items = modules, followUpLink = null)
    }

    /**
     * Stops at the first downloaded document and returns either {DOWNLOADED} or an empty set, so
     * the download section is shown or hidden as a whole.
     */
    suspend fun downloadedStates(list: List<DocumentRef>): Set<DownloadState2> {
        var anyDownloaded = false
        for (document in list) {
            if ((gateway as ApiServiceImpl).isDownloaded(document.id)) {
                anyDownloaded = true
                break
            }
        }
        return buildSet {
            if (anyDownloaded) {
                add(DownloadState2.DOWNLOADED)
            }
        }
    }

    fun insertTopChartsCard(page: DocumentRequest): DocumentRequest {
        val service = gateway as ApiServiceImpl
        // Non-premium accounts get the page back unchanged.
        if (service.accountMode != Mode.PREMIUM) {
            return page
        }
        // Find the position of the interest grid; the card goes right before it.
        val iterator = page.modules().iterator()
        var i = 0
        // i counts the modules before the first interest grid. Example: [Banner, Carousel,
        // InterestGrid] gives i = 2, so the result is [Banner, Carousel, card, InterestGrid]. With
        // no interest grid, i becomes -1 and the page is returned as is.
        while (true) {
            if (!iterator.hasNext()) {
                i = -1
                break
            } else if (iterator.next().getType() == ModuleType.INTEREST_GRID) {
                break
            } else {
                i++
            }
        }
        return if (i == -1) {
            page
        } else {
            val card = TopChartsCard(
                id = null,
                title = CardTitle(
                    -2050434857,
                    service.localizedString("TOP_CHARTS_CARD_TITLE"),
                    "",
                    false,
                    null
                ),
                contentDescription = "",
                visible = true
            )
            // The card is inserted into a mutable copy, and the new ItemList keeps the page's
            // follow-up link.
            val list = page.modules().toMutableList()
            list.add(i, card)
            ItemList(
                items = list,
                followUpLink = page.followUpLink()
                )
        }
    }
}
