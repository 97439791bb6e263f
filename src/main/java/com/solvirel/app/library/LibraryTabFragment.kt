/*
 * Shows the user's saved library titles as a list of discover modules, with a filter drawer,
 * in-title search and multi-select bulk editing. Filters are read from shared preferences in
 * onCreate, merged with any passed in the arguments, and kept in oldFilters; applyFilters and
 * notifyFiltersChange replace that list and then rebuild the list or reload titles. refreshLibrary
 * is the central step. It splits documents into throttled and unthrottled sets, filters them by
 * oldFilters and submits header, filter, count, row or empty-state, and throttled modules to the
 * adapter. EventBus and login listeners registered in onCreate and removed in onDestroy feed later
 * changes back into refreshLibrary or into background title loads.
 */
package com.solvirel.app.library

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import component.drawer.Drawer
import java.util.Locale
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.AppInjector
import unnamed.AvailabilityFilter
import unnamed.AvailabilityFormatter
import unnamed.BackgroundTasks
import unnamed.BulkEditCallback
import unnamed.ClientModulesFactory
import unnamed.ConnectivityMonitor
import filters.LibraryFilter as ContentFilter
import unnamed.ContentState
import unnamed.DiscoverModule
import unnamed.FeedItem as DiscoverModuleItem
import unnamed.ModuleListBuilder as DiscoverModuleWithMetadataBuilder
import unnamed.DocumentActionsCallback
import unnamed.DocumentChangedEvent
import unnamed.DocumentsItemAction
import unnamed.DownloadActionsHandler
import unnamed.DownloadFilterAnalytics
import unnamed.DrawerActionListener
import unnamed.DrawerDismissListener
import com.solvirel.app.reader0.docs.databinding.DrawerFiltersBinding
import unnamed.EmptyStateModules
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.LibraryFeatureFlags as FeatureFlags
import unnamed.FilterEntry
import unnamed.FilterGroup
import unnamed.FilterHolder
import unnamed.FilterOption
import unnamed.FilterOptionsChangeListener
import unnamed.FilterQueries
import unnamed.FilterScrollCallback
import unnamed.DiscoverFilters as FilterSelection
import unnamed.FilterSources
import unnamed.FilterState
import unnamed.FilterStore
import unnamed.FiltersHolderInitializer
import unnamed.FormatsFilter
import unnamed.IdListCodec
import unnamed.ItemAction
import unnamed.LibraryDisplayChangedEvent
import unnamed.LibraryDocumentsEvent
import unnamed.LibraryEventHandler
import unnamed.LibraryHeaderModule
import unnamed.LibraryListCallbacks
import unnamed.LibraryPerformanceTracker
import unnamed.LibraryPrefs
import unnamed.LibraryRefreshEvent
import unnamed.LibraryStatusChangedEvent
import unnamed.LibraryStatusMapper
import unnamed.LibraryTabViewModel
import unnamed.LibraryUpdateTask
import unnamed.ListMode
import unnamed.LoadTitlesTask
import unnamed.LoginStateListener
import unnamed.LoginStateNotifier
import unnamed.FeedItem as ModuleWithMetadata
import unnamed.ModulesCompilation
import unnamed.ModuleContext as ModulesConfig
import unnamed.ModuleReferrer as ModulesPage
import unnamed.ObserverAdapter
import unnamed.OnlineStateCallback
import unnamed.OverflowOption
import unnamed.PreferencesProvider
import unnamed.RecyclerTouchListener
import unnamed.ResultSource
import unnamed.SolvirelDownloadManager
import unnamed.ScrollPerformanceListener
import unnamed.SearchBarController
import unnamed.SearchMenuItem
import unnamed.LibrarySearchQueryListener as SearchQueryListener
import unnamed.SyncLibraryFinishedEvent
import unnamed.ShelfType as TabType
import unnamed.ThrottleUtils
import unnamed.TitlesLoadedCallback
import unnamed.TitlesLoader
import unnamed.UnsaveHandler
import unnamed.ViewVisibility
import unnamed.getOptions
import unnamed.setOnChangeListener
import unnamed.setOptions
import unnamed.setSingleOptionMode
import unnamed.LogHelper
import unnamed.AnalyticsParamMaps

/**
 * Acts as the login listener and as the list callback target, so the title loader, drawer
 * listeners and adapter rows all report back into this one instance.
 */
