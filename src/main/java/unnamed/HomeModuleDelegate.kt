/*
 * Serves one of eight kinds of home-feed module, chosen by handlerType, which isEligible matches
 * against a module type string. A row goes through isEligible and isValid, then createItem, then
 * inflateView and createViewHolder, then bindViewHolder. The fields binding and viewModelHolder
 * hold different objects depending on handlerType, set by the constructor, by inflation or by
 * binding. Later steps cast them back to the type an earlier step stored, so that order of calls
 * matters. getUniqueDocuments feeds both the recents cell's thumbnails and its contents
 * comparison.
 */
package unnamed

import com.solvirel.app.reader0.docs.databinding.ManualTransitionBinding

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.api.models.Document
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.SolvirelApp
import com.solvirel.app.analytics.AnalyticsFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ListItemSelectionOverlay
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.Button
import component.ImageButton
import component.SolvirelImageView
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * Handles several home modules in one class; [handlerType] selects which module it serves.
 */
class HomeModuleDelegate : ItemDelegate {
    /**
     * Fixed per instance; every override switches on it, and any value not named in a when falls
     * through to that when's else branch.
     */
    val handlerType: Int
    /**
     * Shared slot whose type depends on handlerType: HomepageHeroAdapter (2), PromoSource (6),
     * ServiceHolder (0), RecentsCellBinding (4), ConciergeViewModel (1) or
     * ManualTransitionViewModel (5).
     */
    var binding: Any? = null
    /**
     * Second shared slot: a view-model lazy (2, 4), the inflated view binding (1, 3, 5, 7) or the
     * promo helper (6).
     */
    var viewModelHolder: Any? = null

    /**
     * Sets only handlerType and leaves both slots null, so the hero adapter (2), thumbnail lazy
     * (4) and promo source (6) that later steps read are never set here.
     */
    constructor(fragment: Fragment, host: ItemDelegateHost, handlerType: Int) : super(fragment, host) {
        this.handlerType = handlerType
    }

    constructor(fragment: AnalyticsFragment, host: ItemDelegateHost, handlerType: Int) : super(fragment, host) {
        this.handlerType = handlerType
        // Types 4 and 6 get their own setup; every other type, including 0, 1, 3, 5 and 7, gets
        // the hero adapter and hero view-model lazy, which inflation or binding may later
        // overwrite.
        when (handlerType) {
            4 -> viewModelHolder = fragment.viewModels<ThumbnailViewModel>()
            6 -> binding = PromoSource.HOME
            else -> {
                binding = HomepageHeroAdapter(fragment)
                viewModelHolder = fragment.viewModels<HomepageHeroViewModel>()
            }
        }
    }

    /**
     * Two recents items (type 4) count as equal when their first four unique documents have the
     * same server ids in the same order. For example, lists that differ only at the fifth document
     * still match, because the cell shows at most four thumbnails.
     */
    override fun contentsMatch(first: FeedItem, second: FeedItem): Boolean {
        return when (handlerType) {
            4 -> {
                first as DocumentContext
                second as DocumentContext
                val firstIds = getUniqueDocuments(first).take(4).map { it.serverId }
                val secondIds = getUniqueDocuments(second).take(4).map { it.serverId }
                firstIds == secondIds
            }
            else -> super.contentsMatch(first, second)
        }
    }

    /**
     * For type 4, the module type alone decides whether two items share a row kind; other types
     * defer to the base rule.
     */
    override fun typesMatch(first: FeedItem, second: FeedItem): Boolean {
        return when (handlerType) {
            4 -> {
                first as DocumentContext
                second as DocumentContext
                first.module.type == second.module.type
            }
            else -> super.typesMatch(first, second)
        }
    }

