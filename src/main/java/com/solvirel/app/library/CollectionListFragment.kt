/*
 * Lists the user's collections as a feed of modules. The feed holds an optional create entry, a
 * count row, and then either one row per collection or an empty state. LoadCollectionsTask loads
 * data the first time content is fetched, and again on every CollectionsChangedEvent. The results
 * reach populateCollections, which builds the modules and passes them through the module builder
 * to the adapter. EventBus and connectivity listeners are registered in onCreate and removed in
 * onDestroy, while the scroll tracker lives only as long as the view. populateCollections reads
 * listMode and queryText at the moment it is called.
 */
package com.solvirel.app.library

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountFlowAction
import unnamed.LibraryPerformanceTracker as Analytics2
import unnamed.AppInjector
import unnamed.CollectionSearchQueryListener as CacheHolder2
import unnamed.CollectionConnectivityListener as CacheListener
import unnamed.CollectionDataBridge
import unnamed.CollectionItemDecoration
import unnamed.ListMode as CollectionListMode
import unnamed.CollectionsChangedEvent
import unnamed.ContentState
import unnamed.CreateCollectionAction
import unnamed.DiscoverModule
import unnamed.ModuleListBuilder as DiscoverModuleWithMetadataBuilder
import unnamed.EmptyStateModules
import unnamed.ScrollPerformanceListener as LibraryScrollTracker
import unnamed.LoadCollectionsTask
import unnamed.AccountFlowLauncher
import unnamed.ItemAction as ModuleAction
import unnamed.ModuleContext as ModuleBuilderContext
import unnamed.ModuleReferrer
import unnamed.ConnectivityMonitor
import unnamed.ModulesCompilation as NotebookConfig
import unnamed.PageName
import unnamed.CreateCollectionLauncher as ScopeRegistry
import unnamed.SearchMenuItem as SearchMenuHolder
import unnamed.TaggedHolder
import unnamed.BackgroundTasks as TaskRunner
import unnamed.RecyclerTouchListener as TouchHandler
import unnamed.UpsellAction

class CollectionListFragment : ModulesFragment() {

    /**
     * Created in onViewCreated, then released and removed in onDestroyView. It is null whenever no
     * view exists.
     */
    var scrollTracker: LibraryScrollTracker? = null

    /**
     * fetchContent starts a load only while this is false.
     */
    var isLoaded = false

    var hasPendingRefresh = false

    lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleWithMetadataBuilder

    lateinit var collectionRepository: CollectionDataBridge

    /**
     * SEARCH drops the create entry and marks the empty state as a search result.
     */
    var listMode = CollectionListMode.DEFAULT

    var queryText = ""

    lateinit var libraryPerformanceTracker: Analytics2

    val collections = ArrayList<CollectionLegacy>()
    /**
     * notifyRowClosed rebuilds the whole list from this list.
     */
    val collectionItems = ArrayList<CollectionLegacy>()

    /**
     * Disabled in onCreateOptionsMenu while listMode is SEARCH.
     */
    val searchCollapser: TaggedHolder = TaggedHolder(13, this)

    /**
     * Held in a field so onDestroy can remove the same instance it registered in onCreate.
     */
    val cacheListener: CacheListener = CacheListener(0, this)