class LibraryTabFragment : ModulesFragment(), LoginStateListener, LibraryListCallbacks {
  val viewModel: LibraryTabViewModel by viewModels()
  val tabType = TabType.LIBRARY_TAB
  /**
   * The applied content filters, which refreshLibrary and trackListViewed both read. applyFilters
   * compares its sorted result against this list to skip redundant rebuilds, so the list only
   * stays comparable when it is assigned through that method.
   */
  lateinit var oldFilters: ArrayList<ContentFilter>
  lateinit var solvirelDownloadManager: SolvirelDownloadManager
  lateinit var libraryPerformanceTracker: LibraryPerformanceTracker
  /**
   * This same list instance is passed to both titlesLoader and clientModulesFactory below, and it
   * is searched in place by the status-change handler.
   */
  val documents = arrayListOf<Document>()
  val pendingDocuments = arrayListOf<Document>()
  val titlesLoader = TitlesLoader(documents, TitlesLoadedCallback(25, this))
  var scrollTracker: ScrollPerformanceListener? = null
  /**
   * While false, onLoginStateChange ignores login changes and fetchContent starts a fresh, timed
   * title load.
   */
  var loaded = false
  /**
   * Read from the arguments only on first creation. When true, refreshLibrary passes a
   * FilterScrollCallback with each submitted module list.
   */
  var scrollToFilters = false
  lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleWithMetadataBuilder
  val filterStore = FilterStore(FilterSources.create())

  val clientModulesFactory = ClientModulesFactory(tabType, documents)
  /**
   * The bulk-edit selection, toggled by notifyRowPress and cleared when startBulkEdit enters
   * bulk-edit mode. refreshLibrary uses it to mark rows as selected.
   */
  val selectedDocuments = arrayListOf<Document>()
  val searchResults = arrayListOf<Document>()
  val matchedDocuments = arrayListOf<Document>()
  /**
   * Switches refreshLibrary between plain, SEARCH and BULK_EDIT layouts, and lets startBulkEdit
   * detect that bulk-edit mode is already active.
   */
  var listMode = ListMode.DEFAULT
  var searchQuery: String = ""
  val searchBarController = SearchBarController(this)

  lateinit var drawer: Drawer
  lateinit var drawerBinding: DrawerFiltersBinding
  /**
   * Built on the first getFilters call, not when the fragment is constructed.
   */
  val filtersHolder = lazy(FiltersHolderInitializer(25, this))
  val searchQueryListener = SearchQueryListener(1, this)
  /**
   * Set by notifyFilterMenuClick. While non-null, the drawer badge counts only the options of this
   * one filter.
   */
  var selectedFilterName: String? = null
  /**
   * Non-null while the bulk-edit action mode is showing. notifyRowPress treats null as "not
   * editing" and ignores the tap.
   */
  var bulkEditBar: ActionMode? = null
  var optionsMenu: Menu? = null
  /**
   * Added to the list only when no content-type filter is active. In search mode its documents are
   * replaced with matchedDocuments first.
   */
  var selectedTitlesModule: DiscoverModule? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The download manager and performance tracker come from the injector graph and must be set
    // before any load or refresh reads them.
    val graph = AppInjector.component
    solvirelDownloadManager = graph.downloadManagerProvider.get() as SolvirelDownloadManager
    libraryPerformanceTracker = graph.libraryPerformanceTracker()
    setHasOptionsMenu(true)
    // Paired with the unregister calls in onDestroy, so events keep arriving while the view is
    // destroyed and recreated. The handlers guard against a missing view through refreshLibrary's
    // recycler check.
    EventBus.getDefault().register(this)
    LoginStateNotifier.instance.register(this)
    discoverModuleWithMetadataBuilder =
        DiscoverModuleWithMetadataBuilder(
            ModulesConfig(
                getString(R.string.library_documents_tab_page_title),
                this,
                viewPool,
                ModulesPage.saved,
            ),
        )
    // requireArguments throws if the fragment was created without an arguments bundle.
    val args = requireArguments()
    val appliedFilters = args.getParcelableArrayList<ContentFilter>("ARG_APPLY_FILTERS")

    // Filters are persisted as a set of enum names, so the order of the stored set is not
    // preserved in the rebuilt list.
    val set =
        (LibraryPrefs.get().preferences as SharedPreferences).getStringSet(
            "library_filters_key",
            null,
        )
    // Each stored name maps back to its enum constant. A name that no longer exists becomes
    // ALL_CONTENT_TYPES, so a stored {"BOOKS", "<stale name>"} yields BOOKS plus
    // ALL_CONTENT_TYPES, with order following the set's iteration.
    oldFilters =
        if (!set.isNullOrEmpty()) {
          ArrayList(
              set.map {
                try {
                  ContentFilter.valueOf(it)
                } catch (iae: IllegalArgumentException) {
                  ContentFilter.ALL_CONTENT_TYPES
                } catch (iae: NullPointerException) {
                  ContentFilter.ALL_CONTENT_TYPES
                }
              },
          )
        } else {
          ContentFilter.DEFAULT_FILTERS
        }
    var filtersUpdated = false
    // Merges filters from the arguments. Filters already present are skipped, and a new category-1
    // filter first evicts every category-1 entry already in the list. For example, with A and B
    // both in category 1, oldFilters [A] plus argument [B] becomes [B], while a filter of another
    // category would simply be appended.
    if (appliedFilters != null && appliedFilters.size > 0) {
      for (filter in appliedFilters) {
        if (!oldFilters.contains(filter)) {
          if (filter.category == 1) {
            oldFilters.removeIf { it.category == 1 }
          }
          oldFilters += filter
        }
      }
      // Reports a download-filter entry whenever the arguments request the downloaded filter, even
      // if it was already applied.
      if (appliedFilters.contains(ContentFilter.DOWNLOADED)) {
        DownloadFilterAnalytics.trackFilterEntry()
      }
      filtersUpdated = true
    }

