/*
 * Hosts the app intro: a portrait-only swipeable pager of intro pages with a page indicator and
 * sign-up, login and skip buttons. onCreate empties any saved state before super.onCreate so no
 * fragments are restored, reads the intro state from the intent, starts an optional document load,
 * builds the views and opens a timed slide-visible event that onDestroy closes if still open.
 * Sign-up and login both launch the account flow with request code 22. onActivityResult moves on
 * through the router whenever the user is logged in, opens personalization after a code-22 result
 * and forwards every result to activityResultListener.
 */
package com.solvirel.app.appintro

import com.solvirel.app.personalization.PersonalizationFlowActivity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.GestureDetector
import android.view.ViewGroup
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityResultListener
import unnamed.Analytics
import unnamed.ApiCall
import unnamed.ApiRequestSpec
import com.solvirel.app.reader0.docs.databinding.AppIntroBinding
import unnamed.AppIntroNavGraph
import unnamed.AppIntroPagerAdapter
import unnamed.AppIntroRouter
import unnamed.BackPressCallback
import unnamed.AppIntroAnalytics
import unnamed.CustomPageChangeListener
import unnamed.DocumentCallback
import unnamed.IntroEvent
import unnamed.LogHelper
import unnamed.AccountFlowLauncher
import unnamed.AccountFlowMode
import unnamed.NavigationGraph
import unnamed.PageName
import unnamed.PagerGestureListener
import unnamed.PreferencesHelper
import unnamed.PromoEventFactory
import unnamed.UserManager
import unnamed.NavigationGraphHolder
import unnamed.configureToolbar
import unnamed.setVisible

class AppIntroActivity : SolvirelActionBarActivity(), NavigationGraphHolder {

    var doc: Document? = null

    /**
     * Holds one of the STATE_ constants from the intent and is handed to the pager adapter.
     */
    private var appIntroState = 0
    /**
     * navGraph and binding are assigned at the very start of onCreate, before super.onCreate runs.
     */
    lateinit var navGraph: AppIntroNavGraph
    lateinit var binding: AppIntroBinding
    val appIntroRouter = AppIntroRouter(this)

    /**
     * When set, it receives every activity result after the router has handled it.
     */
    var activityResultListener: ActivityResultListener? = null
    private val userManager = UserManager.instance

    /**
     * Tracks whether the timed event started in onCreate is still open, so onDestroy ends it at
     * most once.
     */
    var timedSlideVisibleEventOpen = false

    override var transitionAnimationEnabledOverride = true

