/*
 * Shows one endpoint's modules as a vertical feed. onCreate reads the endpoint, title, content
 * type and header text from the arguments. onViewCreated builds the RecyclerView and, if no data
 * is there yet, calls fetchContent, whose response goes to ModulesResponseHandler. Items come back
 * through onModulesLoaded into the ModulesAdapter, and contentStateView moves between loading,
 * empty and content states along the way. The fragment is also the callback target for row
 * actions, navigation and toolbar titles that change on scroll, so it opens documents, goes to the
 * library tab and keeps those titles across view rebuilds.
 */
package com.solvirel.app.discover_modules

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.analytics.AnalyticsFragment
import com.solvirel.api.ApiCallback
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoint
import com.solvirel.api.models.ContentType
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ContentOpener
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.SolvirelToolbar
import com.solvirel.app.ui.contentstate.ContentStateViewWithBehavior
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import java.util.ArrayList
import java.util.HashMap
import unnamed.ActivityItemDecoration
import unnamed.CarouselDividerCondition
import unnamed.CarouselDividerDecoration
import unnamed.ContentState
import unnamed.DiscoverFilters
import unnamed.DiscoverModule
import unnamed.DocumentsItemAction
import unnamed.FeedItem
import unnamed.FragmentMarker
import unnamed.HeaderAdapter
import unnamed.ItemAction
import filters.LibraryFilter
import unnamed.ModuleDividerCondition
import unnamed.ModuleDividerDecoration
import unnamed.ModuleDelegates
import unnamed.ItemDelegate
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.ModuleContext
import unnamed.ModuleTypeDebugDecoration
import unnamed.ModuleViewPool
import unnamed.ModulesAdapter
import unnamed.ViewEventLoggingAdapter
import unnamed.ActionNotifier
import unnamed.NavigationCallbacks
import unnamed.NavigationTab
import unnamed.OverflowOption
import unnamed.ModuleReferrer
import unnamed.ModuleScrollListener
import unnamed.SectionDividerCondition
import unnamed.SectionDividerDecoration
import unnamed.TitleScrollListener
import unnamed.LogHelper
import unnamed.Analytics

@FragmentMarker
open class ModulesFragment : AnalyticsFragment(), ActionNotifier, NavigationCallbacks {

    /**
     * Created lazily by createRecyclerViewAdapter. It outlives the view because the fragment
     * instance is retained, so loaded items survive a configuration change.
     */
    private var _adapter: ModulesAdapter? = null
    /**
     * Set in setupRecyclerView and cleared in onDestroyView, so it is null whenever no view
     * exists. At those times recyclerView throws and recyclerViewOrNull returns null.
     */
    private var _recyclerView: RecyclerView? = null

    lateinit var contentStateView: ContentStateViewWithBehavior

    var contentType: ContentType? = null

    @JvmField
    protected var endpoint: Endpoint<*>? = null
    /**
     * The last enqueued call. requestPending is set to true by fetchContent, and onViewCreated
     * reads it to show LOADING instead of starting a second request.
     */
    var request: ApiRequest<*>? = null
    var requestPending: Boolean = false
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Every fetchContent request is enqueued with this handler, which is given this fragment.
     */
    var endpointHandler: ApiCallback<*> = ModulesResponseHandler(this)
    lateinit var moduleHandlers: Array<ItemDelegate>
    var pageTitle: String? = null
    private var isScrollingTitle: Boolean = false
    private var scrollingToolbarTitle: String? = null
    private var scrollingToolbarSubtitle: String? = null

    /**
     * In onViewCreated, a fetch starts only when this is false and the adapter holds no items.
     */
    var hasReceivedData: Boolean = false
    /**
     * Built in onCreate from the values held at that moment, so later changes to interestId,
     * pageTitle or referrer do not reach it.
     */
    lateinit var metadataBuilder: ModuleContext

