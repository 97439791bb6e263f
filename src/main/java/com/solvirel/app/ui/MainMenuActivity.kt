/*
 * Hosts the app's main screen: a content area, a bottom tab bar and a toolbar, and routes launch
 * intents, push notifications, deep links and results from child activities into tab changes or
 * document opens. Every tab switch goes through the global nav view model, and the two observers
 * react to its start and completion by hiding toolbar decorations, then checking the bar item,
 * refreshing the toolbar and menu and recording a page view. On a fresh create it handles the
 * launch intent and may start DocumentLoadTask, which reads a document id off the main thread and
 * then opens that document or an end-of-preview screen. The task reaches the activity only through
 * the companion's activeInstance and pendingIntent, which startDocumentLoad sets and onPostExecute
 * clears. Push data is handled once per instance in onStart, and a rating prompt is scheduled one
 * second after each resume and cancelled on pause.
 */
package com.solvirel.app.ui

import com.solvirel.presentation.privacy.PrivacyPolicyNotice
import com.solvirel.app.update.CheckForUpdatesTask
import android.annotation.SuppressLint
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView

import analytics.Analytics

import unnamed.BackPressHandler
import unnamed.HomeAsUpHandler

import com.solvirel.api.models.ContentType
import com.solvirel.api.models.Document
import com.solvirel.api.models.Interest
import com.solvirel.api.models.PushDocument
import com.solvirel.api.models.PushNotification
import com.solvirel.app.account.HelpCenterActivity
import com.solvirel.app.account.SettingsActivity
import com.solvirel.app.discover_modules.DiscoverNavigator
import com.solvirel.app.globalnav.GlobalNav.Tab
import com.solvirel.app.home.HomeFragmentPager
import com.solvirel.app.payment.EndOfPreviewActivity
import com.solvirel.app.rating_playstore.RatingDialogFragmentActivity
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.scranalytics.Scranalytics
import com.solvirel.app.search.SearchActivity
import com.solvirel.app.ui.dialogs.DefaultFormDialogActivity
import com.solvirel.app.ui.dialogs.SimpleDialogs
import com.solvirel.app.waze.WazePermissionActivity
import com.solvirel.data.download.DownloadController

import component.drawer.Drawer

import unnamed.UserManager

import database.DataManager
import database.DatabaseThread

import deeplinks.DeepLinkHandler

import di.AppComponentHolder
import di.MainMenuInjectable

import documents.LocalDocument

import events.AnnualBillingPurchasedEvent
import events.ToolbarRefreshEvent

import filters.LibraryFilter

import fragments.FragmentExchanger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import mainmenu.MainMenuViewModel
import com.solvirel.app.ui.notification_center.NotificationCenterMenu

import navgraph.MainNavGraph

import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder

import notifications.NotificationType

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prefs.JumpBackInPrefs

import results.ActivityResultHost

import startup.LaunchHandler

import usecases.PageViewedCase

import util.DateFormatter
import util.DocumentUris
import util.LastOpenedDocument
import util.NetworkUtils
import util.StartupAnimation

import waze.WazeController
import waze.WazePermissionResultEvent
import unnamed.LogHelper

/**
 * Serves as the navigation graph holder by exposing navGraph, and as the activity result host by
 * forwarding launcher results to tabChangeListener.
 */
class MainMenuActivity : BaseGlobalNavActivity(), NavigationGraphHolder, ActivityResultHost, MainMenuInjectable {

    private var dataManager: DataManager? = null
    /**
     * Guards onStart so push data is handled once per activity instance; onNewIntent does not
     * reset it, so a later intent's notification extras are not handled again here.
     */
    private var notificationsHandled = false
    /**
     * Cached home pager, set when a tab change completes on a HomeFragmentPager or looked up in
     * openContentTypeTab. It is null until home has been found and is not cleared when another tab
     * shows.
     */
    private var homeFragment: HomeFragmentPager? = null
    /**
     * Both are replaced on every onPostResume and kept only so onPause can cancel the delayed
     * rating prompt.
     */
    private var handler: Handler? = null
    private var pendingRunnable: Runnable? = null
    /**
     * Null until onCreate; refreshed on each resume and told about dunning notifications.
     */
    private var mainViewModel: MainMenuViewModel? = null
    /**
     * Receives every result that reaches handleActivityResult, before this activity acts on it.
     */
    override var tabChangeListener: ActivityResultHost.Listener? = null

