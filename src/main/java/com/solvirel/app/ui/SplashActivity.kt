/*
 * Decides which screen follows app launch, and keeps the splash screen up until the first onResume
 * has run. onCreate gets its dependencies, may record a start timestamp, installs the splash, and
 * on a fresh start either navigates at once (no URI, or a OneLink host) or stores the URI in the
 * view model for onResume to route. After navigating at once, it subscribes to the session load
 * and redirects if the app-intro decision changes. The "solvirel_preferences" store holds
 * app_intro_state (2 means seen), first_launch and last_app_launch_ts.
 */
package com.solvirel.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solvirel.app.SolvirelApp
import com.solvirel.app.appintro.AppIntroActivity
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.features.DevSettings
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.Analytics
import unnamed.AppComponentHolder
import unnamed.AppStartTracker
import unnamed.BrandFlavor
import unnamed.Clock
import unnamed.DeepLinks
import unnamed.LogHelper
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder
import unnamed.PreferencesHelper
import unnamed.SplashNavGraph
import unnamed.SplashNavGraphBuilder
import unnamed.SplashViewModel
import unnamed.StartupTasks
import unnamed.SyncWorkScheduler
import unnamed.UserManager

class SplashActivity : FragmentActivity(), NavigationGraphHolder {

    /**
     * Set in onCreate from the app component; reading any lateinit field before that throws.
     */
    lateinit var syncWorkScheduler: SyncWorkScheduler
    lateinit var navGraph: SplashNavGraph
    private lateinit var viewModel: SplashViewModel
    lateinit var appStartTracker: AppStartTracker

    /**
     * Gates the splash keep-on-screen condition; it only becomes true at the end of onResume.
     */
    private var isReady = false
    /**
     * Holds the session-load subscription so onDestroy can dispose it and stop a late redirect.
     */
    private val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun getNavigationGraph(): NavigationGraph = navGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies are resolved first because the timing block below reads appStartTracker.
        val coreComponent = AppComponentHolder.component
        navGraph = SplashNavGraph(SplashNavGraphBuilder())
        syncWorkScheduler = coreComponent.syncWorkSchedulerProvider.get()
        appStartTracker = coreComponent.appStartTrackerProvider.get()

        // Start tracking cold startup time
        if (!appStartTracker.isColdStart && appStartTracker.coldStartPublishTs == 0L) {
            // Runs only when isColdStart is false and coldStartPublishTs is still 0, so it records
            // at most once per tracker; a trackingStartTs that is already nonzero is kept.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            appStartTracker.coldStartPublishTs = elapsedRealtime
            if (appStartTracker.trackingStartTs == 0L) {
                appStartTracker.trackingStartTs = elapsedRealtime
            }
            LogHelper.info("AppStartTracker", "Cold startup tracking started at: $elapsedRealtime")
        }

        // API 31 (S) and newer get the platform splash screen; older releases the library's own
        // implementation (installSplashScreen picks).
        val splashScreen = installSplashScreen()
        // The keep condition is polled by the splash library, and the exit listener replaces its
        // default exit with animateSplashExit.
        splashScreen.apply {
            setKeepOnScreenCondition { !isReady }
            setOnExitAnimationListener { animateSplashExit(it) }
        }

        LogHelper.info(TAG, "SplashScreen.onCreate")
        SolvirelApp.instance.registerActivity(this)
        super.onCreate(savedInstanceState)
        // The ViewModel outlives recreation, so a launchUri stored by handleAppLaunch is still
        // there after a configuration change.
        this.viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        // Runs on every onCreate, recreation included.
        checkLoginCount()
        // Routing runs only on a fresh start; a recreation with a pending launchUri does nothing
        // here and leaves it to onResume.
        if (savedInstanceState == null) {
            handleAppLaunch()
        } else if (viewModel.launchUri == null) {
            // Recreated without a pending deep link: go straight to the main screen
            launchMainActivity()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume with a stored launchUri hands it to the view model together with the
        // current intent extras.
        viewModel.launchUri?.let { launchUri ->
            viewModel.onResume(launchUri, intent?.extras)
        }
        isReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the session-load subscription so its callback cannot navigate from a destroyed
        // activity.
        subscriptions.clear()
    }

