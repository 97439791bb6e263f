/*
 * Bundles eight document use cases in one class: each constructor fixes caseId, wires the untyped
 * collaborator fields to the types that case needs, and sets the fallback value errorResult
 * returns. process dispatches on caseId to one entry method, which casts the shared fields back to
 * concrete types, so an instance built by one constructor must only be fed the input type of its
 * own case. Cases call each other through instances held in those fields: the share-card case
 * reuses a share case's shareDocument, and the toggle-saved case runs a save-to-library case.
 * Analytics events are logged through the tracker along the way, and the two view cases return
 * combined streams rather than single results.
 */
package unnamed

import com.solvirel.domain.entities.NavigationDestinations.AccountFlow
import com.solvirel.domain.entities.NavigationDestinations.AudioShareCard
import com.solvirel.domain.entities.NavigationDestinations.EphemeralMessage
import com.solvirel.domain.entities.NavigationDestinations.Share
import com.solvirel.domain.entities.NavigationDestinations.SubscriptionPurchaseConfirmationDialog
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Runs one of several document actions; [caseId] selects which one, and the meaning of the
 * untyped collaborators depends on it.
 */
@Suppress("TooManyFunctions")
class DocumentActionCase : UseCaseBase<Any, Any> {

    /**
     * Selects the branch in process and errorResult; each constructor sets a fixed value from 0 to
     * 7.
     */
    @JvmField val caseId: Int
    /**
     * Shared by every case for documents, library state, subscription state, session ids and
     * string formatting.
     */
    @JvmField val host: DataGateway
    /**
     * holder, navigator, analytics and dispatcher are typed as Any because their meaning depends
     * on caseId; each method casts them back, and a cast fails if the instance was built by a
     * constructor for another case.
     */
    @JvmField val holder: Any
    @JvmField val navigator: Any
    @JvmField val analytics: Any
    @JvmField val dispatcher: Any
    /**
     * Fallback returned by errorResult for cases 0 to 6; in case 5 it is also returned directly
     * when download info is missing or the toggle throws.
     */
    @JvmField val result: Any
    /**
     * Used as the tag from getTag and as the source name in every log call.
     */
    @JvmField val caseName: String

    /**
     * Case 5 (toggle download): holder starts downloads, navigator removes them, analytics is the
     * tracker and dispatcher provides reader and audio sessions.
     */
    constructor(
        host: DataGateway,
        holder: StartDownloadCase,
        navigator: RemoveDownloadCase,
        logger: ErrorLogger,
        analytics: AnalyticsTracker,
        dispatcher: ReaderSessionProvider,
    ) : super(logger) {
        caseId = 5
        this.host = host
        this.holder = holder
        this.navigator = navigator
        this.analytics = analytics
        this.dispatcher = dispatcher
        result = ToggleDownloadUnavailable
        caseName = "CaseToToggleDownload"
    }

    /**
     * Case 0 (save to library): holder is a second ErrorLogger used for the save-specific log
     * lines, separate from the base logger.
     */
    constructor(
        host: DataGateway,
        analytics: AnalyticsTracker,
        holder: ErrorLogger,
        navigator: Navigator,
        dispatcher: ReaderSessionProvider,
        logger: ErrorLogger,
    ) : super(logger) {
        caseId = 0
        this.host = host
        this.analytics = analytics
        this.holder = holder
        this.navigator = navigator
        this.dispatcher = dispatcher
        result = AddToLibraryFailed
        caseName = "CaseToAddDocSavedLibraryImpl"
    }

    /**
     * Case 3 (share document): holder creates the share link and navigator opens the Share
     * destination.
     */
    constructor(
        host: DataGateway,
        holder: CreateShareLinkCase,
        navigator: Navigator,
        dispatcher: ReaderSessionProvider,
        analytics: AnalyticsTracker,
        logger: ErrorLogger,
    ) : super(logger) {
        caseId = 3
        this.host = host
        this.holder = holder
        this.navigator = navigator
        this.dispatcher = dispatcher
        this.analytics = analytics
        result = ShareFailed
        caseName = "CaseToShareDocumentImpl"
    }

    /**
     * Case 4 (toggle saved): the same ErrorLogger serves as base logger and as holder. analytics
     * is a DocumentActionCase that toggleSavedDocument runs with an AddDocumentToLibrary request
     * and reads back as AddToLibraryResult, so it has to be a case-0 instance; dispatcher removes
     * documents from the library.
     */
    constructor(
        host: DataGateway,
        navigator: Navigator,
        holder: ErrorLogger,
        analytics: DocumentActionCase,
        dispatcher: RemoveFromLibraryCase,
    ) : super(holder) {
        caseId = 4
        this.host = host
        this.navigator = navigator
        this.holder = holder
        this.analytics = analytics
        this.dispatcher = dispatcher
        result = ToggleSavedFailed
        caseName = "CaseToToggleDocSavedLibrary"
    }

    /**
     * Case 1 (share card): holder is a DocumentActionCase whose shareDocument reads its own holder
     * as CreateShareLinkCase and navigator as Navigator, so it has to be a case-3 instance.
     */
    constructor(
        host: DataGateway,
        navigator: Navigator,
        analytics: AnalyticsTracker,
        dispatcher: ReaderSessionProvider,
        holder: DocumentActionCase,
        logger: ErrorLogger,
    ) : super(logger) {
        caseId = 1
        this.host = host
        this.navigator = navigator
        this.analytics = analytics
        this.dispatcher = dispatcher
        this.holder = holder
        result = ShareCardFailed
        caseName = "CaseToNavigateShareCard"
    }

