/*
 * Renders one kind of module row, chosen by the integer viewType: 0 an article list item with an
 * optional overflow menu, 1 a collection count header, 2 an embedded Compose message, 3 an
 * end-of-preview header, 4 a sort dropdown, and 5 or any higher value a large interests carousel.
 * handlesModule, isValidModule and filterModule decide which modules this delegate takes and how
 * they are prepared, and createItem wraps each one. createView inflates the row and stores its
 * binding in the shared binding field, createViewHolder reads that field back, and bindViewHolder
 * fills the holder from the item. For types 1, 4 and 5, createView must run before
 * createViewHolder, or the holder constructor throws UninitializedPropertyAccessException.
 */
package unnamed

import com.solvirel.app.reader0.docs.databinding.ModuleEndOfPreviewHeaderBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.appcompat.widget.PopupMenu
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.solvirel.app.bookpage.actions.MarkFinishedUnfinishedAction
import com.solvirel.app.discover_modules.interests_carousel.CategoriesCarouselView
import com.solvirel.app.home.HomeFragment
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch

/**
 * One delegate instance serves one viewType, so every `when` below branches on the same fixed
 * value for the lifetime of the object.
 */
class ModuleRowDelegate(fragment: Fragment, actionNotifier: ActionNotifier, val viewType: Int) :
    FragmentHost(fragment, actionNotifier) {

    // Holds the binding, compose module, view model or download manager, depending on the view type
    var binding: Any? = null

    /**
     * Fixes viewType at 2 and stores the given module in binding, because createViewHolder's type
     * 2 branch casts binding straight to ComposeModule with no null fallback.
     */
    constructor(fragment: HomeFragment, actionNotifier: HomeFragment, composeModule: ComposeModule) :
        this(fragment, actionNotifier, 2) {
        binding = composeModule
    }

    /**
     * Type 2 returns 0 because its row is a ComposeView built in code by createView rather than an
     * inflated layout.
     */
    override fun layoutResId(): Int = when (viewType) {
        0 -> R.layout.module_article_list_item_old
        1 -> R.layout.collection_count_header
        2 -> 0
        3 -> R.layout.module_end_of_preview_header
        4 -> R.layout.include_all_documents_sort_dropdown
        else -> R.layout.module_interests_carousel_large_old
    }

    /**
     * Decides whether an existing row needs rebinding; types other than 0 and 4 defer to
     * FragmentHost.
     */
    override fun areContentsTheSame(oldItem: DocumentContext, newItem: DocumentContext): Boolean = when (viewType) {
        0 -> {
            val c = oldItem.module
            val c1 = newItem.module
            val auxData = c.auxData
            val auxData1 = c1.auxData

            val documents = c.documents
            val d = if (documents != null) DiscoverModule.getOrNull(0, documents) else null
            val documents1 = c1.documents
            val d1 = if (documents1 != null) DiscoverModule.getOrNull(0, documents1) else null
            // A missing first document on either side makes the contents differ, so such rows are
            // always rebound. For example, two items whose first documents are equal and whose
            // auxData maps are equal compare as the same.
            d != null && d == d1 && auxData == auxData1
        }

        4 -> {
            val c = oldItem.module
            val c1 = newItem.module
            // Only the sort_type aux value is compared, so changes to any other aux data of the
            // dropdown module do not trigger a rebind.
            MapBuilder.getValue(c.auxData, "sort_type") == MapBuilder.getValue(c1.auxData, "sort_type")
        }

        else -> super.areContentsTheSame(oldItem, newItem)
    }

    /**
     * Type 0 rows are identified by the serverId of their first document, so an edited copy of the
     * same document keeps its row.
     */
    override fun areItemsTheSame(oldItem: DocumentContext, newItem: DocumentContext): Boolean = when (viewType) {
        0 -> {
            val c = oldItem.module
            val documents = c?.documents
            val d = if (documents != null) DiscoverModule.getOrNull(0, documents) else null
            // The new item's documents are looked up only when the old item had a first document;
            // otherwise the result is already false.
            val documents1 = if (d != null) newItem.module?.documents else null
            val d1 = if (documents1 != null) DiscoverModule.getOrNull(0, documents1) else null
            d != null && d1 != null && d.serverId == d1.serverId
        }

        4 -> {
            // Any two sort-dropdown items count as the same row, which leaves any change to the
            // areContentsTheSame comparison of sort_type.
            true
        }

        else -> super.areItemsTheSame(oldItem, newItem)
    }

    /**
     * Each viewType claims exactly one module type string, and every value above 4 claims the
     * large interests carousel.
     */
    override fun handlesModule(module: ContentModule): Boolean = when (viewType) {
        0 -> ModuleTypes.matches(module, "client_article_list_item")
        1 -> ModuleTypes.matches(module, "client_collection_count")
        2 -> ModuleTypes.matches(module, "client_embedded_message")
        3 -> ModuleTypes.matches(module, "client_end_of_preview_header")
        4 -> ModuleTypes.matches(module, "client_interest_list_filter")
        else -> ModuleTypes.matches(module, "interests_carousel_large")
    }

    /**
     * Types 0 and 4 get an IndexedDocumentContext with an extra argument of 1; all other types get
     * a BasicDocumentContext.
     */
    override fun createItem(module: ContentModule, context: ModuleContext): DocumentContext = when (viewType) {
        0 -> IndexedDocumentContext(this, module, context, 1)
        1 -> BasicDocumentContext(this, module, context)
        2 -> BasicDocumentContext(this, module, context)
        3 -> BasicDocumentContext(this, module, context)
        4 -> IndexedDocumentContext(this, module, context, 1)
        else -> BasicDocumentContext(this, module, context)
    }

    /**
     * Types 0 and 3 fall through to FragmentHost.createView; their holders are built from the
     * returned root view rather than from the binding field.
     */
    override fun createView(container: ViewGroup): View? {
        return when (viewType) {
            1 -> {
                val rootView = LayoutInflater.from(container.context)
                    .inflate(R.layout.collection_count_header, container, false)

                // If inflation yields null, the error is reported through BindingErrors.raise and
                // no view is returned, so binding keeps its previous value.
                if (rootView != null) {
                    val textView = rootView as component.TextView
                    // The root view is the TextView itself, so it is passed twice: once as the
                    // root and once as the count text.
                    binding = CollectionCountBinding(textView, textView, 1)
                    textView
                } else {
                    BindingErrors.raise("rootView")
                    null
                }
            }

            2 -> {
                // No layout is inflated; the content is set later in createViewHolder from the
                // ComposeModule held in binding.
                ComposeView(container.context)
            }

            4 -> {
                val rootView = LayoutInflater.from(container.context)
                    .inflate(R.layout.include_all_documents_sort_dropdown, container, false)

                val layout = rootView as LinearLayout
                val spinner = ViewFinder.findChildViewById(R.id.sortOptions, rootView) as Spinner?
                if (spinner != null) {
                    binding = MultiStateHolder(0, layout, spinner)
                    layout
                } else {
                    BindingErrors.raise("Missing required view with ID: " + rootView.resources.getResourceName(R.id.sortOptions))
                    null
                }
            }

            5 -> {
                val rootView =
                    LayoutInflater.from(container.context)
                        .inflate(R.layout.module_interests_carousel_large_old, container, false)

                // The four required views are checked in order, and the first one missing stops
                // the method through a non-local `return null`, so binding is never left
                // half-filled.
                val carousel = ViewFinder.findChildViewById(R.id.interestCarouselLargeCarousel, rootView) as CategoriesCarouselView?
                    ?: run {
                        BindingErrors.raise("Missing required view with ID: " + rootView.resources.getResourceName(R.id.interestCarouselLargeCarousel))
                        return null
                    }
                val subtitle = ViewFinder.findChildViewById(R.id.interestCarouselLargeSubtitle, rootView) as component.TextView?
                    ?: run {
                        BindingErrors.raise("Missing required view with ID: " + rootView.resources.getResourceName(R.id.interestCarouselLargeSubtitle))
                        return null
                    }
                val title = ViewFinder.findChildViewById(R.id.interestCarouselLargeTitle, rootView) as component.TextView?
                    ?: run {
                        BindingErrors.raise("Missing required view with ID: " + rootView.resources.getResourceName(R.id.interestCarouselLargeTitle))
                        return null
                    }
                val progress = ViewFinder.findChildViewById(R.id.progress, rootView) as ProgressBar?
                    ?: run {
                        BindingErrors.raise("Missing required view with ID: " + rootView.resources.getResourceName(R.id.progress))
                        return null
                    }

                // This cast and the binding assignment run only after all four lookups have
                // succeeded.
                val layout = rootView as ConstraintLayout
                binding = ComponentContext(layout, carousel, subtitle, title, progress)
                layout
            }

            else -> super.createView(container)
        }
    }

    /**
     * Types 1, 4 and 5 rely on the binding stored by the preceding createView call. A null binding
     * throws UninitializedPropertyAccessException, and a binding of another type fails the cast.
     */
    override fun createViewHolder(rootView: View): BaseViewHolder {
        return when (viewType) {
            0 -> ArticleListItemHolder(
                rootView
            )

            1 -> CollectionCountHolder(
                binding as CollectionCountBinding?
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
            )

            2 -> {
                val composeView = rootView as ComposeView
                // The local val shadows the field, so the setContent lambda captures this
                // ComposeModule even if binding is reassigned later.
                val binding = binding as ComposeModule
                ComposeViewHolder(composeView)
                    .also {
                        // The strategy is set before setContent so the composition follows the
                        // default disposal rule from its first frame.
                        composeView.setViewCompositionStrategy(ViewCompositionStrategy.Default)
                        composeView.setContent {
                            binding.content.invoke(composeView)
                        }
                    }
            }

            // Builds the generated view binding directly from the root view; the binding field is
            // not read for this type.
            3 -> EndOfPreviewHolder(ModuleEndOfPreviewHeaderBinding.bind(rootView))

            4 -> SortDropdownHolder(
                binding as MultiStateHolder?
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
            )

            else -> InterestsCarouselHolder(
                binding as ComponentContext?
                    ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
            )
        }
    }

    /**
     * Fills the holder for the current item; each branch casts holder to the class that
     * createViewHolder made for the same viewType.
     */
    override fun bindViewHolder(
        item: DocumentContext,
        holder: BaseViewHolder,
        position: Int,
        adapter: ViewEventLoggingAdapter
    ) {
        when (viewType) {
            0 -> {
                val holder1 = holder as ArticleListItemHolder
                val c = item.module
                // Indexing 0 relies on isValidModule, which admits a type 0 module only when
                // documents is non-empty and its first entry is non-null.
                val document = c.documents[0]
                val view = holder1.articleView
                val source = EventParams.moduleSource(item.context.referrer as ModuleReferrer, c.type)
                // Each flag is true when its aux key is present, as tested by hasAuxKey.
                val hasOverflowMenu = c.hasAuxKey("list_item_overflow_menu")
                val isInEditMode = c.hasAuxKey("list_item_bulk_edit_mode")
                val isSelectedInEditMode = c.hasAuxKey("list_item_selected_in_bulk_edit")
                val hasConnectivity = c.hasAuxKey("list_item_has_connectivity")
                holder1.document = document
                view.setDocument(document)
                holder1.bindDocument(document)

                // In edit mode, taps go to a click action holding the holder and no long-click
                // listener is set here. Outside edit mode, taps get the document and long presses
                // get the holder.
                view.setIsListInEditMode(isInEditMode)
                if (isInEditMode) {
                    view.listItemSelectionOverlay.setSelection(isSelectedInEditMode)
                    view.setOnClickListener(ClickAction(5, this, holder1))
                } else {
                    view.setOnClickListener(ClickAction(6, this, document))
                    view.setOnLongClickListener(LongClickAction(0, this, holder1))
                }

                if (hasOverflowMenu) {
                    // requireActivity throws when the fragment is not attached, so the whole menu
                    // setup is skipped for a detached fragment and the button is left untouched.
                    if (fragment.isAdded) {
                        val showAbout = c.hasAuxKey("list_item_about")
                        val showManageOffline = c.hasAuxKey("list_item_manage_offline")
                        val showAddToList = c.hasAuxKey("list_item_add_to_list")
                        val showRemoveFromList = c.hasAuxKey("list_item_remove_from_list")
                        val showRemoveFromLibrary = c.hasAuxKey("list_item_remove_from_library")
                        val showMarkFinishedUnfinished = c.hasAuxKey("list_item_mark_finished_unfinished")
                        val showStartPreview = c.hasAuxKey("list_item_start_preview")
                        val activity = fragment.requireActivity()
                        val listItemButton = view.listItemButton

                        val options = MenuOptions()
                        options.source = source
                        options.showAbout = showAbout
                        options.showManageOffline = showManageOffline
                        options.showAddToList = showAddToList
                        options.showRemoveFromList = showRemoveFromList
                        options.showRemoveFromLibrary = showRemoveFromLibrary
                        options.showMarkFinishedUnfinished = showMarkFinishedUnfinished
                        options.showStartPreview = showStartPreview
                        val menuCallback = MenuCallback(1, this, holder1)

                        val menuState = ListItemMenuState()
                        menuState.options = options
                        menuState.activity = activity
                        menuState.document = document
                        menuState.actionCallback = menuCallback
                        menuState.downloadManager =
                            AppComponents.instance.downloadManagerProvider.get() as SolvirelDownloadManager

                        // The button grows by the padding on both sides. For example, with an 8px
                        // small spacing and a 24px overflow image width, padding is 8 and the
                        // width becomes 24 + 16 = 40px; the height is computed the same way.
                        val p = listItemButton.layoutParams
                        val padding = activity.resources
                            .getDimensionPixelOffset(R.dimen.spacing_small)
                        val extension = padding * 2
                        p.width = activity.resources
                            .getDimensionPixelSize(R.dimen.list_overflow_image_width) + extension
                        p.height = activity.resources
                            .getDimensionPixelSize(R.dimen.list_overflow_image_height) + extension
                        listItemButton.setPadding(padding, padding, padding, padding)
                        listItemButton.setImageResource(R.drawable.overflow_b_24)
                        listItemButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE)

                        // The popup is anchored to the overflow button, and the items added below
                        // fill it in order.
                        menuState.popupMenu = PopupMenu(listItemButton.context, listItemButton)

                        // The About item needs every listed condition to hold. Its title comes
                        // from the first matching document kind, and a document matching none
                        // keeps whatever title addItem gave it.
                        val isInbox = document.isInboxDoc(UserManager.current.getCurrentUser())
                        if (!isInbox && document.isAvailable(UserManager.current.isSubscriber()) &&
                            options.showAbout && !document.isCanonical && !document.isArticleOrIssue
                        ) {
                            val aboutMenuItem =
                                menuState.addItem(ListItemAction.ABOUT)
                            if (document.isBook) {
                                aboutMenuItem.setTitle(activity.getString(R.string.menu_about_book))
                            } else if (document.isUgc) {
                                aboutMenuItem.setTitle(activity.getString(R.string.menu_about_document))
                            } else if (document.isSong) {
                                aboutMenuItem.setTitle(activity.getString(R.string.menu_about_song))
                            } else if (document.isAudioBook) {
                                aboutMenuItem.setTitle(activity.getString(R.string.menu_about_audiobook))
                            } else if (document.isSheetMusic) {
                                aboutMenuItem.setTitle(activity.getString(R.string.menu_about_sheet_music))
                            }
                        }
                        // Start Preview is offered only for inbox documents, with a listen label
                        // for audiobooks and a read label for all other documents.
                        if (isInbox && options.showStartPreview) {
                            val startPreview = menuState.addItem(
                                ListItemAction.START_PREVIEW
                            )
                            startPreview.setTitle(activity.getString(if (document.isAudioBook) R.string.book_page_listen_to_preview else R.string.book_page_read_preview))
                        }
                        if (options.showAddToList) {
                            menuState.addItem(ListItemAction.ADD_TO_LIST)
                        }
                        if (options.showRemoveFromLibrary) {
                            menuState.addItem(ListItemAction.REMOVE_FROM_LIBRARY)
                        }
                        if (options.showRemoveFromList) {
                            menuState.addItem(
                                ListItemAction.REMOVE_FROM_LIST
                            )
                        }
                        if (options.showMarkFinishedUnfinished) {
                            // The menu item and a MarkFinishedUnfinishedAction for this document
                            // are both kept on menuState.
                            menuState.markFinishedItem = menuState.addItem(
                                ListItemAction.MARK_FINISHED_UNFINISHED
                            )
                            menuState.markFinishedAction = MarkFinishedUnfinishedAction(
                                activity,
                                document, false,
                                null
                            )
                        }
                        if (options.showManageOffline) {
                            menuState.manageOfflineItem = menuState.addItem(
                                ListItemAction.MANAGE_OFFLINE
                            )
                            // `also` stores the manager on menuState before setup runs, so
                            // menuState already refers to it during setup.
                            OfflineBookPgActionsManager(activity, true, menuState)
                                .also { menuState.offlineManager = it }
                                .setup(document, ShelfType.library, false)
                            // This item gets its own click listener in addition to the popup-wide
                            // listener set just below.
                            menuState.manageOfflineItem.setOnMenuItemClickListener(MenuItemClickAction(0, menuState))
                        }
                        menuState.popupMenu.setOnMenuItemClickListener(PopupMenuClickAction(25, menuState))
                        // The attach-state listener and click listener both receive the same
                        // menuState built above.
                        listItemButton.addOnAttachStateChangeListener(AttachStateAction(8, menuState))
                        listItemButton.setOnClickListener(OverflowClickAction(10, menuState))
                    }
                } else {
                    // Without the overflow flag, the view uses the plain list_item menu kind
                    // instead of the popup built above.
                    view.applyMenuKind(ListItemMenuKind.list_item)
                }
                val listItemSelectionOverlay = view.listItemSelectionOverlay
                // This runs on every bind, whatever the edit mode or attachment state. binding
                // must hold the download manager, which is cast to ScopeLauncher to ask whether
                // this document's serverId is in a terminal state.
                val downloadManager = binding as SolvirelDownloadManager?
                    ?: throw UninitializedPropertyAccessException("lateinit property solvirelDownloadManager has not been initialized")
                listItemSelectionOverlay.setOfflineState(
                    hasConnectivity,
                    (downloadManager as ScopeLauncher).isInTerminalState(document.serverId)
                )
            }

            1 -> {
                val h = item.module
                val c = (holder as CollectionCountHolder)
                // A missing count reads as 0. For example, a count of 3 selects the plural form
                // for 3 and formats it with 3.
                val auxData = h.getAuxDataAsInt("collection_count", 0)

                c.countText.text =
                    c.itemView.context.resources.getQuantityString(R.plurals.lists, auxData, auxData)
            }

            2 -> {
            }

            3 -> {
                val eopHolder = holder as EndOfPreviewHolder

                // The view model is scoped to the fragment's store, so each bind receives the same
                // instance for as long as the fragment lives.
                val viewModel = ViewModelProvider(
                    fragment.viewModelStore,
                    fragment.defaultViewModelProviderFactory,
                    fragment.defaultViewModelCreationExtras
                )[EndOfPreviewViewModel::class]
                // The view model replaces whatever binding held before, and the two observers
                // below read it back from that field.
                binding = viewModel
                // loadPaywallQualification runs in the view model's own scope, so the work is not
                // tied to this row's lifetime.
                viewModel.viewModelScope.launch {
                    viewModel.loadPaywallQualification()
                }

                (binding as EndOfPreviewViewModel?
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized"))
                    .paywallQualification
                    .observe(fragment.viewLifecycleOwner, CallbackObserver(ObserverCallback(4, eopHolder, this), 11))

                (binding as EndOfPreviewViewModel?
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized"))
                    .surveyTextStatus
                    .observe(fragment.viewLifecycleOwner, CallbackObserver(DelegateCallback(1, this), 11))
            }

            4 -> {
                val sortHolder = holder as SortDropdownHolder
                // The stored sort type is compared against each option's name from
                // LayoutInflater2.name.
                val currentSort = item.module.getAuxDataAsString("sort_type")

                // Falls back to the first sort option when the stored one is not recognised
                val index = MatchTypeUtils.values(2).firstOrNull { i ->
                    LayoutInflater2.name(i) == currentSort
                } ?: 1

                // Spinner entries come from the all_documents_sort_options string array, using
                // separate layouts for the closed item and the dropdown rows.
                val arrayAdapter = ArrayAdapter.createFromResource(
                    fragment.requireContext(),
                    R.array.all_documents_sort_options,
                    R.layout.spinner_item
                )
                arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
                val spinner = sortHolder.spinner
                spinner.adapter = arrayAdapter
                // The spinner position is the ordinal of the matched option, so the order of the
                // string array must follow the ordinals from MatchTypeUtils.
                spinner.setSelection(MatchTypeUtils.ordinal(index))
                spinner.onItemSelectedListener = SortSelectionListener(0, this)
            }

            else -> {
                val carouselHolder = holder as InterestsCarouselHolder
                val module = item.module
                val context = item.context
                // isValidModule guarantees at least one interest for this branch, and filterModule
                // may already have narrowed the array.
                val interests = module.interests.toMutableList()

                carouselHolder.titleText.text = module.title
                carouselHolder.subtitleText.text = module.subtitle
                // Each interest becomes a CategoryItem that carries the page's view UUID and a
                // click action bound to the context's content type.
                carouselHolder.categoriesView.setCategoryList(interests.map { interest ->
                    CategoryItem(
                        interest.title,
                        interest.analyticsId,
                        (context.pageViewProvider as PageViewProvider).pageViewUUID,
                        CategoryClickAction(this, interest, context.contentType as ContentType5, 9)
                    )
                })
            }
        }
    }

    /**
     * Rejects modules the row cannot bind. Types 2, 3 and 4 accept everything, type 1 needs a
     * collection_count aux entry, and the carousel needs a non-empty title and at least one
     * interest.
     */
    override fun isValidModule(module: ContentModule): Boolean = when (viewType) {
        0 -> module.documents != null && module.documents.isNotEmpty() && module.documents[0] != null
        1 -> module.auxData.containsKey("collection_count")
        2, 3, 4 -> true
        else -> module.title.isNotEmpty() && module.interests != null && module.interests.isNotEmpty()
    }

    /**
     * Only the carousel type rewrites the module, replacing interests with the subset kept by
     * InterestFilter(4); every other viewType leaves the module unchanged.
     */
    override fun filterModule(module: ContentModule) {
        when (viewType) {
            5 -> module.interests =
                FragmentHost.filterItems(module, module.interests, InterestFilter(4)).toTypedArray()

            else -> return
        }
    }
}