    private fun handleAppLaunch() {
        val uri = intent.data
        val action = intent.action
        val extras = intent.extras
        LogHelper.info(TAG, "handleAppLaunch: uri: $uri, action: $action, extras: ${extras?.keySet()}")

        // Read once and reused by the later re-check, so that check can only differ through login
        // state or the dev setting.
        val appIntroState = getAppIntroState()
        /**
         * AppsFlyer OneLink URIs are routed by the AppsFlyer SDK, not here.
         */
        if (uri == null || isAppsFlyerOneLinkHost(uri)) {
            if(uri != null) {
                LogHelper.info(TAG, "Skipping splash-side routing for AppsFlyer OneLink; SDK will handle.")
            }
            // The next call passes shouldFinish = false, so this activity stays alive to receive
            // the session-load correction.
            val showAppIntro = shouldShowAppIntro(appIntroState)
            //Without a deep link to route, advance to the next activity right away
            navigateNextActivity(showAppIntro, false)
            //Re-check the navigation decision once the session has loaded
            observeSessionLoadAndCorrect(appIntroState, showAppIntro)

        } else {
            // The deep link is handled in onResume.
            viewModel.launchUri = uri.toString()
        }

        // Written on every fresh launch, deep-link launches included.
        val preferences = PreferencesHelper.getPreferences("solvirel_preferences")
        preferences.edit { putLong("last_app_launch_ts", Clock.getTimeStamp()) }

        startSyncServicesAndStartupTasks()
        // This is true only while first_launch is missing or true, and the call flips it to false.
        val isFirstLaunch = getAndSetFirstLaunchFlag()

        // A first launch via deep link posts DEEP_LINK_INSTALL and then DEEP_LINK_LAUNCH; later
        // launches post only the launch event.
        if (DeepLinks.isDeepLink(uri)) {
            if (isFirstLaunch) {
                postDeepLinkAnalytics(uri as Uri, "DEEP_LINK_INSTALL")
            }
            postDeepLinkAnalytics(uri as Uri, "DEEP_LINK_LAUNCH")
        }
    }

    private fun postDeepLinkAnalytics(uri: Uri, event: String) {
        val id = DeepLinks.parse(uri).docId.toString()
        val referrerIntent = uri.getQueryParameter("referrer")
        val map = DeepLinks.referrerParams(referrerIntent)
        // doc_id and url are written after the referrer params, so they replace any same-named
        // referrer keys.
        map["doc_id"] = id
        map["url"] = uri.toString()
        Analytics.postEvent(event, map)
    }

    private fun getAndSetFirstLaunchFlag(): Boolean {
        val preferences = PreferencesHelper.getPreferences("solvirel_preferences")
        // A missing key defaults to true, so a fresh preferences store counts as a first launch.
        val isFirstLaunch = preferences.getBoolean("first_launch", true)
        if (isFirstLaunch) {
            preferences.edit {
                putBoolean("first_launch", false)
            }
        }

        return isFirstLaunch

    }


    private fun isAppsFlyerOneLinkHost(uri: Uri): Boolean {
        // A null host is not OneLink. For example, "onelink.me" and "go.onelink.me" match, while
        // "notonelink.me" does not, because the suffix must start with a dot.
        val host = uri.host ?: return false
        return host == ONELINK_DOMAIN || host.endsWith(".$ONELINK_DOMAIN")
    }

    private fun launchMainActivity() {
        viewModel.launchMainActivity(intent.extras)
    }

    private fun navigateNextActivity(showAppIntro: Boolean, shouldFinish: Boolean) {
        if (showAppIntro) {
            // The intro receives the state read fresh from preferences, which shouldShowAppIntro
            // may just have set to 2.
            val intent = Intent(this, AppIntroActivity::class.java)
            intent.putExtra("app_intro_state", getAppIntroState())
            startActivity(intent)
        } else {
            launchMainActivity()
        }

        if (shouldFinish) {
            finish()
        }
    }

    private fun markAppIntroAsSeen() {
        val splashPreferences = PreferencesHelper.getPreferences("solvirel_preferences")
        // 2 is the value that shouldShowAppIntro treats as already seen.
        splashPreferences.edit { putInt("app_intro_state", 2) }
    }

    /**
     * Once the session has loaded, re-checks whether App Intro should be shown and redirects if the
     * decision changed.
     */
    private fun observeSessionLoadAndCorrect(appIntroState: Int, initialShowAppIntro: Boolean) {
        val sessionLoad: Observable<Boolean> = UserManager.instance.uAfterSuccessfulSessionLoad
        // Only the first emission counts: read on the io scheduler, delivered on the main thread.
        val loaded: Single<Boolean> = sessionLoad
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
        // The emitted Boolean is ignored and the decision is recomputed. Only a changed decision
        // navigates again, and only that path finishes this activity.
        val onSessionLoaded: (Boolean?) -> Unit = {
            val finalShowAppIntro = shouldShowAppIntro(appIntroState)
            if (finalShowAppIntro != initialShowAppIntro) {
                LogHelper.warn(TAG, "Session loaded, navigation decision changed - redirecting")
                navigateNextActivity(finalShowAppIntro, true)
            } else {
                LogHelper.warn(TAG, "Session loaded, navigation decision unchanged (finalShowAppIntro: $finalShowAppIntro)")
            }
        }
        // A session-load error (or the stream ending without a value) only logs; RxJava hands
        // fatal errors on.
        val subscription: Disposable = loaded.subscribe(
            { value: Boolean? -> onSessionLoaded(value) },
            { error: Throwable -> LogHelper.error(error, TAG, "Session load error") }
        )
        // Tracked so that onDestroy disposes it.
        subscriptions.add(subscription)
    }