    /**
     * These four are filled by the injection call in onCreate; reading any of them before it
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var fragmentExchanger: FragmentExchanger
    override lateinit var navGraph: MainNavGraph
    override lateinit var jumpBackInPrefs: JumpBackInPrefs
    override lateinit var caseOfPageViewed: PageViewedCase

    /**
     * True from onRetainCustomNonConfigurationInstance until the next onStart, so runDownloadSetup
     * skips the download restore while the activity is being recreated for a configuration change.
     */
    private var mIsRetainingInstance = false

    private val wrapperLayoutResId = R.layout.toolbar_wrapper_main_menu

    override fun getNavigationGraph(): NavigationGraph = navGraph

    /**
     * Only logs and delegates; the visible tab change happens later in the getTabChangeCompleted
     * observer, not here.
     */
    override fun goToMainMenuTab(
        selected: Tab,
        triggerScranalytics: Boolean,
        forceRefresh: Boolean,
        args: Bundle?
    ) {
        LogHelper.debug(TAG, "Changing tab $selected")
        getGlobalNavViewModel().navigateToTab(selected, triggerScranalytics, forceRefresh, args)
    }

    /**
     * Shorthand with no args bundle; for example navigateToTab(Tab.LIBRARY) sends analytics and
     * does not force a refresh.
     */
    fun navigateToTab(selected: Tab, triggerScranalytics: Boolean = true, forceRefresh: Boolean = false) {
        goToMainMenuTab(selected, triggerScranalytics, forceRefresh, null)
    }

    /**
     * Resolved when read, so it names whichever tab is current at that moment.
     */
    private val currentTabTitle: String
        get() = getString(globalNavViewModel.getCurrentTab().nameResource)

    /**
     * The start observer clears the action bar's title, home icon and up arrow; the completion
     * observer restores state for the new tab.
     */
    override fun observeGlobalTabChanges() {
        getGlobalNavViewModel().getTabChangeStarted().observe(this, Observer { _ ->
            val ab = supportActionBar
            hideTabLayout()
            // Uses the non-null assertion, so this throws if the activity has no support action
            // bar.
            ab!!.setDisplayShowTitleEnabled(false)
            ab.setDisplayShowHomeEnabled(false)
            ab.setDisplayHomeAsUpEnabled(false)
        })

        getGlobalNavViewModel().getTabChangeCompleted().observe(this, Observer { tab ->
            if (tab != null) {
                // Despite its name this holds the fragment in the content area, cached only when
                // it is the home pager.
                val fragmentManager = fragmentExchanger.findFragment(this, R.id.main_content)
                if (fragmentManager is HomeFragmentPager) {
                    homeFragment = fragmentManager
                }
                LogHelper.info(TAG, "Global navigation complete to $tab")
                // The bar's listener returns false, so this line is where the bar's checked item
                // is set.
                findViewById<BottomNavigationView>(R.id.globalNav).menu.findItem(tab.itemId).isChecked = true
                showGlobalNav()

                updateToolbarForTab(tab)

                supportInvalidateOptionsMenu()

                // The page view is recorded in a coroutine on the main dispatcher, with the tab
                // title as its only non-null input.
                CoroutineScope(Dispatchers.Main).launch {
                    caseOfPageViewed.execute(PageViewedCase.Input(null, null, currentTabTitle))
                }
            }
        })
    }