    /**
     * Case 6 (audio player view): analytics here is the CoroutineContext the combined state flow
     * runs on, and holder keeps the initial player state that result wraps.
     */
    constructor(
        host: DataGateway,
        navigator: Navigator,
        dispatcher: ReaderSessionProvider,
        analytics: CoroutineContext,
        logger: ErrorLogger,
    ) : super(logger) {
        caseId = 6
        this.host = host
        this.navigator = navigator
        this.dispatcher = dispatcher
        this.analytics = analytics
        // Empty player state used until real data arrives
        val defaultPlaybackValue = DefaultPlaybackValue
        holder = AudioPlayerViewState(
            false, "", "", "", AudioPlayerTitle("", "", false), 0L, DocumentType.AUDIOBOOK, ListDefaults.EMPTY, 0, 0.0f,
            DownloadBadge.NONE, false, defaultPlaybackValue, 0L, 0L, null, 1.0f, 30, defaultPlaybackValue, null, null,
            false, false, 0.0f, false, false, false, false, false,
        )
        result = ValueFlow(18, holder)
        caseName = "CaseToViewAudioPlayerState"
    }

    /**
     * Case 7 (notes and bookmarks): holder is the CoroutineContext for the notes stream, and
     * navigator is a value flow starting at NotesLoading that serves both as errorResult and as
     * the fallback stream when loading fails.
     */
    constructor(
        analytics: AnalyticsTracker,
        host: DataGateway,
        logger: ErrorLogger,
        holder: CoroutineContext,
    ) : super(logger) {
        caseId = 7
        this.host = host
        this.analytics = analytics
        this.holder = holder
        navigator = ValueFlow(18, NotesLoading)
        caseName = "CaseToViewNotesBookmarks"
        dispatcher = LinkedHashMap<Any?, Any?>()
        result = LinkedHashMap<Any?, Any?>()
    }

    /**
     * Case 2 (subscribe): holder runs the in-app purchase request and dispatcher logs the
     * subscribe event before the account-flow or purchase path.
     */
    constructor(
        navigator: Navigator,
        host: DataGateway,
        analytics: AnalyticsTracker,
        logger: ErrorLogger,
        holder: GooglePurchaseCase,
        dispatcher: LogSubscribeEventCase,
    ) : super(logger) {
        caseId = 2
        this.navigator = navigator
        this.host = host
        this.analytics = analytics
        this.holder = holder
        this.dispatcher = dispatcher
        result = SubscribeNavigationResult.FAILED
        caseName = "CaseToNavigateSubscribe"
    }

    /**
     * Casts input to the type of the current case, so a mismatched input fails the cast; any
     * caseId outside 0 to 6 falls to the notes view, and case 6 ignores input.
     */
    override suspend fun process(input: Any): Any = when (caseId) {
        0 -> saveDocumentToLibrary(input as AddToLibraryInput)
        1 -> navigateToShareCard(input as ShareCardInput)
        2 -> navigateToSubscribe(input as PlanSelection)
        3 -> shareDocumentFromReader(input as ShareDocumentInput)
        4 -> toggleSavedDocument(input as ToggleSavedInput)
        5 -> observeDownloadQueue(input as ToggleDownloadInput)
        6 -> viewAudioPlayerState()
        else -> viewNotesBookmarks(input as NotesBookmarksInput)
    }

    /**
     * Only case 7 uses navigator, its NotesLoading flow, as the error value.
     */
    override fun errorResult(): Any = when (caseId) {
        0, 1, 2, 3, 4, 5, 6 -> result
        else -> navigator
    }

    override fun getTag(): String = caseName