    /**
     * Each hand-inflated branch looks up required children one by one and moves missingId along
     * before each lookup. On failure, the error therefore names the first child that was missing.
     * The returned root is also stored in a slot, so createViewHolder must be called for this view
     * before the next inflation overwrites that slot.
     */
    override fun inflateView(parent: ViewGroup): View? {
        var layout: ConstraintLayout? = null
        when (handlerType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.collection_create_view, parent, false)
                // The icon is only checked for presence; the holder keeps just the root layout.
                if ((ViewLookup.findChild(R.id.collectionCreateIcon, view) as SolvirelImageView?) != null) {
                    layout = view as ConstraintLayout
                    binding = ServiceHolder(24, layout, layout)
                } else {
                    // In this path layout is still null, and that null is what gets returned.
                    BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(R.id.collectionCreateIcon))
                }
                return layout
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.concierge_module_tile_picker, parent, false)
                var missingId = R.id.concierge_items
                // If concierge_items is missing, missingId is still R.id.concierge_items, so the
                // message below names it.
                if ((ViewLookup.findChild(R.id.concierge_items, view) as RecyclerView?) != null) {
                    missingId = R.id.concierge_tile_picker_subtitle
                    val subtitle = ViewLookup.findChild(R.id.concierge_tile_picker_subtitle, view) as component.TextView?
                    if (subtitle != null) {
                        missingId = R.id.concierge_tile_picker_title
                        val title = ViewLookup.findChild(R.id.concierge_tile_picker_title, view) as component.TextView?
                        if (title != null) {
                            layout = view as ConstraintLayout
                            // Stored in viewModelHolder, which bindViewHolder reads back for type
                            // 1 to set the title and subtitle.
                            viewModelHolder = ConciergeTilePickerBinding(layout, subtitle, title, 0)
                            return layout
                        }
                    }
                }
                BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
                return layout
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_jump_back_in_banner, parent, false)
                var missingId = R.id.infoIcon
                if ((ViewLookup.findChild(R.id.infoIcon, view) as SolvirelImageView?) != null) {
                    missingId = R.id.jumpBackInClose
                    val close = ViewLookup.findChild(R.id.jumpBackInClose, view) as ImageButton?
                    if (close != null) {
                        missingId = R.id.jumpBackInCta
                        val cta = ViewLookup.findChild(R.id.jumpBackInCta, view) as Button?
                        if (cta != null) {
                            missingId = R.id.jumpBackInSubtitle
                            val subtitle = ViewLookup.findChild(R.id.jumpBackInSubtitle, view) as component.TextView?
                            if (subtitle != null) {
                                missingId = R.id.jumpBackInTitle
                                val title = ViewLookup.findChild(R.id.jumpBackInTitle, view) as component.TextView?
                                if (title != null) {
                                    val root = view as ConstraintLayout
                                    // Goes to viewModelHolder, and createViewHolder for type 3
                                    // reads it from there.
                                    viewModelHolder = HighlightManager(root, close, cta, subtitle, title, 19)
                                    return root
                                }
                            }
                        }
                    }
                }
                BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
                return layout
            }
            4 -> {
                // Ten children are required; lastUpdatedDate, latestTitle and rightArrow are
                // looked up too, but latestTitle and rightArrow are only checked for presence and
                // are not passed to the binding.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_saved_following_view_recents_cell_old, parent, false)
                var missingId = R.id.bottomLeftPlaceholder
                val bottomLeftPlaceholder = ViewLookup.findChild(R.id.bottomLeftPlaceholder, view)
                if (bottomLeftPlaceholder != null) {
                    missingId = R.id.bottomLeftThumbnail
                    val bottomLeftThumbnail = ViewLookup.findChild(R.id.bottomLeftThumbnail, view) as ThumbnailView?
                    if (bottomLeftThumbnail != null) {
                        missingId = R.id.bottomRightPlaceholder
                        val bottomRightPlaceholder = ViewLookup.findChild(R.id.bottomRightPlaceholder, view)
                        if (bottomRightPlaceholder != null) {
                            missingId = R.id.bottomRightThumbnail
                            val bottomRightThumbnail = ViewLookup.findChild(R.id.bottomRightThumbnail, view) as ThumbnailView?
                            if (bottomRightThumbnail != null) {
                                missingId = R.id.lastUpdatedDate
                                val lastUpdatedDate = ViewLookup.findChild(R.id.lastUpdatedDate, view) as component.TextView?
                                if (lastUpdatedDate != null) {
                                    missingId = R.id.latestTitle
                                    if ((ViewLookup.findChild(R.id.latestTitle, view) as component.TextView?) != null) {
                                        val root = view as ConstraintLayout
                                        missingId = R.id.listItemSelectionOverlay
                                        val overlay = ViewLookup.findChild(R.id.listItemSelectionOverlay, view) as ListItemSelectionOverlay?
                                        if (overlay != null) {
                                            missingId = R.id.rightArrow
                                            if ((ViewLookup.findChild(R.id.rightArrow, view) as SolvirelImageView?) != null) {
                                                missingId = R.id.topLeftThumbnail
                                                val topLeftThumbnail = ViewLookup.findChild(R.id.topLeftThumbnail, view) as ThumbnailView?
                                                if (topLeftThumbnail != null) {
                                                    missingId = R.id.topRightThumbnail
                                                    val topRightThumbnail = ViewLookup.findChild(R.id.topRightThumbnail, view) as ThumbnailView?
                                                    if (topRightThumbnail != null) {
                                                        // The root is passed twice, and the binding goes to
                                                        // binding, not viewModelHolder, unlike types 3, 5
                                                        // and 7.
                                                        binding = RecentsCellBinding(root, bottomLeftPlaceholder, bottomLeftThumbnail, bottomRightPlaceholder, bottomRightThumbnail, lastUpdatedDate, root, overlay, topLeftThumbnail, topRightThumbnail, 4)
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
                return layout
            }
            5 -> {
                // The generated binding does its own child lookups, so this branch has no
                // missingId chain.
                val bindingInflated = ManualTransitionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewModelHolder = bindingInflated
                return bindingInflated.root
            }
            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_reading_history_intro_banner, parent, false)
                var missingId = R.id.readingHistoryIntroClose
                val close = ViewLookup.findChild(R.id.readingHistoryIntroClose, view) as ImageButton?
                if (close != null) {
                    missingId = R.id.readingHistoryIntroIcon
                    if ((ViewLookup.findChild(R.id.readingHistoryIntroIcon, view) as SolvirelImageView?) != null) {
                        missingId = R.id.readingHistoryIntroText
                        val text = ViewLookup.findChild(R.id.readingHistoryIntroText, view) as component.TextView?
                        if (text != null) {
                            val root = view as ConstraintLayout
                            viewModelHolder = IntroBannerBinding(root, close, text, false, 13)
                            return root
                        }
                    }
                }
                // Reached when the close button, icon or text is missing; missingId names the
                // first of these that was absent.
                BindingErrors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
                return layout
            }
            else -> return super.inflateView(parent)
        }
    }

    /**
     * Types 1, 2 and 6 build holders straight from the view. The other types wrap the object that
     * inflateView stored for them, and they throw if inflation has not run for this instance.
     */
    override fun createViewHolder(view: View): ModuleViewHolder {
        return when (handlerType) {
            0 -> CollectionCreateViewHolder(binding as ServiceHolder? ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized"))
            1 -> ConciergeViewHolder(view)
            2 -> HomepageHeroViewHolder(view)
            3 -> JumpBackInViewHolder(viewModelHolder as HighlightManager? ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized"))
            4 -> FollowingRecentsViewHolder(binding as RecentsCellBinding? ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized"))
            5 -> ManualTransitionViewHolder(viewModelHolder as ManualTransitionBinding? ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized"))
            6 -> ReadFreePromoViewHolder(view)
            else -> ReadingHistoryIntroViewHolder(viewModelHolder as IntroBannerBinding? ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized"))
        }
    }

    /**
     * Every item is cast to DocumentContext, so createItem must produce DocumentContext instances
     * for all types. payloadAdapter is passed on to close and link handlers as the row's position.
     */
    override fun bindViewHolder(itemAdapter: FeedItem, model: ModuleViewHolder, payloadAdapter: Int, eventLogger: ViewEventLoggingAdapter?) {
        val feed = fragment
        when (handlerType) {
            0 -> {
                itemAdapter as DocumentContext
                model as CollectionCreateViewHolder
                model.container.setOnClickListener(ViewClickAction(8, this))
                return
            }
            1 -> {
                itemAdapter as DocumentContext
                model as ConciergeViewHolder
                // ViewModelProvider returns the instance already in the fragment's store for this
                // class if there is one, so the initializer runs only the first time in that
                // fragment.
                val factory = viewModelFactory { addInitializer(ConciergeViewModel::class, ModuleCallback(26, itemAdapter)) }
                val viewModel = ViewModelProvider(feed, factory)[ConciergeViewModel::class]
                // Kept so onItemRefresh can call reload on the same view model later.
                binding = viewModel
                val tilePickerBinding = viewModelHolder as ConciergeTilePickerBinding?
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
                tilePickerBinding.title.text = viewModel.header.title
                tilePickerBinding.subtitle.text = viewModel.header.subtitle
                // Observers tied to the fragment are dropped first, so each rebind leaves exactly
                // one state observer instead of adding another.
                viewModel.state.removeObservers(feed)
                viewModel.state.observe(feed, ObserverAdapter(ModuleCallback(27, this), 5))
                val recyclerView = model.itemView.findViewById<RecyclerView>(R.id.concierge_items)
                val adapter: ViewEventLoggingAdapter = ConciergeTileAdapter(this, viewModel, viewModel.tiles)
                recyclerView.adapter = adapter
                adapter.recyclerView = recyclerView
                return
            }
            2 -> {
                itemAdapter as DocumentContext
                model as HomepageHeroViewHolder
                val heroAdapter = binding as HomepageHeroAdapter
                val module = itemAdapter.module
                val page = itemAdapter.searchContext
                val documents = module.documents
                // A module without tagline aux data falls back to an empty map.
                val auxDataAsMap = module.getAuxDataAsMap("hero_module_taglines") ?: emptyMap<Any?, Any?>()
                if (itemAdapter.shouldLogView()) {
                    AnalyticsLogger.logModuleViewed((page.pageViewSource as PageViewTracker).pageViewUUID, page.trackingId as String)
                }
                val viewPager = model.pager
                val leftArrow = model.leftArrow
                val rightArrow = model.rightArrow
                // Keeps up to 20 hero pages on each side of the current one alive, so swiping does
                // not rebuild them.
                viewPager.offscreenPageLimit = 20
                val docs = documents.toList()
                val pageViewUUID = (page.pageViewSource as PageViewTracker).pageViewUUID
                // The shared adapter is filled only on its first bind; later binds keep the first
                // document list, taglines and page-view id.
                if (heroAdapter.documents.isEmpty()) {
                    heroAdapter.documents = ArrayList(docs)
                    heroAdapter.taglines = auxDataAsMap
                    heroAdapter.pageViewUUID = pageViewUUID
                }
                viewPager.adapter = HomepageHeroPagerAdapter(heroAdapter)
                // The page comes from the fragment-scoped hero view model, so the position
                // survives the row being rebound.
                viewPager.currentItem = (viewModelHolder as ViewModelLazy<HomepageHeroViewModel>).value.currentPage
                // Arrows appear only when there is more than one document to page through.
                if (documents.size > 1) {
                    ViewUtils.setVisible(leftArrow, true)
                    ViewUtils.setVisible(rightArrow, true)
                } else {
                    ViewUtils.hide(leftArrow)
                    ViewUtils.hide(rightArrow)
                }
                val context = feed.context
                if (context != null) {
                    val resources = context.resources
                    if (resources != null) {
                        val backgroundHeight = resources.getDimensionPixelSize(R.dimen.homepage_hero_background_height)
                        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.spacing_medium)
                        val dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.homepage_hero_arrow_margin)
                        // The arrows are centred on the hero background and raised by the medium
                        // spacing; for example, a 400 px background and 16 px spacing give 200 -
                        // 16 = 184 px.
                        val arrowTopMargin = backgroundHeight / 2 - dimensionPixelSize
                        (leftArrow.layoutParams as HeroLayoutParams).apply {
                            // A zero vertical bias keeps the arrow at the top of its vertical
                            // constraint range, so topMargin alone sets how far down it sits.
                            verticalBias = 0.0f
                            topMargin = arrowTopMargin
                            leftMargin = dimensionPixelSize2
                        }
                        (rightArrow.layoutParams as HeroLayoutParams).apply {
                            verticalBias = 0.0f
                            topMargin = arrowTopMargin
                            rightMargin = dimensionPixelSize2
                        }
                    }
                }
                // Listeners are cleared first so that a rebound pager does not report each page
                // change once for every earlier bind.
                viewPager.clearOnPageChangeListeners()
                viewPager.addOnPageChangeListener(HeroPageChangeListener(this, itemAdapter, documents, model))
                leftArrow.setOnClickListener(HeroArrowClickListener(model, 0))
                rightArrow.setOnClickListener(HeroArrowClickListener(model, 1))
                ViewUtils.setTraversalOrder(viewPager, leftArrow)
                ViewUtils.setTraversalOrder(rightArrow, viewPager)
                return
            }
            3 -> {
                itemAdapter as DocumentContext
                model as JumpBackInViewHolder
                // isValid admits a type-3 module only when it has exactly one document, so index 0
                // exists.
                val document = itemAdapter.module.documents[0]
                // Audio documents get listening wording and all others get reading wording, for
                // both the subtitle and the button.
                val title = if (document.isReaderTypeAudio) R.string.jump_back_in_not_saved_listening else R.string.jump_back_in_not_saved_reading
                val cta = if (document.isReaderTypeAudio) R.string.continue_listening else R.string.continue_reading
                model.subtitle.text = feed.getString(title, DocumentUtils.getCreatorName(document))
                model.title.text = document.title
                model.cta.text = feed.getString(cta)
                model.cta.setOnClickListener(ModuleClickListener(4, this, document))
                // The close handler receives the row position, so it can act on this row.
                model.close.setOnClickListener(PositionClickListener(this, payloadAdapter, 4))
                return
            }
            4 -> {
                val thumbnailViewModel = viewModelHolder as ViewModelLazy<ThumbnailViewModel>
                itemAdapter as DocumentContext
                model as FollowingRecentsViewHolder
                val listItemSelectionOverlay = model.listItemSelectionOverlay
                val lastUpdatedDate = model.lastUpdatedDate
                val module = itemAdapter.module
                // The most recently released document; the first one wins on ties.
                val latestDocument = module.documents.maxByOrNull { it.releasedAtDateMidnightUtcSeconds ?: 0L }
                if (latestDocument != null) {
                    val releasedAtMillis = latestDocument.releasedAtDateMidnightUtcMillis
                    // Without a release date, this bind leaves the date view as it is.
                    if (releasedAtMillis != null) {
                        ViewUtils.setVisible(lastUpdatedDate, true)
                        val dateFormat = DateFormatters.dateFormat
                        // The formatter is shared, so its time zone is set to UTC, matching the
                        // midnight-UTC release date, before each use.
                        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        lastUpdatedDate.text = feed.getString(R.string.library_following_last_updated, dateFormat.format(Date(releasedAtMillis.toLong())))
                    }
                }
                // A module without this aux flag is treated as connected.
                val hasConnectivity = module.getAuxDataAsBoolean("list_item_has_connectivity", true)
                val bottomRightPlaceholder = model.bottomRightPlaceholder
                val bottomLeftPlaceholder = model.bottomLeftPlaceholder
                listItemSelectionOverlay.setOfflineState(hasConnectivity, false)
                val overlayView = listItemSelectionOverlay.overlayView
                // The overlay takes taps only while it is visible, so a hidden overlay does not
                // block the cell's own click.
                overlayView.isClickable = overlayView.visibility == View.VISIBLE
                val latestFollowedDocument = getUniqueDocuments(itemAdapter)
                // Thumbnail slots in fill order: the first document goes to the top left, the
                // fourth to the bottom right.
                val views = listOf(model.topLeftThumbnail, model.topRightThumbnail, model.bottomLeftThumbnail, model.bottomRightThumbnail)
                for (view in views) {
                    ViewUtils.hide(view)
                }
                // The cell is reset to all thumbnails hidden and both bottom placeholders shown,
                // then revealed again by count.
                ViewUtils.setVisible(bottomLeftPlaceholder, true)
                ViewUtils.setVisible(bottomRightPlaceholder, true)
                when (latestFollowedDocument.size) {
                    0 -> Unit
                    1 -> {
                        // A single document goes through RecentsThumbnailCallback, which is given
                        // the whole holder, and both bottom placeholders are removed.
                        thumbnailViewModel.value.loadThumbnail(latestFollowedDocument[0].serverId, feed.viewLifecycleOwner, ThumbnailObserver(RecentsThumbnailCallback(1, model, this), 4), model)
                        bottomLeftPlaceholder.visibility = View.GONE
                        bottomRightPlaceholder.visibility = View.GONE
                    }
                    else -> {
                        // At most four loads happen. For example, with three documents the first
                        // three slots load, the bottom-left placeholder is removed and the
                        // bottom-right one stays.
                        val count = Math.min(latestFollowedDocument.size, views.size)
                        for (j in 0 until count) {
                            thumbnailViewModel.value.loadThumbnail(latestFollowedDocument[j].serverId, feed.viewLifecycleOwner, ThumbnailObserver(ThumbnailCallback(views, j, 5), 4), null)
                        }
                        if (latestFollowedDocument.size >= 3) bottomLeftPlaceholder.visibility = View.GONE
                        if (latestFollowedDocument.size >= 4) bottomRightPlaceholder.visibility = View.GONE
                    }
                }
                model.container.setOnClickListener(ModuleClickListener(8, this, itemAdapter))
                return
            }
            5 -> {
                itemAdapter as DocumentContext
                model as ManualTransitionViewHolder
                // Uses the fragment's own store and default factory, so rebinds reuse one
                // ManualTransitionViewModel per fragment.
                binding = ViewModelProvider(feed.viewModelStore, feed.defaultViewModelProviderFactory, feed.defaultViewModelCreationExtras)[ManualTransitionViewModel::class]
                model.container.setOnClickListener(ModuleClickListener(12, itemAdapter, this))
                return
            }
            6 -> {
                bindReadFreePromo(itemAdapter as DocumentContext, model as ReadFreePromoViewHolder, eventLogger)
                return
            }
            else -> {
                itemAdapter as DocumentContext
                model as ReadingHistoryIntroViewHolder
                val string = feed.getString(R.string.reading_history)
                // The lowercased phrase is both inserted into the banner text and passed on as the
                // text to make clickable, so the two must match exactly.
                val lowerCase = string.lowercase(Locale.getDefault())
                val line = feed.getString(R.string.reading_history_banner, lowerCase)
                val spannableString = SpannableString(line)
                CtaType.makeLinkClickable(spannableString, feed.requireContext(), ReadingHistoryClickListener(this, payloadAdapter, 0), lowerCase, MenuContext(13, model))
                val textView = model.text
                textView.text = spannableString
                // Clickable spans only receive taps when the TextView uses a link movement method.
                textView.movementMethod = LinkMovementMethod.getInstance()
                // The link and the close button share one listener class and are told apart by the
                // last argument.
                model.close.setOnClickListener(ReadingHistoryClickListener(this, payloadAdapter, 1))
                return
            }
        }
    }

    /**
     * Type 1 needs a non-empty title and at least one collection; types 2 and 4 need a documents
     * array; type 3 needs exactly one document; all other types are always valid.
     */
    override fun isValid(feedItem: DocumentAdapter): Boolean {
        return when (handlerType) {
            0 -> true
            1 -> !TextUtils.isEmpty(feedItem.title) && !feedItem.collections.isNullOrEmpty()
            2 -> if (feedItem.documents == null) false else true
            3 -> if (feedItem.documents.size == 1) true else false
            4 -> if (feedItem.documents == null) false else true
            else -> true
        }
    }

    override fun isEligible(adapter: DocumentAdapter): Boolean {
        return when (handlerType) {
            0 -> ModuleTypes.isOfType(adapter, "client_collection_create")
            // A collection carousel is handled here only when its concierge aux flag is set.
            1 -> ModuleTypes.isOfType(adapter, "collection_carousel") && adapter.getAuxDataAsBoolean("concierge")
            2 -> ModuleTypes.isOfType(adapter, "homepage_hero")
            3 -> ModuleTypes.isOfType(adapter, "client_jump_back_in")
            4 -> ModuleTypes.isOfType(adapter, "client_library_following_recents")
            5 -> ModuleTypes.isOfType(adapter, "manual_transition")
            6 -> ModuleTypes.isOfType(adapter, "client_read_free_promo")
            else -> ModuleTypes.isOfType(adapter, "client_reading_history_intro")
        }
    }

    /**
     * Concierge and jump-back-in rows get their own item classes; all other types use a plain
     * DocumentContext.
     */
    override fun createItem(feedItem: DocumentAdapter, documentLegacy: SearchContext): FeedItem {
        return when (handlerType) {
            1 -> ConciergeFeedItem(this, feedItem, documentLegacy)
            3 -> JumpBackInFeedItem(this, feedItem, documentLegacy, 1)
            else -> DocumentContext(this, feedItem, documentLegacy)
        }
    }

    /**
     * Types 0, 1, 3, 4 and 7 name the same layouts that inflateView inflates by hand; type 5 names
     * the layout its generated binding stands for.
     */
    override fun getLayoutId(): Int {
        return when (handlerType) {
            0 -> R.layout.collection_create_view
            1 -> R.layout.concierge_module_tile_picker
            2 -> R.layout.homepage_hero_pager
            3 -> R.layout.home_jump_back_in_banner
            4 -> R.layout.layout_saved_following_view_recents_cell_old
            5 -> R.layout.manual_transition_module
            6 -> R.layout.read_free_promo
            else -> R.layout.home_reading_history_intro_banner
        }
    }

    /**
     * Only the concierge module refreshes, by reloading the view model that bindViewHolder stored
     * in binding.
     */
    override fun onItemRefresh(feedItem: FeedItem) {
        when (handlerType) {
            1 -> {
                feedItem as DocumentContext
                // bindViewHolder must have run for type 1 before a refresh, because only that step
                // puts the view model in binding.
                val viewModel = binding as ConciergeViewModel?
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                viewModel.reload()
            }
            else -> {}
        }
    }

    override fun prepareData(feedItem: DocumentAdapter) {
        when (handlerType) {
            // Before display, the concierge collections are replaced by the filtered, valid ones,
            // and the result is turned back into an array.
            1 -> feedItem.collections = ItemDelegate.filterValid(
                feedItem, feedItem.collections,
                MultiModeHandler(20)
            )
                .toTypedArray()
            else -> {}
        }
    }

    /**
     * binding holds PromoSource.HOME only when the AnalyticsFragment constructor was used with
     * type 6.
     */
    fun getPromoSource(): PromoSource {
        return binding as PromoSource
    }

    fun bindReadFreePromo(ea: DocumentContext, promoHolder: ReadFreePromoViewHolder, eventLogger: ViewEventLoggingAdapter?) {
        val userManager = UserManager.instance
        val accountInfo = userManager.getAccountInfo()
        // Without account info the count defaults to 30, which is above 7, so the generic title is
        // shown.
        val remainingDays = if (accountInfo != null) accountInfo.readFreeRemainingDays else 30
        // The countdown title applies only to CONVERT_FREE accounts with 0 to 7 days left; -1 is
        // excluded. For example, 3 days selects the plural form for 3.
        if (userManager.getPromoState() == UserAccountInfo.AccountStatus.CONVERT_FREE && remainingDays != -1 && remainingDays <= 7) {
            val title = promoHolder.title
            // Zero days gets a separate string, not the plural form with a count of 0.
            if (remainingDays == 0) {
                title?.text = SolvirelApp.instance.resources.getString(R.string.zero_countdown_no_credit_card_promo_title)
            } else {
                title?.text = SolvirelApp.instance.resources.getQuantityString(R.plurals.countdown_no_credit_card_promo_title, remainingDays, remainingDays)
            }
        } else {
            promoHolder.title?.text = SolvirelApp.instance.getString(R.string.NoCreditCardPromoTitle)
        }
        // A new helper is stored in viewModelHolder and loaded on every bind, replacing the one
        // from the previous bind.
        val helper = SharedPrefsAndTypeHelper(getPromoSource(), Objects.requireNonNull(UserManager.instance))
        viewModelHolder = helper
        helper.load()
        promoHolder.itemView.setOnClickListener(PromoClickListener(13, this))
    }

    /**
     * Only the concierge type reports a custom name; all others use the base name.
     */
    override fun toString(): String {
        return when (handlerType) {
            1 -> "ConciergeModuleHandler"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Articles and issues with one per publisher, then podcast episodes with one per
         * canonical document, sorted together.
         */
        @JvmStatic
        fun getUniqueDocuments(ea: DocumentContext): ArrayList<Document> {
            // distinctBy keeps the first document for each publisher id in module order. All
            // documents with a null publisher share one key, so only the first of them stays.
            val articles = ea.module.documents
                .filter { it.isArticleOrIssue }
                .distinctBy { it.publisher?.serverId }
            val mutableList = ArrayList(articles)
            // Episodes are removed per canonical document the same way, so only the first episode
            // without a canonical document stays.
            val episodes = ea.module.documents
                .filter { it.isPodcastEpisode }
                .distinctBy { it.canonicalDocument?.serverId }
            mutableList.addAll(episodes)
            // Sorting after the merge interleaves articles and episodes; callers take the first
            // four of this order for thumbnails and comparison.
            mutableList.sortWith(DocumentComparator(4))
            return mutableList
        }
    }
}
