/*
 * Runs the book page for one Document. It takes the document from its arguments, shows it in a
 * RecyclerView through BookPageContentAdapter, and fetches a fresh copy and related discover
 * modules from the API. Taps from rows and the floating bar become readers, profiles, series lists
 * or view-model navigation, and crosslink documents are always routed through the view model.
 * Server callbacks, EventBus events and the view model's LiveData feed updateDocument or the
 * adapter's buildItems, which share the document field, the cached rating and the pending-open
 * state. onCreate must set the document before any view or menu code reads it, and onViewCreated
 * creates the adapter that most updates need.
 */
package com.solvirel.app.bookpage

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.api.models.legacy.ReviewLegacy
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.analytics.AnalyticsFragment
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.download.OutOfStorageUtils
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.LinearLayoutManagerWithTopSnappingScroll
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.viewer.DocumentViewActivity
import com.solvirel.presentation.modules.SeriesListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccessState
import unnamed.AccountFlowAction
import unnamed.AccountFlowLauncher
import unnamed.PageName as AccountFlowSource
import unnamed.UserManager as AccountManager
import unnamed.AccountRefreshEvent
import unnamed.AccountChangedEvent as AccountStateEvent
import unnamed.AdapterStyle
import unnamed.AdapterStyleUpdate
import unnamed.AlphaForegroundColorSpan
import unnamed.Analytics
import unnamed.ViewEventLoggingAdapter as AnalyticsAdapter
import unnamed.AnalyticsUtils
import unnamed.ApiCallbackAdapter
import com.solvirel.api.ApiClient
import com.solvirel.api.FailureInfo
import unnamed.AppInjector as AppGraph
import unnamed.AvailabilityStatus
import unnamed.AvailableAccess
import unnamed.BookPageContentAdapter
import unnamed.BookPageContentListener
import unnamed.BookPageDocument
import unnamed.BookPageFloatingBar
import unnamed.BookPageViewHolder
import unnamed.BookPageViewModel
import unnamed.BookPageItemType as BookPageViewType
import unnamed.Brand
import unnamed.CatalogExitAccess
import unnamed.CatalogTier
import unnamed.ChapterMembership
import unnamed.ConnectivityListener
import unnamed.ConnectivityMonitor
import unnamed.ReaderOpener as ContentOpener
import unnamed.ReaderOpenerParams as ContentOpenerParams
import unnamed.ContributorAnalytics
import unnamed.ContributorFormatter
import kotlinx.coroutines.Dispatchers
import unnamed.CreditAccess
import gateway.DataGateway
import unnamed.DiscoverResponse
import unnamed.ModuleDividerDecoration as DividerDecoration
import unnamed.DocUtils
import unnamed.DocumentAccessTracker
import unnamed.DocumentApi
import unnamed.DocumentChangedEvent
import unnamed.DocumentIds
import unnamed.DocumentLoadListener
import unnamed.DocumentMappers
import unnamed.DocumentMembership
import com.solvirel.app.ui.ContentOpener.Builder as DocumentOpener
import unnamed.DocumentRestrictions
import unnamed.DocumentSync
import unnamed.DocumentTraitsMapper
import unnamed.DocumentUpdatedEvent
import unnamed.DocumentsApi
import unnamed.DunningPromoController
import unnamed.ExpiringAccess
import com.solvirel.api.models.Interest
import com.solvirel.api.models.Document.Tag as InterestLegacy
import com.solvirel.app.discover_modules.DiscoverNavigator as InterestNavigator
import unnamed.LibraryState
import com.solvirel.api.MockResponse
import unnamed.ModuleContext
import unnamed.ModuleListBuilder
import unnamed.ModuleScrollListener
import unnamed.ModuleReferrer as ModuleSource
import unnamed.MyReviewUpdateEvent
import unnamed.BackPressHandler
import unnamed.OtherReviewUpdateEvent
import unnamed.OutOfStorageAnalytics
import unnamed.OutOfStorageEvent
import unnamed.ProfileNavigator
import unnamed.PromoAnalytics
import unnamed.PublisherMapper
import com.solvirel.api.models.Document.Rating
import unnamed.RatingSummary
import unnamed.ReadFreePromoController
import unnamed.ReaderAnnotation
import unnamed.ReaderCloseEvent
import unnamed.ReaderType
import unnamed.ReadingAccess
import unnamed.RestrictedAccess
import unnamed.RestrictedState
import unnamed.RestrictionState
import unnamed.ReviewBridge
import unnamed.ScreenInfo
import unnamed.SolvirelDialogBuilder
import unnamed.SolvirelDownloadManager
import unnamed.SolvirelDownloadManagerImpl
import unnamed.ScrollDepthListener
import unnamed.SeriesInfo
import unnamed.SeriesMembership
import unnamed.StackTraces
import unnamed.StoragePaths
import unnamed.StorageSpace
import unnamed.SubscriptionChangedEvent
import unnamed.ToastMaker as Toasts
import unnamed.UiUtils
import unnamed.UnavailableAccess
import unnamed.UnrestrictedState
import unnamed.UserLibraryDocMembershipEvent
import unnamed.AccountUpdatedEvent as UserUpdatedEvent
import unnamed.WholeMembership
import unnamed.LogHelper