    /**
     * -1 (INVALID_ID) means no interest, and logPageViewRecEvent then leaves interest_id out of
     * the event.
     */
    var interestId: Int = -1
    /**
     * Same rule as interestId. No code here sets it, so it stays -1 unless a subclass assigns it.
     */
    @JvmField
    protected var userId: Int = -1
    private var headerText: String? = null
    @JvmField
    protected var resetAnalyticsOnResponse: Boolean = false
    @JvmField
    protected var referrer: ModuleReferrer = ModuleReferrer.browse
    lateinit var viewPool: ModuleViewPool

    lateinit var rootView: ViewGroup

    private var scrollListener: TitleScrollListener? = null

    /**
     * Gives the bare ModulesAdapter, never the HeaderAdapter wrapper. It is null until the adapter
     * has been created.
     */
    override val adapterWithAnalytics: ViewEventLoggingAdapter?
        get() = _adapter

    /**
     * Creates the adapter on first access, so this never returns null, even before onViewCreated.
     */
    val adapter: ModulesAdapter
        get() {
            createRecyclerViewAdapter()
            return checkNotNull(_adapter)
        }

    val recyclerView: RecyclerView
        get() = checkNotNull(_recyclerView)

    val recyclerViewOrNull: RecyclerView?
        get() = _recyclerView

    /**
     * A layout used by a subclass must still contain R.id.contentState and R.id.moduleList, which
     * onCreateView and setupRecyclerView look up.
     */
    open val layoutId: Int
        get() = R.layout.modules_container_with_drawer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps this instance across configuration changes, so the adapter, request and flags
        // survive while the view is rebuilt.
        setRetainInstance(true)
        // read the page configuration from the arguments
        val bundle = arguments
        if (bundle != null) {
            // interestId stays INVALID_ID when the arguments carry no interest id.
            interestId = bundle.getInt("interest_id", INVALID_ID)
            contentType = bundle.getParcelable("content_type")
            pageTitle = bundle.getString("page_title")
            isScrollingTitle = bundle.getBoolean("is_scrolling_title")
            headerText = bundle.getString("header_text")
            // Anything that isn't an Endpoint leaves endpoint null.
            endpoint = bundle.getSerializable("endpoint") as? Endpoint<*>
        }
        // Must run before any adapter is built, because createRecyclerViewAdapter passes these
        // delegates to ModulesAdapter.
        moduleHandlers = ModuleDelegates.createDelegates(this, this)
        //Recycle views when creating Compilations
        viewPool = ModuleViewPool()

        // Example: with no arguments, this context gets interestId -1, a null content type and a
        // null title.
        metadataBuilder = ModuleContext(interestId, contentType, pageTitle, this, viewPool, referrer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val fragmentView = inflater.inflate(layoutId, container, false)
        rootView = fragmentView as ViewGroup
        val contentStateViewWithDefaultBehavior: ContentStateViewWithDefaultBehavior? = rootView.findViewById(R.id.contentState)
        // Any event the content-state view reports through this listener starts a new
        // fetchContent.
        contentStateViewWithDefaultBehavior?.setContentStateListener { fetchContent() }
        contentStateView = contentStateViewWithDefaultBehavior!!

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView(view)

        contentStateView.offlineButtonText = getString(R.string.mylibrary_go_to_downloads)
        // The button leads to the library tab with an empty filter list.
        contentStateView.setOnButtonClickListener { launchLibrary(ArrayList()) }

        // When a retained fragment rebuilds its view, its items are still in the adapter, so
        // nothing is fetched again.
        if (!hasReceivedData && adapter.items.isEmpty()) {
            if (!requestPending) {
                // Supports state restoration. If a request is still pending, don't start another.
                fetchContent()
            } else {
                contentStateView.state = ContentState.LOADING
            }
        }

        // Reapplies the title and subtitle last saved by setScrollingToolbarTitles. Both are null
        // if none was saved.
        if (isScrollingTitle) {
            setScrollingToolbarTitles(scrollingToolbarTitle, scrollingToolbarSubtitle)
        } else {
            if (!TextUtils.isEmpty(pageTitle)) {
                requireActivity().setTitle(pageTitle)
            }
        }
    }