    // Only the first creation reads the scroll flag, so recreation with saved state does not
    // scroll to the filters again.
    if (savedInstanceState == null) {
      scrollToFilters = args.getBoolean("ARG_SCROLL_TO_FILTERS", false)
    }

    // Only a merge from the arguments is written back. Filters that were merely read from
    // preferences are not re-saved.
    if (filtersUpdated) {
      LibraryPrefs.get().saveFilters(oldFilters)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    LoginStateNotifier.instance.unregister(this)
  }

  override fun onDestroyView() {
    // The listener is released and detached before super.onDestroyView while recyclerView is still
    // reachable. Clearing the field lets setupRecyclerView attach a fresh one for the next view.
    scrollTracker?.let {
      it.release()
      recyclerView.removeOnScrollListener(it)
    }
    scrollTracker = null
    super.onDestroyView()
    // Ends any open bulk-edit action mode and re-enables the search bar that SEARCH mode disabled
    // in onCreateOptionsMenu.
    bulkEditBar?.finish()
    searchBarController.setEnabled(true)
  }

  override fun onStart() {
    super.onStart()
    // An absent key reads as true, so the first start writes false once. Later starts find false
    // and make no further write.
    PreferencesProvider.get("solvirel_preferences").let {
      if (it.getBoolean("new_in_library", true)) {
        it.edit { putBoolean("new_in_library", false) }
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    val args = data?.extras

    // Handles only request code 20 results that carry extras. Filters are merged exactly as in
    // onCreate, but into a copy of oldFilters, so applyFilters can still detect whether anything
    // changed.
    if (requestCode == 20 && args != null) {
      val filters = args.getParcelableArrayList<ContentFilter>("ARG_APPLY_FILTERS")
      if (!filters.isNullOrEmpty()) {
        val combinedFilters = ArrayList(oldFilters)
        for (filter in filters) {
          if (!combinedFilters.contains(filter)) {
            if (filter.category == 1) {
              combinedFilters.removeIf { it.category == 1 }
            }
            combinedFilters += filter
          }
        }

        // applyFilters persists and logs the merged list, and rebuilds only if its sorted form
        // differs from oldFilters.
        applyFilters(combinedFilters)
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    optionsMenu = menu
    val layout = tabType.menuRes
    // A menuRes of -1 means the tab has no menu of its own to inflate.
    if (layout != -1) {
      inflater.inflate(layout, menu)
    }
    // The generic search item is hidden; searching goes through the searchFilter item inflated
    // below instead.
    menu.findItem(R.id.menu_item_search)?.setVisible(false)

    if (ListMode.SEARCH == listMode) {
      searchBarController.setEnabled(false)
    }

    inflater.inflate(R.menu.search_filter_item, menu)
    // The search item is wired to searchQueryListener, so query changes come back to this
    // fragment.
    menu.findItem(R.id.searchFilter)?.let {
      SearchMenuItem(it).apply {
        setup()
        val queryHint = SolvirelApp.instance.getString(R.string.hint_search_in_titles)
        searchView.setQueryHint(queryHint)
        queryListener = searchQueryListener
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.edit) {
      // Starting from the menu passes no document, so bulk edit opens with an empty selection.
      startBulkEdit(null)
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onLoginStateChange(forced: Boolean) {
    // Changes are ignored until the fragment is attached and its first load has happened. A forced
    // change reloads the titles before the list is rebuilt.
    if (!isAdded || !loaded) {
      return
    }
    if (forced) {
      titlesLoader.loadContent()
    }
    refreshLibrary()
  }

  override val layoutId: Int
    get() = R.layout.modules_container_with_drawer

  override fun getFilters(): FilterHolder {
    // Reading value triggers the lazy initializer on the first call.
    return filtersHolder.value as FilterHolder
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Hands the view model a snapshot of the current server ids. Documents loaded later are not
    // reflected until the next onViewCreated.
    viewModel.documentIds = documents.map { it.serverId }
    // The previous collection job is cancelled before a new one starts, so recreating the view
    // does not leave two collectors running. The job lives in viewModelScope, not in the view's
    // lifecycle.
    viewModel.documentsJob.cancel(null)
    viewModel.documentsJob =
        viewModel.viewModelScope.launch { viewModel.collectDocumentStates() }
    viewModel.events.observe(viewLifecycleOwner, ObserverAdapter(LibraryEventHandler(2, this), 24))
    drawer = requireView().findViewById(R.id.drawer)
    val inflater = LayoutInflater.from(requireContext())
    // Drawer contents are inflated into the drawer's content container, and the binding is kept
    // for setClearAllState and the badge updates.
    val newInflatedBinding = DrawerFiltersBinding.inflate(inflater, drawer.contentContainer)
    newInflatedBinding.filtersListView.run {
      setOptions(FilterState.current)
      setOnChangeListener(FilterOptionsChangeListener(0, this, this@LibraryTabFragment))
    }
    newInflatedBinding.dismissButton.setOnClickListener(DrawerDismissListener(9, this))
    // Clear-all and apply share one listener class and are told apart only by the last constructor
    // argument.
    newInflatedBinding.clearAll.setOnClickListener(DrawerActionListener(newInflatedBinding, this, 0))
    newInflatedBinding.applyFilters.setOnClickListener(
        DrawerActionListener(newInflatedBinding, this, 1),
    )
    drawerBinding = newInflatedBinding
    // Colours the clear-all button for whatever options the list view starts with.
    setClearAllState(newInflatedBinding.filtersListView.getOptions())
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: LibraryDocumentsEvent,
  ) {
    // Document-list updates are processed in a background task rather than on the main thread that
    // delivers the event.
    BackgroundTasks.execute(LibraryUpdateTask(11, event, this))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: LibraryStatusChangedEvent,
  ) {
    // Updates the matching document's status in place and rebuilds the list. Events for ids not in
    // documents are ignored.
    val document = documents.find { it.serverId == event.documentId }
    if (document != null) {
      document.libraryStatus = LibraryStatusMapper.fromCode(event.status)
      refreshLibrary()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: DocumentChangedEvent,
  ) {
    // Finds the first library-row module whose first document has the changed id. Every adapter
    // module is cast to ModuleWithMetadata, so that type is expected throughout the adapter.
    val index =
        adapter.modules.indexOfFirst {
          val module = it as ModuleWithMetadata
          val discoverModule = module.document
          module.matchesType(DiscoverModule.Type.client_library_list_item) &&
              discoverModule.getDocuments().isNotEmpty() &&
              discoverModule.getDocuments()[0].serverId == event.documentId
        }
    if (index >= 0) {
      // Only the matching row is rebound; if no row matches, nothing is redrawn.
      adapter.notifyItemChanged(index)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: LibraryDisplayChangedEvent,
  ) {
    // A display change can affect every row, so the whole adapter is rebound.
    adapter.notifyDataSetChanged()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: SyncLibraryFinishedEvent,
  ) {
    LogHelper.debug("LibraryFragment", "received SyncLibraryFinishedEvent")
    // After a library sync the titles are reloaded in the background rather than rebuilt from the
    // current list.
    BackgroundTasks.execute(LoadTitlesTask(this))
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMainThread(
      event: LibraryRefreshEvent,
  ) {
    refreshLibrary()
  }

  override fun setupRecyclerView(rootView: View) {
    super.setupRecyclerView(rootView)
    // The listener is tagged "titles" and stored so onDestroyView can release and detach it.
    val scrollTracker = ScrollPerformanceListener(libraryPerformanceTracker, "titles")
    recyclerView.addOnScrollListener(scrollTracker)
    this.scrollTracker = scrollTracker
    recyclerView.setOnTouchListener(RecyclerTouchListener(6, this))
  }

  // Document actions
  override fun notifyItemAction(action: ItemAction) {
    // Only DocumentsItemAction is handled; any other action is silently ignored. Opening runs in
    // viewModelScope, so it outlives the view.
    if (action is DocumentsItemAction) {
      val documents = action.documents
      viewModel.viewModelScope.launch { viewModel.openDocuments(documents) }
    }
  }

  override fun notifyOverflowOptionClicked(position: Int, overflowOption: OverflowOption) {
    // Overflow taps on rows without a document are dropped.
    val document = getDocumentAt(position) ?: return
    val docs = listOf(document)
    // Dispatches on the option's ordinal: 3 unsaves the document, 5 opens the action sheet, and 6
    // rebuilds the list. Any other ordinal does nothing.
    when (overflowOption.ordinal) {
      3 -> {
        if (docs.isNotEmpty()) {
          UnsaveHandler(activity).unsave(docs)
        }
      }
      5 ->
          showDocumentActions(
              docs,
          )
      6 -> {
        refreshLibrary()
        // When finished titles are hidden, the filters module is rebound after the rebuild as
        // well.
        if (oldFilters.contains(ContentFilter.HIDE_FINISHED_TITLES)) {
          adapter.indexOfType(DiscoverModule.Type.client_saved_titles_filters).let {
            if (it >= 0) {
              adapter.notifyItemChanged(it)
            }
          }
        }
      }
      else -> {
        // Do nothing
      }
    }
  }

  override fun notifyFilterMenuClick(filterId: String?) {
    // Remembers the tapped filter so updateDrawerFilterCountBadge counts only its options.
    selectedFilterName = filterId

    // Update Drawer contents
    Drawer.expandToMatchContent(drawer)
    drawerBinding.filtersListView.run {
      setOptions(FilterState.current)
      setSingleOptionMode(filterId)
    }
    // The drawer title uses the tapped filter's label, or the generic "filters" string when the id
    // is null or not found in FilterState.current.
    val drawerFilter = FilterState.current.firstOrNull { it.key() == filterId }
    val filterHeaderText = drawerFilter?.label() ?: drawer.resources.getString(R.string.filters)
    drawerBinding.title.text = filterHeaderText

    setClearAllState(FilterState.current)
    updateDrawerFilterCountBadge(FilterState.current)
  }

  override fun notifyFiltersLoaded(filters: List<FilterEntry>) {
    // The saved filters from the APPLY_FILTERS bundle
    val statusList = arguments?.getParcelableArrayList<ContentFilter>("ARG_APPLY_FILTERS")
    if (statusList?.contains(ContentFilter.DOWNLOADED) == true) {
      (filters.firstOrNull { it.key() == "DOWNLOADED" } as? FilterOption)?.let {
        it.selected = true
      }
      // Download Filter Entry event
      DownloadFilterAnalytics.trackFilterEntry()
    }

    // Content Type
    val contentTypeFilter = (filters.firstOrNull { it.key() == "formats" } as? FormatsFilter)
    val formats = contentTypeFilter?.options
    // Picks the first requested filter whose enum name matches the value of one of the format
    // options.
    val contentFilterFromBundle =
        statusList?.firstOrNull { contentType ->
          !formats.isNullOrEmpty() && formats.any { it.value == contentType.name }
        }

    // When a format matches, every other option is cleared and only that format stays selected. So
    // arguments [DOWNLOADED, BOOKS], with "BOOKS" among the formats, end with DOWNLOADED
    // deselected and BOOKS selected.
    if (contentFilterFromBundle != null) {
      filters.forEach { filterEntry ->
        when (filterEntry.key()) {
          "availability" -> {
            (filterEntry as? AvailabilityFilter)?.options?.forEach { it.selected = false }
          }
          "LOCKED" -> (filterEntry as? FilterOption)?.selected = false
          "DOWNLOADED" -> (filterEntry as? FilterOption)?.selected = false
          "HIDE_FINISHED_TITLES" -> (filterEntry as? FilterOption)?.selected = false
          "UNLOCKED" -> (filterEntry as? FilterOption)?.selected = false
          "formats" -> {
            (filterEntry as? FormatsFilter)?.options?.forEach { filterFormats ->
              filterFormats.selected = filterFormats.value == contentFilterFromBundle.name
            }
          }
          else -> {
            // Do nothing
          }
        }
      }
    }

    setClearAllState(filters)
    // Applies the adjusted selection first. FilterState.current is then set to the same list,
    // which notifyFiltersChange also sets.
    notifyFiltersChange(filters)
    FilterState.current = filters
  }

  // When filters selected are modified.
  override fun notifyFiltersChange(filterHolder: FilterSelection) {
    // A full selection object goes straight to applyFilters, which saves, sorts and compares the
    // list.
    applyFilters(filterHolder.filters)
  }

  override fun notifyFiltersChange(filters: List<FilterEntry>) {
    // Turns selected options into ContentFilter constants by matching option values to enum names;
    // values with no matching constant are dropped. For example, a selected DOWNLOADED option plus
    // a formats group with BOOKS selected gives [DOWNLOADED, BOOKS].
    val newFilters =
        ArrayList(
            filters.flatMap { filter ->
              when (filter) {
                is FilterOption ->
                    if (filter.selected) {
                      ContentFilter.values().filter { filter.value == it.name }
                    } else {
                      emptyList()
                    }
                is FilterGroup ->
                    filter
                        .options()
                        .filter { it.selected }
                        .mapNotNull { option ->
                          ContentFilter.values().firstOrNull { option.value == it.name }
                        }
                else -> emptyList()
              }
            },
        )
    setClearAllState(filters)

    // Reports the first selected format's value, or "mixed" when no format is selected or there is
    // no formats group.
    val formatsFilter = FilterQueries.find("formats", filters) as FilterGroup?
    val contentType = formatsFilter?.options()?.firstOrNull { it.selected }?.value ?: "mixed"
    // The DOWNLOADED and HIDE_FINISHED_TITLES entries must be present in filters; the not-null
    // assertions throw otherwise.
    val downloadedOnly = (FilterQueries.find("DOWNLOADED", filters)!! as FilterOption).selected
    val hideFinished =
        (FilterQueries.find("HIDE_FINISHED_TITLES", filters)!! as FilterOption).selected
    val availability = ArrayList<ContentFilter>()
    // LOCKED and UNLOCKED availability is reported only in premium builds. In other builds the
    // availability list stays empty.
    if (BuildConfig.isPremium()) {
      val locked = FilterQueries.find("LOCKED", filters)
      if (locked is FilterOption && locked.selected) {
        availability.add(ContentFilter.LOCKED)
      }
      val unlocked = FilterQueries.find("UNLOCKED", filters)
      if (unlocked is FilterOption && unlocked.selected) {
        availability.add(ContentFilter.UNLOCKED)
      }
    }

    Analytics.logEventWithData(
        "LIBRARY_FILTER_CHANGED",
        AnalyticsParamMaps.of(
            "content_type",
            contentType,
            "show_finished_titles",
            !hideFinished,
            "downloaded_only",
            downloadedOnly,
            "availability",
            AvailabilityFormatter.format(availability),
        ),
    )
    FilterState.current = filters
    // Unlike applyFilters, this path neither sorts nor saves the list. It reloads the titles in
    // the background instead of calling refreshLibrary directly.
    oldFilters = newFilters
    BackgroundTasks.execute(LoadTitlesTask(this))
  }

  override fun notifyRowClosed(rowId: Int) {}

  /**
   * A long press opens bulk edit with the pressed row's document preselected; the document is null
   * if the row has none.
   */
  override fun notifyRowLongPress(rowId: Int) {
    startBulkEdit(getDocumentAt(rowId))
  }

  override fun notifyRowPress(rowId: Int) {
    // Taps outside bulk-edit mode are not handled here.
    if (bulkEditBar == null) {
      return
    }
    val document = getDocumentAt(rowId)
    if (document != null) {
      // Toggles the document's selection, then invalidates the action mode so it re-prepares
      // against the new selection.
      if (selectedDocuments.contains(document)) {
        selectedDocuments.remove(document)
        LogHelper.debug("LibraryFragment", "removing doc: " + document.title)
      } else {
        selectedDocuments.add(document)
        LogHelper.debug("LibraryFragment", "adding doc: " + document.title)
      }
      bulkEditBar?.invalidate()
    }

    // The list is rebuilt even when the row had no document, so selection marks always match
    // selectedDocuments.
    refreshLibrary()
  }

  fun setClearAllState(filters: List<FilterEntry>) {
    // When no option is selected, clear-all is drawn in the disabled colour; otherwise it is drawn
    // in the link colour.
    val selectedOptions = FilterQueries.noneSelected(filters)
    drawerBinding.run {
      if (selectedOptions) {
        clearAll.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.spl_color_mobile_text_disabled),
        )
      } else {
        clearAll.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.spl_color_mobile_text_link_primary),
        )
      }
    }
  }

  fun updateDrawerFilterCountBadge(filters: List<FilterEntry>) {
    // With no single filter chosen, the counts of all filters are summed; for example, selections
    // of 1 and 2 show a badge of 3. A count of 0 hides the badge, and a chosen name that is not
    // found also counts as 0.
    val totalSelected =
        if (selectedFilterName != null) {
          filters.find { it.key() == selectedFilterName }?.selectedCount() ?: 0
        } else {
          filters.sumBy { it.selectedCount() }
        }
    drawerBinding.let {
      ViewVisibility.setVisible(it.filterCount, totalSelected > 0)
      it.filterCount.text = String.format(Locale.getDefault(), "%d", totalSelected)
    }
  }

  fun applyFilters(filters: List<ContentFilter>) {
    // Works on a copy, so the caller's list is not modified. An empty selection becomes
    // [ALL_CONTENT_TYPES].
    val newFilters = ArrayList(filters)
    if (newFilters.size == 0) {
      newFilters += ContentFilter.ALL_CONTENT_TYPES
    }
    // Sorting by enum order makes [DOWNLOADED, BOOKS] and [BOOKS, DOWNLOADED] equal, so the
    // equality check below ignores selection order.
    newFilters.sort()

    // The list is saved and the change is logged before the equality check, so an unchanged
    // selection is still persisted and reported.
    LibraryPrefs.get().saveFilters(newFilters)

    Analytics.logEventWithData(
        "LIBRARY_FILTER_CHANGED",
        AnalyticsParamMaps.of(
            "content_type",
            ContentFilter.contentTypeOf(newFilters).track,
            "show_finished_titles",
            !newFilters.contains(ContentFilter.HIDE_FINISHED_TITLES),
            "downloaded_only",
            newFilters.contains(ContentFilter.DOWNLOADED),
            "availability",
            AvailabilityFormatter.format(newFilters),
        ),
    )

    // Check if we really need to update
    if (newFilters == oldFilters) {
      return
    }

    oldFilters = newFilters
    refreshLibrary()

    // Notify to update count
    adapter.apply {
      // The filters module shows counts that depend on oldFilters, so it is rebound after the
      // rebuild.
      indexOfType(DiscoverModule.Type.client_saved_titles_filters).let { filtersIndex ->
        if (filtersIndex >= 0) {
          notifyItemChanged(filtersIndex)
        }
      }
    }
    trackListViewed()
  }

  fun trackListViewed() {
    // Of the partition, first holds the unthrottled documents and second the throttled ones. Each
    // part is counted after the current filters are applied.
    val partitioned = ThrottleUtils.partition(documents)
    val unthrottledDocCount =
        ContentFilter.filterDocuments(
                oldFilters,
                partitioned.first as List<Document>,
                solvirelDownloadManager,
            )
            .size
    val throttledDocCount =
        ContentFilter.filterDocuments(
                oldFilters,
                partitioned.second as List<Document>,
                solvirelDownloadManager,
            )
            .size
    val contentType = ContentFilter.contentTypeOf(oldFilters)
    // Maps the content type's ordinal to its analytics label: 0 mixed, 1 book, 2 audiobook, 3
    // document and 4 podcast. Any other ordinal logs a warning and falls back to "mixed".
    val type =
        when (contentType.ordinal) {
          0 -> "mixed"
          1 -> "book"
          2 -> "audiobook"
          3 -> "document"
          4 -> "podcast"
          else -> {
            LogHelper.warn("LibraryFilter", "No content type found for the given filter: $contentType; - using default")
            "mixed"
          }
        }
    Analytics.logEventWithData(
        "LIBRARY_LIST_VIEWED",
        AnalyticsParamMaps.of(
            "unthrottled_document_count",
            unthrottledDocCount,
            "throttled_document_count",
            throttledDocCount,
            "content_type",
            type,
            "show_finished_titles",
            !oldFilters.contains(ContentFilter.HIDE_FINISHED_TITLES),
            "downloaded_only",
            oldFilters.contains(ContentFilter.DOWNLOADED),
            "availability",
            AvailabilityFormatter.format(oldFilters),
        ),
    )
  }

  fun startBulkEdit(firstDoc: Document?) {
    // The tap is logged even when bulk edit is already active and the call returns early.
    Analytics.logEvent("LIBRARY_EDIT_OVERFLOW_TAPPED")
    if (ListMode.BULK_EDIT == listMode) {
      return
    }
    listMode = ListMode.BULK_EDIT
    // Entering bulk edit discards any earlier selection before adding the optional first document.
    selectedDocuments.clear()
    if (firstDoc != null) {
      selectedDocuments.add(firstDoc)
    }
    // The host activity must be an AppCompatActivity for the support action mode cast to succeed.
    bulkEditBar =
        (activity as AppCompatActivity).startSupportActionMode(BulkEditCallback(26, this))
  }

  fun refreshLibrary() {
    // Without a recycler view, before the view exists or after it is destroyed, rebuilding is
    // skipped entirely.
    if (recyclerViewOrNull == null) {
      return
    }

    val factory = clientModulesFactory
    // In search mode the factory receives the search results and the throttled documents, and the
    // titles module shows only the matched documents.
    if (ListMode.SEARCH == listMode) {
      factory.setSearchResults(searchResults)
      factory.throttledDocuments = ThrottleUtils.partition(documents).second as List<Document>
      selectedTitlesModule?.setDocuments(matchedDocuments.toTypedArray())
    }
    // The current filters, mode, query and titles module are read once, so the whole build uses
    // one consistent state.
    val filters = oldFilters
    val mode = listMode
    val query = searchQuery
    val titlesModule = selectedTitlesModule
    val modules = ArrayList<DiscoverModule>()
    val partitioned = ThrottleUtils.partition(factory.documents.toMutableList())
    val unthrottled = partitioned.first as List<Document>
    val throttled = partitioned.second as List<Document>
    val prefs = factory.preferences

    // Documents whose throttling has ended are moved out of the "available soon" set
    if (prefs.contains("library_available_soon_doc_ids")) {
      val storedIds = prefs.getString("library_available_soon_doc_ids", "")!!
      val availableSoonIds = HashSet(IdListCodec.decode(storedIds))
      val transitioned =
          unthrottled.filter {
            availableSoonIds.contains(it.serverId) &&
                !ThrottleUtils.isThrottled(it, factory.throttleConfig)
          }
      for (document in transitioned) {
        LogHelper.debug("ClientModulesFactory", document.title + " transitioned from throttled to un-throttled")
        factory.transitionedDocuments.add(document)
        availableSoonIds.remove(document.serverId)
      }
      if (availableSoonIds.isEmpty()) {
        LogHelper.debug("ClientModulesFactory", "remove Prefs.LIBRARY_AVAILABLE_SOON_DOC_IDS")
        prefs.edit { remove("library_available_soon_doc_ids") }
      } else {
        LogHelper.debug("ClientModulesFactory", "update Prefs.LIBRARY_AVAILABLE_SOON_DOC_IDS")
        prefs.edit {
          putString(
              "library_available_soon_doc_ids",
              IdListCodec.encode(ArrayList(availableSoonIds)),
          )
        }
      }
    }

    // The header module is added only when the libraryHeader feature flag is enabled.
    if (FeatureFlags.libraryHeader.isEnabled()) {
      modules.add(LibraryHeaderModule.create())
    }
    val filteredDocs =
        ContentFilter.filterDocuments(filters, unthrottled, factory.solvirelDownloadManager)
    LogHelper.debug("ClientModulesFactory", "filteredDocs = " + filteredDocs.size + "; allDocs = " + unthrottled.size)
    // The filters module carries every unthrottled document, not just the filtered ones.
    val filtersModule = DiscoverModule()
    filtersModule.setType("client_saved_titles_filters")
    filtersModule.setDocuments(unthrottled.toTypedArray())
    modules.add(filtersModule)

    val contentTypes =
        setOf(
            ContentFilter.BOOKS,
            ContentFilter.DOCUMENTS,
            ContentFilter.AUDIOBOOKS,
            ContentFilter.PODCASTS,
        )
    // The titles module appears only when no BOOKS, DOCUMENTS, AUDIOBOOKS or PODCASTS filter is
    // applied and it has documents.
    if (filters.none { contentTypes.contains(it) }) {
      if (titlesModule != null && titlesModule.getDocuments().isNotEmpty()) {
        modules.add(titlesModule)
      }
    }

    val throttledFiltered =
        ContentFilter.filterDocuments(filters, throttled, factory.solvirelDownloadManager)
    // Throttled matches replace the normal rows only in search mode, and only when no unthrottled
    // document matches.
    val showThrottledOnly =
        throttledFiltered.isNotEmpty() && filteredDocs.isEmpty() && mode == ListMode.SEARCH
    val empty = filteredDocs.isEmpty()
    // True when only throttled documents match. This empties the count module's documents and is
    // passed to the empty-state builder.
    val onlyThrottled = filteredDocs.isEmpty() && throttledFiltered.isNotEmpty()
    // For example, a search with 0 unthrottled and 3 throttled matches shows a count of 3;
    // otherwise the count is the number of unthrottled matches.
    val docCount = if (showThrottledOnly) throttledFiltered.size else filteredDocs.size

    val countModule = DiscoverModule()
    countModule.setType("client_library_doc_count")
    val countDocuments: Array<Document> =
        if (onlyThrottled) {
          emptyList<Document>().toTypedArray()
        } else {
          // The factory's throttled list, which search mode sets, takes precedence over the
          // partition computed here.
          factory.throttledDocuments?.toTypedArray() ?: throttled.toTypedArray()
        }
    countModule.setDocuments(countDocuments)
    countModule.auxData.putAll(mapOf("doc_count" to docCount.toString()))
    modules.add(countModule)

    // Throttled rows are built without the bulk-edit checkbox. Unthrottled rows get it while in
    // BULK_EDIT mode.
    if (showThrottledOnly) {
      for (document in throttledFiltered) {
        modules.add(
            factory.createDocumentModule(document, false, selectedDocuments.contains(document)),
        )
      }
    } else if (!empty) {
      for (document in filteredDocs) {
        modules.add(
            factory.createDocumentModule(
                document,
                mode == ListMode.BULK_EDIT,
                selectedDocuments.contains(document),
            ),
        )
      }
    } else {
      // When nothing matches, the empty state is told whether this is a search, what the query was
      // and which throttled documents matched.
      EmptyStateModules.add(
          modules,
          DiscoverModule.Type.client_library_empty_state,
          mode == ListMode.SEARCH,
          query,
          onlyThrottled,
          throttledFiltered,
      )
    }

    // The throttled section is appended only when at least five unthrottled documents match and
    // some throttled document matches. It carries the full throttled list, not the filtered one.
    if (filteredDocs.size >= 5 && throttledFiltered.isNotEmpty()) {
      val throttledModule = DiscoverModule()
      throttledModule.setType("client_library_throttled")
      throttledModule.setDocuments(throttled.toTypedArray())
      modules.add(throttledModule)
    }

    val compilation = ModulesCompilation(modules.toTypedArray(), null)
    val activity = activity
    // Modules are submitted when the activity is null or still alive, and skipped only when an
    // existing activity is gone.
    if (activity == null || !ActivityUtils.isActivityGone(activity)) {
      val builtModules =
          discoverModuleWithMetadataBuilder.build(
              moduleHandlers,
              compilation.compilationId,
              compilation.discoverModules,
          )
      adapter.submitModules(
          builtModules,
          if (scrollToFilters) FilterScrollCallback(1, this) else null,
      )
    }
  }

  override fun fetchContent() {
    // Premium builds observe connectivity on every fetch.
    if (BuildConfig.isPremium()) {
      ResultSource.of(ConnectivityMonitor.state()).observe(OnlineStateCallback(11, this))
    }

    // The first load resets the tracker's counters, marks the start time, shows the loading state
    // and loads titles in the background.
    if (!loaded) {
      libraryPerformanceTracker.run {
        startTime = SystemClock.elapsedRealtime()
        loadedTitles = 0
        finished = false
        pagesLoaded = 0
        itemsRendered = 0
      }
      LogHelper.debug("LibraryPerformanceTracker", "Titles load tracking started")

      titlesLoader.performanceTracker = libraryPerformanceTracker
      contentStateView.setState(ContentState.LOADING)
      BackgroundTasks.execute(LoadTitlesTask(this))
    }
  }

  fun getDocumentAt(position: Int): Document? {
    // Returns null for an out-of-range position or a module without documents; otherwise it
    // returns the module's first document.
    return (adapter.modules.getOrNull(position) as DiscoverModuleItem?)
        ?.document
        ?.getDocuments()
        ?.getOrNull(0)
  }

  fun showDocumentActions(documents: List<Document>) {
    // Empty lists and a detached fragment with no activity produce no action sheet.
    if (documents.isEmpty()) {
      return
    }
    activity?.let {
      DownloadActionsHandler(23)
          .showContextActions(
              it,
              DocumentActionsCallback(29, this, documents),
              *documents.toTypedArray(),
          )
    }
  }
}