class BookPageFragment : AnalyticsFragment(), BackPressHandler, BookPageContentListener, DocumentLoadListener,
    ConnectivityListener {
    /**
     * Public flag copied from the "from_reader" argument in onCreate.
     */
    var openedFromReader = false
    @JvmField
    var directFromReader = false
    /**
     * Set by launchContentOpener and cleared by onActivityResult for request code 1 or by a back
     * press. While it is true, onBackPressed cancels the open instead of popping the back stack.
     */
    private var documentOpenPending = false
    /**
     * Comes from the "save_document" argument. The first successful onDocumentLoaded consumes it
     * and turns it into floatingBar.saveOnLoad, so the save happens once the header row binds.
     */
    private var saveDocumentRequested = false
    /**
     * Limits the network-failure toast in onDocumentLoadFailed to one per fragment instance;
     * toasts for other error codes are not limited.
     */
    private var networkFailureShown = false
    /**
     * True when the related-modules adapter holds at least one module. For an unavailable
     * document, updateFloatingBar enables the bar's actions only when this is true.
     */
    private var hasDiscoverModules = false
    /**
     * Lets onStart run its direct-reading open only once. It is saved and restored under
     * "start_count", so a recreated fragment with a count above 0 does not open the reader again.
     */
    private var startCount = 0
    /**
     * The last Configuration orientation seen. onAttach compares it to detect a rotation, and
     * onViewStart reports it with the BOOK_PAGE_VIEW event.
     */
    private var orientation = 0
    /**
     * The user's own rating and the total rating count, seeded from the argument document in
     * onCreate and replaced by MyReviewUpdateEvent. updateDocument writes them back onto incoming
     * documents, but only when both are non-zero.
     */
    private var userRating = 0
    private var ratingsCount = 0

    private var shareSheet: Any? = null

    /**
     * The root view, inflated in onCreateView. Its alpha is reset to 1 when a reader returns or a
     * pending open is cancelled, and it is set to GONE when onStart opens the reader directly.
     */
    lateinit var mainLayout: View
    /**
     * Exists only between onViewCreated and onDestroyView. The instance is retained across
     * configuration changes, so onDestroyView nulls this field and the adapter to release the old
     * views.
     */
    @JvmField
    var recyclerView: RecyclerView? = null
    /**
     * Null outside the view's lifetime. Event and load handlers check it before use, and
     * updateDocument does nothing while it is null.
     */
    @JvmField
    var adapter: BookPageContentAdapter? = null
    // Until the header row is bound, a bar without views keeps a save asked for on load.
    private var floatingBar: BookPageFloatingBar? = BookPageFloatingBar(null, null)
    /**
     * The host cast in onCreate. The share action reads the document to share from this activity,
     * not from this fragment's document field.
     */
    private var bookPageActivity: BookPageActivity? = null

    /**
     * The document the page shows. onCreate sets it from the "doc" argument, and onDocumentLoaded
     * and updateDocument replace it. Almost every method reads it, so it must be set before the
     * view or menu is created.
     */
    lateinit var document: Document
    /**
     * The document a reader is being opened for. It is saved under "open_document" across
     * recreation, and onActivityResult reopens it on result codes 300 and 301.
     */
    private var openDocument: Document? = null
    /**
     * Whether a server copy has arrived since the last reload. loadBookPageData fetches while it
     * is false and only rebinds once it is true; reloadBookPage resets it to force a new fetch.
     */
    private var documentLoaded = false
    /**
     * The opener from the last launch that was neither audio nor EPUB. A back press while it is
     * set marks it cancelled and consumes the press, and onResume clears it.
     */
    private var contentOpener: ContentOpener? = null
    /**
     * Read from the "direct_reading" argument on every onStart. When true, the page opens the
     * reader immediately, skips the document fetch, the scroll-depth listener and the view
     * analytics, and finishes the activity when the reader returns.
     */
    private var directReading = false
    /**
     * Set when an audio document is launched. Together with directReading, it makes onResume
     * finish the activity once the user comes back.
     */
    private var audioReading = false

    /**
     * These three are resolved from the app component in init, so they are set before any
     * lifecycle callback runs.
     */
    lateinit var reviewBridge: ReviewBridge
    lateinit var solvirelDownloadManager: SolvirelDownloadManager
    lateinit var dataGateway: DataGateway
    private val ioContext: CoroutineContext

    private val brand: Brand

    /**
     * The volumes of the document's series; null until they are fetched. loadSeriesDocuments
     * requests them only while this is null, and the view model's seriesResults can also fill it.
     */
    val seriesDocuments = MutableLiveData<Array<Document>>()

    /**
     * Skips rotation tracking on the first attach, when there is no earlier orientation to compare
     * with.
     */
    private var isFirstAttach = true
    /**
     * Filled from the "referrer" argument in onCreate, with "" as the default. It is forwarded to
     * readers and analytics, and a value of "reader" adds reader_version to the view event.
     */
    private var referrer: String = ""

    /**
     * Scoped to this fragment and built by the default factory. Navigation calls are launched in
     * its viewModelScope, so they are not cancelled when the view is torn down.
     */
    private val viewModel: BookPageViewModel by viewModels { defaultViewModelProviderFactory }

    /** The page's view model, for its rows. */
    val bookPageViewModel: BookPageViewModel
        get() = viewModel

    /** Where the page was opened from (the "referrer" argument), for the rows' analytics. */
    val entryPointId: String
        get() = referrer

    /**
     * Created on first use, in onViewCreated, with this fragment passed in.
     */
    private val adapterStyle: AdapterStyle by lazy { AdapterStyle(this) }

    /**
     * The container the series list fragment is added to in onSeriesButtonClicked.
     */
    private val mainContentId: Int = R.id.main_content

    /**
     * Resolves dependencies at construction, before any lifecycle callback. The brand is found by
     * matching the lower-cased build flavor name against the Brand keys; a name that matches no
     * key falls back to Brand.PREMIUM.
     */
    init {
        val component = AppGraph.component
        reviewBridge = component.reviewBridgeProvider.get()
        solvirelDownloadManager = component.downloadManagerProvider.get()
        dataGateway = component.dataGatewayProvider.get()
        ioContext = Dispatchers.IO
        val brandKey = BuildConfig.getBrandFlavor().name.lowercase()
        brand = Brand.values().firstOrNull { it.key == brandKey } ?: Brand.PREMIUM
    }

    /**
     * Lets the analytics base class log view events through the content adapter; it is null while
     * there is no view.
     */
    override val adapterWithAnalytics: AnalyticsAdapter?
        get() = adapter

    /**
     * Podcast series and episodes show an empty title. Any other document shows its title, or ""
     * when the title is null.
     */
    val displayTitle: String
        get() {
            val title = if (!document.isPodcastSeries && !document.isPodcastEpisode) document.title else ""
            return title ?: ""
        }

    /**
     * Opens the document in the matching player or reader. Audio and EPUB documents go through the
     * view model; all others start DocumentViewActivity with request code 1, which
     * onActivityResult handles. The open is marked pending first, so a back press in between can
     * cancel it. Does nothing once the fragment is detached.
     */
    fun launchContentOpener(document: Document, jumpToPage: Int) {
        if (!isAdded) {
            LogHelper.warn("BookPageFragment", "Fragment no longer added, cannot launch content opener")
            return
        }
        openDocument = document
        documentOpenPending = true
        val args = requireArguments()
        // An annotation argument, when present, gives the audio start offset or the viewer's
        // position.
        val annotation: ReaderAnnotation? =
            if (args.containsKey("annotation")) args.getParcelable("annotation") else null
        if (document.isReaderTypeAudio) {
            audioReading = true
            val autoplay = args.getBoolean("is_autoplay")
            // Without an annotation, the audio start offset is -1.
            val startOffset = annotation?.offset ?: -1
            // Values are copied to locals before launching, so the coroutine uses them as they
            // were at this call.
            val currentReferrer = referrer
            val isAudioBook = document.isAudioBook
            val serverId = document.serverId
            viewModel.viewModelScope.launch {
                viewModel.openAudioPlayer(serverId, autoplay, startOffset, currentReferrer, isAudioBook)
            }
        } else if (document.isReaderTypeEpub) {
            val currentReferrer = referrer
            val serverId = document.serverId
            viewModel.viewModelScope.launch {
                viewModel.openEpubReader(serverId, currentReferrer)
            }
        } else {
            // Builds a ContentOpener from this page, the referrer and the jump page. The code
            // below may change its document and jump page before the viewer starts.
            val params = ContentOpenerParams()
            params.fragment = this
            params.document = document
            params.referrer = referrer
            params.jumpToPage = jumpToPage
            args.getBoolean("is_autoplay")
            if (args.containsKey("annotation")) {
                params.annotation = args.getParcelable("annotation")
            }
            val opener = ContentOpener(params)
            val openerAnnotation = opener.annotation
            val openerFragment: Fragment = opener.fragment
            // The viewer does not start when the opener was cancelled or its fragment has no
            // activity. The opener is stored in contentOpener in both cases.
            if (!opener.cancelled && openerFragment.activity != null) {
                // A positive jump page combined with an annotation is rejected with an error log,
                // and no viewer starts.
                if (opener.jumpToPage > 0 && openerAnnotation != null) {
                    LogHelper.error("ContentOpener", "Only one of jumpToPage and annotation should be set")
                } else {
                    LogHelper.debug("ContentOpener", "opening viewer for document : " + opener.document.serverId)
                    var openedFrom: Document? = null
                    // A partial (chapter) document opens at the chapter's start page inside its
                    // whole document, and the partial document travels as "opened_from". Without
                    // an attached whole document, it logs an error and opens itself at that start
                    // page.
                    if (opener.document.isPartialMembership) {
                        opener.jumpToPage = opener.document.chapterReaderStartPage
                        val partialDocument = opener.document
                        if (opener.document.wholeDocument != null) {
                            opener.document = partialDocument.wholeDocument
                            openedFrom = partialDocument
                        } else {
                            LogHelper.error("Opening partial document " + partialDocument.serverId + " without attached whole document")
                        }
                    }
                    val intent = Intent(openerFragment.activity, DocumentViewActivity::class.java)
                    intent.putExtra("opened_from", openedFrom)
                    // EPUB readers receive the annotation itself; other readers get its page as
                    // the zero-based jump page. Without an annotation, the opener's jump page is
                    // passed, for example -1 from the floating bar's read button.
                    if (openerAnnotation != null) {
                        if (opener.document.isReaderTypeEpub) {
                            intent.putExtra("annotation", openerAnnotation)
                        } else {
                            intent.putExtra("jump_to_page_zerobased", openerAnnotation.page)
                        }
                    } else {
                        intent.putExtra("jump_to_page_zerobased", opener.jumpToPage)
                    }
                    // Canonical documents open the next document in their series, partial ones their whole document
                    val target = opener.document
                    // When a canonical document has no next document in the series, the reader
                    // receives the document's own serverId after an error log.
                    val readerDocId = if (target.isCanonical) {
                        if (target.nextDocumentInSeries == null) {
                            LogHelper.error("DocUtils", "Next document in series is null for canonical document " + target.serverId)
                            target.serverId
                        } else {
                            target.nextDocumentInSeries.serverId
                        }
                    } else if (target.isPartialMembership && target.wholeDocument != null) {
                        target.wholeDocument.serverId
                    } else {
                        target.serverId
                    }
                    intent.putExtra("doc_id", readerDocId)
                    intent.putExtra("title", opener.document.title)
                    intent.putExtra("referrer", opener.referrer)
                    // Request code 1 is the one onActivityResult checks to restore the page or
                    // finish a direct-reading activity.
                    openerFragment.startActivityForResult(intent, 1)
                }
            } else {
                LogHelper.debug("ContentOpener", "user backed out of opening sequence before launching content viewer")
            }
            contentOpener = opener
        }
        // Runs for every document type once the isAdded check has passed, including a cancelled
        // opener.
        UiUtils.resetScreenState(activity)
    }

    /**
     * Handles the related-documents response. It builds module rows with the "related" title and
     * the book-page source, stores them on the module adapter and rebuilds the list. A null
     * response leaves the existing modules in place but still recomputes hasDiscoverModules and
     * the bar. Ignored once the fragment is detached or the view is gone.
     */
    fun onRelatedModulesLoaded(response: DiscoverResponse?) {
        if (isAdded) {
            val contentAdapter = adapter
            if (contentAdapter != null) {
                val modulesAdapter = contentAdapter.moduleAdapter
                val host = contentAdapter.fragment
                if (response != null) {
                    val moduleContext = ModuleContext(
                        host.getString(R.string.book_page_related), host, null,
                        ModuleSource.bookpage
                    )
                    val modules = ModuleListBuilder(moduleContext).build(
                        modulesAdapter.delegates, response.compilationId, response.discoverModules
                    )
                    modulesAdapter.modules = modules
                    contentAdapter.modulesLoaded = true
                    contentAdapter.buildItems()
                    LogHelper.verbose("BookPageContentAdapter", "setDiscoverModules modules:" + response.discoverModules.size +
                            "  discoverModuleWithMetadata:" + modules.size)
                }
                // Read after the update, so a null response with no earlier modules counts as
                // having none.
                hasDiscoverModules = adapter!!.moduleAdapter.modules.isNotEmpty()
                updateFloatingBar(floatingBar)
            }
        }
    }

    /**
     * Forces a fresh server fetch. Subscription, account, document-changed and reader-close events
     * all come here.
     */
    fun reloadBookPage() {
        documentLoaded = false
        loadBookPageData()
    }

    /**
     * If no server copy has been loaded yet, fetches one; otherwise rebinds the current document,
     * retitles the page and loads the series. Direct reading skips both steps. Then, for
     * non-crosslink documents, it clears the old module and spinner rows and requests related
     * documents again.
     */
    fun loadBookPageData() {
        if (!directReading) {
            if (!documentLoaded) {
                lifecycleScope.launch {
                    requestDocumentFromServer(this@BookPageFragment)
                }
            } else {
                updateDocument(document)
                updateActionBarTitle()
                loadSeriesDocuments()
            }
        }
        if (!document.isCrosslink) {
            val contentAdapter = adapter
            if (contentAdapter != null) {
                // Drop related modules and the spinner before requesting them again
                val size = contentAdapter.items.size
                LogHelper.verbose("BookPageContentAdapter", "clearRelated with BookPageViewTypes " + contentAdapter.items)
                val iterator = contentAdapter.items.iterator()
                while (iterator.hasNext()) {
                    val viewType = iterator.next()
                    if (viewType != BookPageViewType.MODULE && viewType != BookPageViewType.LOADING_SPINNER) {
                        continue
                    }
                    iterator.remove()
                }
                val removed = size - contentAdapter.items.size
                if (removed > 0) {
                    contentAdapter.notifyItemRangeRemoved(contentAdapter.items.size, removed)
                }
            }
            // The response goes to onRelatedModulesLoaded, which checks again that the fragment is
            // still added.
            ApiClient.request(DocumentsApi.relatedDocuments(document.serverId)).enqueue { response: DiscoverResponse? ->
                onRelatedModulesLoaded(response)
            }
        }
    }

    /**
     * Fetches the page's document by serverId and reports to the given listener. Callers can route
     * the result to this fragment, or to a one-off listener that dismisses a progress dialog
     * first, as openDocumentIfPossible and onSeriesButtonClicked do. Failures hand only the
     * failure type to the listener.
     */
    fun requestDocumentFromServer(listener: DocumentLoadListener) {
        LogHelper.debug("BookPageFragment", "requestDocumentFromServer documentId " + document.serverId + " from " + StackTraces.callerName())
        val call = ApiClient.request(DocumentApi.getDocument(document.serverId))
        // With the book-page request dev feature on and API debugging enabled, the call is served
        // by a canned mock response.
        if (DevSettings.Features.bookPageRequest.isOn) {
            val mockResponse = MockResponse(1, null, 0, null, null, null, "")
            if (ApiClient.debugEnabled) {
                call.useMockResponse = true
                call.mockResponse = mockResponse
            }
        }
        // FailureInfo.NETWORK is 1, the listener's network failure.
        call.enqueue(ApiCallbackAdapter(
            7,
            { loaded: Document -> listener.onDocumentLoaded(loaded) },
            { failure: FailureInfo -> listener.onDocumentLoadFailed(failure.type) }
        ))
    }

    /**
     * Works in two phases. While seriesDocuments is null, it requests the series collection's
     * documents and calls itself again on success. Once the list is set, it hands the documents to
     * the adapter as volumes and rebuilds the rows. A null result stops without a retry, and a
     * document without a series does nothing.
     */
    fun loadSeriesDocuments() {
        if (document.seriesCollection != null) {
            if (seriesDocuments.value == null) {
                val seriesCollection: CollectionLegacy = document.seriesCollection!!
                ApiClient.request(DocumentsApi.collectionDocuments(seriesCollection.serverId, 100, 1, true))
                    .enqueue { documents: Array<Document>? ->
                        if (documents != null) {
                            seriesDocuments.value = documents
                            loadSeriesDocuments()
                        }
                    }
                return
            }
            val documents = seriesDocuments.value
            if (isAdded) {
                adapter?.let {
                    it.volumes = documents
                    it.buildItems()
                }
            }
        }
    }

    /**
     * Shows the back arrow and sets the title as a span in the secondary text colour at full
     * alpha. Only runs while the fragment is added and the host has a support action bar.
     */
    fun updateActionBarTitle() {
        if (isAdded) {
            val color = ContextCompat.getColor(requireActivity(), R.color.spl_color_mobile_text_secondary)
            val title = SpannableString(displayTitle)
            val span = AlphaForegroundColorSpan(color)
            span.alpha = 1.0f
            title.setSpan(span, 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val actionBarActivity = activity as SolvirelActionBarActivity?
            actionBarActivity?.supportActionBar?.let { actionBar ->
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeAsUpIndicator(R.drawable.pointer_back_24)
                actionBar.title = title
            }
        }
    }

    /**
     * Maps the document and asks the view model to open its podcast episodes; the series button
     * uses this for podcast series.
     */
    fun openPreviewDocument(document: Document) {
        val pageModel = toPageModel(document)
        viewModel.viewModelScope.launch {
            viewModel.openPodcastEpisodes(pageModel)
        }
    }

    /**
     * A crosslink opens its canonical page through the view model. Any other document opens its
     * canonical through the activity-level opener with the "collection" referrer. Returns false,
     * after an error log, when the document has no canonical.
     */
    fun openCanonicalDocument(): Boolean {
        if (document.isCrosslink) {
            val canonicalDocument: Document = document.canonicalDocument!!
            val pageModel = toPageModel(canonicalDocument)
            viewModel.viewModelScope.launch {
                viewModel.openCanonicalDocument(pageModel)
            }
            return true
        }
        if (document.canonicalDocument != null) {
            val opener = DocumentOpener.from(requireActivity())
            opener.document(document.canonicalDocument)
            opener.referrer("collection")
            opener.open()
            return true
        }
        LogHelper.error("BookPageFragment", "Missing canonical for docId: " + document.serverId)
        return false
    }

    /**
     * Flattens a legacy Document into the BookPageDocument that the view model's navigation calls
     * take. Missing fields get defaults: an empty title, zero ratings, a release time of 0 and
     * NONE membership. It recurses into the canonical document, one level per canonical link.
     */
    fun toPageModel(document: Document): BookPageDocument {
        var membership: DocumentMembership = DocumentMembership.NONE
        val analyticsId = document.analyticsId
        val serverId = document.serverId
        val title = document.title ?: ""
        val secondarySubtitle = document.secondarySubtitle
        val authorName: String = document.firstAuthorOrPublisherName
        val contributions: Array<ContributionLegacy>? = document.contributions
        val contributorNames = if (contributions != null) ContributorFormatter.format(contributions.toList()) else null
        val badges = document.badges
        val documentType = DocumentMappers.toDocumentType(document.documentType)
        val readerType = ReaderType.fromValue(document.readerType)
        val enclosingMembership = document.enclosingMembership
        // "chapter" becomes ChapterMembership of the whole document only when one is attached,
        // "whole" becomes WholeMembership(0), and any other value stays NONE.
        if (enclosingMembership == "chapter") {
            val wholeDocument = document.wholeDocument
            if (wholeDocument != null) {
                membership = ChapterMembership(document.wholeDocument.serverId)
            }
        } else if (enclosingMembership == "whole") {
            membership = WholeMembership(0)
        }
        val description = document.description
        val shortDescription = document.shortDescription
        val fullDescription = document.fullDescription
        val publisher = document.publisher?.let { PublisherMapper.toPublisherModel(it) }
        var documentBrand: Brand? = null
        // The publisher name is kept only for the "document" type; every other type passes null.
        val publisherName = if (document.documentType == "document") document.publisher?.nameOrUsername else null
        val seriesMembership = SeriesMembership.fromValue(document.seriesMembership)
        val readingSpeed = document.globalReadingSpeedWPM
        val wordCount = document.wordCount
        val restrictions = document.restrictions
        // Documents with restrictions map them into a restriction model. Documents without
        // restrictions are unrestricted, carrying only their throttled flag.
        val restrictionState: RestrictionState = if (restrictions != null) {
            RestrictedState(DocumentMappers.toRestrictionModel(restrictions))
        } else {
            UnrestrictedState(document.isThrottled)
        }
        // Access state follows DocUtils' reading access. CREDIT_REQUIRED carries the next credit
        // accrual date, or 0 when there is no account info. TIER_TRANSITION becomes
        // CatalogExitAccess only for a LEAVING transition with a known date; every other
        // transition case is AvailableAccess.
        val accessState: AccessState = when (DocUtils.getReadingAccess(document)) {
            ReadingAccess.UNAVAILABLE -> UnavailableAccess(
                AvailabilityStatus.Unavailable, document.restrictions.accessLevel.message
            )
            ReadingAccess.RESTRICTED -> RestrictedAccess
            ReadingAccess.EXPIRING -> ExpiringAccess(document.restrictions.userExpirationDate)
            ReadingAccess.CREDIT_REQUIRED -> {
                val accountInfo: UserAccountInfo? = AccountManager.instance.accountInfo
                CreditAccess(if (accountInfo != null) accountInfo.creditNextAccrualDate.toLong() else 0L)
            }
            ReadingAccess.TIER_TRANSITION -> {
                val transitionType = document.restrictions.catalogTierTransitionType
                if (transitionType == null) {
                    AvailableAccess
                } else {
                    val transitionDateSeconds = document.restrictions.catalogTierTransitionDateSeconds
                    if (transitionDateSeconds == null) {
                        AvailableAccess
                    } else {
                        when (transitionType) {
                            DocumentRestrictions.CatalogTierTransitionType.LEAVING -> CatalogExitAccess(transitionDateSeconds)
                            DocumentRestrictions.CatalogTierTransitionType.JOINING -> AvailableAccess
                            else -> AvailableAccess
                        }
                    }
                }
            }
            ReadingAccess.AVAILABLE -> AvailableAccess
        }
        val rating = document.rating
        // Without a rating, the summary is all zeros.
        val ratingSummary = if (rating != null) {
            RatingSummary(rating.averageRating, rating.currentUserRating, rating.ratingsCount, rating.upCount, rating.downCount)
        } else {
            RatingSummary(0.0f, 0, 0, 0, 0)
        }
        val pageCount = document.fullDocPageCount
        val audioRuntimeMs = document.audioRuntimeMs
        val releasedAt = document.releasedAtDateMidnightUtcMillis ?: 0L
        val canonicalModel = document.canonicalDocument?.let { toPageModel(it) }
        // The series counts with the page's document type and position. The 0 and the collection's
        // document count are passed as they stand, and a missing collection gives null title and
        // count.
        val seriesInfo = SeriesInfo(
            document.serverId,
            document.seriesCollection?.title,
            SeriesMembership.fromValue(document.seriesMembership),
            document.positionInSeries,
            document.nextDocumentInSeries?.serverId,
            DocumentMappers.toDocumentType(document.documentType),
            0,
            document.seriesCollection?.documentCount
        )
        val interests: List<Interest> = document.interests?.map { tag ->
            Interest(tag.id, tag.title, tag.shortTitle, tag.isGroup, tag.analyticsId)
        } ?: emptyList()
        // The document's brand is set only when its supported brands do not include the app's
        // brand. It is then the Brand keyed by the first listed brand. For example, with app key
        // "a", ["b", "a"] gives null and ["b"] gives the Brand keyed "b"; a null list gives null.
        val supportedBrands = document.supportedBrands
        if (supportedBrands == null || !supportedBrands.contains(brand.key)) {
            for (candidate in Brand.values()) {
                if (candidate.key == document.supportedBrands?.getOrNull(0)) {
                    documentBrand = candidate
                    break
                }
            }
        }
        val libraryState = LibraryState(document.isInLibrary)
        val accessLevel = DocUtils.getAccessLevel(document, AccountManager.instance.accountInfo)
        val catalogTier = CatalogTier.fromValue(document.catalogTier)
        val unlocked = document.isUnlocked
        val traits = DocumentTraitsMapper.from(document)
        return BookPageDocument(
            serverId, title, secondarySubtitle, authorName, contributorNames, badges, documentType, readerType,
            membership, canonicalModel, description, shortDescription, fullDescription, publisher, null,
            publisherName, seriesMembership, seriesInfo, readingSpeed, wordCount, restrictionState, accessState,
            ratingSummary, pageCount, audioRuntimeMs, releasedAt, analyticsId, interests, documentBrand,
            libraryState, accessLevel, catalogTier, unlocked, traits
        )
    }

    /**
     * The adapter hands over the header row before binding it: its primary call to action (read
     * or listen) and its series button become the page's floating bar, wired to this page.
     */
    fun configureFloatingBar(holder: RecyclerView.ViewHolder) {
        // Both buttons are looked up on the header row's view.
        val bar = BookPageFloatingBar(
            holder.itemView.findViewById(R.id.bookPagePrimaryCTA),
            holder.itemView.findViewById(R.id.bookPageSecondaryCTA)
        )
        // A save requested before the first bar existed carries over to the new one.
        bar.saveOnLoad = floatingBar?.saveOnLoad ?: false
        // The header row then saves the title as it binds (its deep-link save), once.
        if (bar.saveOnLoad && holder is BookPageViewHolder) {
            bar.saveOnLoad = false
            holder.pendingDeeplinkSave = true
        }
        // Replaces the placeholder, or the bar of an earlier header, so that later
        // updateFloatingBar calls reach the bound buttons.
        floatingBar = bar
        updateFloatingBar(bar)
    }

    /** A row's contributor was tapped: their page opens. */
    override fun openContributor(user: UserLegacy) {
        ProfileNavigator.openProfile(requireActivity(), user)
        // The contributor tap is tracked with this page's view session id.
        Analytics.track("BOOKPAGE_WIDGET_CONTRIBUTOR_TAPPED", ContributorAnalytics.params(document.serverId, user, pageViewUUID))
    }

    /** A row's document (a volume, an edition, an episode) was tapped: its own book page opens. */
    override fun openDocument(document: Document) {
        // Crosslinks stay inside the view model's navigation through openRelatedDocument; other
        // documents go to the activity-level opener with the "bookpage" referrer.
        if (document.isCrosslink) {
            openRelatedDocument(document)
            return
        }
        DocumentOpener.from(requireActivity()).document(document).referrer("bookpage").open()
    }

    /**
     * For an available document, the bar's actions are enabled: read goes to
     * openDocumentIfPossible with fetch-on-incomplete and jump page -1, and the series button goes
     * to onSeriesButtonClicked. Otherwise only the enabled state changes, following
     * hasDiscoverModules, and any earlier listeners stay attached. A null bar does nothing.
     */
    fun updateFloatingBar(bar: BookPageFloatingBar?) {
        if (document.isAvailable(AccountManager.instance.isSubscriber())) {
            bar?.setActionsEnabled(true)
            bar?.onReadClickListener = { openDocumentIfPossible(document, true, -1) }
            bar?.onSeriesClickListener = { onSeriesButtonClicked() }
        } else {
            bar?.setActionsEnabled(hasDiscoverModules)
        }
    }

    /**
     * A reconnect does not reset documentLoaded, so a page that is already loaded only rebinds and
     * requests related modules again.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            loadBookPageData()
        }
    }

    /**
     * Accepts the server copy only while attached to a live activity; otherwise the result is
     * dropped and documentLoaded stays false. The posted DocumentUpdatedEvent comes back to this
     * fragment, whose handler calls updateDocument, so the rows rebind that way.
     */
    override fun onDocumentLoaded(document: Document) {
        if (isAdded && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
            documentLoaded = true
            this.document = document
            if (saveDocumentRequested) {
                saveDocumentRequested = false
                floatingBar?.saveOnLoad = true
            }
            EventBus.getDefault().post(DocumentUpdatedEvent(document))
            val actionBarActivity = activity as SolvirelActionBarActivity?
            actionBarActivity!!.supportActionBar!!.title = displayTitle
            loadSeriesDocuments()
            // Documents that need a credit to read schedule a sync for the current user.
            if (DocUtils.getReadingAccess(this.document) == ReadingAccess.CREDIT_REQUIRED) {
                DocumentSync.schedule(6, AccountManager.getCurrentUserId(), DocumentIds.of(listOf(this.document)))
            }
        }
    }

    /**
     * Shows a toast while there is a context. A network failure after the first one returns
     * silently; every other code shows the generic error each time.
     */
    override fun onDocumentLoadFailed(errorCode: Int) {
        LogHelper.debug("BookPageFragment", "onDocumentLoadFailed errorCode $errorCode from ${StackTraces.callerName()}")
        if (context != null) {
            val errorStringId: Int
            // Error code 1 is a network failure, shown only once
            if (errorCode == 1) {
                if (networkFailureShown) {
                    return
                }
                networkFailureShown = true
                errorStringId = R.string.error_network_failure
            } else {
                errorStringId = R.string.error_unknown_cause
            }
            Toasts.show(errorStringId, Toast.LENGTH_SHORT)
        }
    }

    /**
     * When the data gateway is enabled, dunning no longer blocks opening, both in onStart and in
     * openDocumentIfPossible.
     */
    fun canUseDataGateway(): Boolean {
        return dataGateway.isEnabled()
    }

    /**
     * Ends the timed view event first, even when nothing is popped. Pops only when the parent back
     * stack holds more than one entry; otherwise it returns false and leaves the back press to the
     * caller.
     */
    fun popBackStackIfPossible(): Boolean {
        onViewEnd()
        if (isAdded && parentFragmentManager.backStackEntryCount > 1) {
            parentFragmentManager.popBackStack()
            updateActionBarTitle()
            return true
        }
        return false
    }

    /**
     * Result codes 300 and 301 reopen the reader for openDocument with jump page -1, before the
     * request code is checked. Otherwise, for request code 1, a direct-reading page finishes its
     * activity, while a normal page becomes visible again and is retitled. Both paths clear the
     * pending open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 300) {
            openReader(-1, openDocument)
            return
        }
        if (resultCode == 301) {
            openReader(-1, openDocument)
            return
        }
        if (requestCode == 1 && isAdded) {
            if (directReading) {
                requireActivity().finish()
            } else {
                mainLayout.alpha = 1.0f
                viewLifecycleOwner.lifecycleScope.launch { updateActionBarTitle() }
            }
            documentOpenPending = false
            openDocument = null
        }
    }

    /**
     * With a retained instance, the same fragment reattaches after a configuration change. An
     * orientation that differs from the one stored at the last attach, such as portrait to
     * landscape, is tracked as BOOKPAGE_ROTATED.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val configuration: Configuration = resources.configuration
        if (!isFirstAttach) {
            val previousOrientation = orientation
            if (previousOrientation != configuration.orientation) {
                Analytics.track(
                    "BOOKPAGE_ROTATED",
                    AnalyticsUtils.params(
                        "from", UiUtils.orientationName(previousOrientation),
                        "to", UiUtils.orientationName(configuration.orientation)
                    )
                )
            }
        }
        orientation = configuration.orientation
        isFirstAttach = false
    }

    /**
     * Back cancels an opener in progress first, then a pending open, and only otherwise pops the
     * stack. While cancelling, it returns true (the press is consumed) unless the page is in
     * direct reading, where false lets the activity handle the press.
     */
    override fun onBackPressed(): Boolean {
        val opener = contentOpener
        if (opener != null) {
            opener.cancelled = true
            contentOpener = null
            openDocument = null
            return !directReading
        }

        if (!documentOpenPending) {
            return popBackStackIfPossible()
        }
        documentOpenPending = false
        openDocument = null
        if (isAdded) {
            UiUtils.resetScreenState(activity)
            mainLayout.alpha = 1.0f
        }
        return !directReading
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only logs the back stack size when the stack changes.
        val fragmentManager: FragmentManager = parentFragmentManager
        fragmentManager.addOnBackStackChangedListener {
            LogHelper.debug("BookPageFragment", "back stack entries: " + fragmentManager.backStackEntryCount)
        }

        // Registered here and unregistered in onDestroy, so events and connectivity changes reach
        // the retained instance for its whole life.
        EventBus.getDefault().register(this)
        ConnectivityMonitor.instance.addListener(this)

        // Keeps this instance and its fields across configuration changes. onAttach relies on this
        // for rotation tracking, and onPause for skipping its pause during the change.
        retainInstance = true
        setHasOptionsMenu(true)

        val args = requireArguments()
        referrer = args.getString("referrer", "")
        openedFromReader = args.getBoolean("from_reader")
        directFromReader = args.getBoolean("direct_from_reader")

        // The arguments must carry a serializable Document under "doc".
        val bookDoc: java.io.Serializable? = args.getSerializable("doc")
        document = bookDoc!! as Document

        saveDocumentRequested = args.getBoolean("save_document")

        document.rating?.let { rating ->
            userRating = rating.currentUserRating
            ratingsCount = rating.ratingsCount
        }

        // A restored state brings back the pending reader document and the start count, so onStart
        // does not open the reader a second time.
        if (savedInstanceState != null) {
            openDocument = savedInstanceState.getSerializable("open_document") as Document?
            startCount = savedInstanceState.getInt("start_count")
        }

        bookPageActivity = activity as BookPageActivity?

        viewModel.documentUpdates.observe(this) { updated: Document ->
            updateDocument(updated)
        }
    }

    /**
     * Inflates the share menu only once and never for crosslinks. onPrepareOptionsMenu then
     * decides whether share is visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        if (menu.findItem(R.id.share) == null && !document.isCrosslink) {
            inflater.inflate(R.menu.book_page_menu, menu)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bookpage_fragment, container, false).apply {
            // Kept for the fragment's later use: fading back in, hiding, and finding the recycler
            // and promo views.
            mainLayout = this
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        ConnectivityMonitor.instance.removeListener(this)
        super.onDestroy()
    }

    /**
     * Drops the view references; later handlers see null and skip their list updates.
     */
    override fun onDestroyView() {
        recyclerView = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Subscription, document, account and reader-close events all reload the page from the server.
     */
    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SubscriptionChangedEvent) {
        reloadBookPage()
    }

    /**
     * Applies only updates for this page's document. onDocumentLoaded's own post also arrives
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentUpdatedEvent) {
        val updated = event.document
        if (updated.serverId == document.serverId) {
            updateDocument(updated)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DocumentChangedEvent) {
        reloadBookPage()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserUpdatedEvent) {
        reloadBookPage()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountStateEvent) {
        reloadBookPage()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AccountRefreshEvent) {
        reloadBookPage()
    }

    /**
     * Handles a change to the user's own review of this document. runBlocking waits on this
     * main-thread handler for the bridge to build the review, which is then stored with the new
     * rating on the document. The rating is also cached, so later server copies keep it. Then the
     * general-info and rating rows rebind. Nothing happens without an adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(myReviewUpdateEvent: MyReviewUpdateEvent) {
        val docId = myReviewUpdateEvent.documentId
        val ratingsInfo: Rating = myReviewUpdateEvent.rating

        if (docId == document.serverId) {
            adapter?.let { adapter ->
                val bridge = reviewBridge
                val reviewText = myReviewUpdateEvent.reviewText
                val currentUserRating = ratingsInfo.currentUserRating
                val review: ReviewLegacy = runBlocking(EmptyCoroutineContext) {
                    bridge.createReview(docId, currentUserRating, reviewText)
                }

                // Update document in parent
                document.setCurrentUserReview(review)

                userRating = ratingsInfo.currentUserRating
                document.rating?.let {
                    it.currentUserRating = userRating
                }

                ratingsCount = ratingsInfo.ratingsCount
                document.rating = ratingsInfo

                // Trigger refresh in both modules with the new document
                adapter.setDocument(document)
                adapter.notifyItemTypeChanged(BookPageViewType.GENERAL_INFO)
                adapter.notifyItemTypeChanged(BookPageViewType.RATING_STARS)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserLibraryDocMembershipEvent) {
        // Only the in-library flag changes, and only for this page's document while an activity is
        // attached.
        if (activity != null && event.documentId == document.serverId) {
            document.setInLibrary(event.inLibrary)
            adapter?.setDocument(document)
        }
    }

    /**
     * Only the first top review is compared. A vote change for any other review, or on a page
     * without top reviews, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(otherReviewUpdateEvent: OtherReviewUpdateEvent) {
        adapter?.let { adapter ->
            val topUserReviews = document.topUserReviews
            if (topUserReviews != null) {
                val topReview = topUserReviews.getOrNull(0)
                if (topReview != null && topReview.serverId == otherReviewUpdateEvent.reviewId) {
                    topReview.setPositiveVoteCount(otherReviewUpdateEvent.positiveVoteCount)

                    val userReviews = document.topUserReviews!!
                    userReviews[0] = topReview

                    adapter.notifyItemTypeChanged(BookPageViewType.REVIEWS)
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OutOfStorageEvent) {
        // The dialog appears only while the page is resumed and visible, so a page in the
        // background stays quiet.
        if (isResumed && isVisible) {
            val hostActivity: FragmentActivity = activity!!
            val message = hostActivity.getString(
                R.string.out_of_storage_dialog_message, getString(R.string.out_of_storage_action_download)
            )
            val dialog = SolvirelDialogBuilder()
            dialog.setTitleRes(R.string.out_of_storage_dialog_title)
            dialog.setMessage(message)
            dialog.setPositiveButtonRes(R.string.out_of_storage_dialog_cta)
            dialog.setNegativeButtonRes(R.string.Cancel)
            dialog.setListenerClass(OutOfStorageUtils.StorageDialogListener::class.java)
            dialog.show(hostActivity.supportFragmentManager, "OutOfStorageUtils")
            OutOfStorageAnalytics.logDialogShown(1, message)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ReaderCloseEvent) {
        reloadBookPage()
    }

    /**
     * Shares the host activity's document through the view model, and tracks the tap against this
     * page's document id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (activity != null) {
            val pageActivity = bookPageActivity!!
            val shareDocument = pageActivity.document
            if (item.itemId == R.id.share && shareDocument != null) {
                val serverId = shareDocument.serverId
                val documentType = shareDocument.documentType
                viewModel.viewModelScope.launch {
                    viewModel.shareDocument(serverId, documentType)
                }
                Analytics.track(
                    "BOOKPAGE_WIDGET_SHARE",
                    AnalyticsUtils.params(
                        "doc_id", document.serverId,
                        "method", "tap",
                        "context_session", pageViewUUID
                    )
                )
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val hostActivity: Activity? = activity
        // During a configuration change the updates keep running, since the retained fragment
        // comes straight back.
        if (hostActivity == null || !hostActivity.isChangingConfigurations) {
            viewModel.pauseUpdates()
        }
        LogHelper.clearScreenshotFragment(this)
    }

    /**
     * Hides share for private documents and for expiring or credit-required access. Runs only when
     * the share item is in the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        if (menu.findItem(R.id.share) != null) {
            val readingAccess = DocUtils.getReadingAccess(document)

            val isPrivateFile = (document.isPrivate == true
                    || readingAccess == ReadingAccess.EXPIRING
                    || readingAccess == ReadingAccess.CREDIT_REQUIRED)

            menu.findItem(R.id.share).isVisible = !isPrivateFile
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? SolvirelActionBarActivity)?.showAppBar()

        // Refreshes the library status each time the page resumes.
        viewModel.viewModelScope.launch {
            viewModel.refreshUserLibraryStatus()
        }

        UiUtils.resetScreenState(activity)
        // Clears the opener, so a back press after returning from the viewer is not treated as a
        // cancel.
        contentOpener = null

        // When audio opened directly, coming back finishes the activity; the page itself was
        // hidden the whole time.
        if (audioReading && directReading) {
            activity?.finish()
        }

        LogHelper.trackScreenshotFragment(this)
    }

    /**
     * Stores the pending reader document and the start count, which onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable("open_document", openDocument)
        outState.putInt("start_count", startCount)
    }

    /**
     * directReading is read on every start, but the open runs only while startCount is 0. The UGC
     * check may start an account flow and skip opening. The reader opens when the data gateway is
     * on, or when there is no dunning for the document and the account is either not paused or the
     * document is not a podcast episode. Otherwise the payment-update dialog launches.
     */
    override fun onStart() {
        super.onStart()
        val bundle: BaseBundle = requireArguments()

        directReading = bundle.getBoolean("direct_reading", false)
        if (startCount > 0) {
            LogHelper.debug("BookPageFragment", "openBookIfNecessary startCount $startCount")
            return
        }
        startCount++

        if (directReading && !checkUgcPromo(document)) {
            val accountManager = AccountManager.instance

            if (canUseDataGateway() || !accountManager.isDunningForDocument(document) &&
                (!accountManager.isPaused() || !document.isPodcastEpisode)
            ) {
                // A missing jump page argument becomes -1.
                openReader(bundle.getInt("jump_to_page_zerobased", -1), document)
                // Hidden because the reader takes over, and the page never shows in this mode.
                mainLayout.visibility = View.GONE
                return
            }

            activity?.let { UpdatePaymentDialogActivity.launch(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both promo views are found and given controllers, then hidden further down.
        val promoBannerView: View = mainLayout.findViewById(R.id.dunningPromo)
        DunningPromoController(promoBannerView)

        val flirtPromoView: View = mainLayout.findViewById(R.id.readFreePromo)
        ReadFreePromoController(Objects.requireNonNull(flirtPromoView))

        recyclerView = mainLayout.findViewById(R.id.recycler_view)
        val recycler = recyclerView
        if (recycler != null) {
            // Without an item animator, rows rebound by notifyItemTypeChanged update without
            // animating.
            recycler.itemAnimator = null
            val layoutManager = LinearLayoutManagerWithTopSnappingScroll()
            orientation = resources.configuration.orientation
            recycler.layoutManager = layoutManager
            // The adapter takes the current document, which onCreate has already set.
            val contentAdapter = BookPageContentAdapter(this, document, viewModel)
            adapter = contentAdapter
            recycler.adapter = contentAdapter
            recycler.addItemDecoration(DividerDecoration(requireActivity(), R.drawable.bookpage_divider, contentAdapter))
            // Lets the adapter reach the list it is attached to.
            adapter!!.recyclerView = recyclerView
            recycler.addOnScrollListener(ModuleScrollListener(contentAdapter))
            // Scrolls the list to position 0 once, after the first layout, then removes itself.
            recycler.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recycler.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    recycler.scrollToPosition(0)
                }
            })
        }

        // Applies the default style to the freshly built adapter.
        adapterStyle.update(AdapterStyleUpdate.Default)

        // Runs on the view's lifecycle scope and is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            updateFloatingBar(floatingBar)
        }

        if (!directReading) {
            recyclerView!!.addOnScrollListener(ScrollDepthListener())
        }

        // These observers are tied to the view's lifecycle, so the view model's results are not
        // delivered while the view is gone.
        viewModel.loadErrors.observe(viewLifecycleOwner) { errorCode: Int ->
            onDocumentLoadFailed(errorCode)
        }

        viewModel.documentLoaded.observe(viewLifecycleOwner) { loaded: Document ->
            onDocumentLoaded(loaded)
        }

        viewModel.refreshRequests.observe(viewLifecycleOwner) { _: Boolean ->
            loadBookPageData()
        }

        // Series results from the view model fill seriesDocuments, after which loadSeriesDocuments
        // hands them straight to the adapter.
        viewModel.seriesResults.observe(viewLifecycleOwner) { documents: Array<Document> ->
            seriesDocuments.value = documents
            loadSeriesDocuments()
        }

        viewModel.publisherTaps.observe(viewLifecycleOwner) { publisher: UserLegacy ->
            onPublisherTapped(publisher)
        }

        promoBannerView.visibility = View.GONE
        flirtPromoView.visibility = View.GONE

        // Starts the fetch or rebind and the related-modules request described in
        // loadBookPageData.
        loadBookPageData()

        view.isFocusableInTouchMode = true
        // The title is set now and again each time a fetched document arrives.
        updateActionBarTitle()
    }

    /**
     * Pairs with onViewStart: the timed BOOK_PAGE_VIEW event is ended only when the page is not in
     * direct reading.
     */
    override fun onViewEnd() {
        super.onViewEnd()
        if (!directReading) {
            Analytics.endTimedEvent("BOOK_PAGE_VIEW")
        }
    }

    /**
     * is_tablet is true at a smallest width of 480dp or more, and reader_version is sent only when
     * the referrer is "reader".
     */
    override fun onViewStart() {
        super.onViewStart()

        if (!directReading) {
            LogHelper.debug("BookPageFragment", "view event for " + document.title + ", docId = " + document.serverId)
            Analytics.startTimedEvent(
                "BOOK_PAGE_VIEW",
                AnalyticsUtils.params(
                    "referrer", referrer,
                    "doc_id", document.serverId,
                    "orientation", UiUtils.orientationName(orientation),
                    "is_tablet", ScreenInfo.smallestWidthDp >= 480,
                    "reader_version", if (referrer == "reader") "1.0" else null
                ),
                true
            )
        }
    }

    /**
     * Returns true, after launching the unlimited-UGC account flow for the document, when the
     * document is user-generated, the limit is enabled and the user lacks access. A true result
     * means the caller must not open the document.
     */
    fun checkUgcPromo(document: Document): Boolean {
        val ugcLimits = AppGraph.component.ugcLimitsProvider.get()
        if (!document.isNonUgc && ugcLimits.isLimitEnabled()) {
            val serverId = document.serverId
            if (!ugcLimits.hasAccess(serverId)) {
                val launcher = AccountFlowLauncher(Objects.requireNonNull(requireActivity()), AccountFlowSource.BOOKPAGE)
                launcher.actionType = AccountFlowAction.GET_UNLIMITED_UGC
                launcher.documentId = serverId
                launcher.start()
                return true
            }
        }

        return false
    }

    /**
     * For a crosslink, the publisher channel opens through the view model; for other documents the
     * profile opens directly and the tap is tracked.
     */
    fun onPublisherTapped(publisher: UserLegacy) {
        if (document.isCrosslink) {
            val pageModel = toPageModel(document)
            val publisherModel = PublisherMapper.toPublisherModel(publisher)
            viewModel.viewModelScope.launch {
                viewModel.openPublisherChannel(pageModel, publisherModel)
            }
            return
        }
        ProfileNavigator.openProfile(requireActivity(), publisher)
        // Publishers whose primary contribution is publishing are tracked as
        // BOOKPAGE_WIDGET_PUBLISHER, and everyone else as a contributor tap.
        val event = if (publisher.isPrimaryContributionTypePublisher) "BOOKPAGE_WIDGET_PUBLISHER"
        else "BOOKPAGE_WIDGET_CONTRIBUTOR_TAPPED"
        Analytics.track(event, ContributorAnalytics.params(document.serverId, publisher, pageViewUUID))
    }

    /**
     * Replaces the page's document and rebinds the general-info row on the view's scope. The
     * cached rating overrides the incoming copy's, so a rating from MyReviewUpdateEvent survives
     * refetches. This is skipped when either cached value is 0; for example, a user rating of 4
     * with a count of 0 is not restored. Ignored without an adapter.
     */
    fun updateDocument(updatedDoc: Document) {
        if (isAdded && adapter != null) {
            document = updatedDoc
            if (userRating != 0 && ratingsCount != 0) {
                // Restore before rebinding PageHeader
                document.rating?.let {
                    it.currentUserRating = userRating
                }
                document.rating?.ratingsCount = ratingsCount
            }
            viewLifecycleOwner.lifecycleScope.launch {
                adapter?.setDocument(document)
                adapter?.notifyItemTypeChanged(BookPageViewType.GENERAL_INFO)
            }
        }
    }

    /**
     * Maps the document and lets the view model open its page.
     */
    fun openRelatedDocument(document: Document) {
        val pageModel = toPageModel(document)
        viewModel.viewModelScope.launch {
            viewModel.openDocumentPage(pageModel)
        }
    }

    /**
     * For a crosslink, the tag channel opens through the view model; for other documents the
     * interest opens directly and the tap is tracked with the tag id under "tag_d".
     */
    fun onInterestTapped(tag: InterestLegacy) {
        if (document.isCrosslink) {
            val pageModel = toPageModel(document)
            val interest = Interest(tag.id, tag.title, tag.shortTitle, tag.isGroup, tag.analyticsId)
            viewModel.viewModelScope.launch {
                viewModel.openTagChannel(pageModel, interest)
            }
            return
        }
        InterestNavigator.openInterest(requireActivity(), Interest(tag.id, tag.title, tag.shortTitle, tag.isGroup, tag.analyticsId))

        val extraAttrs: HashMap<String, Any?> = AnalyticsUtils.params(
            "doc_id", document.serverId,
            "context_session", pageViewUUID,
            "referrer", referrer,
            "method", "tap"
        )
        extraAttrs["tag_d"] = tag.id.toString()
        Analytics.track("BOOKPAGE_WIDGET_TAG", extraAttrs)
    }

    /**
     * A null document only logs. Crosslinks open through the view model. For other documents, when
     * no downloaded file exists, the document is not an audiobook and storage lacks room for its
     * download size, an out-of-storage dialog replaces the open. Otherwise the global nav hides
     * and launchContentOpener runs on the view's scope.
     */
    fun openReader(jumpToPage: Int, document: Document?) {
        LogHelper.debug("BookPageFragment", "openReader, jumpToPage = $jumpToPage")
        if (document == null) {
            LogHelper.error("BookPageFragment", "document should not be null")
            return
        }
        if (document.isCrosslink) {
            val pageModel = toPageModel(document)
            viewModel.viewModelScope.launch {
                viewModel.openReader(pageModel, jumpToPage)
            }
            return
        }
        if (activity != null) {
            val context = context
            val serverId = document.serverId
            // Without a context there is no file path, so the document counts as not downloaded.
            val downloadedFile: File? = if (context == null) {
                null
            } else {
                File(StoragePaths.documentsDir(context), serverId.toString())
            }
            if ((downloadedFile == null || !downloadedFile.exists()) && !document.isAudioBook &&
                !StorageSpace.hasEnoughSpace(0, document.downloadFileSize)
            ) {
                val hostActivity: FragmentActivity = activity!!
                val message = hostActivity.getString(
                    R.string.out_of_storage_dialog_message, getString(R.string.out_of_storage_action_open)
                )
                val dialog = SolvirelDialogBuilder()
                dialog.setTitleRes(R.string.out_of_storage_dialog_title)
                dialog.setMessage(message)
                dialog.setPositiveButtonRes(R.string.out_of_storage_dialog_cta)
                dialog.setNegativeButtonRes(R.string.Cancel)
                dialog.setListenerClass(OutOfStorageUtils.StorageDialogListener::class.java)
                dialog.show(hostActivity.supportFragmentManager, "OutOfStorageUtils")
                OutOfStorageAnalytics.logDialogShown(1, message)
                return
            }
            (activity as? SolvirelActionBarActivity)?.hideGlobalNav()
            viewLifecycleOwner.lifecycleScope.launch {
                launchContentOpener(document, jumpToPage)
            }
        }
    }

    /**
     * Opens only when the document has a type and restrictions and is either downloaded or online.
     * If those fields are missing, the device is online and fetchIfIncomplete is set, it refetches
     * and retries with fetchIfIncomplete false, so the retry does not repeat. Returns true when a
     * reader or a refetch started. Returns false when a promo, account flow, payment dialog or
     * no-connection dialog took its place.
     */
    fun openDocumentIfPossible(document: Document, fetchIfIncomplete: Boolean, jumpToPage: Int): Boolean {
        val documentType = document.documentType
        val missingDocumentType = documentType == null || documentType.length == 0
        val missingRestrictions = document.restrictions == null
        // Missing progress counts as 0. The document counts as available offline at a progress of
        // 1 or more, or at exactly -2; a progress of 0 needs a connection.
        val downloadState = (solvirelDownloadManager as SolvirelDownloadManagerImpl).progressOf(document.serverId) ?: 0
        val availableOffline = !(downloadState < 1 && downloadState != -2)
        val connected = ConnectivityMonitor.isConnected()
        if (!missingDocumentType && !missingRestrictions && (availableOffline || connected)) {
            if (checkUgcPromo(document)) {
                val currentDocumentType = this.document.documentType
                // The promo event records this page's document type, even when a different
                // document was passed in.
                val params = PromoAnalytics.params(4, "text", "book_page", true, AccountManager.instance)
                params["doc_type"] = currentDocumentType
                Analytics.track("PROMO_DISPLAYED", params)
                return false
            }
            DocumentAccessTracker.onOpenRequested(document, AccountManager.instance.accountInfo)
            // Audiobooks need a logged-in subscriber. Anyone else gets the listen account flow,
            // the open stops and false is returned.
            if (document.isAudioBook) {
                val accountManager = AccountManager.instance
                if (!accountManager.isLoggedIn() || !accountManager.isSubscriber()) {
                    val launcher = AccountFlowLauncher(Objects.requireNonNull(requireActivity()), AccountFlowSource.BOOKPAGE)
                    launcher.actionType = AccountFlowAction.LISTEN_TO_AUDIOBOOK
                    launcher.documentId = document.serverId
                    launcher.start()
                    val currentDocumentType = this.document.documentType
                    val params = PromoAnalytics.params(4, "text", "book_page", true, AccountManager.instance)
                    params["doc_type"] = currentDocumentType
                    Analytics.track("PROMO_DISPLAYED", params)
                    return false
                }
            }
            // Dunning blocks the open with the payment-update dialog, unless the data gateway is
            // enabled.
            if (AccountManager.instance.isDunningForDocument(document) && !canUseDataGateway()) {
                activity?.let { UpdatePaymentDialogActivity.launch(it) }
                return false
            }
            openReader(jumpToPage, document)
            return true
        }
        if (connected && fetchIfIncomplete) {
            // The refetch result goes to a one-off listener that dismisses the dialog. On success
            // it calls this method again with fetchIfIncomplete false; on failure it shows the
            // page's error toast.
            val progressDialog: ProgressDialog? = UiUtils.showProgressDialog(activity)
            requestDocumentFromServer(object : DocumentLoadListener {
                override fun onDocumentLoaded(document: Document) {
                    progressDialog?.dismiss()
                    openDocumentIfPossible(document, false, jumpToPage)
                }

                override fun onDocumentLoadFailed(errorCode: Int) {
                    progressDialog?.dismiss()
                    this@BookPageFragment.onDocumentLoadFailed(errorCode)
                }
            })
            return true
        }
        // Reached when the data is incomplete and either the device is offline or a refetch is not
        // allowed.
        val dialog = SolvirelDialogBuilder()
        dialog.setTitleRes(R.string.book_page_no_connection_title)
        dialog.setMessageRes(R.string.book_page_no_connection_message)
        dialog.setPositiveButtonRes(R.string.OK)
        dialog.show(parentFragmentManager, "BookPageFragment")
        return false
    }

    /**
     * Offline, shows a no-connection dialog. For a podcast series, the episodes open only once the
     * series volumes are loaded, and nothing happens otherwise. Other documents with a series id
     * above 0 that are not a canonical book or audiobook open a SeriesListFragment over the page.
     * All remaining documents refetch the page's document with a progress dialog.
     */
    fun onSeriesButtonClicked() {
        if (ConnectivityMonitor.isConnected()) {
            val series: CollectionLegacy? = document.seriesCollection
            val seriesId = series?.serverId ?: 0
            val shouldOpenSeries = !document.isBookAudiobookCanonical && seriesId > 0
            if (document.isPodcastSeries) {
                val seriesDocs = seriesDocuments.value
                if (seriesDocs != null && seriesDocs.isNotEmpty()) {
                    val serverIds = ArrayList<Int>()
                    val loadedDocs: Array<Document> = seriesDocuments.value!!
                    for (seriesDoc in loadedDocs) {
                        serverIds.add(seriesDoc.serverId)
                    }
                    openPreviewDocument(document)
                    return
                }
            } else {
                // Without a series to open, the document is refetched and the result goes through
                // onDocumentLoaded, which reloads the series documents.
                if (!shouldOpenSeries) {
                    val progressDialog: ProgressDialog? = UiUtils.showProgressDialog(activity)
                    requestDocumentFromServer(object : DocumentLoadListener {
                        override fun onDocumentLoaded(document: Document) {
                            progressDialog?.dismiss()
                            this@BookPageFragment.onDocumentLoaded(document)
                        }

                        override fun onDocumentLoadFailed(errorCode: Int) {
                            progressDialog?.dismiss()
                            this@BookPageFragment.onDocumentLoadFailed(errorCode)
                        }
                    })
                    return
                }
                val seriesCollection = document.seriesCollection
                if (seriesCollection != null) {
                    val fragment: Fragment = SeriesListFragment()
                    val args = Bundle()
                    args.putInt("series_collection_id", seriesCollection.serverId)
                    fragment.arguments = args

                    val transaction = parentFragmentManager.beginTransaction()
                    // Added to the back stack so that back can return to the page.
                    // commitAllowingStateLoss commits even after state has been saved, and such a
                    // commit can be lost if the activity is restored.
                    transaction.addToBackStack(null)
                    transaction.add(mainContentId, fragment)
                    transaction.commitAllowingStateLoss()
                }
            }
            return
        }

        val dialog = SolvirelDialogBuilder()
        dialog.setTitleRes(R.string.book_page_no_connection_title)
        dialog.setMessageRes(R.string.try_again_connection_failure)
        dialog.setPositiveButtonRes(R.string.OK)
        dialog.show(parentFragmentManager, "BookPageFragment")
    }
}