    /**
     * Marks the activity as retaining so the destroy that follows does not restore downloads.
     */
    override fun onRetainCustomNonConfigurationInstance(): Any? {
        mIsRetainingInstance = true
        return super.onRetainCustomNonConfigurationInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come right after super.onCreate, before any lateinit field is read below.
        AppComponentHolder.getComponent().inject(this)

        mainViewModel = ViewModelProvider(this).get(MainMenuViewModel::class.java)

        // A saved state means recreation; launch handling, deep links, the initial tab, the update
        // check and the privacy notice run only when it is absent.
        val hasInstance = savedInstanceState != null
        // Zero for both animation ids turns off the entry transition.
        overridePendingTransition(0, 0)

        if (!hasInstance) {
            val isNotification = intent.hasExtra("notification_data")

            // The safe cast yields null when the extra is missing or not a Document.
            val pushDocument: Document? = if (intent.hasExtra("document")) {
                intent.getSerializableExtra("document") as? Document
            } else {
                null
            }

            // With show_waze set, LaunchHandler.handleLaunch is skipped; the permission screen
            // opens only for a logged-in user who lacks the permission.
            if (intent.getBooleanExtra("show_waze", false)) {
                WazeController.setShouldShow(true)
                if (!WazeController.isPermissionGranted() && UserManager.instance.isLoggedIn()) {
                    wazePermissionLauncher.launch(WazePermissionActivity.createIntent(this, true))
                }
            } else {
                LaunchHandler.handleLaunch(
                    this,
                    pushDocument,
                    isNotification,
                    intent.getBooleanExtra("save_document", false)
                )
            }
        }

        DownloadController.init()
        // Initialises the controller, then posts the download restore to the database thread
        // unless an instance is being retained.
        runDownloadSetup()

        dataManager = DataManager.getInstance()

        // Views must exist before the back stack listener, deep link handling and toolbar update
        // below touch them.
        setupContentView(hasInstance)

        // After each back stack change the menu is rebuilt and the up arrow shows only while
        // entries remain.
        supportFragmentManager.addOnBackStackChangedListener {
            supportInvalidateOptionsMenu()
            updateBackArrow()
        }

        if (!hasInstance) {
            // The last document is loaded only when the deep link handler returns false and the
            // intent carries no deep-link extras.
            if (!DeepLinkHandler.handle(this)) {
                if (!isDeepLinkIntent(intent)) {
                    startDocumentLoad()
                }
            }

            selectInitialTab(currentTab)
            CheckForUpdatesTask.checkForUpdates(this)
            PrivacyPolicyNotice.maybeShow(this)
        }

        // Runs on recreation too, so the toolbar matches the restored tab.
        updateToolbarForTab(currentTab)
    }

    /**
     * For example an intent with ARG_SELECTED_TAB and is_from_splash gives false, so document
     * loading still starts; without is_from_splash it gives true.
     */
    private fun isDeepLinkIntent(intent: Intent): Boolean =
        !intent.hasExtra("is_from_splash") && (
                intent.hasExtra("ARG_STORE_TO_DEVICE") ||
                    intent.hasExtra("ARG_SELECTED_TAB") ||
                    intent.hasExtra("notification_data")
            )

    private fun setupContentView(hasInstance: Boolean) {
        // The tab is read before the layout is set, and shown with a forced refresh and no
        // analytics.
        val tab = globalNavViewModel.getCurrentTab()
        setContentView(R.layout.scroll_app)
        val mainContent: View = findViewById(R.id.main_content)
        setupGlobalNav()

        navigateToTab(tab, false, true)

        // The startup animation plays only on a fresh start that did not come with a selected tab.
        val startFromDeepLink = intent?.hasExtra("ARG_SELECTED_TAB") == true

        if (!hasInstance && !startFromDeepLink) {
            StartupAnimation.play(mainContent)
        }
    }

    /**
     * One item a tab on the bar. A tap goes to its tab; the item is checked once the tab shows, so
     * the listener leaves the selection alone.
     */
    private fun setupGlobalNav() {
        val bar: BottomNavigationView = findViewById(R.id.globalNav)
        for (tab in Tab.values()) {
            // Each item's id is its tab's itemId, so the listener's lookup below always finds a
            // matching tab.
            bar.menu.add(Menu.NONE, tab.itemId, Menu.NONE, tab.nameResource)
        }
        bar.setOnItemSelectedListener { item ->
            navigateToTab(Tab.values().first { it.itemId == item.itemId })
            false
        }
    }

