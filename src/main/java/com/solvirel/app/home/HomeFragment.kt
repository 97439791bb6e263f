/*
 * Shows the home feed of discover modules for one content type, or the mixed feed when none is
 * set. It gets a HomeScreenController from HomeContentTypeStore by content-type name and type in
 * onCreate, and subscribes that controller to its loader in onViewCreated. It then listens for
 * module updates, a loaded signal and row closes. refreshModules rebuilds the adapter's rows from
 * the controller's current response. After home loads, a consent dialog check is posted, and once
 * consent is handled the view model sends preferences a single time. Along the way it also records
 * cold-start timing and may ask for the notification permission.
 */
package com.solvirel.app.home

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.ui.MainMenuActivity
import com.solvirel.api.models.ContentType
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.discover_modules.ModulesFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import kotlinx.coroutines.launch
import unnamed.AppInjector
import unnamed.AppStartTracker
import unnamed.BrandFlavor
import unnamed.DiscoverModule
import org.greenrobot.eventbus.EventBus
import unnamed.EventLogger
import unnamed.HomeContentTypeStore
import unnamed.HomeContentTypes
import unnamed.HomeModuleHandler
import unnamed.HomeRefreshState
import unnamed.HomeScreenController
import unnamed.HomeScreenListener
import unnamed.HomeTabViewModel
import unnamed.ModuleContext
import unnamed.ModuleListBuilder
import unnamed.DorrotroConfig
import unnamed.DorrotroConsentDialogLauncher
import unnamed.DorrotroConsentDialogLauncherImpl
import unnamed.ModuleReferrer
import unnamed.TabTracking
import unnamed.isClosablePromo
import unnamed.LogHelper

class HomeFragment : ModulesFragment(), HomeScreenListener {
    /**
     * Assigned in onCreate; notifyRowClosed walks every controller it holds, not just this tab's.
     */
    lateinit var homeContentTypeStore: HomeContentTypeStore
    /**
     * Stays null until onViewCreated, so onConsentHandled does nothing with it before then.
     */
    private var homeViewModel: HomeTabViewModel? = null

    /**
     * Registered again on every onViewCreated; its callback creates notification channels only
     * when the permission is granted.
     */
    lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * removeDrawListener detaches this from the current view's tree observer and clears it, and
     * onDestroyView calls that.
     */
    var drawListener: ViewTreeObserver.OnDrawListener? = null

    /**
     * setupRecyclerView resets this to false; while true, refreshModules replaces rows without
     * saving or restoring the scroll position.
     */
    var skipScrollRestore: Boolean = false
    /**
     * Kept so a later onHomeLoaded or onDestroyView can cancel a consent check that is still
     * queued.
     */
    private var homeLoadedRunnable: Runnable? = null
    /**
     * Cleared in onResume only when the controller's response has modules; otherwise it waits for
     * a later resume.
     */
    override var pendingRefresh: Boolean = false
    /**
     * Set even when the view is gone, so onResume can still run the consent check later.
     */
    private var homeLoaded: Boolean = false

    /**
     * Once true, maybeShowConsentDialog returns at once; onConsentHandled sets it only while the
     * fragment is resumed.
     */
    private var consentHandled: Boolean = false

    private val tabTracking: TabTracking by lazy {
        TabTracking(this)
    }
    lateinit var appStartTracker: AppStartTracker
    lateinit var dorrotroConsentDialogLauncher: DorrotroConsentDialogLauncher
    lateinit var homeScreenController: HomeScreenController

    override val layoutId: Int
        get() = R.layout.layout_home_fragment

    override fun setupRecyclerView(view: View) {
        super.setupRecyclerView(view)
        // With no item animator, the full rebinds and diff updates in refreshModules redraw rows
        // without change animations.
        recyclerView.itemAnimator = null
        skipScrollRestore = false
    }

