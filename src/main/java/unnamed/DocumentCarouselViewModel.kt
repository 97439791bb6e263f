/*
 * Backs a document carousel module: construction pulls its collaborators from AppGraph.component,
 * bind and onResume start coroutine tasks that work on this view model, and the companion helpers
 * format an episode's runtime line and start a task for a document chosen by id. Each *Data field
 * is the same holder object as its *LiveData field, so a write through one is seen through the
 * other.
 */
package unnamed

import android.content.res.Resources
import com.solvirel.app.reader0.docs.R
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

class DocumentCarouselViewModel(override val module: ModuleContext2) : ModuleViewModel() {

    override val moduleType: ItemType = ItemType.DOCUMENT_CAROUSEL
    @JvmField
    var documents: List<*> = EmptyListHolder.instance
    @JvmField
    val titleLiveData = MutableStateHolder<Any?>()
    @JvmField
    val titleData: MutableStateHolder<Any?> = titleLiveData
    @JvmField
    val subtitleLiveData = MutableStateHolder<Any?>()
    @JvmField
    val subtitleData: MutableStateHolder<Any?> = subtitleLiveData
    @JvmField
    val footerLiveData = MutableStateHolder<Any?>()
    @JvmField
    val footerData: MutableStateHolder<Any?> = footerLiveData

    init {
        MutableStateHolder<Any?>()
    }

    @JvmField
    val progressLiveData = MutableStateHolder<Any?>()
    @JvmField
    val progressData: MutableStateHolder<Any?> = progressLiveData

    init {
        MutableStateHolder(VisibilityState.OK_VISIBLE)
    }

    @JvmField
    val selectionLiveData = MutableStateHolder<Any?>()

    /**
     * Assigned in init below; formatEpisodeRuntime reads it, so that helper needs a constructed
     * view model.
     */
    lateinit var resources: Resources
    @JvmField
    val playbackRepository: AnalyticsTracker2
    @JvmField
    val episodeAction: EventRepository
    @JvmField
    val coroutineHelper: DocumentActionCase
    @JvmField
    val networkStatus: NetworkMonitor
    @JvmField
    val imageLoader: EventRepository

    init {
        val component = AppGraph.component
        resources = DispatcherProvider.resourcesOf(component.context)
        playbackRepository = component.loggerProvider.get()
        // Builds its own EventRepository around a DocumentLookup over the document source and
        // dispatchers, rather than taking one from the component.
        episodeAction = EventRepository(DocumentLookup(component.documentSourceProvider.get(), component.dispatchers()), component.loggerProvider.get())
        coroutineHelper = component.documentActionCase()
        component.deluxePlanBinding()
        networkStatus = component.networkMonitor()
        imageLoader = EventRepository(component.preferenceStoreProvider.get(), component.loggerProvider.get(), 15)
        component.warmUp()
    }

    override fun bind(item: ModuleItem) {
        val carouselItem = item as CarouselItem
        // Any item that is not a CarouselItem throws ClassCastException here; the task gets this
        // item and code 5.
        CoroutineLauncher.launch(this.viewModelScope, null, null, CarouselTask(this, carouselItem, null, 5), 3)
    }

    override fun onResume() {
        super.onResume()
        // Runs the base resume first, then a refresh task on viewModelScope.
        CoroutineLauncher.launch(this.viewModelScope, null, null, CarouselRefreshTask(this, null, 0), 3)
    }

    companion object {
        @JvmStatic
        fun formatEpisodeRuntime(documentCarouselViewModel: DocumentCarouselViewModel, episode: CatalogDocument): String? {
            if (ItemPredicates.isPodcastEpisode(episode)) {
                // Integer division truncates: 150000 ms gives 2, which is used both as the plural
                // quantity and as the format argument.
                val minutes = (episode.durationMillis() / 60000L).toInt()
                val resources = documentCarouselViewModel.resources
                return resources.getQuantityString(R.plurals.podcast_episode_runtime, minutes, minutes)
            }
            if (ItemPredicates.isReadableDocument(episode)) {
                val pageCount = episode.pageCount()
                return ColorUtils.formatPageCount(documentCarouselViewModel.resources, pageCount)
            }
            // Documents matching neither predicate get no runtime line.
            return null
        }

        @JvmStatic
        fun playEpisodeById(documentCarouselViewModel: DocumentCarouselViewModel, id: Int) {
            // Linear search for the first document in the current CarouselItem with this id; if
            // nothing matches, no task is launched.
            val iterator = (documentCarouselViewModel.currentItem() as CarouselItem).documents.iterator()
            var episode: CatalogDocument? = null
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.getId() == id) {
                    episode = next
                    break
                }
            }
            if (episode != null) {
                val dispatcher = DispatcherRegistry.current
                // Launched on a new scope over BackgroundDispatchers.io instead of viewModelScope,
                // with the found document and code 6.
                CoroutineLauncher.launch(CoroutineScope(BackgroundDispatchers.io), null, null, CarouselTask(documentCarouselViewModel, episode, null, 6), 3)
            }
        }
    }
}