    /**
     * Offline wins over everything: the library opens with the downloaded filter and scrolls to
     * filters, whatever the default is. Next, an intent with ARG_SELECTED_TAB and without
     * is_from_splash navigates with analytics and passes on the intent extras. Otherwise the
     * default tab is only selected, with no navigation.
     */
    private fun selectInitialTab(defaultTab: Tab) {
        val intent = intent

        if (!NetworkUtils.isConnected()) {
            val extras = Bundle()
            extras.putParcelableArrayList("ARG_APPLY_FILTERS", arrayListOf(LibraryFilter.DOWNLOADED))
            extras.putBoolean("ARG_SCROLL_TO_FILTERS", true)
            getGlobalNavViewModel().navigateToTab(Tab.LIBRARY, false, true, extras)
        } else if (intent != null &&
            intent.hasExtra("ARG_SELECTED_TAB") &&
            !intent.hasExtra("is_from_splash")
        ) {
            // Clearing makes a later DocumentLoadTask read id 0 and fall back to the intent's
            // doc_id instead of recovering the last document.
            LastOpenedDocument.clear()
            getGlobalNavViewModel()
                .navigateToTab(defaultTab, true, true, intent.extras)
        } else {
            getGlobalNavViewModel().selectTab(defaultTab)
        }
    }