    /**
     * Logs the plan-selection analytics event for a button click (action ordinal 0) or a confirm
     * click in the modal (ordinal 1); any other ordinal throws NoWhenBranchMatchedException.
     */
    @Suppress("MagicNumber")
    fun logPlanModalAction(
        action: PlanActionType,
        plan: SubscriptionPlan,
        docId: Int,
        currentPlan: SubscriptionPlan?,
        pendingPlan: SubscriptionPlan?,
        plansVersion: PlansVersion?,
    ) {
        val tier = plan.tier
        // Branches are tried in order and the first match wins: a LEGACY current plan under
        // PLANS_V2 gives "legacy_plans_transition" even when the pending plan is STANDARD_V2, and
        // a plan with trialDays 3 and no current or pending plan gives "trial", since the
        // null-safe tier checks let an absent plan fall through to the trial test.
        val pageVariation = when {
            currentPlan?.tier == SubscriptionTier.LEGACY && plansVersion == PlansVersion.PLANS_V2 -> "legacy_plans_transition"
            currentPlan?.tier == SubscriptionTier.STANDARD_V2 || pendingPlan?.tier == SubscriptionTier.STANDARD_V2 -> "upgrade"
            currentPlan?.tier == SubscriptionTier.PLUS_V2 -> "downgrade"
            plan.trialDays > 0 -> "trial"
            else -> "resubscribe"
        }

        val analyticsTracker = analytics as AnalyticsTracker

        when (action.ordinal) {
            0 -> {
                // The cta comes from the selected plan's tier ordinal; ordinal 4 looks at the
                // account tier instead, ordinal 6 puts an enum value rather than a string into the
                // event map, and any unlisted ordinal throws.
                val cta: Any = when (tier.ordinal) {
                    0 -> "standard"
                    1 -> "plus"
                    2 -> "standard_v2"
                    3 -> "plus_v2"
                    4 -> when (host.accountTier.ordinal) {
                        0 -> "legacy"
                        1 -> "standard"
                        else -> throw NoWhenBranchMatchedException()
                    }
                    5 -> "deluxe_v2"
                    6 -> PlanCtaType.SUBSCRIBE_TO_UGC_STANDARD_PLAN
                    else -> throw NoWhenBranchMatchedException()
                }
                analyticsTracker.trackEvent(
                    "BUTTON_CLICK",
                    mapOf(
                        "type" to "plan_option",
                        "cta" to cta,
                        "page" to "plan_selection",
                        "page_variation" to pageVariation,
                        "doc_id" to if (docId != -1) docId else null,
                    ),
                )
            }
            1 -> {
                // The first matching confirm event is logged and the method returns: a plan switch
                // wins over a legacy transition, and anything else is logged as
                // "plus_catalog_only". The switch check reads the tier and switch count from host,
                // defaulting the count to 0, while the legacy check uses the currentPlan and
                // plansVersion arguments.
                val currentTier = host.subscriptionState()?.account?.currentTier
                val switchCount = host.subscriptionState()?.switchCount ?: 0
                if (PlanRules.isPlanSwitch(currentTier, plan, switchCount)) {
                    analyticsTracker.trackEvent(
                        "MODAL_ACTION",
                        mapOf(
                            "action" to "click",
                            "modal_type" to "switch_plan",
                            "type" to "subscription",
                            "cta" to "confirm_standard",
                            "page" to "plan_selection",
                            "page_variation" to pageVariation,
                            "doc_id" to if (docId != -1) docId else null,
                        ),
                    )
                    return
                }
                if (currentPlan?.tier == SubscriptionTier.LEGACY && plansVersion == PlansVersion.PLANS_V2) {
                    analyticsTracker.trackEvent(
                        "MODAL_ACTION",
                        mapOf(
                            "action" to "click",
                            "modal_type" to tier.key,
                            "type" to "plan_option",
                            "cta" to "confirm_plans_transition",
                            "page" to "plan_selection",
                            "page_variation" to pageVariation,
                            "doc_id" to if (docId != -1) docId else null,
                        ),
                    )
                    return
                }
                analyticsTracker.trackEvent(
                    "MODAL_ACTION",
                    mapOf(
                        "action" to "click",
                        "modal_type" to "plus_catalog_only",
                        "type" to "plan_option",
                        "cta" to "confirm_standard",
                        "page" to "plan_selection",
                        "page_variation" to pageVariation,
                        "doc_id" to if (docId != -1) docId else null,
                    ),
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Logs a share-card analytics event, adding doc_session and reader_version only when a reader
     * session is available; any exception is logged as a warning and swallowed, so the navigation
     * that calls it continues.
     */
    suspend fun shareCardOpen(event: String, docId: Int, page: String) {
        val sessions = dispatcher as ReaderSessionProvider
        try {
            val docSession = StreamOps.firstValue(sessions.readerSessions())

            val pairs = mutableMapOf<String, Any?>("page" to page, "doc_id" to docId)

            if (docSession != null) {
                pairs["doc_session"] = docSession.sessionId
                pairs["reader_version"] = "v3"
            }

            (analytics as AnalyticsTracker).trackEvent(event, pairs)
        } catch (e: Exception) {
            logger.logWarning(e, caseName, "Failed to log share card open event")
        }
    }

    /**
     * True only when the selection allows switching and PlanRules treats the plan as a switch from
     * the current tier; a missing subscription state gives a null tier and a switch count of 0.
     */
    fun canShowPlanSwitch(selection: PlanSelection, plan: SubscriptionPlan): Boolean {
        val currentTier = host.subscriptionState()?.account?.currentTier
        if (selection.canSwitchPlan) {
            val switchCount = host.subscriptionState()?.switchCount ?: 0
            if (PlanRules.isPlanSwitch(currentTier, plan, switchCount)) {
                return true
            }
        }
        return false
    }

    /**
     * True only when the selection allows switching and the current plan is LEGACY while the
     * subscription uses PLANS_V2; a null subscription state gives false.
     */
    fun isLegacyPlanTransition(selection: PlanSelection): Boolean {
        val subscription = host.subscriptionState()
        if (selection.canSwitchPlan) {
            val tier = subscription?.account?.currentPlan?.tier
            if (tier == SubscriptionTier.LEGACY && subscription?.plansVersion == PlansVersion.PLANS_V2) {
                return true
            }
        }
        return false
    }

    /**
     * Resolves a shareable document, creates a link for it through holder, formats the share text
     * and opens the Share destination; failing to load the document or to create a link returns
     * ShareFailed without navigating.
     */
    suspend fun shareDocument(docId: Int): ShareResult {
        val shareable = try {
            host.getShareableDocument(docId)
        } catch (e: ErrorInfoException) {
            logger.logWarning(e, caseName, "Error getting shareable document $docId")
            null
        }
        if (shareable == null) {
            return ShareFailed
        }

        val link = UseCaseRunner.run(holder as CreateShareLinkCase, shareable)
        if (link !is ShareLinkCreated) {
            return ShareFailed
        }

        // Passed in this order to the text template: document title, link url, then the host
        // display name.
        val textArgs = arrayOf(shareable.title, link.url, host.displayName)
        val content = shareable.content
        // isbook is "true" for every content type other than DOCUMENT, so an audiobook is sent as
        // "true".
        val trackingData = mapOf(
            "scranalytics" to "SHARE_DOC",
            "isbook" to (content.type != DocumentType.DOCUMENT).toString(),
            "docid" to shareable.id.toString(),
        )
        return try {
            val subject = host.formatString(content.subjectTemplate)
            val text = host.formatString(content.textTemplate, *textArgs)
            val title = host.formatString(content.titleTemplate, shareable.title, host.displayName)
            val shared = (navigator as Navigator).navigate(Share(subject, text, title, null, trackingData))
            // navigate reports whether sharing went through; false maps to ShareFailed just like a
            // formatting error.
            if (shared) ShareSucceeded else ShareFailed
        } catch (e: ErrorInfoException) {
            logger.logException(e, caseName, "Error sharing document")
            ShareFailed
        }
    }

    /**
     * Resolves the id, rejects null and non-positive ids, returns AlreadyInLibrary when the
     * document is already saved, and otherwise logs the click, saves, marks it added and calls
     * onSaved.
     */
    suspend fun saveDocumentToLibrary(input: AddToLibraryInput): AddToLibraryResult {
        val base = holder as ErrorLogger
        try {
            val docId: Int? = when (input) {
                is AddCurrentDocumentToLibrary -> loadCurrentDocument()?.id
                is AddDocumentToLibrary -> input.docId
            }
            if (docId == null) {
                base.logError(caseName, "Doc ID is missing. Cannot save null to library.")
                return AddToLibraryFailed
            }
            if (docId <= 0) {
                base.logError(caseName, "Doc ID should not be 0 or negative.")
                return AddToLibraryFailed
            }

            // An ErrorInfoException from this lookup ends the save with AddToLibraryFailed before
            // the library is checked or written.
            host.getDocument(docId)

            if (host.isInLibrary(docId)) {
                base.logInfo(caseName, "Doc $docId is already in library")
                return AlreadyInLibrary
            }

            // Analytics is logged before the write, so the save click is recorded even if
            // addToLibrary then throws.
            logSaveClick(docId, input)
            // The current wall-clock time in milliseconds is stored as the add time.
            host.addToLibrary(listOf(docId), System.currentTimeMillis())
            host.markAddedToLibrary(docId)

            // The snackbar depends on the input, but onSaved runs on every successful save.
            if (input.showSavedMessage) {
                (navigator as Navigator).navigate(EphemeralMessage(SnackbarMessage.DOCUMENT_SAVED))
            }
            input.onSaved()
            return LibrarySaved
        } catch (e: ErrorInfoException) {
            // Errors already marked handled are not logged again; the result is AddToLibraryFailed
            // either way.
            if (e.errorInfo?.isHandled != true) {
                base.logException(e, caseName, "Saving Document to Saved failed")
            }
            return AddToLibraryFailed
        }
    }

    /**
     * Non-premium accounts get the system share sheet through holder's shareDocument instead of a
     * card; premium accounts log TITLE_SHARE_CLICK, navigate to AudioShareCard for their tier and
     * log SHARE_MENU_OPEN only if it opened.
     */
    @Suppress("NestedBlockDepth")
    suspend fun navigateToShareCard(input: ShareCardInput): Any {
        try {
            // ShareDocumentCard always uses "document" as the page, while the current-document
            // form takes the page from the input; no current document returns ShareCardFailed.
            val (docId, type, page) = when (input) {
                is ShareCurrentDocumentCard -> {
                    val document = StreamOps.firstValue(host.currentDocumentStream())
                    if (document == null) {
                        logger.logError(caseName, "No current document available for share card")
                        return ShareCardFailed
                    }
                    Triple(document.id, document.type, input.page)
                }
                is ShareDocumentCard -> Triple(input.docId, input.type, "document")
            }

            if (host.accountTier != AccountTier.PREMIUM) {
                // For any tier other than PREMIUM, a successful system share counts as
                // ShareCardOpened even though no card is shown.
                when ((holder as DocumentActionCase).shareDocument(docId)) {
                    ShareSucceeded -> Unit
                    ShareFailed -> {
                        logger.logError(caseName, "Failed to share document $docId via the system share sheet")
                        return ShareCardFailed
                    }
                }
                return ShareCardOpened
            }

            shareCardOpen("TITLE_SHARE_CLICK", docId, page)

            val card = AudioShareCard(docId, type, page)
            val opened = (navigator as Navigator).navigateForTier(card, host.accountTier)
            if (opened) {
                shareCardOpen("SHARE_MENU_OPEN", docId, page)
                return ShareCardOpened
            }
            logger.logError(caseName, "Failed to navigate to share card for doc $docId")
            return ShareCardFailed
        } catch (e: ErrorInfoException) {
            logger.logException(e, caseName, "Failed to navigate to share card")
            return ShareCardFailed
        }
    }

    /**
     * Logs the plan modal action, then goes straight to billing unless the selection is a legacy
     * plan transition or a plan switch, in which case it stores a pending purchase and shows the
     * confirmation dialog.
     */
    suspend fun navigateToSubscribe(input: PlanSelection): SubscribeNavigationResult {
        try {
            // findSelectedPlan throws IllegalStateException when the plan id is not found, which
            // the generic catch turns into FAILED.
            val plan = findSelectedPlan(input)
            val subscription = host.subscriptionState()
            logPlanModalAction(
                input.actionType,
                plan,
                input.docId,
                subscription?.account?.currentPlan,
                subscription?.account?.pendingPlan,
                subscription?.plansVersion,
            )
            if (!isLegacyPlanTransition(input) && !canShowPlanSwitch(input, plan)) {
                // host.usesGoogleBilling picks the path: true runs the purchase use case in
                // holder, false opens the AccountFlow destination.
                if (host.usesGoogleBilling()) {
                    navigateGoogleSubscribe(input)
                } else {
                    navigateAdyenSubscribe(input)
                }
                return SubscribeNavigationResult.NAVIGATED
            }
            showPurchaseConfirmation(input)
            return SubscribeNavigationResult.CONFIRMATION_SHOWN
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Everything except an ErrorInfoException already marked handled is logged, with only
            // the exception message in the text.
            if (e !is ErrorInfoException || e.errorInfo?.isHandled != true) {
                logger.logError(caseName, "Failed to navigate to subscribe - ${e.message}")
            }
            return SubscribeNavigationResult.FAILED
        }
    }

    /**
     * Resolves the doc id, logs a source-specific analytics event, then delegates to
     * shareDocument; a missing id returns ShareFailed.
     */
    @Suppress("NestedBlockDepth")
    suspend fun shareDocumentFromReader(input: ShareDocumentInput): ShareResult {
        val sessions = dispatcher as ReaderSessionProvider
        try {
            val docId: Int? = when (input) {
                is ShareCurrentDocument -> StreamOps.firstItem(host.currentDocumentStream())?.id
                is ShareDocumentById -> input.docId
            }
            if (docId == null) {
                logger.logError(caseName, "Missing doc ID, so cannot share document.")
                return ShareFailed
            }

            val source = input.source
            if (source != null) {
                // No source means no analytics event. Ordinal 0 logs the end-of-reading tap;
                // ordinal 1 logs TITLE_SHARE_CLICK with the audio player's doc id and session, and
                // skips it when no player state exists.
                when (source.ordinal) {
                    0 -> (analytics as AnalyticsTracker).trackEvent(
                        "END_OF_READING_SCREEN_SHARE_BOOK_TAP",
                        mapOf("docid" to docId, "is_book" to input.isBook?.toString()),
                    )
                    1 -> {
                        val playerState = StreamOps.firstValue(sessions.audioPlayerStates())
                        if (playerState != null) {
                            (analytics as AnalyticsTracker).trackEvent(
                                "TITLE_SHARE_CLICK",
                                mapOf(
                                    "doc_id" to playerState.docId,
                                    "doc_session" to sessions.audioSessionId,
                                    "page" to "audio_player",
                                    "reader_version" to "v3",
                                ),
                            )
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Shares through this instance's own holder and navigator, so a case-3 instance is
            // needed here as well.
            return shareDocument(docId)
        } catch (e: ErrorInfoException) {
            logger.logException(e, caseName, "Error sharing document from reader")
            return ShareFailed
        }
    }

    /**
     * A saved document is removed through dispatcher and an unsaved one is added through the
     * case-0 instance in analytics; each path maps its result onto ToggleSavedDone,
     * ToggleSavedFailed or ToggleSavedCancelled.
     */
    suspend fun toggleSavedDocument(input: ToggleSavedInput): Any {
        val navigation = navigator as Navigator
        val base = holder as ErrorLogger
        try {
            val docId: Int? = when (input) {
                is ToggleCurrentDocumentSaved -> fetchCurrentDocument()?.id
                is ToggleDocumentSaved -> input.docId
            }
            if (docId == null) {
                base.logError(caseName, "Cannot Toggle Saved - null document ID")
                return ToggleSavedFailed
            }

            if (host.isInLibrary(docId)) {
                val removal = UseCaseRunner.run(
                    dispatcher as RemoveFromLibraryCase,
                    RemoveFromLibraryRequest(docId, input.page, input.confirmRemoval),
                )
                // RemovedQuietly finishes without a snackbar; only RemovedFromLibrary shows the
                // unsaved message, and a cancelled confirmation returns ToggleSavedCancelled
                // rather than a failure.
                when (removal as RemoveFromLibraryResult) {
                    RemovedQuietly -> Unit
                    RemoveFailed -> return ToggleSavedFailed
                    RemoveCancelled -> return ToggleSavedCancelled
                    RemovedFromLibrary -> navigation.navigate(EphemeralMessage(SnackbarMessage.DOCUMENT_UNSAVED))
                }
            } else {
                val addition = UseCaseRunner.run(
                    analytics as DocumentActionCase,
                    AddDocumentToLibrary(docId, input.page),
                )
                when (addition as AddToLibraryResult) {
                    // AlreadyInLibrary shows no snackbar, while both LibraryAdded and LibrarySaved
                    // show the saved message.
                    AlreadyInLibrary -> Unit
                    AddToLibraryFailed -> return ToggleSavedFailed
                    LibraryAdded, LibrarySaved -> navigation.navigate(EphemeralMessage(SnackbarMessage.DOCUMENT_SAVED))
                }
            }
            return ToggleSavedDone
        } catch (e: ErrorInfoException) {
            if (e.errorInfo?.isHandled != true) {
                base.logException(e, caseName, "Data error occurred while removing doc from Saved.")
            }
            return ToggleSavedFailed
        }
    }

    /**
     * Starts or removes a download depending on the document's current download status, timing
     * DOWNLOAD_QUEUE_LENGTH_EVENT from the request until a download has started.
     */
    suspend fun observeDownloadQueue(input: ToggleDownloadInput): Any {
        val tracker = analytics as AnalyticsTracker
        try {
            // The timed event starts before the doc id is resolved, so it is left open on every
            // path except a successful start.
            tracker.trackEvent("DOWNLOAD_QUEUE_LENGTH_EVENT", timed = true)
            // A current-document request with no current document returns
            // ToggleDownloadUnavailable at once.
            val docId: Int = when (input) {
                is ToggleDownloadForDocument -> input.docId
                is ToggleDownloadForCurrentDocument ->
                    StreamOps.firstValue(host.currentDocumentStream())?.id ?: return ToggleDownloadUnavailable
            }

            // Missing download info returns result, which for this case is also
            // ToggleDownloadUnavailable.
            val downloadInfo = StreamOps.firstValue(host.downloadInfoStream(docId)) ?: return result
            val status = downloadInfo.status
            // The click is logged before the toggle runs, so it is recorded even if the toggle
            // fails.
            logDownloadAction(docId, status, input.page)

            // Only NOT_DOWNLOADED starts a download; every other status goes to removal with
            // input.trigger, and success there means the remove case returned DownloadRemoved.
            val succeeded = when (status) {
                DownloadStatus.NOT_DOWNLOADED -> {
                    val started = UseCaseRunner.run(holder as StartDownloadCase, StartDownloadRequest(docId, input.page))
                    if (started == DownloadStarted) {
                        tracker.endTimedEvent("DOWNLOAD_QUEUE_LENGTH_EVENT")
                    }
                    started == DownloadStarted
                }
                else -> UseCaseRunner.run(
                    navigator as RemoveDownloadCase,
                    RemoveDownloadRequest(docId, input.trigger),
                ) == DownloadRemoved
            }
            return if (succeeded) ToggleDownloadDone else ToggleDownloadFailed
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception is logged with its message and mapped to result rather than
            // rethrown.
            logger.logError(caseName, "Failed to toggle download - ${e.message}")
            return result
        }
    }

    /**
     * Builds the notes and bookmarks stream for the current document, filtered by the host's note
     * filter when it has items, and runs it on the CoroutineContext in holder.
     */
    suspend fun viewNotesBookmarks(input: NotesBookmarksInput): Any {
        val notesFlow: Stream<*> = try {
            // These holders are shared with NotesBookmarksFlow so it can read the document type
            // and whether the filter was applied.
            val documentType = ValueHolder(0)
            val filterApplied = FlagHolder(0)
            val noteFilter = host.noteFilter
            // With no current document the method returns a single-value NotesUnavailable flow
            // directly, skipping the distinct and context steps below.
            val document = StreamOps.firstItem(host.currentDocumentStream()) as? DocumentInfo
                ?: return ValueFlow(18, NotesUnavailable)
            val docId = document.id
            documentType.value = document.type
            // A null filter or one with no items leaves the annotation stream unfiltered and
            // filterApplied unset.
            val annotations = if (noteFilter != null && !noteFilter.items.isEmpty()) {
                filterApplied.value = true
                MappedFlow(9, host.annotationsStream(docId), noteFilter)
            } else {
                host.annotationsStream(docId)
            }
            val withDocument = CombinedFlow(StreamOps.distinct(annotations), this, document, 5)
            NotesBookmarksFlow(StreamOps.distinct(withDocument), this, input, documentType, filterApplied)
        } catch (e: ErrorInfoException) {
            // An ErrorInfoException falls back to the NotesLoading flow held in navigator, which
            // still passes through distinct and the context switch.
            navigator as ValueFlow
        }
        return StreamOps.onContext(StreamOps.distinct(notesFlow), holder as CoroutineContext)
    }

    /**
     * Merges audio player states, reader sessions, player preferences, extras, overlays and
     * navigation events into one distinct player view-state stream, runs it on the
     * CoroutineContext in analytics and maps each value through this instance.
     */
    suspend fun viewAudioPlayerState(): Any {
        val sessions = dispatcher as ReaderSessionProvider
        val playerStates = sessions.audioPlayerStates()
        val readerSessions = sessions.readerSessions()
        val sessionSelection = SelectorFlow(StreamOps.distinct(readerSessions), 24)
        val distinctSessionState = StreamOps.distinct(SelectorFlow(readerSessions, 25))
        val firstPlayerFlow = PlayerStateFlow(sessionSelection, this, 0)
        val secondPlayerFlow = PlayerStateFlow(sessionSelection, this, 1)
        val latestState = StreamOps.switchLatest(sessionSelection, LatestTransform(null, this, 3))
        val preferences = host.playerPreferences()
        val combinedPreferences = CombinedFlow(distinctSessionState, preferences, CombineTransform(3, 1, null), 9)
        val stateStream = sessions.stateStream
        val extras = host.playerExtras()
        val overlays = host.playerOverlays()
        val combinedExtras = CombinedFlow(extras, overlays, CombineTransform(3, 2, null), 9)
        val controls = DistinctOps.distinctUntil(
            MappedFlow(19, arrayOf<Stream<*>>(playerStates, latestState, extras), PlayerControlsCombiner(this, null)),
            DistinctOps.defaultKey,
            StateComparator(5),
        )
        val navigationEvents = StreamOps.distinct(
            StreamExtras.fallbackTo((navigator as Navigator).events, ValueFlow(18, null)),
        )
        val playerSelection = StreamOps.distinct(SelectorFlow(playerStates, 23))
        val combined = BlockFlow(
            FlowsCombiner(
                arrayOf<Stream<*>>(
                    playerStates,
                    stateStream,
                    combinedPreferences,
                    navigationEvents,
                    firstPlayerFlow,
                    secondPlayerFlow,
                    controls,
                    playerSelection,
                    combinedExtras,
                ),
                null,
                PlayerStateCombiner(this, null),
                21,
            ),
        )
        // analytics holds a CoroutineContext in this case, not a tracker.
        val stateFlow = StreamOps.onContext(StreamOps.distinct(combined), analytics as CoroutineContext)
        return MappedFlow(3, stateFlow, this)
    }

    /**
     * Both helpers read the current document stream once, through firstItem here and firstValue
     * below; saveDocumentToLibrary uses this one and toggleSavedDocument the other.
     */
    suspend fun loadCurrentDocument(): DocumentInfo? = StreamOps.firstItem(host.currentDocumentStream())

    suspend fun fetchCurrentDocument(): DocumentInfo? = StreamOps.firstValue(host.currentDocumentStream())

    /**
     * Searches plans and otherPlans, with duplicates removed, for the selected id; a null
     * subscription state or no match throws IllegalStateException through error.
     */
    fun findSelectedPlan(planSelection: PlanSelection): SubscriptionPlan {
        val subscription = host.subscriptionState()
        if (subscription != null) {
            val matchingPlan = (subscription.plans + subscription.otherPlans)
                .distinct()
                .firstOrNull { it.id == planSelection.planId }
            if (matchingPlan != null) {
                return matchingPlan
            }
        }
        error("No plan selected for subscribing")
    }

    /**
     * Logs the subscribe event through dispatcher, then opens the account flow with the standard
     * action and the SUBSCRIBE_CC reason for this doc.
     */
    suspend fun navigateAdyenSubscribe(planSelection: PlanSelection) {
        UseCaseRunner.run(
            dispatcher as LogSubscribeEventCase,
            SubscribeEvent("NAVIGATE_SUBSCRIBE_ADYEN", planSelection.analyticsContext),
        )

        val accountFlow = AccountFlow(
            planSelection.accountContext,
            AccountFlowAction.STANDARD_ACTION,
            AccountFlowReason.SUBSCRIBE_CC,
            planSelection.docId,
            true,
            null,
        )
        (navigator as Navigator).navigate(accountFlow)
    }

    /**
     * host.pendingPurchase is set before navigating because the dialog destination takes no
     * arguments, so the selection reaches it only through host.
     */
    suspend fun showPurchaseConfirmation(planSelection: PlanSelection) {
        host.pendingPurchase = PendingPurchase(
            planSelection.analyticsContext,
            planSelection.accountContext,
            planSelection.docId,
            planSelection.planId,
        )
        (navigator as Navigator).navigate(SubscriptionPurchaseConfirmationDialog)
    }

    /**
     * Logs the subscribe event, then runs the purchase request in holder with the same analytics
     * context, account context, doc id and plan id that the confirmation path stores.
     */
    suspend fun navigateGoogleSubscribe(planSelection: PlanSelection) {
        UseCaseRunner.run(
            dispatcher as LogSubscribeEventCase,
            SubscribeEvent("NAVIGATE_SUBSCRIBE_GOOGLE", planSelection.analyticsContext),
        )

        val googleSubscribe = GooglePurchaseRequest(
            planSelection.analyticsContext,
            planSelection.accountContext,
            planSelection.docId,
            planSelection.planId,
        )
        UseCaseRunner.run(holder as GooglePurchaseCase, googleSubscribe)
    }

    /**
     * Logs a download, cancel or delete click only while an audio player state exists: status
     * ordinal 0 maps to download, 1 and 2 to cancel, 3 to delete, and any other ordinal throws;
     * the playback position is truncated to Int.
     */
    suspend fun logDownloadAction(docId: Int, status: DownloadStatus, page: PageSource) {
        val sessions = dispatcher as ReaderSessionProvider
        val playerState = StreamOps.firstValue(sessions.audioPlayerStates())
        if (playerState != null) {
            val actionId = when (status.ordinal) {
                0 -> DownloadEvent.TITLE_DOWNLOAD_CLICK
                1, 2 -> DownloadEvent.TITLE_DOWNLOAD_CANCEL_CLICK
                3 -> DownloadEvent.TITLE_DOWNLOAD_DELETE_CLICK
                else -> throw NoWhenBranchMatchedException()
            }

            (analytics as AnalyticsTracker).trackEvent(
                actionId.name,
                mapOf(
                    "doc_id" to docId,
                    "page" to page.name,
                    "current_location_ms" to playerState.progress.positionMs.toInt(),
                    "doc_session" to playerState.session.sessionId,
                    "reader_version" to "v3",
                ),
            )
        }
    }

    /**
     * Logs TITLE_SAVE_CLICK, an extra prompt event for two reader pages, and
     * DOC_IN_LIBRARY_STATE_CHANGED for each save.
     */
    suspend fun logSaveClick(docId: Int, input: AddToLibraryInput) {
        val tracker = analytics as AnalyticsTracker
        val sessions = dispatcher as ReaderSessionProvider
        val page = input.page
        val audioActive = StreamOps.firstValue(sessions.audioPlayerStates()) != null

        // The audio session is used only on the audio_player page with an active player; otherwise
        // the reader session id, or null when there is none.
        val sessionId = if (page == PageSource.audio_player && audioActive) {
            sessions.audioSessionId
        } else {
            host.readerSessionId()?.toString()
        }

        // reader_version is resolved only for page ordinals 2, 32, 33 and 34, which loads the
        // document again to read its reader type: ordinal 1 gives "v3", ordinal 2 the host's
        // current version, anything else null.
        val readerVersion = when (page.ordinal) {
            2, 32, 33, 34 -> when (host.getDocument(docId).readerType().ordinal) {
                1 -> "v3"
                2 -> host.currentReaderVersion()
                else -> null
            }
            else -> null
        }

        tracker.trackEvent(
            "TITLE_SAVE_CLICK",
            mapOf(
                "doc_id" to docId,
                "doc_session" to sessionId,
                "page" to page.name,
                "reader_version" to readerVersion,
                "status" to "save",
                "page_variation" to input.pageVariation,
            ),
        )

        // Page ordinals 33 and 34 add a save-prompt event with reading progress taken from the
        // first value within 100L; reading_progress is kept with a null value when no progress
        // arrives, whereas a null readerVersion drops the reader_version entry entirely.
        when (page.ordinal) {
            33 -> {
                val pairs = arrayOfNulls<Pair<String, String?>>(4)
                pairs[0] = "doc_id" to docId.toString()
                val progress = StreamExtras.firstWithin(host.readingProgressStream(), 100L) as ReadingProgress?
                pairs[1] = "reading_progress" to if (progress != null) progress.percent.toString() else null
                pairs[2] = "saved" to "true"
                pairs[3] = if (readerVersion != null) "reader_version" to readerVersion else null
                tracker.trackEvent("READER_BACK_BUTTON_SAVE_PROMPT_SHOWN", pairs.filterNotNull().toMap())
            }
            34 -> {
                val pairs = arrayOfNulls<Pair<String, String?>>(4)
                pairs[0] = "doc_id" to docId.toString()
                val progress = StreamExtras.firstWithin(host.readingProgressStream(), 100L) as ReadingProgress?
                pairs[1] = "reading_progress" to if (progress != null) progress.percent.toString() else null
                pairs[2] = "saved" to "true"
                pairs[3] = if (readerVersion != null) "reader_version" to readerVersion else null
                tracker.trackEvent("READER_SAVE_PROMPT_SHOWN", pairs.filterNotNull().toMap())
            }
        }

        // listOfNotNull drops the reader_version pair when no version was resolved.
        tracker.trackEvent(
            "DOC_IN_LIBRARY_STATE_CHANGED",
            listOfNotNull(
                "action" to "added",
                "source" to page.name,
                "doc_id" to docId.toString(),
                if (readerVersion != null) "reader_version" to readerVersion else null,
            ).toMap(),
        )
    }

    companion object {

        /**
         * Logs ANNOTATIONS_LIST_VIEWED only for the CURRENT_DOCUMENT_OR_SELECTED_NOTES scope and
         * only when a current document exists; preview_status is "true" when the limited-access
         * status is a PreviewStatus, and the id and count are sent as strings.
         */
        @JvmStatic
        suspend fun trackAnnotationsListViewed(
            case: DocumentActionCase,
            scope: AnnotationScope,
            annotationCount: Int,
        ) {
            if (scope != AnnotationScope.CURRENT_DOCUMENT_OR_SELECTED_NOTES) {
                return
            }
            val document = StreamOps.firstItem(case.host.currentDocumentStream()) ?: return

            val format = document.format.value
            val docType = document.type.apiName
            val limitedAccess = document.access as? LimitedAccess
            val accessStatus = limitedAccess?.limit?.status

            val metadata = mutableMapOf(
                "format" to format,
                "doc_type" to docType,
                "preview_status" to (accessStatus is PreviewStatus).toString(),
                "doc_id" to document.id.toString(),
                "number_of_annotations" to annotationCount.toString(),
            )
            (case.analytics as AnalyticsTracker).trackEvent("ANNOTATIONS_LIST_VIEWED", metadata)
        }

        /**
         * Turns annotations into list rows, fetching each document at most once per refCache and
         * computing the annotation's offset from the start of the chapter that contains it.
         */
        @JvmStatic
        suspend fun buildAnnotationRows(
            case: DocumentActionCase,
            annotations: List<Annotation>,
            refCache: LinkedHashMap<Int, LibraryDocument>,
        ): List<AnnotationRow> {
            val host = case.host
            return annotations.map { annotation ->
                val docId = annotation.docId
                // refCache is filled in place, so callers reusing the map skip repeat lookups for
                // the same docId.
                val documentRef = refCache.getOrPut(docId) { host.getDocument(docId) }

                // A highlight is marked when a note sits at the same position
                val hasNote = annotation is HighlightAnnotation &&
                    annotations.filterIsInstance<NoteAnnotation>().any {
                        PositionComparator.compare(it.position, annotation.position) == 0
                    }

                var offsetInChapter: Long? = null
                // Without a table of contents offsetInChapter stays null; with one, the table is
                // loaded for each annotation and the first chapter in range is used, so a chapter
                // starting at 1000 and an OffsetLocation at 1250 give 250.
                if (DocumentTraits.hasTableOfContents(documentRef)) {
                    val chapter = host.getTableOfContents(docId).entries
                        .filterIsInstance<ChapterEntry>()
                        .firstOrNull { isInRange(it, annotation.location) }
                    offsetInChapter = if (chapter != null) {
                        val start = chapter.startOffset
                        when (annotation.location) {
                            is OffsetLocation -> (annotation.location as OffsetLocation).offset - start
                            is RangeLocation -> (annotation.location as RangeLocation).start - start
                            else -> null
                        }
                    } else {
                        null
                    }
                }

                AnnotationRow(
                    docId,
                    documentRef.title,
                    ListDefaults.EMPTY,
                    documentRef.author,
                    annotation,
                    hasNote,
                    offsetInChapter,
                )
            }
        }

        /**
         * Bounds are inclusive: with startOffset 100 and endOffset 200, offset 200 is in range and
         * 201 is not. A RangeLocation is tested only by its start, and a PageLocation is never in
         * range.
         */
        @JvmStatic
        fun isInRange(chapter: ChapterEntry, location: AnnotationLocation): Boolean {
            when (location) {
                is OffsetLocation -> {
                    if (chapter.startOffset > location.offset || location.offset > chapter.endOffset) {
                        return false
                    }
                }
                is RangeLocation -> {
                    if (chapter.startOffset > location.start || location.start > chapter.endOffset) {
                        return false
                    }
                }
                is PageLocation -> return false
            }
            return true
        }
    }
}