    override fun onCreate(savedInstanceState: Bundle?) {
        navGraph = AppIntroNavGraph()
        binding = AppIntroBinding.inflate(layoutInflater)

        if (savedInstanceState != null) {
            // If we're being restored from a previous state, ensure we don't restore the fragments.
            savedInstanceState.clear()
        }

        // This must follow the clear so the superclass sees the emptied bundle.
        super.onCreate(savedInstanceState)

        LogHelper.info(TAG, "AppIntroActivity.onCreate")

        setContentView(binding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // A null intent or a missing extra both give STATE_NONE.
        appIntroState = intent?.getIntExtra(EXTRA_APP_INTRO_STATE, STATE_NONE) ?: STATE_NONE

        fetchData()

        setupView()

        // Page index 0 is used because the intro always opens on its first page.
        Analytics.trackTimedEvent(
            "APP_INTRO_SLIDE_VISIBLE",
            AppIntroAnalytics.createPageParams(0),
            true
        )
        timedSlideVisibleEventOpen = true
        onBackPressedDispatcher.addCallback(this, BackPressCallback(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timedSlideVisibleEventOpen) {
            Analytics.endTimedEvent("APP_INTRO_SLIDE_VISIBLE")
            timedSlideVisibleEventOpen = false
        }
    }

    private fun fetchData() {
        intent?.apply {
            // -1 marks a missing id; for example an intent without "doc_id" sends no request,
            // while an id of 0 is still fetched.
            val docId = getIntExtra(EXTRA_DOC_ID, -1)

            if (docId != -1) {
                fetchDocument(docId)
            }
        }
    }

    private fun fetchDocument(docId: Int) {
        LogHelper.info(TAG, "fetchDocument - id: $docId")

        // The response arrives later in DocumentCallback, which gets the id and this activity.
        ApiCall.prepare(ApiRequestSpec.forDocument(docId))
            .enqueue(DocumentCallback(docId, this))
    }

    private fun setupPager() {
        binding.pager.apply {
            // Since saved state was cleared in onCreate, the adapter always builds its pages
            // fresh.
            adapter = AppIntroPagerAdapter(supportFragmentManager, appIntroState)

            val gestureDetector = GestureDetector(
                context,
                PagerGestureListener(0, this)
            )
            // The listener returns the detector's result, so events the detector reports as
            // handled count as consumed by the pager.
            setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        }

        binding.pageIndicator.setViewPager(binding.pager)
        binding.pageIndicator.setOnPageChangeListener(CustomPageChangeListener(this, binding.pager))
    }

    private fun setupView() {
        configureToolbar(toolbar)

        if (BuildConfig.IS_PREMIUM) {
            binding.topBackground.setBackgroundColor(Color.TRANSPARENT)
        }

        (binding.pageIndicator.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.app_intro_indicator_top_margin)
            bottomMargin = resources.getDimensionPixelSize(R.dimen.app_intro_indicator_bottom_margin)

            // Reassigning the layout params is what applies the changed margins to the indicator.
            binding.pageIndicator.layoutParams = this
        }

        binding.loginButton.setVisible(true)
        binding.createAccountButton.setVisible(true)

        binding.createAccountButton.setOnClickListener {
            with(appIntroRouter) {
                // currentItem records the page the user was on when tapping.
                Analytics.trackEvent("APP_INTRO_SIGN_UP", AppIntroAnalytics.createPageParams(binding.pager.currentItem))
                Analytics.trackEvent("PROMO_CLICKED", PromoEventFactory.create(10, "button", null, true, UserManager.instance))

                // Request code 22 is the one onActivityResult checks to open personalization.
                AccountFlowLauncher(activity, PageName.APP_INTRO).apply {
                    referrerSource = source
                    launch(22)
                }
            }
        }

        binding.loginButton.setOnClickListener {
            with(appIntroRouter) {
                Analytics.trackEvent("APP_INTRO_SIGN_IN", AppIntroAnalytics.createPageParams(binding.pager.currentItem))
                AccountFlowLauncher(activity, PageName.APP_INTRO).apply {
                    // Login differs from sign-up by LOGIN mode and autoLogin, and sends no
                    // PROMO_CLICKED event.
                    flowMode = AccountFlowMode.LOGIN
                    autoLogin = true
                    referrerSource = source

                    launch(22)
                }
            }
        }

        // The underline flag is OR-ed in so existing paint flags are kept.
        binding.skipIntroButton.paintFlags = binding.skipIntroButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.skipIntroButton.setOnClickListener {
            appIntroRouter.proceed()
        }

        setupPager()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        with(appIntroRouter) {
            // The login check ignores request and result codes, so any result that arrives while
            // logged in moves the intro on.
            if (UserManager.instance.isLoggedIn()) {
                proceed()
                // A new session from the intro's sign-up or login: the user is greeted and picks
                // what they like to read.
                if (requestCode == 22) PersonalizationFlowActivity.startFromActivity(this@AppIntroActivity, source, true)
            }
        }
        // Results are forwarded even after the router has proceeded.
        activityResultListener?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun shouldShowGlobalStatusBar(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: IntroEvent) {
        // The finished state is only saved while the activity runs, under the same key as the
        // intent extra.
        if (isRunning()) {
            val preferences = PreferencesHelper.getPreferences("solvirel_preferences")
            val editor = preferences.edit()
            editor.putInt(EXTRA_APP_INTRO_STATE, STATE_FINISHED)
            editor.apply()
        }
    }

    override fun getNavigationGraph(): NavigationGraph = navGraph

    companion object {
        const val RELAUNCH_APP_INTRO_THRESHOLD_DAYS = 60L
        const val EXTRA_APP_INTRO_STATE = "app_intro_state"
        const val STATE_NONE = 0
        const val STATE_ON = 1
        const val STATE_FINISHED = 2
        const val STATE_FINISHED_APP_DORMANT = 3

        const val EXTRA_DOC_ID = "doc_id"
        private const val TAG = "AppIntro"
    }
}