    /**
     * Attached to the search menu item each time the options menu is created.
     */
    val queryTextListener: CacheHolder2 = CacheHolder2(9, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view is new each time, so the decoration and scroll listener are attached per view.
        recyclerView.addItemDecoration(CollectionItemDecoration(requireContext()))

        val scrollStateTracker = LibraryScrollTracker(libraryPerformanceTracker, "collections")
        recyclerView.addOnScrollListener(scrollStateTracker)
        scrollTracker = scrollStateTracker
    }

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)
        recyclerView.setOnTouchListener(TouchHandler(1, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true)
        val appComponent = AppInjector.component
        collectionRepository = appComponent.collectionRepositoryProvider.get() as CollectionDataBridge
        libraryPerformanceTracker = appComponent.libraryPerformanceTracker()
        // Both registrations are undone in onDestroy, so they last for the fragment's whole life,
        // not just its view's.
        EventBus.getDefault().register(this)
        ConnectivityMonitor.instance.addListener(cacheListener)
        // Built once per fragment, with the collections page title, this fragment, the shared view
        // pool and the saved referrer.
        discoverModuleWithMetadataBuilder = DiscoverModuleWithMetadataBuilder(ModuleBuilderContext(getString(R.string.library_collections_tab_page_title), this, viewPool, ModuleReferrer.saved))
    }

    override fun onDestroyView() {
        scrollTracker?.let {
            // The tracker is released before it is detached and dropped, so a new view gets a
            // fresh one.
            it.release()
            recyclerView.removeOnScrollListener(it)
        }
        scrollTracker = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        ConnectivityMonitor.instance.removeListener(cacheListener)
    }

    override fun notifyRowClosed(removedRowIndex: Int) {
        // The index is ignored, and the whole list is rebuilt from collectionItems.
        populateCollections(collectionItems)
    }

    override fun notifyItemAction(action: ModuleAction) {
        // Upsell starts the account flow for adding to a collection with no dialog.
        // Create-collection opens the creation flow. Both need an attached activity. Any other
        // action goes to the base class.
        if (action is UpsellAction) {
            activity?.let {
                val subscriptionPrompt = AccountFlowLauncher(
                    it,
                    PageName.LIBRARY_COLLECTIONS,
                )
                subscriptionPrompt.actionType = AccountFlowAction.ADD_TO_COLLECTION
                subscriptionPrompt.showDialog = false
                subscriptionPrompt.launch()
            }
        } else if (action is CreateCollectionAction) {
            activity?.let {
                ScopeRegistry(it).open(null, false)
            }
        } else {
            super.notifyItemAction(action)
        }
    }

    /**
     * Reloads the collection list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CollectionsChangedEvent) {
        // Unlike fetchContent, this reloads no matter what isLoaded says.
        TaskRunner.execute(LoadCollectionsTask(this))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        if (CollectionListMode.SEARCH == listMode) {
            searchCollapser.isEnabled = false
        }

        inflater.inflate(R.menu.search_filter_item, menu)
        val searchItem = menu.findItem(R.id.searchFilter)

        // If the menu has no search item, search is simply not set up.
        if (searchItem != null) {
            val searchMenuHolder = SearchMenuHolder(searchItem)
            searchMenuHolder.setup()
            val hint = SolvirelApp.instance.getString(R.string.hint_search_in_lists)
            searchMenuHolder.searchView.setQueryHint(hint)
            searchMenuHolder.queryListener = queryTextListener
        }
    }

    override fun fetchContent() {
        if (!isLoaded) {
            // The trace starts here, before the loading state shows and the task runs.
            libraryPerformanceTracker.startTrace("LIBRARY_COLLECTIONS_LOAD_COMPLETE")
            contentStateView.setState(ContentState.LOADING)
            TaskRunner.execute(LoadCollectionsTask(this))
        }
    }

    /**
     * Does nothing if the fragment is not added. In default mode, two collections give four
     * modules: create, count "2", and two items. In search mode with no results, it gives the
     * count "0" plus the empty-state modules.
     */
    fun populateCollections(collections: ArrayList<CollectionLegacy>) {
        if (!isAdded) return
        requireContext()
        val mode = listMode
        val query = queryText
        val modules = ArrayList<DiscoverModule>()
        if (mode != CollectionListMode.SEARCH) {
            val createModule = DiscoverModule()
            createModule.setType("client_collection_create")
            modules.add(createModule)
        }
        val countModule = DiscoverModule()
        countModule.setType("client_collection_count")
        val auxData = HashMap<String, Any?>()
        // The count is stored as a string in auxData.
        auxData["collection_count"] = collections.size.toString()
        countModule.auxData = auxData
        modules.add(countModule)
        if (collections.isNotEmpty()) {
            for (collection in collections) {
                val itemModule = DiscoverModule()
                itemModule.setType("client_collection_list_item")
                // Each row module wraps exactly one collection.
                itemModule.setCollections(arrayOf(collection))
                modules.add(itemModule)
            }
        } else {
            // The search flag is true only in SEARCH mode, and the current query is passed along
            // with it.
            EmptyStateModules.addEmptyState(
                modules,
                DiscoverModule.ModuleType.client_collection_list_empty_state,
                mode == CollectionListMode.SEARCH,
                query,
                false,
                emptyList(),
            )
        }
        val result = NotebookConfig(modules.toTypedArray(), null)

        // Every call builds the full module list from scratch and hands it to the adapter with no
        // callback.
        adapter.submitModules(discoverModuleWithMetadataBuilder.build(moduleHandlers, result.compilationId, result.discoverModules), null)
    }
}
