/*
 * Turns a numeric case id into one screen-state loader. The constructors pair each id with a
 * fallback state and a log tag. process routes the input to the matching view method, and
 * errorResult hands back that fallback cast to its case type. Most loaders cast source to
 * ApiServiceImpl and catch SuspendFailure. They log it unless its failureData marks it handled,
 * and return an empty or error state instead of throwing. Several loaders return flows rather than
 * single values, so the screen keeps updating after the call. Cases 1, 4, 7, 11, 13 and 16 share
 * run, and createUpsell serves only viewDocumentModule.
 */
package unnamed

import android.content.SharedPreferences
import com.solvirel.app.SolvirelApp

/**
 * Loads the state of one of several reader and document screens; [caseId] selects which one.
 */
class CaseToViewModule private constructor(
    logger: AnalyticsTracker2,
    val caseId: Int,
    val source: Any,
    val fallback: Any,
    val caseName: String,
) : UseCase(logger) {

    /**
     * Serves cases 8 and 10. Case 10 gets the reader-failure fallback and tag, and any other id
     * gets the library-document ones. This overload must therefore be used only with 8 or 10 for
     * errorResult's cast to hold.
     */
    constructor(logger: AnalyticsTracker2, source: ApiService, caseId: Int) : this(
        logger,
        caseId,
        source,
        if (caseId == 10) ReaderFailureNone else LibraryDocumentNone,
        if (caseId == 10) "CaseToViewReaderLoadingFailureDialogImpl" else "CaseToViewLibraryDocumentModuleImpl",
    )

    /**
     * Serves the ids listed below, and any id not listed, case 0 included, falls to the
     * contributors fallback and tag. Ids 1, 8, 9 and 10 get their fallbacks from the other
     * overloads, so they must not be built here if errorResult's cast is to succeed.
     */
    constructor(source: ApiService, logger: AnalyticsTracker2, caseId: Int) : this(
        logger,
        caseId,
        source,
        when (caseId) {
            2 -> DictionaryNone
            3 -> DocumentUpsellNone
            4 -> EndOfPreviewNone
            5 -> EndOfReadingNone
            6 -> DictionaryEntryNone.ERROR
            // Case 7's fallback is a nav state with no selection and a false flag, the same value
            // run returns after a failure.
            7 -> GlobalNavState(ValueFlow(18, NavSelection(null)), ValueFlow(18, false))
            11 -> ReaderSearchNone.ERROR
            12 -> ConfirmationNone
            13 -> ReviewsNone
            // Case 14 falls back to an empty history, the same result process returns from its
            // catch.
            14 -> SearchHistory(emptyList())
            15 -> SearchNone
            16 -> SkipDistanceNone
            17 -> UnlockMenuItemStatus.HIDE
            18 -> NotInDunning
            else -> ContributorsNone
        },
        when (caseId) {
            2 -> "CaseToViewDictionary"
            3 -> "CaseToViewDocumentUpsell"
            4 -> "CaseToViewEndOfPreviewHeaderModuleImpl"
            5 -> "CaseToViewEndOfReadingHeaderModuleImpl"
            6 -> "CaseToViewFullDictionary"
            7 -> "CaseToViewGlobalNav"
            11 -> "CaseToViewReaderSearchImpl"
            12 -> "CaseToViewConfirmationDialogImpl"
            13 -> "CaseToViewReviewsScreenImpl"
            14 -> "CaseToGetSearchHistory"
            15 -> "CaseToViewSearchImpl"
            16 -> "CaseToViewSkipDistance"
            17 -> "CaseToViewUnlockMenuItemImpl"
            18 -> "CaseViewDunningStatus"
            else -> "CaseToViewContributors"
        },
    )

    /**
     * Fixed to case 9; the overload is chosen by the NoteEditorMarker parameter type.
     */
    constructor(source: ApiService, logger: AnalyticsTracker2, marker: NoteEditorMarker) : this(
        logger,
        9,
        source,
        NoteEditorNone,
        "CaseToViewNoteEditor",
    )

    /**
     * Fixed to case 1. Here source is a ServerSelector rather than an ApiService, and only run's
     * case 1 casts it back to that type.
     */
    constructor(source: ServerSelector, logger: AnalyticsTracker2) : this(
        logger,
        1,
        source,
        ValueFlow(18, NoServer),
        "CaseToViewCurrentServer",
    )

    /**
     * The tag is the per-case name, which also labels every log line this class writes.
     */
    override fun getTag() = caseName

    /**
     * Dispatches on caseId, and each branch casts input to the type its loader expects. A
     * mismatched input throws ClassCastException before any loading starts. Cases 10, 14 and the
     * dunning default are handled inline.
     */
    override suspend fun process(input: Any): Any {
        return when (caseId) {
            0 -> loadDocuments(input as ContributorIdsInput)
            1 -> run()
            2 -> viewDictionaryDefinition(input as DictionaryLookupInput)
            3 -> viewDocumentModule(input as DocumentUpsellInput)
            4 -> run()
            5 -> viewEndOfReadingHeader(input as EndOfReadingInput)
            6 -> viewDictionaryEntry(input as FullDictionaryInput)
            7 -> run()
            8 -> viewLibraryDocument(input as LibraryDocumentInput)
            9 -> viewNoteEditor(input as NoteEditorInput)
            10 -> {
                // Starts as the empty state, so every path that finds no reason returns
                // ReaderFailureNone.
                var state: Any = ReaderFailureNone
                try {
                    val service = source as ApiServiceImpl
                    val reason = service.readerLoadingFailure
                    // Clears the stored reason right after reading it, so the failure is reported
                    // once. A second call finds null and logs the warning below.
                    service.readerLoadingFailure = null
                    if (reason != null) {
                        state = ReaderFailure(reason)
                    } else {
                        logger.warn(caseName, "Failed to fetch data for the reader loading failure dialog : failure reason is null")
                    }
                } catch (se: SuspendFailure) {
                    // A failure whose failureData is null counts as unhandled and is logged as an
                    // error.
                    if (!(se.failureData?.isHandled ?: false)) {
                        (logger as AnalyticsTrackerImpl).error(se, caseName, "Failed to fetch data for the reader loading failure dialog")
                    }
                }
                state
            }
            11 -> run()
            12 -> viewRemoveReviewConfirmation(input as RemoveReviewInput)
            13 -> run()
            14 -> {
                try {
                    SearchHistory((source as ApiServiceImpl).getSearchHistory())
                } catch (e: Exception) {
                    // Elvis binds tighter than &&, so this reads as e is SuspendFailure &&
                    // (isHandled ?: false). Every exception is logged except a SuspendFailure
                    // marked handled.
                    if (!(e is SuspendFailure && e.failureData?.isHandled ?: false)) {
                        logger.warn(caseName, "Unable to get search history: ${e.message}")
                    }
                    // Any exception, not only SuspendFailure, yields an empty history rather than
                    // an error state.
                    SearchHistory(emptyList())
                }
            }
            15 -> viewSearch(input as SearchInput)
            16 -> run()
            17 -> viewUnlockMenuItem(input as UnlockMenuItemInput)
            else -> {
                try {
                    // Returns InDunning straight from process. A check that reports false, or one
                    // that throws SuspendFailure, falls through to NotInDunning below.
                    if ((source as ApiServiceImpl).isInDunning()) {
                        return InDunning
                    }
                } catch (e: SuspendFailure) {
                }
                NotInDunning
            }
        }
    }

    /**
     * The cast matches caseId to the fallback type its constructor paired with it. An object built
     * through an overload that paired a different fallback with this id fails here.
     */
    override fun errorResult(): Any = when (caseId) {
        0 -> fallback as ContributorsNone
        1 -> fallback as ValueFlow
        2 -> fallback as DictionaryNone
        3 -> fallback as DocumentUpsellNone
        4 -> fallback as EndOfPreviewNone
        5 -> fallback as EndOfReadingNone
        6 -> fallback as DictionaryEntryNone
        7 -> fallback as GlobalNavState
        8 -> fallback as LibraryDocumentNone
        9 -> fallback as NoteEditorNone
        10 -> fallback as ReaderFailureNone
        11 -> fallback as ReaderSearchNone
        12 -> fallback as ConfirmationNone
        13 -> fallback as ReviewsNone
        14 -> fallback as SearchHistory
        15 -> fallback as SearchNone
        16 -> fallback as SkipDistanceNone
        17 -> fallback as UnlockMenuItemStatus
        else -> fallback as NotInDunning
    }

    /**
     * Finds the document id, then shows the item only when the document's access has an offer that
     * is not a transition_to_v2 action offer. For example, an ActionOffer whose actions include
     * transition_to_v2 gives HIDE, and so does a null offer.
     */
    suspend fun viewUnlockMenuItem(input: UnlockMenuItemInput): UnlockMenuItemStatus {
        val service = source as ApiServiceImpl
        return try {
            // CurrentDocumentUnlock takes the id of the open document, which is null when none is
            // open; DocumentUnlock carries the id directly.
            val documentId = when (input) {
                is CurrentDocumentUnlock -> n6j.v(service.observeCurrentDocument())?.id
                is DocumentUnlock -> input.documentId
            }
            when (documentId) {
                null -> {
                    logger.info(caseName, "Can't view unlock menu item for document ID null")
                    UnlockMenuItemStatus.HIDE
                }
                else -> {
                    val offer = n6j.v(service.observeDocumentAccess(documentId)).offer
                    // Only an ActionOffer is checked for the transition action; every other offer
                    // kind counts as not transitioning.
                    val isTransitioning = offer is ActionOffer && offer.actions.contains(AccessAction.transition_to_v2)
                    if (offer != null && !isTransitioning) UnlockMenuItemStatus.SHOW else UnlockMenuItemStatus.HIDE
                }
            }
        } catch (se: SuspendFailure) {
            if (!(se.failureData?.isHandled ?: false)) {
                (logger as AnalyticsTrackerImpl).error(se, caseName, "Failure to view unlock menu item")
            }
            // Any SuspendFailure hides the item, whether or not it was logged.
            UnlockMenuItemStatus.HIDE
        }
    }

    /**
     * Holds the loaders that take no input. process routes cases 1, 4, 7, 11, 13 and 16 here, and
     * the else branch serves case 16.
     */
    suspend fun run(): Any {
        return when (caseId) {
            // Case 1 has no try block, so an exception while mapping the current server propagates
            // out of run.
            1 -> n6j.R((source as ServerSelector).currentServer, ServerStateMapper(2, 4, null))
            4 -> {
                try {
                    // Every path except an EPUB document without full access logs a message and
                    // ends at EndOfPreviewNone.
                    val document = n6j.y((source as ApiServiceImpl).observeCurrentDocument())
                    if (document == null) {
                        logger.info(caseName, "Can't get data for end of preview header module when no document is opened")
                    } else if (AccessChecks.isFullAccess(document)) {
                        logger.info(caseName, "Can't show end of preview header module for a document that is already in full access")
                    } else {
                        when (document.readerType) {
                            // viewEndOfPreviewHeader has no catch of its own, so a SuspendFailure
                            // it raises is caught and logged as a warning by the catch below.
                            ReaderType.EPUB -> return viewEndOfPreviewHeader(document)
                            else -> logger.info(caseName, "End of preview header module is not implemented for this type of reader")
                        }
                    }
                } catch (se: SuspendFailure) {
                    (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure getting data for end of preview header module")
                }
                EndOfPreviewNone
            }
            7 -> {
                val service = source as ApiServiceImpl
                try {
                    // Building the nav flow is wrapped on its own, so an exception during
                    // construction goes to ApiServiceImpl.handleFailure, whose return value is
                    // then used as navState.
                    val navState = try {
                        TransformedFlow(
                            MappedFlow(service.globalNavStore.state, 18),
                            FailureCatcher(service, SuspendFailure::class, null),
                            1,
                        )
                    } catch (e: Exception) {
                        ApiServiceImpl.handleFailure(service, e, SuspendFailure::class)
                    }
                    val selection = n6j.q(WrappedFlow(navState, 16))
                    val accountState = service.observeAccountState()
                    // Returns flows, not values, so the selection and the account flag keep
                    // updating after this call.
                    return GlobalNavState(selection, FlagFlow(accountState, 28))
                } catch (se: SuspendFailure) {
                    if (!(se.failureData?.isHandled ?: false)) {
                        logger.warn(caseName, "Failed to get global nav status.")
                    }
                }
                // Equals the fallback built for case 7 in the constructor.
                GlobalNavState(ValueFlow(18, NavSelection(null)), ValueFlow(18, false))
            }
            11 -> {
                val service = source as ApiServiceImpl
                try {
                    // With no open document the result is NO_DOCUMENT rather than ERROR, so
                    // callers can tell the two apart.
                    val document = n6j.v(service.observeCurrentDocument()) ?: return ReaderSearchNone.NO_DOCUMENT
                    val readerType = document.readerType
                    when (readerType) {
                        ReaderType.EPUB -> {
                            val contentType = document.contentType
                            // Prefers the stored title and falls back to the content type's label
                            // when none is found.
                            val title = service.getDocumentTitle(document.id) ?: document.contentType.label
                            val searchQuery = service.observeSearchQuery()
                            return ReaderSearchLoaded(contentType, title, searchQuery)
                        }
                        else -> logger.warn(caseName, "View search not implemented for reader of type $readerType, please implement it")
                    }
                } catch (se: SuspendFailure) {
                    (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure to view reader search")
                }
                // Reached both for non-EPUB readers and for failures.
                ReaderSearchNone.ERROR
            }
            13 -> {
                try {
                    val service = source as ApiServiceImpl
                    // Reviews are loaded for whichever document is current; no id comes from the
                    // input.
                    val documentId = service.getCurrentDocumentId()
                    val reviews = n6j.v(service.observeReviews(documentId))
                    return ReviewsLoaded(reviews)
                } catch (se: SuspendFailure) {
                    if (!(se.failureData?.isHandled ?: false)) {
                        (logger as AnalyticsTrackerImpl).error(se, caseName, "Error while attempting to view Review screen - " + se.message)
                    }
                }
                ReviewsNone
            }
            else -> {
                try {
                    val skipDistance = (source as ApiServiceImpl).observeSkipDistance()
                    val distanceFlow = MappedFlow(skipDistance, 7)
                    // options are stored in milliseconds and shown in seconds
                    val options = SkipDistances.OPTIONS_MS.map { it.toInt() / 1000 }
                    return SkipDistanceLoaded(distanceFlow, options)
                } catch (se: SuspendFailure) {
                    (logger as AnalyticsTrackerImpl).error(se, caseName, "Failed to fetch current skip distance")
                }
                SkipDistanceNone
            }
        }
    }

    /**
     * Fetches each contributor in input order, and an empty id list gives ContributorsNone. A
     * single SuspendFailure discards every contributor already fetched.
     */
    suspend fun loadDocuments(input: ContributorIdsInput): Any {
        return try {
            val documents = input.contributorIds.map { (source as ApiServiceImpl).getContributor(it) }
            if (documents.isNotEmpty()) HasContributors(documents) else ContributorsNone
        } catch (e: SuspendFailure) {
            ContributorsNone
        }
    }

    /**
     * Resolves a word in three steps. If the dictionary file exists, it looks the word up.
     * Otherwise a completed download record gives DictionaryNone, and any other state reports
     * download progress. The catch below covers only SuspendFailure.
     */
    suspend fun viewDictionaryDefinition(input: DictionaryLookupInput): Any {
        val service = source as ApiServiceImpl
        try {
            val word = input.word
            val dictionaryPresent = try {
                // Checks the file on disk, not the download record; the two can disagree, and the
                // COMPLETED check below handles that case.
                DictionaryFiles.getDictionaryFile(SolvirelApp.instance).exists()
            } catch (e: Exception) {
                ApiServiceImpl.handleFailure(service, e, SuspendFailure::class)
            }
            if (dictionaryPresent) {
                val definition = service.findDefinition(word)
                if (definition != null) {
                    return DictionaryDefinitionFound(definition.term, definition.phonetic, definition.examples, definition.meaning)
                }
                (logger as AnalyticsTrackerImpl).verbose(caseName, "No such word in dictionary, $word")
                // A present dictionary without the word gives DictionaryWordNotFound, not
                // DictionaryNone.
                return DictionaryWordNotFound
            }
            val download = n6j.y(service.observeDictionaryDownload())
            // A download marked COMPLETED while the file is absent is treated as no dictionary
            // rather than as still downloading.
            if (download?.status == DownloadStatus.COMPLETED) {
                logger.debug(caseName, "Dictionary thinks it's downloaded, but isn't present")
                return DictionaryNone
            }
            // The size is null when no dictionary info is available.
            val dictionarySize = service.getDictionaryInfo()?.size
            // inProgress is true only for QUEUED or IN_PROGRESS. With no download record it is
            // false and percent is 0.0, so the result is DictionaryDownloading(false, 0.0, size).
            val inProgress = download?.status == DownloadStatus.QUEUED || download?.status == DownloadStatus.IN_PROGRESS
            val percent = download?.progress ?: 0.0F
            (logger as AnalyticsTrackerImpl).verbose(caseName, "Dictionary is not fully downloaded. Percent downloaded: $percent")
            return DictionaryDownloading(inProgress, percent, dictionarySize)
        } catch (se: SuspendFailure) {
            if (!(se.failureData?.isHandled ?: false)) {
                (logger as AnalyticsTrackerImpl).error(se, caseName, "Error trying to obtain dictionary definition")
            }
        }
        return DictionaryNone
    }

    /**
     * Gathers access, plan, credit and subscription data for one document and hands it to
     * createUpsell; any SuspendFailure while gathering gives DocumentUpsellNone.
     */
    suspend fun viewDocumentModule(input: DocumentUpsellInput): Any {
        val service = source as ApiServiceImpl
        try {
            val documentId = when (input) {
                // With no open document the method returns DocumentUpsellNone at once, before any
                // other fetch.
                CurrentDocumentUpsell -> (n6j.v(service.observeCurrentDocument()) ?: return DocumentUpsellNone).id
                is DocumentUpsellFor -> input.documentId
            }
            val upsellInfo = service.getUpsellInfo(documentId)
            val details = service.getDocumentDetails(documentId)
            val membership = service.getMembership()
            val credits = service.getCreditBalance()
            val subscriptionState = service.getSubscriptionInfo()?.state
            val access = n6j.v(service.observeDocumentAccess(documentId))
            // creditsUsed defaults to 0 when there is no credit balance, while creditsRemaining
            // stays null, and createUpsell branches on that null separately.
            val upsell = createUpsell(
                access,
                documentId,
                membership?.currentPlan,
                membership?.pendingPlan,
                upsellInfo.contentType,
                credits?.creditsRemaining,
                credits?.creditsUsed ?: 0,
                service.getAvailableUnlockCount(),
                service.isSubscriber(),
                details.getCatalogTier(),
                upsellInfo.capabilities.hideUpsell,
                upsellInfo.capabilities.forceUpsell,
                subscriptionState,
            )
            // createUpsell may return null, which is wrapped as it is.
            return DocumentUpsellLoaded(upsell)
        } catch (se: SuspendFailure) {
        }
        return DocumentUpsellNone
    }

    /**
     * Picks a header message and a matching action from the same ordered checks: non-subscriber,
     * credit-based plan, resubscribe, paused, unlocks left, then none. For example, a subscriber
     * on a non-credit plan in neither state with 2 unlocks gets UnlocksHeaderMessage(2) and
     * UnlockAction(id, 2). It has no catch; run's case 4 catches its SuspendFailure.
     */
    suspend fun viewEndOfPreviewHeader(document: DocumentInfo): Any {
        val service = source as ApiServiceImpl
        val details = service.getDocumentDetails(document.id)
        val subscriptionState = service.getSubscriptionInfo()?.state
        val unlockCount = service.getAvailableUnlockCount()
        // A missing balance counts as 0 credits, which leads to NoCreditsMessage in the credit
        // branch when no downgrade applies.
        val creditsRemaining = service.getCreditBalance()?.creditsRemaining ?: 0
        // Downgrading means the current plan is PLUS and the pending plan is STANDARD; membership
        // is fetched again for each use.
        val isDowngrading = service.getMembership()?.currentPlan?.tier == PlanTier.PLUS &&
            service.getMembership()?.pendingPlan?.tier == PlanTier.STANDARD
        val unlocksUsed = service.getDocumentStats(document.id).unlocksUsed ?: 0
        val message = if (!service.isSubscriber()) {
            NonSubscriberMessage(unlockCount)
        } else if (service.isCreditBased()) {
            // A downgrade with no unlocks used shows the renewal date, and one with unlocks used
            // also shows their count. The billing date is 0L when membership has none.
            if (isDowngrading && unlocksUsed == 0) {
                CreditsRenewMessage(service.getMembership()?.billingDate ?: 0L)
            } else if (isDowngrading && unlocksUsed > 0) {
                CreditsPendingMessage(unlocksUsed, service.getMembership()?.billingDate ?: 0L)
            } else if (creditsRemaining > 0) {
                CreditsAvailableMessage(creditsRemaining)
            } else {
                NoCreditsMessage
            }
        } else if (subscriptionState == SubscriptionState.RESUBSCRIBE) {
            // Within resubscribe, a PLUS catalog document gets its own message.
            if (document.catalogTier == CatalogTier.PLUS) ResubscribePlusMessage else ResubscribeHeaderMessage
        } else if (subscriptionState == SubscriptionState.SUBSCRIPTION_PAUSED) {
            PausedHeaderMessage
        } else if (unlockCount > 0) {
            UnlocksHeaderMessage(unlockCount)
        } else {
            NoUnlocksHeaderMessage
        }
        // Actions follow the message order, except for credit-based plans. These get a flow
        // derived from the document's unlock status instead of a fixed value.
        val action = if (!service.isSubscriber()) {
            if (unlockCount > 0) {
                ValueFlow(18, SubscribeAction(document.id, unlockCount))
            } else {
                ValueFlow(18, SubscribeNoUnlocksAction(document.id))
            }
        } else if (service.isCreditBased()) {
            DerivedFlow(5, service.observeUnlockStatus(document.id), document)
        } else if (subscriptionState == SubscriptionState.RESUBSCRIBE) {
            ValueFlow(18, ResubscribeAction(document.id))
        } else if (subscriptionState == SubscriptionState.SUBSCRIPTION_PAUSED) {
            ValueFlow(18, UnpauseAction(document.id))
        } else if (unlockCount > 0) {
            ValueFlow(18, UnlockAction(document.id, unlockCount))
        } else {
            ValueFlow(18, UpgradeAction(document.id))
        }
        return EndOfPreviewLoaded(EndOfPreviewFlow(action, details, this, message, 1))
    }

    /**
     * Builds one combined flow from the user's review of the finished document and from the next
     * document, if there is one. A next document brings its stats, access, a flow over its updates
     * and a header from HeaderStateFactory. Without one, the flow is a fixed NoNextDocument and
     * the header is HeaderState.EMPTY.
     */
    suspend fun viewEndOfReadingHeader(input: EndOfReadingInput): Any {
        val service = source as ApiServiceImpl
        try {
            val endInfo = service.getReadingEndInfo(input.documentId)
            val isCreditBased = service.isCreditBased()
            val isInDunning = service.isInDunning()
            val nextDocument = endInfo.nextDocument
            val nextData = if (nextDocument == null) {
                null
            } else {
                val stats = service.getDocumentStats(nextDocument.id)
                val access = n6j.v(service.observeDocumentAccess(nextDocument.id))
                NextDocumentData(stats, access)
            }
            val nextFlow = if (nextData != null) {
                // The !! cannot fail here, because nextData is non-null only when nextDocument was
                // non-null.
                DerivedFlow(6, endInfo.nextDocument!!.updates, nextData)
            } else {
                ValueFlow(18, NoNextDocument)
            }
            val credits = service.getCreditBalance()
            val header = if (nextData != null) {
                HeaderStateFactory.create(nextData.stats, credits, nextData.access, service.isInGracePeriod())
            } else {
                HeaderState.EMPTY
            }
            val reviewFlow = service.observeUserReview(input.documentId)
            val combiner = EndOfReadingCombiner(endInfo, isCreditBased, isInDunning, header, null)
            return EndOfReadingLoaded(CombinedFlow(reviewFlow, nextFlow, combiner, 9))
        } catch (se: SuspendFailure) {
            (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure getting data for end of reading header module")
        }
        return EndOfReadingNone
    }

    /**
     * Separates a miss from a failure: a lookup that returns null gives NOT_FOUND, and a
     * SuspendFailure gives ERROR.
     */
    suspend fun viewDictionaryEntry(input: FullDictionaryInput): Any {
        val service = source as ApiServiceImpl
        try {
            when (input) {
                is LastLookedUpWord -> {
                    // Looks up the word stored as last looked up, and wraps a hit as
                    // RecentDictionaryEntry rather than DictionaryEntryFound.
                    val entry = service.getFullDefinition(service.lastLookedUpWord)
                    if (entry != null) return RecentDictionaryEntry(entry)
                }
                is WordLookup -> {
                    val entry = service.searchDefinition(input.word)
                    if (entry != null) return DictionaryEntryFound(entry)
                }
            }
            return DictionaryEntryNone.NOT_FOUND
        } catch (se: SuspendFailure) {
            if (!(se.failureData?.isHandled ?: false)) {
                (logger as AnalyticsTrackerImpl).error(se, caseName, "Error retrieving dictionary definition")
            }
        }
        return DictionaryEntryNone.ERROR
    }

    /**
     * Combines details, account state and access into one moduleState flow. It then exposes
     * several projections of that flow alongside per-document flows for library status, downloads
     * and reading progress.
     */
    suspend fun viewLibraryDocument(input: LibraryDocumentInput): Any {
        val service = source as ApiServiceImpl
        try {
            val detailsFlow = service.observeDocumentDetails(input.documentId)
            val accountState = service.observeAccountState()
            val accessFlow = service.observeDocumentAccess(input.documentId)
            // The access flow is transformed with the input before joining the other two, and the
            // actions and the four projections below all read from this single combined flow.
            val moduleState = DerivedFlow(
                19,
                arrayOf(detailsFlow, accountState, TransformedFlow(accessFlow, InputTransform(input, null, 3), 1)),
                LibraryDocumentCombiner(4, null),
            )
            val details = n6j.v(detailsFlow)
            val libraryStatus = service.observeLibraryStatus(input.documentId)
            val downloadState = service.observeDownloadState(input.documentId)
            val actions = MappedFlow(moduleState, 1)
            val readingProgress = service.observeReadingProgress(input.documentId)
            val data = LibraryDocumentModuleEntity(
                details,
                libraryStatus,
                downloadState,
                actions,
                readingProgress,
                ModuleMappedFlow(moduleState, this, 0),
                ModuleMappedFlow(moduleState, this, 1),
                MappedFlow(moduleState, 2),
                MappedFlow(moduleState, 3),
            )
            return LibraryDocumentReady(data)
        } catch (se: SuspendFailure) {
            (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure to fetch data for module client_library_document")
        }
        return LibraryDocumentNone
    }

    /**
     * Follows one of two paths. Without a recommendation reference, it edits the first note
     * annotation on the current document; with one, it edits the annotation that reference points
     * to. A null context gives showRecommendation true, an empty title and no reference.
     */
    suspend fun viewNoteEditor(input: NoteEditorInput): Any {
        val service = source as ApiServiceImpl
        try {
            val noteEditorContext = service.noteEditorContext
            val recommendationReference = noteEditorContext?.recommendationReference
            val showRecommendation = noteEditorContext?.showRecommendation ?: true
            val documentTitle = noteEditorContext?.documentTitle ?: ""
            // No open document ends with NoteEditorNone on both paths.
            val document = n6j.v(service.observeCurrentDocument()) ?: return NoteEditorNone
            val contentType = document.contentType
            if (recommendationReference == null) {
                val notes = n6j.v(service.observeAnnotations(document.id)).filterIsInstance<NoteAnnotation>()
                val note = if (notes.isNotEmpty()) {
                    // Takes the first note whose id is null; when no note has a null id, note is
                    // null and the result carries no text.
                    notes.firstOrNull { it.id == null }
                } else {
                    null
                }
                return NoteEditorResultWith(true, showRecommendation, documentTitle, note?.text, recommendationReference, contentType)
            }
            val annotation = n6j.v(service.observeAnnotation(recommendationReference))
            // The text prefers the context's document title, then the annotation's display text,
            // then an empty string.
            val text = noteEditorContext?.documentTitle ?: annotation?.displayText() ?: ""
            if (annotation !is NoteAnnotation) {
                // A referenced annotation that is not a note gives a result with the leading flag
                // false, no text and the original reference.
                return NoteEditorResultWith(false, showRecommendation, text, null, recommendationReference, contentType)
            }
            // For a referenced note, its own text is kept and its id replaces the reference.
            return NoteEditorResultWith(true, showRecommendation, text, annotation.text, annotation.id, contentType)
        } catch (se: SuspendFailure) {
            if (!(se.failureData?.isHandled ?: false)) {
                logger.warn(caseName, "Failed to get highlight and/or existing note: $se")
            }
        }
        return NoteEditorNone
    }

    /**
     * Shows the rating only when it is positive: rating 4 gives ReviewRating(4), while a missing
     * review or rating 0 gives NoReviewRating. A null document id skips loading and returns
     * ConfirmationNone.
     */
    suspend fun viewRemoveReviewConfirmation(input: RemoveReviewInput): Any {
        try {
            val documentId: Int? = input.documentId
            if (documentId == null) {
                logger.info(caseName, "Can't get data to display the remove review confirmation dialog for document null")
                return ConfirmationNone
            }
            val reviewFlow = (source as ApiServiceImpl).observeUserReview(documentId)
            val review = n6j.y(MappedFlow(reviewFlow, 6))
            val rating = review?.rating ?: 0
            return RemoveReviewConfirmation(if (rating > 0) ReviewRating(rating) else NoReviewRating)
        } catch (se: SuspendFailure) {
            (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure to get data to display the remove review confirmation dialog")
        }
        return ConfirmationNone
    }

    /**
     * When reflowable is true it lists recent searches, and otherwise suggested ones; both lists
     * are mapped by SearchSuggestionMapper.
     */
    suspend fun viewSearch(input: SearchInput): Any {
        try {
            val service = source as ApiServiceImpl
            val suggestions = when (input.reflowable) {
                true -> {
                    service.getRecentSearches()
                }
                else -> {
                    service.getSuggestedSearches()
                }
            }
            return SearchLoaded(SearchSuggestionMapper.map(suggestions))
        } catch (se: SuspendFailure) {
            // Handled failures are logged as warnings and all others, including those with null
            // failureData, as errors; both give SearchNone.
            if (se.failureData?.isHandled == true) {
                (logger as AnalyticsTrackerImpl).warn(se, caseName, "Failure to view search : unable to reach server")
            } else {
                (logger as AnalyticsTrackerImpl).error(se, caseName, "Failure to view search")
            }
        }
        return SearchNone
    }

    /**
     * Chooses the headline and message for an upsell from the document's access and the user's
     * plan, credits and unlocks. Checks run in a fixed order and the first match returns. The two
     * null results come only from the branch where the access has no offer.
     */
    suspend fun createUpsell(
        access: DocumentAccess,
        documentId: Int,
        currentPlan: Plan?,
        pendingPlan: Plan?,
        contentType: ContentType,
        creditsRemaining: Int?,
        creditsUsed: Int,
        unlockCount: Int?,
        isSubscriber: Boolean,
        catalogTier: CatalogTier?,
        hideUpsell: Boolean,
        forceUpsell: Boolean,
        subscriptionState: SubscriptionState?,
    ): UpsellData? {
        val service = source as ApiServiceImpl
        var defaultMessage: UpsellMessage = PresetMessage.DEFAULT
        var readCount: UgcReadCount? = null
        // readCount is filled only for DOCUMENT content the user has not read yet, from a stored
        // counter that defaults to 0; in every other case it stays null.
        if (contentType == ContentType.DOCUMENT) {
            val alreadyRead = try {
                service.readingHistory.store.hasRead(documentId)
            } catch (e: Exception) {
                ApiServiceImpl.handleFailure(service, e, SuspendFailure::class)
            }
            if (!alreadyRead) {
                val readDocuments = try {
                    (service.readingHistory.store.preferences.value as SharedPreferences).getInt("ugc_documents_read_count", 0)
                } catch (e: Exception) {
                    ApiServiceImpl.handleFailure(service, e, SuspendFailure::class)
                }
                readCount = UgcReadCount(readDocuments)
            }
        }
        // isPauseLocked blocks the unpause results in the no-offer, CreditOffer and plain
        // ActionOffer branches. It does not apply to the PurchaseOffer or transition branches.
        val isPauseLocked = currentPlan != null && PlanRules.isPauseLocked(currentPlan)
        // An upsell is built only when it is not hidden and is either forced or the title is not in
        // full access. Every other input falls through to the NONE result at the end, not to null.
        if (!hideUpsell && (forceUpsell || access.status != FullAccess)) {
            val offer = access.offer
            val isPreview = access.isPreview
            val status = access.status
            // With no offer, only RestrictedAccess produces data. Any other non-full status logs
            // and returns null, and FullAccess, reachable when forceUpsell is set, also ends at
            // null below.
            if (offer == null) {
                if (status !is FullAccess) {
                    if (status !is RestrictedAccess) {
                        logger.warn(caseName, "Upsell requested for unavailable title.")
                        return null
                    }
                    // For a restricted title, unpause is tried first and then resubscribe. A
                    // LEGACY plan skips the remaining checks and returns null.
                    if (status.action == AccessAction.unpause && !isPauseLocked) {
                        val message = if (contentType == ContentType.DOCUMENT) {
                            PresetMessage.UNPAUSE_DOCUMENT
                        } else if (catalogTier == CatalogTier.STANDARD) {
                            PresetMessage.UNPAUSE_STANDARD
                        } else {
                            PresetMessage.UNPAUSE
                        }
                        return UpsellData(contentType, PresetHeadline.UNPAUSE, message, false, readCount)
                    }
                    if (subscriptionState == SubscriptionState.RESUBSCRIBE) {
                        val message = if (contentType == ContentType.DOCUMENT) PresetMessage.DOCUMENT else ResubscribeMessage(false)
                        return UpsellData(contentType, PresetHeadline.RESUBSCRIBE, message, false, readCount)
                    }
                    if (currentPlan?.tier != PlanTier.LEGACY) {
                        // For example, unlockCount 3 gives UnlocksHeadline(3), with
                        // DocumentUnlocksMessage(3) for DOCUMENT content and the default message
                        // otherwise.
                        if (unlockCount != null && unlockCount > 0) {
                            val headline = UnlocksHeadline(unlockCount)
                            if (contentType == ContentType.DOCUMENT) {
                                defaultMessage = DocumentUnlocksMessage(unlockCount)
                            }
                            return UpsellData(contentType, headline, defaultMessage, false, readCount)
                        }
                        if (isSubscriber) {
                            val message = if (contentType == ContentType.DOCUMENT) PresetMessage.DOCUMENT else defaultMessage
                            return UpsellData(contentType, PresetHeadline.UPGRADE, message, false, readCount)
                        }
                        val message = if (contentType == ContentType.DOCUMENT) PresetMessage.DOCUMENT else defaultMessage
                        return UpsellData(contentType, PresetHeadline.SUBSCRIBE, message, false, readCount)
                    }
                }
                return null
            }
            return when (offer) {
                CreditOffer -> {
                    // A PLUS-to-STANDARD downgrade with a known balance takes precedence over
                    // unpause.
                    if (currentPlan?.tier == PlanTier.PLUS && pendingPlan?.tier == PlanTier.STANDARD && creditsRemaining != null) {
                        return UpsellData(contentType, PlusHeadline(true), DowngradeMessage(creditsUsed, creditsRemaining), true, null)
                    }
                    if (status == RestrictedAccess(AccessAction.unpause) && !isPauseLocked) {
                        return UpsellData(contentType, PresetHeadline.UNPAUSE, PresetMessage.UNPAUSE_WITH_CREDITS, false, null)
                    }
                    // A preview passes null, so the remaining credit count is left out.
                    val message = if (isPreview) CreditsMessage(creditsUsed, null) else CreditsMessage(creditsUsed, creditsRemaining)
                    UpsellData(contentType, PlusHeadline(true), message, true, null)
                }
                PurchaseOffer -> {
                    // Previews show a credit count chosen by billing platform, and Play Store
                    // users in a grace period get the retry variant. An unknown balance gives no
                    // message at all.
                    if (isPreview) {
                        val platform = currentPlan?.paymentPlatform
                        val message = if (creditsRemaining != null) {
                            when (platform) {
                                BillingPlatform.PLAY_STORE -> if (service.isInGracePeriod()) {
                                    RetryCreditCountMessage(creditsRemaining)
                                } else {
                                    CreditCountMessage(creditsRemaining)
                                }
                                BillingPlatform.APP_STORE -> StoreCreditCountMessage(creditsRemaining)
                                else -> CreditCountMessage(creditsRemaining)
                            }
                        } else {
                            null
                        }
                        return UpsellData(contentType, PresetHeadline.PURCHASE, message, false, null)
                    }
                    // Non-preview purchases try unpause, then upsell, then a known balance, and
                    // finally a plain purchase headline with no message.
                    if (status == RestrictedAccess(AccessAction.unpause)) {
                        val message = if (creditsRemaining != null) UnpauseCreditsMessage(creditsRemaining) else null
                        return UpsellData(contentType, PresetHeadline.UNPAUSE, message, false, null)
                    }
                    if (status == RestrictedAccess(AccessAction.upsell)) {
                        return UpsellData(contentType, UpgradeHeadline(true), CreditsMessage(0, creditsRemaining), false, null)
                    }
                    if (creditsRemaining != null) {
                        return UpsellData(contentType, PresetHeadline.PURCHASE, CreditsMessage(0, creditsRemaining), false, null)
                    }
                    UpsellData(contentType, PresetHeadline.PURCHASE, null, false, null)
                }
                is ActionOffer -> {
                    // Among action offers, a downgrade with no credits used yet and a known
                    // balance is checked first.
                    if (currentPlan?.tier == PlanTier.PLUS && pendingPlan?.tier == PlanTier.STANDARD && creditsUsed == 0 &&
                        creditsRemaining != null
                    ) {
                        return UpsellData(contentType, PresetHeadline.PURCHASE, DowngradeCreditsMessage(creditsRemaining), false, null)
                    }
                    // A transition action overrides every later check, although unpause is still
                    // chosen when both actions are present.
                    if (offer.actions.contains(AccessAction.transition_to_v2)) {
                        if (offer.actions.contains(AccessAction.unpause)) {
                            return UpsellData(contentType, PresetHeadline.UNPAUSE, PresetMessage.UNPAUSE_TRANSITION, false, readCount)
                        }
                        return UpsellData(contentType, TransitionHeadline, TransitionMessage, false, readCount)
                    }
                    if (offer.actions.contains(AccessAction.unpause) && !isPauseLocked) {
                        // The message order is: combined unpause-and-upgrade, then remaining
                        // credits when none were used, then with-credits when some were used, else
                        // plain unpause. For example, creditsUsed 0 and creditsRemaining 5 give
                        // UnpauseCreditsMessage(5).
                        val message = if (offer.actions.contains(AccessAction.upsell)) {
                            PresetMessage.UNPAUSE_AND_UPGRADE
                        } else if (creditsUsed == 0 && creditsRemaining != null) {
                            UnpauseCreditsMessage(creditsRemaining)
                        } else if (creditsUsed > 0) {
                            PresetMessage.UNPAUSE_WITH_CREDITS
                        } else {
                            PresetMessage.UNPAUSE
                        }
                        return UpsellData(contentType, PresetHeadline.UNPAUSE, message, false, readCount)
                    }
                    // When upsell is available, users with a plan tier are offered resubscribe or
                    // a PLUS upgrade, and users without one get the subscribe message.
                    if (currentPlan?.tier != null && offer.actions.contains(AccessAction.upsell)) {
                        if (subscriptionState == SubscriptionState.RESUBSCRIBE) {
                            return UpsellData(contentType, PresetHeadline.RESUBSCRIBE, ResubscribeMessage(true), false, readCount)
                        }
                        return UpsellData(contentType, PlusHeadline(true), PresetMessage.PLUS_UPGRADE, false, null)
                    }
                    if (currentPlan?.tier == null && offer.actions.contains(AccessAction.upsell)) {
                        val headline: UpsellHeadline = if (unlockCount != null && unlockCount > 0) {
                            UnlocksHeadline(unlockCount)
                        } else {
                            PresetHeadline.UPGRADE
                        }
                        return UpsellData(contentType, headline, PresetMessage.SUBSCRIBE, false, null)
                    }
                    // Without an upsell action, the fallbacks mirror the no-offer branch: unlocks,
                    // then upgrade for subscribers, then subscribe.
                    if (unlockCount != null && unlockCount > 0) {
                        return UpsellData(contentType, UnlocksHeadline(unlockCount), defaultMessage, false, readCount)
                    }
                    if (isSubscriber) {
                        return UpsellData(contentType, PresetHeadline.UPGRADE, defaultMessage, false, readCount)
                    }
                    UpsellData(contentType, PresetHeadline.SUBSCRIBE, defaultMessage, false, readCount)
                }
            }
        }
        return UpsellData(contentType, PresetHeadline.NONE, PresetMessage.NONE, false, null)
    }
}