    override fun onDestroyView() {
        // Scroll listeners, the adapter link and the view reference are dropped so the retained
        // fragment no longer points at the old view. The adapter itself is kept for the next view.
        recyclerView.clearOnScrollListeners()
        scrollListener = null
        recyclerView.adapter = null
        _recyclerView = null
        super.onDestroyView()
    }

    /**
     * Open so subclasses can load another way. The base version needs a non-null endpoint and
     * throws IllegalStateException with this message when there is none.
     */
    open fun fetchContent() {
        LogHelper.debug(TAG, "fetchContent")
        contentStateView.state = ContentState.LOADING
        requestPending = true
        // The answer comes to endpointHandler on the main thread.
        val newRequest = ApiRequest(checkNotNull(endpoint) { "no endpoint in the arguments" })
        request = newRequest
        newRequest.enqueue(endpointHandler)
    }

    /**
     * Shows the items built from the loaded modules. Subclasses may add or drop items before
     * passing the list on here.
     */
    open fun onModulesLoaded(modules: List<FeedItem>) {
        // Items reach the adapter even without a view. The state is only set while a view exists,
        // because contentStateView belongs to it. Example: an empty list shows EMPTY, and three
        // items show OK_HIDDEN.
        adapter.submitModules(modules)
        if (view != null) {
            contentStateView.state = if (modules.isEmpty()) ContentState.EMPTY else ContentState.OK_HIDDEN
        }
    }

    /**
     * Only the call that builds the adapter can return the HeaderAdapter wrapper. Later calls
     * return the bare ModulesAdapter, so the header appears only when setupRecyclerView is the
     * first caller.
     */
    open fun createRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        if (_adapter == null) {
            val adapter = ModulesAdapter(this, moduleHandlers)
            _adapter = adapter
            if (!TextUtils.isEmpty(headerText)) {
                return HeaderAdapter(activity, adapter, headerText)
            }
        }

