/*
 * Displays one document collection as a list of modules and lets the user edit, delete or share
 * it. onCreate reads the collection and referrer from the arguments and registers with EventBus
 * and the connectivity monitor; onDestroy removes both registrations. fetchContent requests the
 * collection's info. On success it replaces `collection` and starts paged document loading, and
 * loadMoreDocuments asks for the next page. On failure it falls back to a database task. Each
 * loaded page goes into documentList, which is also handed to clientModulesFactory and
 * documentFetcher, and refreshLibrary rebuilds the adapter's modules from the collection;
 * requestInFlight and allDocumentsLoaded stop repeated requests.
 */
package com.solvirel.app.library

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.util.SingleFragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityUtils
import unnamed.Analytics
import unnamed.AnalyticsParamMaps as AnalyticsParams
import unnamed.ApiCallbackAdapter
import com.solvirel.api.ApiClient
import com.solvirel.api.FailureInfo as ApiError
import com.solvirel.api.ApiRequests
import unnamed.ActivityNavigator
import unnamed.AppInjector
import com.google.android.material.snackbar.Snackbar as AppSnackbar
import unnamed.BackgroundTasks
import unnamed.ClientModulesFactory
import unnamed.CollectionDataBridge
import unnamed.CollectionDbTask
import unnamed.CollectionHelper
import unnamed.CollectionInfoResponse
import unnamed.CollectionScrollListener
import unnamed.CollectionUpdatedEvent
import unnamed.CollectionViewLauncher
import unnamed.CollectionViewModel
import unnamed.ContentState
import unnamed.CollectionDocumentCache as DescriptionFormatter
import unnamed.ModuleListBuilder as DiscoverModuleWithMetadataBuilder
import unnamed.DocumentFetcher
import unnamed.DocumentFetcherCallback
import unnamed.CollectionDocumentCache as DocumentSync
import unnamed.EndpointRequest
import unnamed.CollectionDocumentsDbTask as FragmentTask
import unnamed.LogHelper
import unnamed.ModuleContext as ModuleConfig
import unnamed.ModuleReferrer
import unnamed.ModulesCompilation as ModulesResponse
import unnamed.ConnectivityListener as NetworkChangeListener
import unnamed.ConnectivityMonitor as NetworkMonitor
import unnamed.ScrollingTitleManager
import unnamed.ShelfType
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import unnamed.ToastMaker
import unnamed.UpdateReason
import unnamed.UserManager

/**
 * Fragment showing a User List. User List title information will appear in the appbar.
 */
class CollectionViewFragment : ModulesFragment() {
    //region Fields
    /**
     * Bridge to Collection data
     */
    lateinit var collectionDataBridge: CollectionDataBridge

    /**
     * Passed to clientModulesFactory together with documentList when the fragment is constructed.
     */
    private val documentListPage: ShelfType =
        ShelfType.USER_COLLECTION

    /**
     * Stays null until onCollectionFetched creates it, which only happens while the fragment is
     * added.
     */
    private var scrollingTitleManager: ScrollingTitleManager? = null

    /**
     * Assigned in onCreate after super.onCreate, so refreshLibrary must not run before onCreate
     * has finished.
     */
    private lateinit var discoverModuleWithMetadataBuilder: DiscoverModuleWithMetadataBuilder

    /**
     * Holds every page loaded so far. It is cleared when page 1 arrives or a background update
     * brings a document list.
     */
    @JvmField
    val documentList: MutableList<Document> = ArrayList()

    /**
     * Built at construction time with the same documentList object the fragment later fills and
     * clears.
     */
    private val clientModulesFactory = ClientModulesFactory(
        documentListPage,
        documentList
    )

    private val viewModel by viewModels<CollectionViewModel>()

    /**
     * One-based page index. fetchContent resets it to INITIAL_PAGE, and loadMoreDocuments
     * increments it before each request.
     */
    private var page = INITIAL_PAGE

    /**
     * Set by onDocumentsLoaded once documentList.size reaches collection.documentCount; after
     * that, fetchContent returns immediately.
     */
    @JvmField
    var allDocumentsLoaded = false

    /**
     * Keeps document requests from overlapping. loadDocumentsFromApi sets it, and both the success
     * and error handlers clear it.
     */
    @JvmField
    var requestInFlight = false

    /**
     * Decides which menu resource onCreateOptionsMenu inflates.
     */
    private var isCurrentUserCollection = false

