package com.solvirel.app.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.solvirel.app.globalnav.GlobalNav
import com.solvirel.app.globalnav.GlobalNavViewModel
import com.solvirel.app.reader0.docs.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.IntroEvent
import unnamed.SolvirelNavigator

/**
 * Base of the app's screens. The screen's layout is put inside a wrapper that holds the toolbar
 * (set as the support action bar) and a content frame; the wrapper is [getWrapperLayoutResId].
 * It also owns the optional tab strip under the toolbar, the global navigation's visibility and
 * view model, the portrait lock of phones and the screenshot bookkeeping.
 */
open class SolvirelActionBarActivity : AppCompatActivity() {

    /** The wrapper's toolbar, set as the support action bar in onCreate. */
    lateinit var toolbar: Toolbar
        private set

    private var wrapperRoot: ViewGroup? = null
    private var contentFrame: ViewGroup? = null
    private var tabLayoutView: TabLayout? = null
    private var globalNavShown = true
    private val parallelTasks = ArrayList<AsyncTask<*, *, *>>()
    private var screenCaptureCallback: Any? = null

    /** Simple name of the fragment on screen, reported with a screenshot; null when none. */
    var screenshotTrackingFragment: String? = null
        private set

    /** True lets the activity keep the window's default open/close animation. */
    open var transitionAnimationEnabledOverride: Boolean = false

