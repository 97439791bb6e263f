package unnamed

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.solvirel.api.ApiClient
import com.solvirel.api.Endpoints
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of one book page. The page's fragment arguments ("doc", "doc_id") arrive as the saved
 * state; the document is (re)read from the server's documents/info and handed to the page through
 * the LiveData the fragment observes.
 */
class BookPageViewModel(application: Application, private val state: SavedStateHandle) : AndroidViewModel(application) {
    /** A fresh copy of the page's document (library status, rating...) for the page to rebind. */
    val documentUpdates = MutableLiveData<Document>()

    /** A document the page asked to load. */
    val documentLoaded = MutableLiveData<Document>()

    /** Failed loads, by error code (1 = network). */
    val loadErrors = MutableLiveData<Int>()

    /** Asks the page to load its data again. */
    val refreshRequests = MutableLiveData<Boolean>()

    /** The documents of the page's series (a podcast series: its episodes). */
    val seriesResults = MutableLiveData<Array<Document>>()

    /** A publisher the user tapped on the page. */
    val publisherTaps = MutableLiveData<UserLegacy>()

    /** The header's two buttons for the document as last loaded. */
    val ctas = MutableLiveData<BookPageCtas>()

    /** Whether the primary button can be used (false while the document is unavailable). */
    val primaryCtaEnabled = MutableLiveData<Boolean>()

    /** The line under an unlock button (what unlocking costs); null when there is none. */
    val unlockDescription = MutableLiveData<CharSequence?>()

    /** The ids of the documents known to be in the user's library. */
    val libraryStates: StateFlow<Set<Int>> get() = library

    private val library = MutableStateFlow<Set<Int>>(emptySet())

    /** The other edition the header currently offers, if any. */
    var alternateDocument: Document? = null
        private set

    private var refreshJob: Job? = null

    init {
        (state.get<Any>("doc") as? Document)?.let { publish(it) }
    }

    /**
     * Sets the header's buttons and the library state from document: crosslinks link to their
     * brand, podcast series open their episodes, canonical books and audiobooks their series; a
     * readable document is read (audiobooks listened to), one that needs a credit can be unlocked
     * and others offer a subscription, each with a preview (an audiobook's sample) beside it.
     */
    fun publish(document: Document) {
        val subscriber = UserManager.instance?.isSubscriber() == true
        val access = DocUtils.getReadingAccess(document)
        val sample: CtaType = if (document.isAudioBook) PlaySampleCta else PreviewCta
        val buttons = when {
            document.isCrosslink -> BookPageCtas(BrandCrosslinkCta, NoCta)
            document.isPodcastSeries -> BookPageCtas(PodcastSeriesDetailsCta, NoCta)
            document.isBookAudiobookCanonical -> BookPageCtas(SeeTitlesInSeriesCta, SeeRelatedTitlesCta)
            document.isAvailable(subscriber) && access != ReadingAccess.CREDIT_REQUIRED ->
                BookPageCtas(ReadCta, if (document.seriesCollection != null) SeeTitlesInSeriesCta else SeeRelatedTitlesCta)
            access == ReadingAccess.CREDIT_REQUIRED -> BookPageCtas(UnlockCtaType(true), sample)
            else -> BookPageCtas(SubscribeCta, sample)
        }
        ctas.value = buttons
        primaryCtaEnabled.value = access != ReadingAccess.UNAVAILABLE
        library.value = if (document.isInLibrary) library.value + document.serverId else library.value - document.serverId
    }

    /** Reads a document's full info from the server; null when it cannot be read. */
    suspend fun loadDocument(documentId: Int): Document? = withContext(Dispatchers.IO) {
        val response = ApiClient.get(Endpoints.DocumentInfoFull.create(documentId)).execute()
        (response.response as? Document)?.also { alternateDocument = it }
    }

    /** The header stops offering another edition. */
    fun resetAlternateFormat() {
        alternateDocument = null
    }

    /** The other edition offered in the header was tapped: its own book page opens. */
    fun onAlternateFormatClicked(page: BookPageContentListener, edition: Document) {
        Analytics.track("BOOKPAGE_ALTERNATE_FORMAT_TAPPED", AnalyticsUtils.params("doc_id", documentId, "alternate_doc_id", edition.serverId))
        page.openDocument(edition)
    }

    /** The page's document id: "doc_id" when given, else the id of the "doc" argument; 0 when neither. */
    val documentId: Int
        get() {
            val id = state.get<Int>("doc_id")
            if (id != null && id > 0) return id
            return (state.get<Any>("doc") as? Document)?.serverId ?: 0
        }