    /**
     * Check if App Intro should be displayed
     *
     * @return true if App Intro should be Shown, false otherwise
     */
    private fun shouldShowAppIntro(appIntroState: Int): Boolean{
        // Show App Intro unless the user is logged in or has already seen it
        val isLoggedIn = UserManager.instance.isLoggedIn()
        // With the dev setting on, the result is always true. Otherwise a logged-in user gives
        // false and is marked seen, state 2 gives false, and anything else gives true. For
        // example, state 0 while logged out gives true, and after login the re-check gives false,
        // which redirects to the main screen.
        val shouldAlwaysShowAppIntro = DevSettings.Features.alwaysShowAppIntro.isOn
        // The "always show app intro" DevSetting forces App Intro on, without marking it as seen
        val shouldShowAppIntro = if (!shouldAlwaysShowAppIntro && (isLoggedIn || appIntroState == 2)) {
            // Logged-in users are marked as having seen App Intro
            if (isLoggedIn) {
                markAppIntroAsSeen()
            }
            false
        } else {
            true
        }
        LogHelper.warn(TAG, "shouldShowAppIntro $shouldShowAppIntro, isLoggedIn $isLoggedIn, appIntroState $appIntroState")
        return shouldShowAppIntro
    }

    /**
     * Zooms the splash icon out while fading the splash screen away.
     */
    fun animateSplashExit(splashScreenViewProvider: SplashScreenViewProvider) {
        val root = splashScreenViewProvider.view
        val icon = splashScreenViewProvider.iconView
        val zoomX = ObjectAnimator.ofFloat( icon, View.SCALE_X,1f, 0.2f)
        val zoomY = ObjectAnimator.ofFloat( icon, View.SCALE_Y,1f, 0.2f)
        val fadeOut = ObjectAnimator.ofFloat(root, View.ALPHA, 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(zoomX, zoomY, fadeOut)
        // All three animations run together for 200 ms, and the splash view is removed only when
        // the set ends.
        set.duration = 200L
        set.interpolator = DecelerateInterpolator(1f)
        set.doOnEnd { splashScreenViewProvider.remove() }
        set.start()
    }

    /**
     * launch_counter steps 0→1→2 and then stops changing. The pending opt-in flag can only be set
     * while it is still 0, for a logged-in, registered user on a brand flavor other than
     * DOCUMENTS.
     */
    private fun checkLoginCount() {
        val notificationPreferences =
            getSharedPreferences("notification_permission_preference", MODE_PRIVATE)

        // On the first launch of a logged-in user, flag the notification opt-in as pending
        if (notificationPreferences.getInt("launch_counter",
                0
            ) == 0 && UserManager.instance
                .isLoggedIn() && UserManager.instance
                .isRegistered() && BuildConfig.getBrandFlavor() != BrandFlavor.DOCUMENTS
        ) {
            notificationPreferences.edit { putBoolean("pending_notification_opt_in", true) }
        }
        /**
         * Only the first two launches are counted
         */
        if (notificationPreferences.getInt(
                "launch_counter",
                0
            ) == 0 || notificationPreferences.getInt("launch_counter", 0) == 1
        ) {
            // The increment rereads the stored value, so it adds exactly one to what is saved.
            notificationPreferences.edit {
                putInt(
                    "launch_counter", notificationPreferences.getInt(
                        "launch_counter", 0
                    ) + 1
                )
            }
        }
    }

    private fun getAppIntroState(): Int {
        val preferences = PreferencesHelper.getPreferences("solvirel_preferences")
        // A missing key gives 0, which shouldShowAppIntro treats as not seen.
        return preferences.getInt("app_intro_state", 0)
    }

    private fun startSyncServicesAndStartupTasks() {
        viewModel.onCreate()
        StartupTasks.run()
        // The scheduler receives the login state as it is at this point, which the session load
        // may change later.
        syncWorkScheduler.schedule(UserManager.instance.isLoggedIn(), this)
        syncWorkScheduler.triggerStartupWork(this)
    }

    companion object {
        /**
         * Hosts equal to this domain, or any subdomain of it, skip splash-side routing.
         */
        private const val ONELINK_DOMAIN = "onelink.me"
        private const val TAG = "SplashScreen"
    }

}
