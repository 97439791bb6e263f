/*
 * Adapts discover feed modules into list rows, with every override branching on viewType so that
 * one class serves both layouts. canHandle and isDataValid decide whether a DiscoverModule fits,
 * createItem wraps it, getLayoutId and createViewHolder set up the row, and bindViewHolder fills
 * it from the module's documents. The carousel branch caches its nested adapter against the item
 * through the list's tag. The search branch sets each child view from flags on the first document.
 * The Lazy view models chosen in init are shared state: the search branch loads thumbnails through
 * the hero model and clears them in onViewRecycled.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.analytics.AnalyticsFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.UploadedByView
import com.solvirel.presentation.thumbnail.ThumbnailView
import java.util.Arrays
import java.util.Date
import java.util.Objects

/**
 * Module delegate shared by two layouts: [viewType] 0 binds the "available soon" carousel,
 * 1 binds a single search result document.
 */
class DocumentCarouselModule(
    fragment: AnalyticsFragment,
    params: DelegateParams,
    val viewType: Int
) : DocumentAdapterModule(
    fragment,
    params
) {

    /**
     * Lazy view model scoped to the fragment; which class it holds depends on viewType, as set in
     * init, and it is only created when value is first read.
     */
    val primaryItemDelegateConfig: Lazy<ViewModel>

    /**
     * The search branch reads this as HeroViewModel to load and clear thumbnails; for view types
     * other than 1 it holds a CarouselViewModel instead.
     */
    val secondaryItemDelegateConfig: Lazy<ViewModel>

    /**
     * Both lazies are vals, so each path must assign both here; viewType 1 gets the search pair
     * and every other value, including 0, gets the carousel pair.
     */
    init {
        when (viewType) {
            1 -> {
                primaryItemDelegateConfig = fragment.viewModels<SearchResultViewModel>()
                secondaryItemDelegateConfig = fragment.viewModels<HeroViewModel>()
            }
            else -> {
                primaryItemDelegateConfig = fragment.viewModels<AvailableSoonState>()
                secondaryItemDelegateConfig = fragment.viewModels<CarouselViewModel>()
            }
        }
    }

    /**
     * For the carousel, content counts as unchanged unless both items carry a documents list, and
     * those lists are then compared with Arrays.equals; if either module or list is null the
     * result is true. Search rows defer to the base comparison.
     */
    override fun areContentsTheSame(oldItem: FeedItemState, newItem: FeedItemState): Boolean {
        when (viewType) {
            0 -> {
                val oldModule = oldItem.module
                if (oldModule != null) {
                    val oldDocuments = oldModule.documents
                    if (oldDocuments != null) {
                        val newModule = newItem.module
                        if (newModule != null) {
                            val newDocuments = newModule.documents
                            if (newDocuments != null) {
                                // Arrays.equals needs the same length and equal elements in the
                                // same order, e.g. [a, b] against [a, b] gives true but [a, b]
                                // against [b, a] gives false.
                                return Arrays.equals(oldDocuments, newDocuments)
                            }
                        }
                    }
                }
                return true
            }
            else -> return super.areContentsTheSame(oldItem, newItem)
        }
    }

    /**
     * Any two carousel items count as the same item, so for the carousel only areContentsTheSame
     * decides whether the row changed; search rows use the base rule.
     */
    override fun areItemsTheSame(oldItem: FeedItemState, newItem: FeedItemState): Boolean {
        return when (viewType) {
            0 -> true
            else -> super.areItemsTheSame(oldItem, newItem)
        }
    }

    /**
     * Claims a module only when ModuleTypes matches it to the type string for this viewType, so
     * each instance accepts exactly one module type.
     */
    override fun canHandle(module: DiscoverModule): Boolean {
        return when (viewType) {
            0 -> ModuleTypes.matches(module, "client_library_available_soon_carousel")
            else -> ModuleTypes.matches(module, "client_search_result_document")
        }
    }

    /**
     * Both view types build the same DocumentModuleItem from this delegate, the module and its
     * context.
     */
    override fun createItem(module: DiscoverModule, moduleContext: ModuleContext): FeedItemState {
        return when (viewType) {
            0 -> DocumentModuleItem(this, module, moduleContext)
            else -> DocumentModuleItem(this, module, moduleContext)
        }
    }

    /**
     * This runs once per holder, so the carousel's item decoration is added here rather than in
     * bindViewHolder, where each rebind would add another decoration to the same list.
     */
    override fun createViewHolder(itemView: View): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val viewHolder = AvailableSoonCarouselHolder(itemView)
                // requireNonNull throws a NullPointerException if the item view has no context,
                // before the decoration is built.
                viewHolder.carouselList.addItemDecoration(CarouselItemDecoration(Objects.requireNonNull(itemView.context)))
                viewHolder
            }
            else -> {
                // Search result rows use PodcastEpisodeHolder for every document kind, not only
                // podcasts; bindViewHolder reads all its fields from it.
                PodcastEpisodeHolder(itemView)
            }
        }
    }

    /**
     * The layout for each viewType pairs with the holder class that createViewHolder picks for the
     * same viewType.
     */
    override fun getLayoutId(): Int {
        return when (viewType) {
            0 -> {
                R.layout.module_available_soon_carousel
            }
            else -> {
                R.layout.item_search_document
            }
        }
    }

    /**
     * Casts item and holder to the types that createItem and createViewHolder produce for this
     * viewType, so a mismatched pair throws ClassCastException.
     */
    override fun bindViewHolder(
        item: FeedItemState,
        holder: BaseViewHolder,
        position: Int,
        adapter: ModuleListAdapter
    ) {
        when (viewType) {
            0 -> {
                val moduleItem = item as DocumentModuleItem
                val viewHolder = holder as AvailableSoonCarouselHolder
                // The nested list takes its recycled view pool from the item's delegate, so every
                // carousel given that pool can reuse the same child views; the cast throws if the
                // pool is of another type.
                viewHolder.carouselList.setRecycledViewPool(moduleItem.delegate.recycledViewPool as SharedRecycledViewPool)
                // An adapter keeps the item and module it was built with, so it is reused only for
                // that same item, kept in the list's tag; another item gets a new adapter.
                var carouselAdapter: AvailableSoonCarouselAdapter? = null
                val currentAdapter = viewHolder.carouselList.adapter
                if (currentAdapter is AvailableSoonCarouselAdapter && viewHolder.carouselList.tag === moduleItem) {
                    carouselAdapter = currentAdapter
                }
                if (carouselAdapter == null) {
                    carouselAdapter = AvailableSoonCarouselAdapter(
                        fragment.activity,
                        moduleItem,
                        moduleItem.module,
                        CarouselItemCallback(this)
                    )
                    viewHolder.carouselList.tag = moduleItem
                }
                // Set on every bind, including when the adapter is reused, so the adapter always
                // refers to the list that is now showing it.
                carouselAdapter.recyclerView = viewHolder.carouselList
                // Assigned only when it changed, because setting a RecyclerView adapter discards
                // and rebuilds the list's current item views.
                if (viewHolder.carouselList.adapter !== carouselAdapter) {
                    viewHolder.carouselList.adapter = carouselAdapter
                }
                // Strings come from the application context, so the title does not depend on the
                // row's own context.
                val context: Context = SolvirelApp.appContext
                val accountInfo: UserAccountInfo? = AccountInfoStore.instance.getAccountInfo()
                // With no stored account this is 0, which selects the title without a date.
                val nextAccrualDate: Long = if (accountInfo != null) {
                    accountInfo.creditNextAccrualDate
                } else {
                    0L
                }
                // The accrual date is in seconds
                val title: String = if (nextAccrualDate > 0L) {
                    // Multiplying by 1000 turns seconds into the milliseconds that Date takes,
                    // e.g. 86400 becomes 86400000; only a positive value gets the dated title.
                    context.getString(
                        R.string.library_available_soon_title_with_date,
                        DateFormats.dateFormat.format(Date(nextAccrualDate * 1000L))
                    )
                } else {
                    context.getString(R.string.library_available_soon_title_no_date)
                }
                viewHolder.titleView.text = title
                // A click on the header goes to a ModuleClickListener that holds this delegate.
                viewHolder.headerView.setOnClickListener(ModuleClickListener(6, this))
            }
            else -> {
                // Binds a single search row; every view is set from the module's first document.
                val moduleItem = item as DocumentModuleItem
                val viewHolder = holder as PodcastEpisodeHolder
                val module = moduleItem.module
                // When the module is null, nothing is rebound and the views keep whatever they
                // showed before.
                if (module != null) {
                    val documents = module.documents
                    // first() throws on an empty list; for this view type, isDataValid rejects
                    // modules whose list is null or empty or starts with null.
                    val document: Document = documents.first()
                    // isOverview comes from the module's aux data and switches the thumbnail size,
                    // the number of title lines, the subtitle choice and whether the rating area
                    // is shown.
                    val isOverview = module.getAuxDataAsBoolean("is_overview")
                    viewHolder.itemContainer.setOnClickListener(DocumentClickListener(this, document, moduleItem, false, 17))
                    val thumbnailView: ThumbnailView = viewHolder.thumbnailView
                    val widthContext = thumbnailView.context
                    // Width and height both come from either the overview pair of dimensions or
                    // the search tab pair, read as whole pixel sizes.
                    thumbnailView.setThumbnailWidth(
                        if (isOverview) {
                            widthContext.resources.getDimensionPixelSize(R.dimen.search_overview_doc_thumb_width)
                        } else {
                            widthContext.resources.getDimensionPixelSize(R.dimen.search_tab_doc_thumb_width)
                        }
                    )
                    val heightContext = thumbnailView.context
                    thumbnailView.setThumbnailHeight(
                        if (isOverview) {
                            heightContext.resources.getDimensionPixelSize(R.dimen.search_overview_doc_thumb_height)
                        } else {
                            heightContext.resources.getDimensionPixelSize(R.dimen.search_tab_doc_thumb_height)
                        }
                    )
                    // In init, viewType 1 made this lazy a HeroViewModel, so the cast holds on
                    // this branch; reading value creates the view model on first use.
                    val heroViewModel = secondaryItemDelegateConfig.value as HeroViewModel
                    val serverId = document.serverId
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    val thumbnailCallback = ThumbnailCallback(thumbnailView, 2)
                    // The load is tied to the fragment's view lifecycle and given the holder;
                    // onViewRecycled later passes the same holder to clearThumbnail.
                    heroViewModel.loadThumbnail(serverId, viewLifecycleOwner, CallbackWrapper(thumbnailCallback, 5), viewHolder)
                    // A long press or a tap on the thumbnail gets its own listener, separate from
                    // the tap on the whole item container.
                    thumbnailView.setOnLongClickListener(DocumentLongClickListener(21, document, this, false))
                    thumbnailView.setOnClickListener(ThumbnailClickListener(this, document, moduleItem, 9))
                    viewHolder.documentActionView.setDocument(document, AnalyticsPage.search_result_page)

                    val titleView: TextView = viewHolder.titleView
                    titleView.text = document.title
                    // Audiobooks and podcast episodes get one title line outside overview mode;
                    // every other document, and any overview row, gets two.
                    titleView.maxLines =
                        if (!isOverview && (document.isAudioBook || document.isPodcastEpisode)) 1 else 2

                    val authorView: TextView = viewHolder.authorView
                    // The author line is shown for podcast episodes, and for non-UGC documents
                    // that are not podcast series only when firstAuthorOrPublisherName is
                    // non-blank; it is hidden otherwise, since UGC names go to uploadedByView
                    // further down.
                    if (document.isPodcastEpisode) {
                        ViewVisibility.show(authorView, true)
                    } else if (document.isNonUgc && !document.isPodcastSeries) {
                        val firstAuthorOrPublisherName = document.firstAuthorOrPublisherName
                        if (firstAuthorOrPublisherName != null && !firstAuthorOrPublisherName.isBlank()) {
                            ViewVisibility.show(authorView, true)
                            authorView.text = document.firstAuthorOrPublisherName
                        } else {
                            ViewVisibility.hide(authorView)
                        }
                    } else {
                        ViewVisibility.hide(authorView)
                    }

                    val subtitleView: TextView = viewHolder.subtitleView
                    // The subtitle takes the first matching case in this order: sheet music
                    // interests, audiobook runtime, page count for non-canonical documents, series
                    // item count, else hidden. Only the sheet music case can match in overview
                    // mode.
                    if (document.isSheetMusic) {
                        val firstAuthorOrPublisherName = document.firstAuthorOrPublisherName
                        if (firstAuthorOrPublisherName != null && !firstAuthorOrPublisherName.isBlank()) {
                            // Sheet music needs both a non-blank author and at least one interest;
                            // e.g. interests Piano and Jazz give the text "Piano, Jazz".
                            val interestNames = document.interestNames
                            if (interestNames != null && interestNames.size != 0) {
                                ViewVisibility.show(subtitleView, true)
                                subtitleView.text = document.interestNames.joinToString(", ")
                            } else {
                                ViewVisibility.hide(subtitleView)
                            }
                        } else {
                            ViewVisibility.hide(subtitleView)
                        }
                    } else if (!isOverview && document.isAudioBook && document.audiobook != null) {
                        ViewVisibility.show(subtitleView, true)
                        val resources: Resources = subtitleView.context.resources
                        // Runtime is in milliseconds
                        val runtime = document.audiobook.runtime
                        // Example: runtime 5400000 ms gives hours 1 and minutes 90 % 60 = 30, so
                        // both parts are joined with a comma. 3600000 ms gives hours 1 and minutes
                        // 0, so only the hours part shows. Under 60000 ms both are 0 and the
                        // subtitle is shown empty.
                        val minutes = (runtime / 60000L % 60L).toInt()
                        val hours = (runtime / 3600000L).toInt()
                        val builder = StringBuilder()
                        if (hours > 0) {
                            builder.append(resources.getQuantityString(R.plurals.audiobook_runtime_hours_x, hours, hours))
                        }
                        if (minutes > 0) {
                            // The comma separator is added only when an hours part already comes
                            // before it.
                            if (builder.length > 0) {
                                builder.append(", ")
                            }
                            builder.append(resources.getQuantityString(R.plurals.audiobook_runtime_minutes_x, minutes, minutes))
                        }
                        subtitleView.text = builder.toString()
                    } else if (!isOverview && !document.isCanonical) {
                        ViewVisibility.show(subtitleView, true)
                        subtitleView.text = subtitleView.context.resources.getQuantityString(
                            R.plurals.num_pages,
                            document.fullDocPageCount,
                            document.fullDocPageCount
                        )
                    } else if (!isOverview && document.seriesCollection != null) {
                        // Shows how many items the document's series collection holds, with the
                        // plural form chosen by that number.
                        ViewVisibility.show(subtitleView, true)
                        val seriesCollection: CollectionLegacy? = document.seriesCollection
                        val documentCount = if (seriesCollection != null) {
                            seriesCollection.documentCount
                        } else {
                            0
                        }
                        subtitleView.text = subtitleView.context.resources.getQuantityString(
                            R.plurals.num_items,
                            documentCount,
                            documentCount
                        )
                    } else {
                        ViewVisibility.hide(subtitleView)
                    }

                    // A new binder is assigned on every bind, so the presenter writes into this
                    // holder and not into one from an earlier bind.
                    val episodePresenter = viewHolder.episodePresenter
                    val episodeViewBinder = EpisodeViewBinder(viewHolder)
                    episodePresenter.view = episodeViewBinder
                    // Podcast episodes always get a secondary subtitle, and a metadata line only
                    // outside overview mode; requireView relies on the binder assigned just above.
                    if (document.isPodcastEpisode) {
                        episodePresenter.requireView().showSecondarySubtitle(document.secondarySubtitle)
                        if (!isOverview) {
                            episodePresenter.requireView().showMetadata(episodePresenter.buildMetadata(document))
                        }
                    }

                    val seriesPresenter = viewHolder.seriesPresenter
                    val seriesViewBinder = HolderViewBinder(18, viewHolder)
                    seriesPresenter.view = seriesViewBinder
                    // This runs after the subtitle chain and writes the series episode count into
                    // the subtitle view of the series binder's holder, even in overview mode; a
                    // missing collection counts as 0 episodes, and that count also picks the
                    // plural form.
                    if (document.isPodcastSeries) {
                        val seriesCollection: CollectionLegacy? = document.seriesCollection
                        val documentCount = if (seriesCollection != null) {
                            seriesCollection.documentCount
                        } else {
                            0
                        }
                        val seriesView = seriesPresenter.view as HolderViewBinder
                        val quantityString = SolvirelApp.appContext.resources.getQuantityString(
                            R.plurals.podcast_series_episodes,
                            documentCount,
                            documentCount
                        )
                        val episodesView: TextView = (seriesView.holder as PodcastEpisodeHolder).subtitleView
                        ViewVisibility.show(episodesView, true)
                        episodesView.text = quantityString
                    }

                    val ratingViews: RatingViewBinding = viewHolder.ratingViews
                    // Overview rows hide the whole rating area; otherwise the container is shown
                    // and the document kind decides between star ratings and the metadata line.
                    if (isOverview) {
                        (ratingViews.container as View).visibility = View.GONE
                    } else {
                        (ratingViews.container as View).visibility = View.VISIBLE
                        // UGC documents, podcast episodes and podcast series go to the compact
                        // metadata line in the else branch. Other documents show stars only when
                        // they have a rating, are non-UGC and are not sheet music, and hide both
                        // otherwise.
                        if (!document.isUgc && !document.isPodcastEpisode && !document.isPodcastSeries) {
                            if (document.rating != null && document.isNonUgc && !document.isSheetMusic) {
                                (ratingViews.metadata as MetadataViewBinder).setVisible(false)
                                (ratingViews.ratingLayout as View).visibility = View.VISIBLE
                                val rating = document.rating
                                val averageRating: Float
                                val ratingsCount: Int
                                if (rating != null) {
                                    averageRating = rating.averageRating
                                    ratingsCount = rating.ratingsCount
                                } else {
                                    averageRating = 0.0f
                                    ratingsCount = 0
                                }
                                val currentUserRating = document.currentUserRating
                                // The user's own rating wins. A currentUserRating of 4 shows the
                                // user bar at 4 with the average as text. With no user rating but,
                                // say, 12 ratings, the average bar shows with the count as text.
                                // With neither, the whole container is hidden.
                                if (currentUserRating > 0) {
                                    (ratingViews.averageRatingBar as RatingBar).visibility = View.GONE
                                    (ratingViews.userRatingBar as RatingBar).visibility = View.VISIBLE
                                    (ratingViews.userRatingBar as RatingBar).rating = currentUserRating.toFloat()
                                    (ratingViews.ratingText as TextView).text =
                                        SolvirelApp.appContext.getString(R.string.average_rating, averageRating)
                                } else if (ratingsCount > 0) {
                                    (ratingViews.userRatingBar as RatingBar).visibility = View.GONE
                                    (ratingViews.averageRatingBar as RatingBar).visibility = View.VISIBLE
                                    (ratingViews.averageRatingBar as RatingBar).rating = averageRating
                                    (ratingViews.ratingText as TextView).text =
                                        SolvirelApp.appContext.resources.getQuantityString(
                                            R.plurals.plurals_num_ratings,
                                            ratingsCount,
                                            ratingsCount
                                        )
                                } else {
                                    (ratingViews.container as View).visibility = View.GONE
                                }
                            } else {
                                (ratingViews.metadata as MetadataViewBinder).setVisible(false)
                                (ratingViews.ratingLayout as View).visibility = View.GONE
                            }
                        } else {
                            // compact is set before bind, so the binder gets the option together
                            // with the document.
                            val metadata = ratingViews.metadata as MetadataViewBinder
                            val options = MetadataOptions()
                            options.compact = true
                            metadata.bind(document, options)
                            (ratingViews.ratingLayout as View).visibility = View.GONE
                        }
                        // When the metadata line ends up visible, the subtitle gets spacing_medium
                        // on the left and spacing_xxsmall on top, with no right or bottom margin.
                        if (((ratingViews.metadata as MetadataViewBinder).rootView as View).visibility == View.VISIBLE) {
                            val layoutParams = viewHolder.subtitleView.layoutParams
                            // The cast needs the subtitle's layout params to be ItemLayoutParams;
                            // assigning them back afterwards makes the view apply the new margins.
                            val params: ViewGroup.MarginLayoutParams = layoutParams as ItemLayoutParams
                            val dimensionPixelOffset = viewHolder.itemContainer.context.resources
                                .getDimensionPixelOffset(R.dimen.spacing_xxsmall)
                            params.setMargins(
                                viewHolder.itemContainer.context.resources.getDimensionPixelOffset(R.dimen.spacing_medium),
                                dimensionPixelOffset,
                                0,
                                0
                            )
                            viewHolder.subtitleView.layoutParams = params
                        }
                    }

                    // The status view is bound with false on every search row, whether or not it
                    // is in overview mode.
                    viewHolder.statusView.bind(document, false)
                    val uploadedByView: UploadedByView = viewHolder.uploadedByView
                    // UGC documents show the uploader row, named with firstAuthorOrPublisherName;
                    // all other documents hide it.
                    if (document.isUgc) {
                        ViewVisibility.show(uploadedByView, true)
                        uploadedByView.setUsername(document.firstAuthorOrPublisherName)
                    } else {
                        ViewVisibility.hide(uploadedByView)
                    }
                }
            }
        }
    }

    /**
     * A carousel module is valid with any nonempty documents list. A search module also needs a
     * non-null first document and an is_overview key in auxData, which bindViewHolder reads.
     */
    override fun isDataValid(module: DiscoverModule): Boolean {
        return when (viewType) {
            0 -> {
                val documents = module.documents
                !(documents == null || documents.size == 0)
            }
            else -> {
                var isValid = false
                val documents = module.documents
                if (documents != null && documents.size != 0) {
                    val currentDocuments = module.documents
                    if (currentDocuments.first() != null && module.auxData.containsKey("is_overview")) {
                        isValid = true
                    }
                }
                isValid
            }
        }
    }

    /**
     * Only search rows start a thumbnail load in bindViewHolder, so only they clear it here,
     * through the same hero model and holder, before the thumbnail model is set to null; carousel
     * rows need no cleanup.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        when (viewType) {
            1 -> {
                val viewHolder = holder as PodcastEpisodeHolder
                (secondaryItemDelegateConfig.value as HeroViewModel).clearThumbnail(viewHolder)
                viewHolder.thumbnailView.setModel(null)
            }
            else -> {
            }
        }
    }
}