        return _adapter!!
    }

    open fun setupRecyclerView(v: View) {
        // This may be the HeaderAdapter wrapper, while this.adapter below is always the inner
        // ModulesAdapter.
        val adapter = createRecyclerViewAdapter()

        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        _recyclerView = v.findViewById(R.id.moduleList)
        recyclerView.layoutManager = layoutManager
        recyclerView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        recyclerView.adapter = adapter

        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Use this only when debugging compilations
        if (DevSettings.Features.displayModuleTypes.isOn) {
            recyclerView.addItemDecoration(ModuleTypeDebugDecoration(requireContext()))
        }

        // The ModulesAdapter gets the list itself and a scroll listener built around it.
        this.adapter.recyclerView = recyclerView
        recyclerView.addOnScrollListener(ModuleScrollListener(this.adapter))
        recyclerView.isVerticalScrollBarEnabled = false

        // Runs last and is open, so a subclass can replace the dividers without redoing the rest
        // of the setup.
        setupRecyclerViewItemDecoration()
    }

    open fun setupRecyclerViewItemDecoration() {
        // Decorations draw in the order they are added, so module, section and carousel dividers
        // come before the activity item decoration.
        recyclerView.addItemDecoration(ModuleDividerDecoration(activity, R.drawable.module_divider, ModuleDividerCondition(activity)))
        recyclerView.addItemDecoration(SectionDividerDecoration(activity, R.drawable.section_divider, SectionDividerCondition()))
        recyclerView.addItemDecoration(
                CarouselDividerDecoration(
                        requireActivity(),
                        R.drawable.document_carousel_conditional_divider,
                        CarouselDividerCondition()
                )
        )
        recyclerView.addItemDecoration(ActivityItemDecoration(requireActivity()))
    }

    override fun notifyFiltersChange(newFilters: DiscoverFilters) {
    }

    /**
     * Returns early when there is no activity or it is of another type. Otherwise the previous
     * title listener is removed first, so only one TitleScrollListener, with the newest offset,
     * stays on the list.
     */
    override fun notifySetTitleOnScroll(scrollOffset: Int, title: String, subtitle: String?) {
        if (activity == null) return
        if (activity !is SolvirelActionBarActivity) {
            LogHelper.warn(TAG, "Current Activity is not an instance of SolvirelActionBarActivity. Unable to process notifySetTitleOnScroll")
            return
        }
        // The activity's toolbar must be a SolvirelToolbar, or this cast throws.
        val toolbar = (activity as SolvirelActionBarActivity).toolbar as SolvirelToolbar
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }

        scrollListener = TitleScrollListener(scrollOffset, toolbar)
        recyclerView.addOnScrollListener(scrollListener!!)

        setScrollingToolbarTitles(title, subtitle)
    }

    /**
     * The values are saved before the activity check, so onViewCreated can reapply them to a later
     * view even if no activity is attached now.
     */
    fun setScrollingToolbarTitles(title: String?, subtitle: String?) {
        scrollingToolbarTitle = title
        scrollingToolbarSubtitle = subtitle

        if (activity != null) {
            requireActivity().setTitle(title)
            val activity = activity
            if (activity is SolvirelActionBarActivity) {
                setSubtitle(activity.toolbar, subtitle)
            }
        }
    }

    /**
     * Open so subclasses can show the subtitle somewhere other than the toolbar.
     */
    open fun setSubtitle(toolbar: Toolbar, subtitle: String?) {
        toolbar.subtitle = subtitle
    }

    override fun notifyOverflowOptionClicked(position: Int, option: OverflowOption) {
    }

    override fun notifyItemAction(itemAction: ItemAction) {
        // A title tapped in a row opens (the library tab opens its own titles).
        if (itemAction is DocumentsItemAction) {
            // Only the first document is opened. An action with no documents does nothing, and
            // other action types are ignored.
            val document = itemAction.documents.firstOrNull() ?: return
            activity?.let { ContentOpener.Builder.from(it).document(document).referrer(referrer.name).open() }
        }
    }

    /**
     * Row close, long-press and press events are ignored in this class.
     */
    override fun notifyRowClosed(position: Int) {

    }

    override fun notifyRowLongPress(position: Int) {

    }

    override fun notifyRowPress(position: Int) {

    }

    override fun goToHomeContentTab(contentTypeName: String) {
        // don't do anything here
    }

    /**
     * An empty list opens the library tab with no filters applied, which is what the offline
     * button does.
     */
    override fun launchLibrary(filters: ArrayList<LibraryFilter>) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("ARG_APPLY_FILTERS", filters)
        SolvirelActionBarActivity.navigateToTab(requireActivity(), NavigationTab.LIBRARY, bundle)
    }

    /**
     * After the base logging, adds a DISCOVER_PAGE_VIEWED event. When there is no endpoint,
     * nothing more is logged.
     */
    override fun logPageViewRecEvent(compilationId: String) {
        super.logPageViewRecEvent(compilationId)
        endpoint?.let {
            // Example: path discover/interest with interestId 7 and no user gives curation_type
            // interest and interest_id 7. An unlisted path gives other.
            val curationType: String = when (it.path) {
                "discover/overview" -> "overview"
                "users/profile" -> "user_profile"
                "documents/related_modules" -> "document_related_modules"
                "discover/interest" -> "interest"
                "articles/publication" -> "publication"
                "articles/issue" -> "issue"
                else -> "other"
            }
            val params = HashMap<String, String>()
            params["curation_type"] = curationType
            contentType?.let { contentType ->
                params[contentType.type] = contentType.name
            }
            if (interestId != INVALID_ID) {
                params["interest_id"] = interestId.toString()
            }
            if (userId != INVALID_ID) {
                params["user_id"] = userId.toString()
            }
            Analytics.logEvent("DISCOVER_PAGE_VIEWED", params)
        }
    }

    companion object {
        private const val TAG = "ModulesFragment"

        /**
         * Marks interestId and userId as not given.
         */
        const val INVALID_ID = -1
    }
}