    override fun createRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        // The home handler is added to moduleHandlers before the base adapter is built, and
        // refreshModules hands that same list to ModuleListBuilder.
        if (contentType?.name == "mixed" || contentType == null) {
            moduleHandlers = moduleHandlers + HomeModuleHandler(
                this,
                this,
                tabTracking
            )
        }

        return super.createRecyclerViewAdapter()
    }

    /**
     * Loading goes through homeScreenController.loader in onStart and onViewCreated instead.
     */
    override fun fetchContent() {
        // Nothing to do
    }

    override fun goToHomeContentTab(type: String) {
        (activity as? MainMenuActivity)?.openContentTypeTab(type)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only the hero row is rebound; the takeIf drops a negative index, so nothing is notified
        // when no hero row exists.
        adapter.indexOfType(DiscoverModule.Type.homepage_hero).takeIf { it >= 0 }?.let { position ->
            adapter.notifyItemChanged(position)
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = AppInjector.component
        homeContentTypeStore = component.homeContentTypeStoreProvider.get()
        appStartTracker = component.appStartTrackerProvider.get()
        dorrotroConsentDialogLauncher = component.dorrotroConsentDialogLauncherProvider.get()

        // With no content type, the store is asked for the "mixed" / "content_type" controller.
        val name = contentType?.name ?: "mixed"
        val type = contentType?.type ?: "content_type"

        homeScreenController = homeContentTypeStore.getController(name, type)
    }

    override fun onDestroyView() {
        removeDrawListener()
        // Removing the queued check keeps maybeShowConsentDialog from running after the view is
        // gone.
        homeLoadedRunnable?.let { recyclerView.removeCallbacks(it) }
        homeLoadedRunnable = null
        super.onDestroyView()
        // Balances the listener added in onViewCreated.
        homeScreenController.listeners.remove(this)
    }

    override fun onResume() {
        super.onResume()

        // The shared flag is cleared before refreshing, so one request causes one refresh.
        if (HomeRefreshState.needsRefresh) {
            HomeRefreshState.needsRefresh = false
            homeScreenController.loader.refresh()
        }

        // A full refresh here needs modules in the response; with an empty response the flag stays
        // set.
        if (pendingRefresh && homeScreenController.currentResponse().discoverModules.isNotEmpty()) {
            pendingRefresh = false
            refreshModules(true)
        }
        if (homeLoaded) {
            maybeShowConsentDialog()
        }
    }

    override fun onStart() {
        super.onStart()

        LogHelper.debug("HomeFragment", "onStart: starting home structure tracking and updating home modules in background")
        // The loader is refreshed on every start, not only the first.
        homeScreenController.loader.refresh()

        // Complete cold start home structure loading tracking
        val tracker = appStartTracker
        // A positive start time means cold-start tracking is still open. For example, a start of
        // 10000 and a current time of 12500 give 2500 ms, sent as "2.5" and "2500". Resetting the
        // start to 0 makes this block run once.
        if (tracker.homeStructureLoadStart > 0L) {
            val duration = SystemClock.elapsedRealtime() - tracker.homeStructureLoadStart
            val connectionType = tracker.connectivity.networkState?.connectionType?.toString() ?: "not reachable"
            val params = mapOf(
                "duration" to (duration / 1000.0).toString(),
                "duration_ms" to duration.toString(),
                "connection_type" to connectionType,
            )
            tracker.analytics.track("APP_COLD_START_HOME_TAB_STRUCTURE_LOAD_END", params)
            tracker.homeStructureLoaded = true
            tracker.homeStructureLoadStart = 0L
            LogHelper.debug("AppStartTracker", "Home structure loading completed in: " + duration + "ms")
        }

        // Start mini player tracking for first background tab switch
        val miniPlayerTracker = appStartTracker
        // Starts the clock only when tracking hasn't finished and no start time has been recorded
        // yet, so repeated starts keep the first time.
        if (!miniPlayerTracker.miniPlayerTracked && miniPlayerTracker.miniPlayerTrackingStart == 0L) {
            miniPlayerTracker.miniPlayerTrackingStart = SystemClock.elapsedRealtime()
            LogHelper.debug("AppStartTracker", "Mini player tracking started at: " + miniPlayerTracker.miniPlayerTrackingStart)
        }

        val eventType: String = "homeScreenVisited"
        EventLogger.log(eventType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val factory = viewModelFactory {
            // The view model gets the fragment arguments, or an empty Bundle when there are none.
            initializer { HomeTabViewModel(arguments ?: Bundle()) }
        }
        val viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)[HomeTabViewModel::class]
        homeViewModel = viewModel

        LogHelper.debug("HomeFragment", "onViewCreated: subscribing to homeScreenController and checking push notification permission")

        rootView.findViewById<ContentStateViewWithDefaultBehavior>(R.id.contentState).apply {
            // Retrying from the content state view just refreshes the shared loader.
            setContentStateListener {
                homeScreenController.loader.refresh()
            }
        }.also {
            contentStateView = it
        }

        val controller = homeScreenController
        val loader = controller.loader
        // isSubscribed makes sure the controller is added to the loader's subscribers and
        // registered with EventBus only once, even across several view creations. A loader not yet
        // started is loaded. If it has already started, any existing response is first pushed to
        // the controller, and then the loader is refreshed.
        if (!controller.isSubscribed) {
            loader.subscribers.add(controller)
            if (!loader.isStarted) {
                loader.load()
            } else {
                if (loader.response != null) {
                    controller.onModulesUpdated(true)
                }
                loader.refresh()
            }
            EventBus.getDefault().register(controller)
            controller.isSubscribed = true
        } else {
            loader.refresh()
            // If the controller has already been subscribed, home counts as loaded when cached
            // plus loaded modules exceed zero. For example, 0 cached and 5 loaded gives 5, so
            // onHomeLoaded runs.
            val loadedCount = if (controller.hasResponse()) controller.loader.response!!.discoverModules.size else 0
            if (controller.cachedModules.size + loadedCount > 0) {
                onHomeLoaded()
            }
        }
        controller.listeners.add(this)

        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                SolvirelApp.instance.createNotificationChannels()
            }
        }

        // The permission prompt has two paths. A pending opt-in clears its flag and applies only
        // outside the DOCUMENTS flavor. Otherwise the prompt is tied to the launch counter being
        // exactly 2. In both cases has_been_shown must still be false.
        requireContext().getSharedPreferences("notification_permission_preference", Context.MODE_PRIVATE).let { prefs ->

            val pendingOptIn = prefs.getBoolean("pending_notification_opt_in", false)
            val isNotificationAlreadyShown = prefs.getBoolean("has_been_shown", false)
            val shouldShowNotificationPermission = (BuildConfig.getBrandFlavor() != BrandFlavor.DOCUMENTS)

            if (pendingOptIn && !isNotificationAlreadyShown && shouldShowNotificationPermission) {
                prefs.edit { putBoolean("pending_notification_opt_in", false) }

                val hasPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS")

                // On the opt-in path, an existing grant marks the prompt as shown. A request on
                // API 33 and above leaves has_been_shown unset, and below API 33 nothing more
                // happens.
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    prefs.edit {
                        putBoolean("has_been_shown", true)
                    }
                    SolvirelApp.instance.createNotificationChannels()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                }
            } else if (prefs.getInt("launch_counter", 0) == 2 && !prefs.getBoolean("has_been_shown", false)) {
                val hasPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS")

                // On the launch-counter path, has_been_shown is written before the request, and
                // only on API 33 and above, so older versions can reach this branch again on a
                // later view.
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        prefs.edit {
                            putBoolean("has_been_shown", true)
                        }
                        requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    }
                } else {
                    SolvirelApp.instance.createNotificationChannels()
                }
            }
        }

        // Tab navigation events are collected only for the mixed feed, and only while the view
        // lifecycle lasts.
        if (contentType?.name == "mixed" || contentType == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.navigateToTab.collect { goToHomeContentTab(it) }
            }
        }
    }

    override fun onHomeLoaded() {
        homeLoaded = true
        LogHelper.debug("HomeFragment", "onHomeLoaded")
        // homeLoaded is already set, so without a view the check waits for onResume.
        if (view == null) {
            return
        }
        // Any earlier queued check is dropped, so at most one is pending; posting runs it after
        // the current work on the view's thread.
        homeLoadedRunnable?.let { recyclerView.removeCallbacks(it) }
        val runnable = Runnable { maybeShowConsentDialog() }
        homeLoadedRunnable = runnable
        recyclerView.post(runnable)
    }

    override fun refreshModules(shouldNotifyDataSetChanged: Boolean) {
        LogHelper.debug("HomeFragment", "refreshModules: notifyDataSetChanged = $shouldNotifyDataSetChanged")
        // Below STARTED nothing happens; onResume uses pendingRefresh to catch up.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val result = homeScreenController.currentResponse()
            // Without a content type, the module context gets one named "book".
            val contentType = contentType ?: ContentType().apply { name = "book" }
            val homeTitle = getString(R.string.Home)
            val tabTracking = ModuleContext(
                -1,
                contentType,
                homeTitle,
                this,
                viewPool,
                ModuleReferrer.home,
            )

            val shouldUseMixedHomepage = ModuleListBuilder(tabTracking)
                .build(moduleHandlers, result.compilationId, result.discoverModules)

            // A hero row starts flush with the top; without one, the list gets spacing_xsmall of
            // top padding.
            val paddingTop = if (shouldUseMixedHomepage.isNotEmpty() && shouldUseMixedHomepage.any { it.matchesType(DiscoverModule.Type.homepage_hero) }) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.spacing_xsmall)
            }

            recyclerView.setPadding(
                recyclerView.paddingLeft,
                paddingTop,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )

            // Without the full-notify flag, rows go through submitModules and the scroll state is
            // left alone.
            if (!shouldNotifyDataSetChanged) {
                adapter.submitModules(shouldUseMixedHomepage)
                return
            }

            if (skipScrollRestore) {
                adapter.replaceModules(shouldUseMixedHomepage, null)
                return
            }

            // Save scroll state before updating
            val layoutManager = recyclerView.layoutManager
            // The layout manager state is saved before the list swap and restored after the
            // rebind, so the scroll position survives notifyDataSetChanged.
            val state = layoutManager?.onSaveInstanceState()

            // Swap the modules right away, then let the differ catch up in the background
            val modulesAdapter = adapter
            // Each swap bumps the generation, and a differ callback clears isUpdating only when no
            // newer swap has started. For example, if swaps 4 and 5 are both pending, the callback
            // for 4 sees 5 and leaves isUpdating set, and only 5 clears it.
            val generation = ++modulesAdapter.generation
            modulesAdapter.isUpdating = true
            modulesAdapter.modules = shouldUseMixedHomepage
            modulesAdapter.notifyDataSetChanged()
            // The differ gets its own copy of the list.
            modulesAdapter.differ.submitList(ArrayList(shouldUseMixedHomepage)) {
                if (modulesAdapter.generation == generation) {
                    modulesAdapter.isUpdating = false
                }
            }

            recyclerView.layoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun notifyRowClosed(position: Int) {
        val discoverModules = homeScreenController.currentResponse().discoverModules
        // position indexes into this tab's current response, so it has to match that list.
        val module = discoverModules[position]
        // For a closable promo, the first closable promo with the same promo id in every stored
        // controller is closed, including this tab's. Null controllers are skipped, and position
        // is used only for the lookup.
        if (module.isClosablePromo()) {
            // Promos are matched only on the id of the first promo in each module.
            val promoId = module.getPromos()[0].id

            // close the matching module in every home controller
            homeContentTypeStore.controllers.values.forEach {
                if (it == null) return@forEach
                val otherModules = it.currentResponse().discoverModules
                otherModules.forEachIndexed { index, mod ->
                    if (mod.isClosablePromo() && mod.getPromos()[0].id == promoId) {
                        it.closeModule(index)
                        // This ends the scan of the current controller only, and the loop moves on
                        // to the next controller.
                        return@forEach
                    }
                }
            }
        } else {
            // notify the current tab controller
            homeScreenController.closeModule(position)
        }
    }

    fun maybeShowConsentDialog() {
        if (consentHandled) return

        // Non-default content types never show the dialog and go straight to the handled step.
        if (!HomeContentTypes.isDefault(contentType?.name)) {
            onConsentHandled()
            return
        }

        val onComplete: () -> Unit = { onConsentHandled() }
        val launcher = dorrotroConsentDialogLauncher as DorrotroConsentDialogLauncherImpl
        val pendingActivities = launcher.pendingActivities
        // If the fragment isn't resumed here, onConsentHandled won't set consentHandled, so a
        // later onHomeLoaded or onResume can try again.
        if (!(isAdded && view != null && isResumed)) {
            onComplete()
            return
        }

        val activity = requireActivity()
        val settings = launcher.settings
        // A disabled setting yields empty values, which the blank check below turns into a skip.
        val config = if (settings.isDisabled()) {
            DorrotroConfig("", "", "")
        } else {
            val useDebugConfig = settings.isDebug()
            val customerId = settings.customerId()
            // The debug or normal config-id provider is picked first and then invoked.
            val configId = (if (useDebugConfig) settings.debugConfigId else settings.configId)()
            val locale = settings.locale()
            DorrotroConfig(configId, customerId, locale)
        }

        if (config.configId.isBlank() || config.customerId.isBlank() || config.locale.isBlank()) {
            LogHelper.warn("DorrotroConsentDialogLauncher", "Dorrotro consent skipped: missing configuration")
            onComplete()
            return
        }

        // This completion replaces any callbacks already stored for the activity.
        launcher.callbacks[activity] = mutableListOf(onComplete)
        val dialog = launcher.dialogRefs[activity]?.get()
        // A dialog that is already showing is reset, dismissed and shown again instead of
        // presenting a new one.
        if (dialog != null && dialog.isShowing()) {
            launcher.resetState(activity)
            launcher.dismissDialog(activity)
            launcher.showDialog(activity)
            return
        }

        // These checks keep a second presentation from being queued. If a dialog was shown before,
        // this returns while its fragment exists or a presentation is pending; otherwise the old
        // dialog is dismissed and this activity is marked pending. If no dialog was shown, this
        // returns only when a presentation is already pending.
        if (launcher.shownActivities.contains(activity)) {
            if (activity.supportFragmentManager.findFragmentByTag("DorrotroConsentDialog") != null ||
                pendingActivities.contains(activity)
            ) {
                return
            }
            launcher.dismissDialog(activity)
            pendingActivities.add(activity)
        } else {
            if (pendingActivities.contains(activity)) {
                return
            }
            pendingActivities.add(activity)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Presentation runs in the view lifecycle scope and is cancelled if the view is
            // destroyed.
            launcher.presentDialog(activity, config, this@HomeFragment)
        }
    }

    fun onConsentHandled() {
        if (isResumed()) {
            consentHandled = true
        }

        // preferencesSent limits sending to once per view model, and only for a default content
        // type read from the view model's arguments.
        homeViewModel?.takeIf { isResumed() }?.apply {
            val type = args.getParcelable<Parcelable>("content_type") as? ContentType

            if (HomeContentTypes.isDefault(type?.name) && !preferencesSent) {
                preferencesSent = true

                viewModelScope.launch { sendPreferences() }
            }
        }
    }

    fun removeDrawListener() {
        // Removal uses the current view's tree observer, so with no view the listener is just
        // dropped.
        drawListener?.let {
            view?.viewTreeObserver?.removeOnDrawListener(it)
        }

        drawListener = null
    }
}
