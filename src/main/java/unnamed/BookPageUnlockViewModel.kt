/*
 * Builds the unlock state of the book page. The first init block takes repositories and use cases
 * from ComponentHolder.component, and the second starts BookPageUnlockTask in viewModelScope.
 * UnlockStateUpdater fills the MutableStateHolder fields from unlock snapshots, load progress and
 * availability. docId and the referrer come from the launch bundle. toUnlockState turns each
 * call-to-action state into the button type to show, and underlineLearnMore marks the learn-more
 * link in the banner text.
 */
package unnamed

import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch

/**
 * Holds the unlock state of the book page: banner copy, details, tags and call-to-action buttons.
 */
class BookPageUnlockViewModel(
    bundle: Bundle,
) : BaseViewModel() {

    /**
     * UnlockStateUpdater sets this to true before it launches its follow-up BookPageUnlockTask for
     * search referrers, so later snapshots skip that launch.
     */
    var isLaunched: Boolean = false

    var pendingJob: StreamParams? = null

    val documentCase: DocumentCase
    val libraryCase: LibraryCase
    val injectedDocumentCase: DocumentCase
    val remoteCase: RemoteCase
    val downloadCase: DownloadCase
    val readingCase: ReadingCase
    val historyCase: HistoryCase
    val linkCase: LinkCase
    val secondaryLinkCase: LinkCase
    val bookPageLoader: BookPageLoader
    val interestCase: InterestCase
    val eventCase: EventCase
    val queueCase: QueueCase
    val trackingEventCase: EventCase
    lateinit var timeUtilWrapper: TimeUtilWrapper
    lateinit var resources: Resources
    val appDispatchers: AppDispatchers
    val recentHistoryCase: HistoryCase
    val sharedDocumentCase: DocumentCase
    val unlockStateSource: UnlockStateSource
    val userEventCase: EventCase
    val sessionLibraryCase: LibraryCase
    val extraEventCase: EventCase

    init {
        // remoteCase, documentCase, readingCase, bookPageLoader, unlockStateSource, userEventCase
        // and sessionLibraryCase are constructed here from provider instances. The other cases
        // come ready-made from component methods.
        val component = ComponentHolder.component
        documentCase = DocumentCase(
            component.localStoreProvider.get(),
            component.apiClientProvider.get(),
            component.documentRepository(),
            component.appDispatchersProvider.get(),
        )
        libraryCase = component.libraryCase()
        injectedDocumentCase = component.documentCase()
        remoteCase = RemoteCase(component.apiClientProvider.get())
        downloadCase = component.downloadCase()
        readingCase = ReadingCase(
            component.localStoreProvider.get(),
            component.apiClientProvider.get(),
            component.documentRepository(),
            component.appDispatchersProvider.get(),
        )
        historyCase = component.historyCase()
        linkCase = component.linkCase()
        secondaryLinkCase = component.secondaryLinkCase()
        bookPageLoader = BookPageLoader(
            component.localStoreProvider.get(),
            component.sessionStoreProvider.get(),
            component.appDispatchersProvider.get(),
        )
        interestCase = component.interestCase()
        eventCase = component.eventCase()
        queueCase = component.queueCase()
        trackingEventCase = component.trackingEventCase()
        timeUtilWrapper = TimeUtilWrapper(19)
        val appModule = component.appModule
        resources = AppModuleProvider.resources(appModule)
        appDispatchers = component.appDispatchersProvider.get()
        recentHistoryCase = component.recentHistoryCase()
        sharedDocumentCase = component.sharedDocumentCase()
        unlockStateSource = UnlockStateSource(
            component.localStoreProvider.get(),
            component.apiClientProvider.get(),
            component.sessionStoreProvider.get(),
            component.userRepository(),
            component.subscriptionRepository(),
            component.creditRepository(),
            component.sharedDocumentCase(),
            component.accountRepository(),
            AppModuleProvider.context(appModule),
            component.appDispatchersProvider.get(),
        )
        userEventCase = EventCase(
            component.userRepository(),
            component.creditRepository(),
            component.appDispatchersProvider.get(),
        )
        sessionLibraryCase = LibraryCase(
            component.sessionStoreProvider.get(),
            component.appDispatchersProvider.get(),
            20,
        )
        extraEventCase = component.extraEventCase()
    }

    /**
     * Only the AVAILABLE value posts true here, and every other availability posts false.
     */
    val unlockAvailable = MutableStateHolder(false)

    var pageState = ColorUtils.initialState()

    val bookInfoFlow = MutableStateHolder(false)

    val eventChannel = MutableStateHolder<Unit>()
    val events = SingletonBase.observe(eventChannel)

    /**
     * Holds the banner description chosen from the subscription state, not a book title. A
     * subscription state that no branch lists posts an empty string.
     */
    val titleFlow = MutableStateHolder<CharSequence>()
    val title = titleFlow

    /**
     * Set to true only for the two credited states in onUnlockSnapshot, and false in every other
     * branch.
     */
    val flagFlow = MutableStateHolder(false)
    val flag = flagFlow

    val statusFlow = MutableStateHolder<BookPageCtaConfig>()
    val status = statusFlow

    val detailsFlow = MutableStateHolder<BookDetails>()
    val details = detailsFlow

    /**
     * Starts as null and is replaced by the formatted snapshot description on each snapshot.
     */
    val descriptionFlow = MutableStateHolder<SourceSinkGroup?>(null)
    val description = descriptionFlow

    /**
     * Because this is a set, repeated tags collapse into one resolver. It starts empty.
     */
    val listFlow = MutableStateHolder<Set<CatalogTierResolver>>(emptySet())
    val list = listFlow

    /**
     * A missing doc_id gives -1.
     */
    val docId: Int = bundle.getInt("doc_id", -1)
    /**
     * A missing referrer is treated as empty and gives false. For example, search_home or
     * recs_in_search_top give true, while recs_home gives false.
     */
    val isSearchReferrer: Boolean = run {
        val referrer = bundle.getString("referrer") ?: ""
        referrer.startsWith("search_") || referrer.startsWith("recs_in_search_")
    }

    var pendingState = ColorUtils.initialState()

    val refreshFlow = MutableStateHolder<Unit>()
    val refresh = refreshFlow

    init {
        // Kotlin runs initializers and init blocks in declaration order. So this launch happens
        // after the holders above exist and before pendingStatus and unlockMutex are assigned, and
        // reordering declarations changes what the task can see.
        viewModelScope.launch(block = BookPageUnlockTask(0, this, null))
    }

    val pendingStatus = Outcome.wrap(null)

    val unlockMutex = MutationMutex()

    fun reload() {
        launchCatching(block = ViewModelTask(this, null, 18))
    }

    fun loadItems(
        documents: List<*>,
        pair: LibraryState?,
    ) {
        viewModelScope.launch(block = ViewModelTask(this, documents, pair, null, 21))
    }

    /**
     * Underlines only the first occurrence of the learn_more string. Text that lacks it comes back
     * as the same plain String.
     */
    fun underlineLearnMore(text: String): CharSequence {
        val learnMore = resources.getString(R.string.learn_more)
        val start = text.indexOf(learnMore)

        return if (start >= 0) {
            SpannableString(text).apply {
                // For example, a match at index 20 of a 10-character learn_more string underlines
                // 20 to 30. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from being
                // underlined.
                setSpan(UnderlineSpan(), start, start + learnMore.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            text
        }
    }

    /**
     * UnlockStateUpdater calls toUnlockState for the preview and primary states. Among document
     * statuses, locked, expired, pending, restricted, unavailable and blocked give a disabled
     * unlock button, while unlockable passes its own enabled flag. Readable splits into sample or
     * read by access type, and owned, purchased, credited or subscribed give UnavailableCta.
     */
    companion object {
        // maps a call-to-action state of the unlock snapshot to the button shown on the page
        @JvmStatic
        fun toUnlockState(viewModel: BookPageUnlockViewModel, state: CtaState): CtaType =
            when (state) {
                is DocumentCta -> when (val status = state.status) {
                    is NoAccessStatus -> HiddenCta
                    is UnlockableStatus -> UnlockCta(status.enabled)
                    is LockedStatus, is ExpiredStatus, is PendingStatus, is RestrictedStatus,
                    is UnavailableStatus, is BlockedStatus -> UnlockCta(false)
                    is DownloadableStatus, is DownloadedStatus -> DownloadCta
                    is ReadableStatus -> if (status.accessType == AccessType.SAMPLE) SampleCta else ReadCta
                    is OwnedStatus, is PurchasedStatus, is CreditedStatus, is SubscribedStatus -> UnavailableCta
                }
                // Non-document states are mapped by CtaKind, with one button type for each of
                // loading, failed and empty.
                CtaKind.LOADING -> LoadingCta
                CtaKind.FAILED -> FailedCta
                CtaKind.EMPTY -> EmptyCta
            }
    }
}