    /**
     * Reads the document again from the server so the page shows its current library status. A
     * failed read reports its error code through loadErrors.
     */
    suspend fun refreshUserLibraryStatus() {
        val id = documentId
        if (id <= 0) return
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val response = withContext(Dispatchers.IO) {
                ApiClient.get(Endpoints.DocumentInfoFull.create(id)).execute()
            }
            val document = response.response as? Document
            if (response.isSuccessful() && document != null) {
                publish(document)
                documentUpdates.value = document
                if (document.isPodcastSeries && seriesResults.value == null) loadEpisodes(id)
            } else {
                loadErrors.value = if (response.isSuccessful()) 0 else 1
            }
        }
    }

    /** A podcast series' episodes (the first page of podcasts/episodes) are its series' documents. */
    private suspend fun loadEpisodes(seriesId: Int) {
        val result = withContext(Dispatchers.IO) {
            ApiClient.get(ModuleRowsViewModel.RowsEndpoint("podcasts/episodes", "podcast_series_id" to seriesId)).execute().response
        }
        val episodes = (result as? Map<*, *>)?.get("episodes") as? List<*> ?: return
        val gson = Gson()
        seriesResults.value = gson.fromJson(gson.toJsonTree(episodes), Array<Document>::class.java)
    }

    /** Stops a refresh still running (the page left the screen). */
    fun pauseUpdates() {
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Shares the document through the system share sheet: its title from documents/info (else its
     * type and id) and its link on the website.
     */
    suspend fun shareDocument(serverId: Int, documentType: String?) {
        val response = withContext(Dispatchers.IO) {
            ApiClient.get(Endpoints.DocumentInfoFull.create(serverId)).execute()
        }
        val title = (response.response as? Document)?.title ?: "${documentType ?: "document"} $serverId"
        val link = ShareActionHandler.shareLink(serverId, documentType)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, title + "\n" + link)
        getApplication<Application>().startActivity(
            Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Opens the audio player on the document (ArmadilloPlayerActivity), at startOffset ms when it is not -1. */
    suspend fun openAudioPlayer(serverId: Int, autoplay: Boolean, startOffset: Int, referrer: String, isAudioBook: Boolean) {
        val intent = Intent().setClassName(getApplication<Application>(), AUDIO_PLAYER)
            .putExtra("doc_id", serverId)
            .putExtra("autoplay", autoplay)
            .putExtra("referrer", referrer)
            .putExtra("is_audiobook", isAudioBook)
        // -1: no start offset, the player starts at the beginning of the book.
        if (startOffset >= 0) intent.putExtra("start_offset", startOffset)
        getApplication<Application>().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the EPUB reader on the document (DocumentViewActivity). */
    suspend fun openEpubReader(serverId: Int, referrer: String) {
        val intent = Intent().setClassName(getApplication<Application>(), READER)
            .putExtra("doc_id", serverId)
            .putExtra("referrer", referrer)
        getApplication<Application>().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the book page of page (a related document, a crosslink's target). */
    suspend fun openDocumentPage(page: BookPageDocument) {
        start(Intent().setClassName(getApplication<Application>(), BOOK_PAGE).putExtra("doc_id", page.serverId).putExtra("title", page.title))
    }

    /** Opens the book page of the canonical document of a series or of editions. */
    suspend fun openCanonicalDocument(page: BookPageDocument) {
        start(
            Intent().setClassName(getApplication<Application>(), BOOK_PAGE)
                .putExtra("doc_id", page.serverId)
                .putExtra("title", page.title)
                .putExtra("referrer", "collection")
        )
    }

    /** Opens the reader on page, at the zero-based jumpToPage (-1 where the user left off). */
    suspend fun openReader(page: BookPageDocument, jumpToPage: Int) {
        start(
            Intent().setClassName(getApplication<Application>(), READER)
                .putExtra("doc_id", page.serverId)
                .putExtra("title", page.title)
                .putExtra("jump_to_page_zerobased", jumpToPage)
        )
    }

    /** Opens the list of a podcast series' episodes. */
    suspend fun openPodcastEpisodes(page: BookPageDocument) {
        start(
            Intent().setClassName(getApplication<Application>(), SINGLE_FRAGMENT_ACTIVITY)
                .putExtra("fragmentClass", PODCAST_EPISODES)
                .putExtra("doc_id", page.serverId)
                .putExtra("page_title", page.title)
        )
    }

    /** Opens the publisher's page (the list of their documents) from page. */
    suspend fun openPublisherChannel(page: BookPageDocument, publisher: PublisherMapper.Publisher) {
        start(
            Intent().setClassName(getApplication<Application>(), SINGLE_FRAGMENT_ACTIVITY)
                .putExtra("fragmentClass", USER_DOCUMENTS)
                .putExtra("user_id", publisher.id)
                .putExtra("page_title", publisher.name)
                .putExtra("referrer", page.serverId.toString())
        )
    }

    /** Opens the page of interest (its modules) from page. */
    suspend fun openTagChannel(page: BookPageDocument, interest: com.solvirel.api.models.Interest) {
        start(
            Intent().setClassName(getApplication<Application>(), SINGLE_FRAGMENT_ACTIVITY)
                .putExtra("fragmentClass", INTEREST_MODULES)
                .putExtra("interest_id", interest.id)
                .putExtra("interest", interest)
                .putExtra("endpoint", ApiRequestSpec.forInterest(interest.id, null))
                .putExtra("page_title", interest.name)
        )
    }

    private fun start(intent: Intent) {
        getApplication<Application>().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        const val READER = "com.solvirel.app.viewer.DocumentViewActivity"
        const val BOOK_PAGE = "com.solvirel.app.bookpage.BookPageActivity"
        const val SINGLE_FRAGMENT_ACTIVITY = "com.solvirel.app.util.SingleFragmentActivity"
        const val PODCAST_EPISODES = "com.solvirel.presentation.modules.PodcastEpisodeListFragment"
        const val USER_DOCUMENTS = "com.solvirel.presentation.modules.UserDocumentListFragment"
        const val INTEREST_MODULES = "com.solvirel.app.discover_modules.interest_list_content.InterestModulesFragment"
        const val AUDIO_PLAYER = "com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity"
    }
}