    lateinit var collection: CollectionLegacy

    private val documentFetcherCallback = DocumentFetcherCallback(this)

    /**
     * The cast holds because documentList is created as an ArrayList.
     */
    private val documentFetcher = DocumentFetcher(documentList as ArrayList<Document>, documentFetcherCallback)

    /**
     * The isConnected flag is ignored, so every connectivity change rebuilds the modules.
     */
    private val connectivityChangeListener = NetworkChangeListener { isConnected ->
        onConnectivityChanged(isConnected)
    }

    // #region: Init

    companion object {
        /**
         * Page size sent with every document request.
         */
        private const val DOCUMENT_LIMIT = 10
        private const val INITIAL_PAGE = 1
        private const val TAG = "CollectionViewFragment"

        /**
         * Launches this fragment with the given arguments
         */
        @JvmStatic
        fun launch(collection: CollectionLegacy, activity: Activity, referrer: String) {
            CollectionViewLauncher.launch(collection, activity, referrer)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        collectionDataBridge = AppInjector.component.collectionRepositoryProvider.get()
        setHasOptionsMenu(true)
        val args = requireArguments()
        // Throws if the arguments carry no "collection" parcelable.
        collection = args.getParcelable("collection")!!
        val referrerName = args.getString("referrer") ?: ModuleReferrer.client_generated.name
        // A missing or unknown referrer name falls back to client_generated.
        referrer = ModuleReferrer.values().firstOrNull {
            it.name == referrerName
        } ?: ModuleReferrer.client_generated
        // True only when the collection's creator is the signed-in user.
        isCurrentUserCollection = collection.creatorId == UserManager.instance.getUserId()

        // Tracked only on first creation, not when the fragment is recreated from saved state.
        if (savedInstanceState == null) {
            Analytics.track("COLLECTION_VIEWED", AnalyticsParams.forCollection(collection))
        }

        super.onCreate(savedInstanceState)

        discoverModuleWithMetadataBuilder =
            DiscoverModuleWithMetadataBuilder(
                ModuleConfig(getString(R.string.MyLibrary), this, viewPool, ModuleReferrer.saved)
            )
        // Needed for onEventMainThread to receive CollectionUpdatedEvent; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this)
        NetworkMonitor.instance.addListener(connectivityChangeListener)
    }

    override fun setupRecyclerView(v: View) {
        super.setupRecyclerView(v)
        recyclerView.addOnScrollListener(
            CollectionScrollListener(
                this,
                recyclerView,
                0
            )
        )
    }

    //region Options Menu/Actions

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The owner gets user_collection_menu and everyone else gets collection_menu, so the items
        // handled in onOptionsItemSelected depend on ownership.
        if (isCurrentUserCollection) {
            inflater.inflate(R.menu.user_collection_menu, menu)
        } else {
            inflater.inflate(R.menu.collection_menu, menu)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NetworkMonitor.instance.removeListener(connectivityChangeListener)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CollectionUpdatedEvent) {
        // Events for other collections are ignored.
        if (event.collectionId == collection.serverId) {
            when (event.reason) {
                // Reloads the collection from the local database on a background task and hands
                // the result to onCollectionUpdated.
                UpdateReason.BG_UPDATE -> {
                    val helper: CollectionHelper = CollectionHelper(context)
                    BackgroundTasks.execute(
                        CollectionDbTask(
                            helper,
                            collection.serverId,
                            { updated: CollectionLegacy? -> onCollectionUpdated(updated) },
                            4
                        )
                    )
                }
                // Runs only while the view exists. A duration of 0 is Snackbar.LENGTH_LONG.
                UpdateReason.REFRESHED -> view?.run {
                    AppSnackbar.make(
                        this,
                        resources.getText(R.string.error_unknown_cause),
                        0
                    ).show()
                    LogHelper.info(getString(R.string.error_unknown_cause))
                }
                else -> {
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 30 matches the SHOULD_USE_ACTIVITY_RESULT value the delete dialog is given. Only result
        // code 801 deletes the collection and closes the screen.
        if (requestCode == 30) {
            if (resultCode == 801) {
                val helper = CollectionHelper(context)
                helper.deleteCollection(collection)
                ToastMaker.show(R.string.deleted_list, Toast.LENGTH_SHORT)

                // Finishes the host only if it is not already closing.
                activity?.takeUnless(ActivityUtils::isClosing)?.finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Opens SingleFragmentActivity hosting EditMyUserListFragment, with the collection in
            // the extras and ARG_SHOW_GLOBALNAV set to true.
            R.id.listSettings -> {
                val activity: Activity = requireActivity()
                val fragmentArguments = Bundle()
                fragmentArguments.putParcelable("collection", collection)
                val extras = Bundle()
                extras.putString("fragmentClass", EditMyUserListFragment::class.java.canonicalName)
                extras.putAll(fragmentArguments)
                val intent = Intent(activity, SingleFragmentActivity::class.java)
                if (!extras.containsKey("ARG_SHOW_GLOBALNAV")) {
                    extras.putBoolean("ARG_SHOW_GLOBALNAV", true)
                }
                intent.putExtras(extras)
                // SolvirelActionBarActivity hosts are started through AppGraph; any other activity
                // starts the intent directly.
                if (activity is SolvirelActionBarActivity) {
                    ActivityNavigator.startActivity(activity, intent)
                } else {
                    activity.startActivity(intent)
                }
                return true
            }
            R.id.deleteList -> {
                // An empty collection is deleted right away. Otherwise a confirmation dialog is
                // shown if the fragment is attached, and its answer arrives through
                // onActivityResult.
                if (collection.documentCount == 0) {
                    val helper: CollectionHelper = CollectionHelper(context)
                    helper.deleteCollection(collection)
                    ToastMaker.show(R.string.deleted_list, Toast.LENGTH_SHORT)

                    activity?.takeUnless(ActivityUtils::isClosing)?.finish()
                } else if (isAdded) {
                    DefaultFormDialog.Builder().apply {
                        setTitle(R.string.delete_list)
                        setMessage(R.string.delete_list_additional_note)
                        setPositiveButton(R.string.delete)
                        setNegativeButton(R.string.Cancel)
                        (args as Bundle).putInt("SHOULD_USE_ACTIVITY_RESULT", 30)
                        callbackFragment = this@CollectionViewFragment
                    }.show(parentFragmentManager, TAG)
                }
                return true
            }
            R.id.share -> {
                // Private collections get an explanatory dialog instead of being shared.
                if (collection.isPrivate) {
                    DefaultFormDialog.Builder().apply {
                        setTitle(R.string.share_private_list_title)
                        setMessage(R.string.share_private_list_message)
                    }.display(childFragmentManager, null)
                } else {
                    viewModel.shareCollection(collection.serverId, collection.creatorId)
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows a "not found" toast and leaves the screen through the activity's back handling.
     */
    private fun handleCollectionFailure() {
        ToastMaker.show(R.string.list_not_found, Toast.LENGTH_SHORT)
        activity?.onBackPressed()
    }

    //endregion

    //region Fetch Document list

    fun loadDocumentsFromApi() {
        // A second call while a page is loading does nothing.
        if (requestInFlight) {
            return
        }
        requestInFlight = true
        // Requests up to DOCUMENT_LIMIT documents for the current page, e.g. page 2 returns
        // documents 11 to 20.
        val request = ApiRequests.collectionDocuments(collection.serverId, DOCUMENT_LIMIT, page)
        request.addParam(arrayOf("progress", "full_description"), "extras")
        val call = ApiClient.prepare(request)
        call.callback = ApiCallbackAdapter(
            5,
            { response: Array<Document> -> onDocumentsLoaded(response) },
            { error: ApiError -> onLoadDocumentsError(error) }
        )
        // Results come back through onDocumentsLoaded or onLoadDocumentsError.
        ApiClient.execute(call, false)
    }

    private fun loadDocumentsFromDb() {
        // Used when the collection info could not be fetched; the task receives this fragment.
        BackgroundTasks.execute(FragmentTask(12, this))
    }

    fun loadMoreDocuments() {
        // Advances to the next page, then requests it.
        page++
        loadDocumentsFromApi()
    }

    //endregion

    /**
     * Fetches the collection info from the backend; its documents are loaded once it arrives.
     */
    override fun fetchContent() {
        // Once every document is loaded, repeat calls neither show the loading state nor hit the
        // network again.
        if (allDocumentsLoaded) {
            return
        }

        contentStateView.setState(ContentState.LOADING)
        // Resetting the page makes the first response replace documentList instead of appending to
        // it.
        page = INITIAL_PAGE

        // Asks for the info of this one collection id, plus the listed extra fields.
        val request = EndpointRequest("collections/info", Array<CollectionInfoResponse>::class.java, false)
        request.addParam(intArrayOf(collection.serverId), "collection_ids")
        request.addParam(arrayOf("trusted_source_user", "privacy_type", "type", "updated_at", "created_at"), "extras")
        ApiClient.prepare(request).enqueue(
            ApiCallbackAdapter(
                6,
                { response: Array<CollectionInfoResponse> -> onCollectionFetched(response) },
                { error: ApiError -> onFetchContentError(error) }
            )
        )
    }

    fun refreshLibrary() {
        // Builds client modules from the current collection and wraps them in a ModulesResponse.
        // The builder turns its compilation id and modules into the list the adapter receives.
        val modules = clientModulesFactory.buildModules(collection).toTypedArray()
        val response = ModulesResponse(modules, null)

        adapter.submitModules(
            discoverModuleWithMetadataBuilder.build(
                moduleHandlers,
                response.compilationId,
                response.discoverModules
            ),
            null
        )
    }

    private fun onConnectivityChanged(@Suppress("UNUSED_PARAMETER") isConnected: Boolean) {
        refreshLibrary()
    }

    private fun onCollectionFetched(response: Array<CollectionInfoResponse>) {
        // Success needs exactly one entry not marked not-found; anything else shows a generic
        // error and leaves the screen. If that entry has no collection, nothing further happens.
        if (response.size == 1 && !response[0].collectionNotFound()) {
            response[0].collection?.let { fetched ->
                collection = fetched

                // Starts at page 1, because fetchContent reset the page.
                loadDocumentsFromApi()

                // requireActivity would throw if the fragment were detached. The cast assumes a
                // SolvirelActionBarActivity host.
                if (isAdded) {
                    scrollingTitleManager = ScrollingTitleManager(
                        fetched.title,
                        requireActivity() as SolvirelActionBarActivity
                    ).apply {
                        collection = fetched
                    }
                    scrollingTitleManager?.attach(recyclerView)
                }
            }
        } else {
            contentStateView.setState(ContentState.GENERIC_ERROR)
            handleCollectionFailure()
        }
    }

    private fun onFetchContentError(@Suppress("UNUSED_PARAMETER") error: ApiError) {
        // Shows the connection error, then loads what the local database holds.
        contentStateView.setState(ContentState.CONNECTION_ERROR)
        loadDocumentsFromDb()
    }

    private fun onDocumentsLoaded(response: Array<Document>) {
        contentStateView.setState(ContentState.OK_HIDDEN)

        // Page 1 replaces the list and later pages append to it. For example, pages of 10, 10 and
        // 3 leave 23 documents.
        if (page == 1) {
            documentList.clear()
            documentList.addAll(response)
        } else {
            documentList.addAll(response)
        }

        clientModulesFactory.setDocuments(documentList)

        // UI refresh, detail fetching and sync scheduling run only while attached. The counters
        // below are updated regardless.
        if (isAdded) {
            refreshLibrary()
            documentFetcher.fetch()

            // Schedules a sync only for the documents that DescriptionFormatter selects from the
            // list.
            if (DescriptionFormatter.hasDocumentsToSync(documentList)) {
                DocumentSync.schedule(1, UserManager.instance.userId, DescriptionFormatter.documentsToSync(documentList))
            }
        }
        // With a documentCount of 23, this stays false after 20 documents and turns true at 23.
        allDocumentsLoaded = documentList.size >= collection.documentCount
        requestInFlight = false
    }

    private fun onLoadDocumentsError(@Suppress("UNUSED_PARAMETER") error: ApiError) {
        // Cleared first so a later scroll can retry the same page.
        requestInFlight = false
        // The error state is shown only while an activity is attached.
        if (activity != null) {
            LogHelper.fatal(TAG, "Nothing returned from API")
            contentStateView.setState(ContentState.GENERIC_ERROR)
        }
    }

    private fun onCollectionUpdated(collection: CollectionLegacy?) {
        // A null result from the database task changes nothing.
        collection?.let {
            this.collection = it
            // A null document array keeps the current list. Otherwise the database copy replaces
            // it.
            it.documents?.toList()?.let { documents ->
                documentList.clear()
                documentList.addAll(documents)
            }
            if (isAdded) {
                refreshLibrary()
            }
        }
    }
}