    /** The strip of tabs under the toolbar, hidden until a screen shows it. */
    val tabLayout: TabLayout
        get() {
            tabLayoutView?.let { return it }
            val created = TabLayout(this)
            created.visibility = View.GONE
            val root = wrapperRoot
            // Under the toolbar when the wrapper stacks its children, else over the content.
            if (root is LinearLayout) {
                root.addView(created, root.indexOfChild(toolbar) + 1,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            } else {
                root?.addView(created, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            tabLayoutView = created
            return created
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!transitionAnimationEnabledOverride) {
            overridePendingTransition(0, 0)
        }
        handleRequestedOrientation()
        installWrapper()
    }

    private fun installWrapper() {
        val root = LayoutInflater.from(this).inflate(getWrapperLayoutResId(), null) as ViewGroup
        super.setContentView(root)
        wrapperRoot = root
        contentFrame = root.findViewById(R.id.solvirel_content)
        toolbar = root.findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

    /** The layout that wraps every screen: a toolbar with id toolbar and a frame with id solvirel_content. */
    open fun getWrapperLayoutResId(): Int = R.layout.toolbar_wrapper_main_menu

    override fun setContentView(layoutResID: Int) {
        val frame = contentFrame
        if (frame == null) {
            super.setContentView(layoutResID)
            return
        }
        frame.removeAllViews()
        LayoutInflater.from(this).inflate(layoutResID, frame, true)
    }

    override fun setContentView(view: View?) {
        val frame = contentFrame
        if (frame == null || view == null) {
            super.setContentView(view)
            return
        }
        frame.removeAllViews()
        frame.addView(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        val frame = contentFrame
        if (frame == null || view == null) {
            super.setContentView(view, params)
            return
        }
        frame.removeAllViews()
        if (params != null) frame.addView(view, params) else frame.addView(view)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        if (::toolbar.isInitialized) {
            toolbar.title = title
        }
    }

    // ---- app bar, tabs and global navigation

    fun showAppBar() {
        toolbar.visibility = View.VISIBLE
        supportActionBar?.show()
    }

    fun hideAppBar() {
        supportActionBar?.hide()
        toolbar.visibility = View.GONE
    }

    fun showTabLayout() {
        tabLayout.visibility = View.VISIBLE
    }

    fun hideTabLayout() {
        tabLayoutView?.visibility = View.GONE
    }

    /** Shows the pager's tabs in the tab strip, which stays the pager's until another pager takes it. */
    fun attachTabs(pager: androidx.viewpager.widget.ViewPager) {
        tabLayout.setupWithViewPager(pager)
        tabLayout.tag = pager
        showTabLayout()
    }

    /**
     * Empties and hides the strip, unless another pager has taken it: the next tab's pager makes its
     * view before this one's is destroyed.
     */
    fun detachTabs(pager: View?) {
        if (tabLayout.tag === pager) {
            tabLayout.setupWithViewPager(null)
            hideTabLayout()
        }
    }

    /** The global navigation bar, if this screen's layout has one. */
    protected open fun findGlobalNavView(): View? = findViewById(R.id.globalNav)

    fun hasGlobalNav(): Boolean = globalNavShown && findGlobalNavView()?.visibility == View.VISIBLE

    fun showGlobalNav() {
        globalNavShown = true
        findGlobalNavView()?.visibility = View.VISIBLE
    }

    fun hideGlobalNav() {
        globalNavShown = false
        findGlobalNavView()?.visibility = View.GONE
    }

    fun hideAppBarAndGlobalNav() {
        hideAppBar()
        hideGlobalNav()
    }

    fun setToolbarBackgroundColor(color: Int) {
        toolbar.setBackgroundColor(color)
    }

    /** The global navigation's state, shared by the fragments of this activity. */
    fun getGlobalNavViewModel(): GlobalNavViewModel =
        ViewModelProvider(this).get(GlobalNavViewModel::class.java)

    val globalNavViewModel: GlobalNavViewModel
        @JvmName("globalNavViewModel") get() = getGlobalNavViewModel()

    /** Whether the offline/status banner may show over this screen. */
    open fun shouldShowGlobalStatusBar(): Boolean = true

    /** Whether the screen is in the foreground (resumed, not yet paused). */
    fun isRunning(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * The app intro has been finished. Screens are registered on the default EventBus while
     * started, so their @Subscribe methods hear events; this one does nothing unless overridden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventMainThread(event: IntroEvent) {
    }

    /** Whether the toolbar offers search (menu_with_search, opening SearchActivity). */
    open fun shouldShowSearch(): Boolean = false

    /** Whether the Waze bar may show over this screen. */
    open fun shouldShowWaze(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (shouldShowSearch()) {
            menuInflater.inflate(R.menu.menu_with_search, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_bar) {
            startActivity(Intent().setClassName(this, SEARCH_ACTIVITY))
            return true
        }
        if (item.itemId == android.R.id.home) {
            // Up pops this screen's own back stack first, then leaves the screen.
            if (!fragmentBackStackIsEmpty()) {
                supportFragmentManager.popBackStack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // ---- orientation

    /** Called from onCreate: phones are held in portrait, tablets turn freely. */
    open fun handleRequestedOrientation() {
        if (!resources.getBoolean(R.bool.is_tablet)) {
            lockToPortrait()
        }
    }

    open fun lockToPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // ---- fragments and tasks

    fun fragmentBackStackIsEmpty(): Boolean = supportFragmentManager.backStackEntryCount == 0

    /**
     * Runs [task] on the thread pool and ties it to this activity: it is cancelled when the
     * activity is destroyed.
     */
    fun <P, R> executeInParallelAndAssociate(task: AsyncTask<P, *, R>, vararg params: P) {
        parallelTasks.add(task)
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *params)
    }

    override fun onDestroy() {
        for (task in parallelTasks) {
            task.cancel(true)
        }
        parallelTasks.clear()
        super.onDestroy()
    }

    // ---- screenshots

    fun updateScreenshotTrackingFragment(fragmentName: String?) {
        screenshotTrackingFragment = fragmentName
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val callback = Activity.ScreenCaptureCallback { onScreenshotDetected(javaClass.simpleName, screenshotTrackingFragment) }
            try {
                registerScreenCaptureCallback(mainExecutor, callback)
                screenCaptureCallback = callback
            } catch (e: SecurityException) {
                // Without DETECT_SCREEN_CAPTURE screenshots simply go unnoticed.
                screenCaptureCallback = null
            }
        }
    }

    override fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            (screenCaptureCallback as? Activity.ScreenCaptureCallback)?.let { unregisterScreenCaptureCallback(it) }
        }
        screenCaptureCallback = null
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A screenshot was taken of [screen] while [fragment] (may be null) was shown. */
    open fun onScreenshotDetected(screen: String, fragment: String?) {
        Log.i(TAG, "Screenshot of $screen" + (fragment?.let { " / $it" } ?: ""))
    }

    companion object : SolvirelNavigator {
        private const val TAG = "SolvirelActionBarActivity"
        private const val MAIN_MENU_ACTIVITY = "com.solvirel.app.ui.MainMenuActivity"
        private const val SEARCH_ACTIVITY = "com.solvirel.app.search.SearchActivity"

        /**
         * Shows [tab] of the main menu with [args]: in place when [activity] is the main menu,
         * else by bringing the main menu back to the front with the tab in ARG_SELECTED_TAB.
         */
        @JvmStatic
        override fun navigateTo(activity: Activity, tab: GlobalNav.Tab, args: Bundle?) {
            if (activity is BaseGlobalNavActivity) {
                activity.goToMainMenuTab(tab, true, true, args)
                return
            }
            val intent = Intent().setClassName(activity, MAIN_MENU_ACTIVITY)
            if (args != null) {
                intent.putExtras(args)
            }
            intent.putExtra("ARG_SELECTED_TAB", tab.name)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun navigateToTab(activity: Activity, tab: GlobalNav.Tab, args: Bundle?) {
            navigateTo(activity, tab, args)
        }

        /** As [navigateTo], and the calling screen (when it is not the main menu) is closed. */
        @JvmStatic
        override fun goToMainMenuTab(activity: Activity, tab: GlobalNav.Tab, args: Bundle?) {
            navigateTo(activity, tab, args)
            if (activity !is BaseGlobalNavActivity) {
                activity.finish()
            }
        }
    }
}