    /**
     * Launchers are registered as property initialisers so registration happens before the
     * activity starts. Each one passes its own fixed request code to handleActivityResult.
     */
    private val helpCenterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result, 9)
    }

    val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result, 1)
    }

    /**
     * Only RESULT_OK posts the event; any other result is dropped without handling.
     */
    val wazePermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            EventBus.getDefault().post(WazePermissionResultEvent())
        }
    }

    val globalNavLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result, 37)
    }

    /**
     * The listener sees the raw result first; then the result code is mapped to a settings
     * outcome, and codes that map to none of the branches reach the empty else.
     */
    private fun handleActivityResult(result: ActivityResult, requestCode: Int) {
        val data = result.data
        tabChangeListener?.onActivityResult(this, requestCode, result.resultCode, result.data)

        LogHelper.debug(TAG, "onActivityResult resultCode ${result.resultCode}")

        val settingsResult = SettingsActivity.Result.fromResultCode(result.resultCode)
        when (settingsResult) {
            // Stay returns home without a forced refresh.
            SettingsActivity.Result.RESULT_STAY -> {
                navigateToTab(Tab.HOME, false, false)
            }
            // The four subscription outcomes share one dialog whose message comes from the outcome
            // itself, then home is reloaded with a forced refresh.
            SettingsActivity.Result.RESULT_LITE, SettingsActivity.Result.RESULT_CANCEL,
            SettingsActivity.Result.RESULT_PAUSE, SettingsActivity.Result.RESULT_EXTEND -> {
                SimpleDialogs.show(
                    R.string.subscription_change_header,
                    settingsResult.messageResId,
                    supportFragmentManager,
                    TAG
                )
                navigateToTab(Tab.HOME, false, true)
            }
            SettingsActivity.Result.RESULT_OPEN_DOC -> {
                // A missing intent or missing extra gives 0, and only positive ids go on. If the
                // id is valid but no Document extra is present, only the tab changes.
                val docId = data?.getIntExtra("doc_id", 0) ?: 0
                if (docId > 0) {
                    navigateToTab(Tab.HOME, false, false)

                    val doc = data?.getSerializableExtra("document") as? Document
                    doc?.let {
                        ContentOpener.Builder.from(this).document(it).referrer("reader").open()
                    }
                } else {
                    LogHelper.error("MainMenuActivity requested to open document with an invalid id")
                }
            }


            // The content type is selected on the cached pager right after the tab is requested;
            // if no pager is cached yet, nothing is selected.
            SettingsActivity.Result.RESULT_OPEN_BROWSE -> {
                (data?.getSerializableExtra("content_type") as? ContentType)?.let {
                    navigateToTab(Tab.HOME, false, false)
                    homeFragment?.selectContentType(it.name)
                }
            }
            SettingsActivity.Result.RESULT_CONTACT -> {
                val intent = Intent(this, HelpCenterActivity::class.java)
                intent.putExtra("ARG_CONTACT_US", true)
                // The help center's own result returns to this method through helpCenterLauncher.
                helpCenterLauncher.launch(intent)
            }
            SettingsActivity.Result.RESULT_OPEN_INTEREST -> {
                // Same rule as documents: a positive interest_id moves to browse, and the interest
                // opens only if its Parcelable extra is present.
                val interestId = data?.getIntExtra("interest_id", 0) ?: 0
                if (interestId > 0) {
                    navigateToTab(Tab.BROWSE, false, false)

                    val interest = data?.getParcelableExtra<Interest?>("interest")
                    interest?.let {
                        DiscoverNavigator.openInterest(this, it)
                    }
                } else {
                    LogHelper.error("MainMenuActivity requested to open interest with an invalid id")
                }
            }
            else -> {}
        }
    }

    private fun updateToolbarForTab(tab: Tab) {
        // The cast throws ClassCastException if the toolbar is not a SolvirelToolbar.
        val toolbar = toolbar as SolvirelToolbar
        if (tab == Tab.HOME) {
            toolbar.setTitle(null)
            toolbar.setLogoVisible(true)
        } else {
            toolbar.title = getString(tab.nameResource)
            toolbar.setLogoVisible(false)
        }

        // Waze visibility depends on the tab, so it is refreshed with every toolbar update.
        updateWazeVisibility()
    }

    private fun startDocumentLoad() {
        // DocumentLoadTask is a nested class with no reference to the activity, so the intent and
        // the activity are handed over through companion fields before the task starts.
        pendingIntent = intent
        activeInstance = this
        executeInParallelAndAssociate<Void, LocalDocument?>(DocumentLoadTask())
    }

    /**
     * Back is handled in this order: close the drawer, let the content fragment consume it, pop
     * the back stack, return to home, and finally use the default behavior.
     */
    override fun onBackPressed() {
        val drawerView: Drawer = findViewById(R.id.mainDrawer)
        if (drawerView.visibility == View.VISIBLE) {
            drawerView.hideDrawer()
        } else {
            val mainContentFragment = fragmentExchanger.findFragment(this, R.id.main_content)
            if (mainContentFragment is BackPressHandler && mainContentFragment.onBackPressed()) {
                // The fragment consumed the back press
            } else if (popBackStackIfPossible()) {
                showGlobalNav()
            } else if (globalNavViewModel.getCurrentTab() != Tab.HOME) {
                navigateToTab(Tab.HOME, false)
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Pops the fragment back stack if it isn't empty and returns whether anything was popped.
     */
    private fun popBackStackIfPossible(): Boolean {
        val fm = supportFragmentManager
        if (!fragmentBackStackIsEmpty()) {
            // popBackStack only enqueues the pop, so true means a pop was requested rather than
            // already done.
            fm.popBackStack()
            return true
        }

        return false
    }

    override fun getWrapperLayoutResId(): Int = wrapperLayoutResId

    /**
     * Whenever a ToolbarRefreshEvent is posted, rebuilds the toolbar for the current tab on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToolbarRefreshEvent) {
        updateToolbarForTab(globalNavViewModel.getCurrentTab())
    }

    private fun updateWazeVisibility() {
        if (shouldShowWaze()) {
            WazeController.show(this)
        } else {
            WazeController.hide()
        }
    }

    private fun updateBackArrow() {
        val hasBackStack = supportFragmentManager.backStackEntryCount > 0
        supportActionBar!!.setDisplayHomeAsUpEnabled(hasBackStack)
    }

    /**
     * Waze is shown on every tab except the account tab.
     */
    override fun shouldShowWaze(): Boolean {
        return globalNavViewModel.getCurrentTab() != Tab.ACCOUNT
    }

    override fun onDestroy() {
        // Runs again on destroy; the retaining flag stops it during configuration changes.
        runDownloadSetup()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel?.refresh()
    }

    private fun runDownloadSetup() {
        if (mIsRetainingInstance) {
            return
        }
        // The lambda holds this activity until the database thread runs it.
        DatabaseThread.post {
            DownloadController.restoreDownloads(this, true)
        }
    }

    /**
     * Returning true tells the platform the search key was handled, so no default search UI
     * appears.
     */
    override fun onSearchRequested(): Boolean {
        Scranalytics.logEvent("SEARCH_PHYSICAL_BUTTON")
        val intent = Intent(this, SearchActivity::class.java)
        globalNavForResult.launch(intent)
        return true
    }

    override fun onStart() {
        super.onStart()

        // Any recreation has finished by now, so the retaining flag can be cleared.
        mIsRetainingInstance = false

        if (!notificationsHandled) {
            notificationsHandled = true
            handlePushMessage()
            if (intent.hasExtra("notification_data")) {
                // Runs after the push handling, and only for notification launches.
                LaunchHandler.onNotificationLaunch(this)
            }
        }
    }

    private fun handlePushMessage() {
        val intent = intent
        LogHelper.debug(TAG, "handlePushMessage, intent = $intent")

        if (intent.hasExtra("notification_data")) {
            // Returns early when the payload is not a PushNotification or its type string is not
            // recognised.
            val notificationData =
                intent.getSerializableExtra("notification_data") as? PushNotification ?: return
            val type = NotificationType.fromString(notificationData.type) ?: return

            LogHelper.debug(TAG, "notificationType = ${type.typeName}")

            // Tracking happens before the per-type checks, so a recognised notification is counted
            // even when its target payload is missing.
            Analytics.Push.trackNotificationOpened(type, notificationData)

            // Read once here and used by the magazine and available-titles branches; null when
            // absent or of another type.
            val pushDocument = intent.getSerializableExtra("notification_pushdocument") as? PushDocument

            when (type) {
                // Return-to-content opens the reader directly, while recommended content opens the
                // book page; both skip silently without a document.
                NotificationType.RETURN_TO_CONTENT -> {
                    // open reader to a document
                    val document =
                        intent.getSerializableExtra("notification_document") as? Document
                    if (document != null) {
                        LogHelper.debug(TAG, "navigate to content opener, documentType = ${document.documentType}" +
                                ", documentId =  ${document.serverId}")

                        val referrer = Analytics.Referrers.referrerForPushType(type)

                        openDocument(document, true, referrer)
                    }
                }

                NotificationType.RECOMMENDED_CONTENT -> {
                    // open bookpage to a document
                    val document =
                        intent.getSerializableExtra("notification_document") as? Document
                    if (document != null) {
                        LogHelper.debug(TAG, "navigate to bookpage, documentId = ${document.serverId}")

                        val referrer = Analytics.Referrers.referrerForPushType(type)

                        openDocument(document, false, referrer)
                    }
                }

                NotificationType.RECOMMENDED_INTEREST -> {
                    // open an interest
                    val interest =
                        intent.getParcelableExtra<Interest?>("notification_interest")
                    if (interest != null) {
                        LogHelper.debug(TAG, "navigate to interest, interestId = ${interest.getId()}")

                        DiscoverNavigator.openInterest(this, interest)
                    }
                }

                NotificationType.FOLLOW_MAGAZINES -> {
                    // open the issue page, or the magazines tab on home
                    if (pushDocument != null) {
                        // With a push document the issue page opens; without one, home switches to
                        // its magazines content type.
                        LogHelper.debug(TAG, "navigate to issue page, docId = ${pushDocument.id}")

                        DiscoverNavigator.openIssue(
                            this,
                            pushDocument.title,
                            pushDocument.id
                        )
                    } else {
                        LogHelper.debug(TAG, "navigate to Home->Magazines tab")

                        openContentTypeTab("magazine")
                    }
                }

                NotificationType.AVAILABLE_TITLES -> {
                    // goto book page of a document, or goto library
                    if (pushDocument != null) {
                        LogHelper.debug(TAG, "navigate to book page, docId = ${pushDocument.id}")

                        val referrer = Analytics.Referrers.referrerForPushType(type)
                        // The push document is converted into a document before it reaches the
                        // opener.
                        ContentOpener.Builder
                            .from(this)
                            .document(PushDocument.fromPushDocument(pushDocument))
                            .referrer(referrer)
                            .open()
                    } else {
                        LogHelper.debug(TAG, "navigate to Library")

                        // Navigates only when the library is not already showing, which avoids a
                        // redundant tab change.
                        if (globalNavViewModel.getCurrentTab() != Tab.LIBRARY) {
                            navigateToTab(Tab.LIBRARY)
                        }
                    }
                }

                NotificationType.ACCOUNT_UPDATES -> {
                    val msgData = notificationData.data
                    // Putting the constant first makes a null msgData or updateType compare as
                    // false instead of throwing.
                    if ("dunning" == msgData?.updateType) {
                        mainViewModel?.onDunningNotification()
                    }
                }

                NotificationType.TOP_CHARTS -> {
                    // navigate to top charts
                    LogHelper.debug(TAG, "navigate to top charts")
                    if (globalNavViewModel.getCurrentTab() != Tab.TOP_CHARTS) {
                        navigateToTab(Tab.TOP_CHARTS)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Every document opened here is flagged as coming from the main menu; also returns the same
     * builder, so directRead is added only when asked for.
     */
    private fun openDocument(document: Document, asDirectReading: Boolean, referrer: String) {
        ContentOpener.Builder
            .from(this)
            .document(document)
            .fromMainMenu()
            .referrer(referrer)
            .also {
                if (asDirectReading) {
                    it.directRead()
                }
            }
            .open()
    }

    override fun onPostResume() {
        super.onPostResume()
        // The no-argument Handler uses the current thread's looper, which is the main thread here;
        // the rating check runs 1000 ms after each resume.
        val newHandler = Handler()
        val newRunnable: Runnable = Runnable {
            RatingDialogFragmentActivity.maybeLaunch(this)
        }
        newHandler.postDelayed(newRunnable, 1000)
        handler = newHandler
        pendingRunnable = newRunnable
    }

    override fun onPause() {
        super.onPause()
        // Removes only the most recently posted runnable; if a second has already passed, the
        // prompt check has already run.
        val newRunnable = pendingRunnable
        val newHandler = handler
        if (newHandler != null && newRunnable != null) {
            newHandler.removeCallbacks(newRunnable)
        }
    }

    /**
     * Goto a specified tab on the home page.
     */
    fun openContentTypeTab(contentTypeName: String) {
        // When another tab is current, home is requested and the selection goes to whatever pager
        // is cached, possibly none. For example, from the library with nothing cached, home opens
        // but no content type is selected.
        if (globalNavViewModel.getCurrentTab() != Tab.HOME) {
            navigateToTab(Tab.HOME)
        } else if (globalNavViewModel.getCurrentTab() == Tab.HOME && homeFragment == null) {
            val fragment = fragmentExchanger.findFragment(this, R.id.main_content)
            if (fragment is HomeFragmentPager) {
                homeFragment = fragment
            }
        }

        homeFragment?.selectContentType(contentTypeName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AnnualBillingPurchasedEvent) {
        val dialogArguments = Bundle()

        // The confirmation dialog cannot be cancelled.
        dialogArguments.putBoolean("CANCELLABLE", false)
        dialogArguments.putInt("TITLE_ID", R.string.confirmation_title)

        val membershipInfoDateSeconds = UserManager
            .instance
            .getAccountInfo()?.membershipInfo?.billDateSeconds

        // A missing account, membership or bill date gives 0, which picks the message without a
        // date; a positive value is formatted into the message.
        val billDateSeconds = membershipInfoDateSeconds?.toInt() ?: 0
        if (billDateSeconds > 0) {
            dialogArguments.putString(
                "MSG_STR", getString(
                    R.string.annual_billing_confirmation_modal_message,
                    DateFormatter.formatDate(billDateSeconds)
                )
            )
        } else {
            dialogArguments.putInt(
                "MSG_ID", R.string.annual_billing_confirmation_modal_message_no_date
            )
        }

        DefaultFormDialogActivity.launch(this, dialogArguments)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent, such as in handlePushMessage, see this intent
        // instead of the launch one.
        setIntent(intent)

        // The tab name from the new intent becomes the default for the same offline, selected-tab
        // or plain-selection rules used at startup.
        this.selectInitialTab(Tab.fromName(intent.getStringExtra("ARG_SELECTED_TAB")))

        if (globalNavViewModel.getCurrentTab() == Tab.HOME) {
            intent.getStringExtra("content_type")?.let {
                homeFragment?.selectContentType(it)
            }
        }

        LogHelper.debug(TAG, "onNewIntent")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The notification center items are added before the base class adds its own.
        NotificationCenterMenu.addTo(this, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        val mainContentFragment = fragmentExchanger.findFragment(this, R.id.main_content)
        // Up is consumed when the fragment handles it, or else when a back stack entry is popped;
        // the pop is tried only if the fragment did not handle it.
        if (id == android.R.id.home && (mainContentFragment is HomeAsUpHandler && mainContentFragment.handleHomeAsUp() || popBackStackIfPossible())) {
            // If the fragment is handling the action or there's a previous fragment,
            // we want to not navigate home
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG = "MainMenuActivity"

        /**
         * Holds the activity strongly from startDocumentLoad until the task's onPostExecute clears
         * it.
         */
        @SuppressLint("StaticFieldLeak")
        internal var activeInstance: MainMenuActivity? = null

        internal var pendingIntent: Intent? = null
    }

    private class DocumentLoadTask : AsyncTask<Void, Void, LocalDocument?>() {
        /**
         * Runs off the main thread. The stored last-opened id is read and cleared at once, so it
         * is recovered only once. When it is 0 the intent's doc_id is used; for example a stored 0
         * with intent doc_id 42 loads document 42, unless the intent data is an open-document URI,
         * in which case null is returned.
         */
        override fun doInBackground(vararg unused: Void?): LocalDocument? {
            var docId = LastOpenedDocument.getDocId()
            LastOpenedDocument.clear()
            if (docId == 0) {
                docId = pendingIntent?.getIntExtra("doc_id", 0) ?: 0
            }
            val isDocIdFromOpenDocumentUri = DocumentUris.isOpenDocumentUri(pendingIntent?.data)
            var doc: LocalDocument? = null
            if (docId > 0 && !isDocIdFromOpenDocumentUri) {
                doc = DataManager.getInstance().getDocument(docId)
            }

            return doc
        }

        /**
         * Runs on the main thread and acts only if the activity is still alive. An end-of-preview
         * id of 0 or more takes precedence, since the -1 default marks it as absent. Otherwise
         * only a subscriber with a loaded document gets it reopened.
         */
        override fun onPostExecute(document: LocalDocument?) {
            val activity = activeInstance
            if (activity != null && !activity.isFinishing && !activity.isDestroyed()) {
                val endOfPreviewDocId = pendingIntent?.getIntExtra(
                    "end_of_preview_doc_id", -1
                ) ?: -1
                if (endOfPreviewDocId > -1) {
                    EndOfPreviewActivity.launch(
                        activity, endOfPreviewDocId,
                        "abook", pendingIntent?.getBooleanExtra("is_vertical_scrolling", false)
                            ?: false, null, null
                    )
                } else if (UserManager.instance.isSubscriber() && document != null) {
                    activity.jumpBackInPrefs.setDocumentRecovered(true)
                    // Uses the intent's referrer when that extra exists, otherwise "recover".
                    val referrer = if ((pendingIntent?.hasExtra("referrer") ?: false)) {
                        pendingIntent?.getStringExtra("referrer")
                    } else {
                        "recover"
                    }

                    ContentOpener.Builder
                        .from(activity)
                        .localDocument(document)
                        .fromMainMenu()
                        .referrer(referrer)
                        .also {
                            // Audiobooks, podcasts and articles open straight into reading; other
                            // documents open without the direct-read flag.
                            if (document.isAudiobook() || document.isPodcast() || document.isArticle()) {
                                it.directRead()
                            }
                        }
                        .open()
                }
            }

            // Cleared on every path, including when the activity is gone, so the static fields
            // stop holding it.
            pendingIntent = null
            activeInstance = null
        }
    }
}
