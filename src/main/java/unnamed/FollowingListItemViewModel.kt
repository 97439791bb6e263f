/*
 * Fills the display holders for one followed podcast or magazine entry. Construction casts the
 * module to AccountRepository2 and takes collaborators from AppGraph.component. bind writes the
 * title, image, description and thumbnail, picks labels by content type, derives thumbnail pixel
 * sizes from the thumbnail format, sets the metadata line, and finally launches FollowingItemTask
 * with the entry's id. Each *Data field is the same holder as its *LiveData field.
 */
package unnamed

import android.content.res.Resources
import com.solvirel.app.reader0.docs.R
import androidx.lifecycle.viewModelScope

class FollowingListItemViewModel(override val module: ModuleContext2) : ModuleViewModel() {

    override val moduleType: ItemType = ItemType.CLIENT_FOLLOWING_LIST_ITEM
    @JvmField
    val followingSource: AccountRepository2 = module as AccountRepository2
    @JvmField
    val titleLiveData = MutableStateHolder<String?>()
    @JvmField
    val titleData: MutableStateHolder<String?> = titleLiveData
    @JvmField
    val thumbnailLiveData = MutableStateHolder<ThumbnailModel?>()
    @JvmField
    val thumbnailData: MutableStateHolder<ThumbnailModel?> = thumbnailLiveData
    @JvmField
    val followLabelLiveData = MutableStateHolder<String?>()
    @JvmField
    val followLabelData: MutableStateHolder<String?> = followLabelLiveData
    @JvmField
    val imageLiveData = MutableStateHolder<String?>()
    @JvmField
    val imageData: MutableStateHolder<String?> = imageLiveData
    @JvmField
    val descriptionLiveData = MutableStateHolder<String?>()
    @JvmField
    val descriptionData: MutableStateHolder<String?> = descriptionLiveData
    @JvmField
    val viewLabelLiveData = MutableStateHolder<String?>()
    @JvmField
    val viewLabelData: MutableStateHolder<String?> = viewLabelLiveData
    @JvmField
    val authorLiveData = MutableStateHolder<String?>()
    @JvmField
    val authorData: MutableStateHolder<String?> = authorLiveData
    @JvmField
    val thumbHeightLiveData = MutableStateHolder<Int?>()
    @JvmField
    val thumbWidthLiveData = MutableStateHolder<Int?>()
    @JvmField
    val metadataLiveData = MutableStateHolder<MetadataLine?>()
    @JvmField
    val metadataData: MutableStateHolder<MetadataLine?> = metadataLiveData
    /**
     * Initialized in declaration order, after followingSource, whose context it scopes.
     */
    @JvmField
    val dispatcher: ErrorReporter2 = ScopeFactory.scopeFor(followingSource.context())

    lateinit var resources: Resources
    @JvmField
    val stringsProvider: AccountRepository
    @JvmField
    val networkStatus: CaseSubmitter
    @JvmField
    val imageLoader: DeluxePlanBinding
    @JvmField
    val largeImageLoader: EventRepository
    @JvmField
    val imageLoaderHolder: EventRepository

    init {
        val component = AppGraph.component
        resources = DispatcherProvider.resourcesOf(component.context)
        val analyticsLogger = component.loggerProvider.get()
        stringsProvider = component.accountRepository()
        networkStatus = component.caseSubmitter()
        imageLoader = component.deluxePlanBinding()
        largeImageLoader = component.eventRepository()
        imageLoaderHolder = component.secondaryEventRepository()
        component.warmUp()
    }

    override fun bind(item: ModuleItem) {
        // Items that are not DocumentCardData throw ClassCastException.
        val data = (item as DocumentCardData).data
        this.titleLiveData.update(data.title())
        this.imageLiveData.update(ItemPredicates.imageOf(data))
        this.descriptionLiveData.update(data.description())
        // Written before the sizes below, which read it back through thumbnailData.
        this.thumbnailLiveData.update(CoroutineHelper.thumbnailFor(data))
        val isPodcast = data is PodcastData
        val string: String
        if (isPodcast) {
            string = resources.getString(R.string.library_following_podcast)
        } else {
            // Data that is neither a podcast nor a magazine returns here after the title, image,
            // description and thumbnail are already set; the labels, sizes, metadata and task are
            // skipped.
            if (data !is MagazineData) {
                Assertions.unreachable()
                return
            }
            string = resources.getString(R.string.library_following_magazine)
        }
        this.followLabelLiveData.update(string)
        val str: String
        if (isPodcast) {
            str = resources.getString(R.string.library_following_list_item_view_podcast_episodes)
        } else {
            if (data !is MagazineData) {
                Assertions.unreachable()
                return
            }
            str = resources.getString(R.string.library_following_list_item_view_latest_issues)
        }
        this.viewLabelLiveData.update(str)
        val thumbnail = this.thumbnailData
        val d = thumbnail.current()
        // Starts as the height resource and is reused as the width resource below.
        var i = R.dimen.search_overview_doc_thumb_height
        // The thumbnail format ordinal picks the dimension resource
        val valueOf: Int?
        if (d != null) {
            val heightRes: Int
            when (d.format.ordinal) {
                0, 1 -> heightRes = R.dimen.search_overview_doc_thumb_width
                2 -> heightRes = R.dimen.search_overview_doc_thumb_height
                3, 4 -> heightRes = R.dimen.search_overview_doc_thumb_width
                else -> {
                    Assertions.unreachable()
                    return
                }
            }
            valueOf = resources.getDimensionPixelSize(heightRes)
        } else {
            // Without a thumbnail, both size holders get null.
            valueOf = null
        }
        this.thumbHeightLiveData.update(valueOf)
        val d2 = thumbnail.current()
        val num: Int?
        if (d2 != null) {
            // Only ordinal 1 switches to the width resource; for example, ordinal 2 gives
            // thumb_height for both height and width, and ordinal 1 gives thumb_width for both.
            when (d2.format.ordinal) {
                0 -> {}
                1 -> i = R.dimen.search_overview_doc_thumb_width
                2, 3, 4 -> {}
                else -> {
                    Assertions.unreachable()
                    return
                }
            }
            num = resources.getDimensionPixelSize(i)
        } else {
            num = null
        }
        this.thumbWidthLiveData.update(num)
        // The metadata line is derived from content type, format, tier and access info together.
        this.metadataLiveData.update(CatalogTierResolver.resolve(data.contentType(), data.format(), data.tier(), data.accessInfo))
        val id = data.id()
        // Launched last, once every holder is filled, with only the entry's id.
        CoroutineLauncher.launch(this.viewModelScope, null, null, FollowingItemTask(this, id, null, 15), 3)
    }
}
