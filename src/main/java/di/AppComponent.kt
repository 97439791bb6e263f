/*
 * AppComponent.get hands out one lazily built instance, and each inject overload sets fields on
 * one activity, fragment, service, receiver, view, presenter or listener. Objects held in this
 * class's lazy properties are shared by everything injected through this instance. Objects built
 * inline, such as nav graphs, are new on each call. Objects taken from
 * unnamed.AppInjector.component's providers are shared or not as those providers decide.
 */
package di

import fragments.FragmentExchanger
import navgraph.MainNavGraph
import prefs.JumpBackInPrefs
import usecases.PageViewedCase

/**
 * The app's object graph, written by hand: each inject method fills the @Inject fields of one
 * kind of screen. Shared objects are created once per process.
 */
class AppComponent private constructor() {
    /**
     * This is public, unlike the other shared objects, so code outside an inject method can reach
     * the same prefs instance the main menu receives.
     */
    val jumpBackInPrefs by lazy { JumpBackInPrefs() }
    private val pageViewedCase by lazy { PageViewedCase() }

    /**
     * Each call gives the main menu a new FragmentExchanger and MainNavGraph, along with the
     * shared prefs and page-viewed case.
     */
    fun inject(activity: MainMenuInjectable) {
        activity.fragmentExchanger = FragmentExchanger()
        activity.navGraph = MainNavGraph()
        activity.jumpBackInPrefs = jumpBackInPrefs
        activity.caseOfPageViewed = pageViewedCase
    }

    fun inject(activity: com.solvirel.app.waze.WazePermissionActivity) {
        activity.navGraph = appnavigation.AppNavigationGraph()
    }

    fun inject(activity: com.solvirel.app.ui.NotificationCenterActivity) {
        activity.navGraph = navgraph.NotificationCenterNavGraph()
    }

    fun inject(activity: com.solvirel.app.features.DevFeaturesCategoryListActivity) {
        // These two activities get their nav graph through the static injectNavGraph of their
        // _MembersInjector class instead of a field assignment.
        com.solvirel.app.features.DevFeaturesCategoryListActivity_MembersInjector.injectNavGraph(activity, unnamed.DevFeaturesCategoryListNavGraph())
    }

    fun inject(activity: com.solvirel.app.features.DevFeaturesCategoryActivity) {
        com.solvirel.app.features.DevFeaturesCategoryActivity_MembersInjector.injectNavGraph(activity, unnamed.DevFeaturesNavGraph())
    }

    fun inject(activity: com.solvirel.app.personalization.PersonalizationFlowActivity) {
        activity.navGraph = navgraph.NavGraph()
    }

    /**
     * The media-button receiver, the mini player and the Waze wake-up receiver all share this one
     * analytics manager.
     */
    private val audioAnalyticsManager by lazy { analytics.AnalyticsManager() }

    fun injectMediaButtonReceiver(receiver: com.solvirel.app.audiobooks.armadillo.ArmadilloMediaButtonReceiver) {
        receiver.setListener(audioAnalyticsManager)
    }

    fun inject(service: com.solvirel.controller.audioplayer.EverandAudioDownloadService) {
        service.solvirelDownloadManager = media.AudioDownloads.downloadManager(service)
    }

    fun injectPlayerActivity(activity: com.solvirel.app.audiobooks.armadillo.ArmadilloPlayerActivity) {
        activity.navGraph = appnavigation.AppNavigationGraph()
    }

    fun inject(view: com.solvirel.app.audiobooks.miniplayer.MiniPlayerView) {
        view.analyticsManager = audioAnalyticsManager
        view.audioPresenter = unnamed.AppInjector.component.audioPresenterProvider.get()
    }

    fun inject(listener: com.solvirel.app.features.RestartAppListener) {
        listener.appRestartCase = unnamed.AppRestartCase()
    }

    private val wazePlayerView by lazy { wazesdk.WazePlayerView() }

    fun inject(receiver: com.solvirel.app.waze.WazeWakeUpReceiver) {
        // The wrapper reads wazePlayerView only when the receiver first calls get, and every
        // receiver then gets the one view held here.
        receiver.playerView = dagger.Lazy { wazePlayerView }
        receiver.audioAnalyticsManager = audioAnalyticsManager
        receiver.audiobookPlayer = unnamed.AppInjector.component.audioPresenterProvider.get()
    }

    fun inject(activity: com.solvirel.app.referrals.ReferralsActivity) {
        activity.navigationGraph = navgraph.NavGraph()
    }

    fun inject(activity: com.solvirel.app.payment.GalaxyGiftsActivity) {
        activity.navigationGraph = navgraph.NavGraph()
    }

    fun inject(fragment: com.solvirel.app.account.SettingsAudiobookFragment) {
        fragment.userManager = unnamed.AppInjector.component.userManagerProvider.get()
    }

    fun inject(activity: com.solvirel.app.ui.BugReportActivity) {
        activity.navGraph = navgraph.NavGraph()
    }

    fun inject(presenter: com.solvirel.app.account.UserUpdateEmailPromptDialogPresenter) {
        // One UserUpdateEmail serves both the presenter's direct case and the transaction wrapper.
        val updateEmail = usecases.UserUpdateEmail()
        presenter.caseUserUpdateEmail = updateEmail
        presenter.caseToNavigateSimpleDestination = destinations.NavigateToSimpleDestination()
        presenter.caseUserUpdateEmailAsTransaction = usecases.UserUpdateEmailAsTransaction(updateEmail)
        presenter.logger = tracking.EventTracker()
    }

    fun inject(presenter: com.solvirel.presentationia.dialogs.account.PasswordResetDialogPresenter) {
        presenter.application = com.solvirel.app.SolvirelApp.instance
        presenter.tracker = tracking.EventTracker()
        presenter.submitPasswordReset = at.PasswordResetSubmitter()
        presenter.caseToNavigateSimpleDestination = destinations.NavigateToSimpleDestination()
    }

    fun inject(view: com.solvirel.app.ui.DownloadIcon_Old) {
        view.solvirelDownloadManager = unnamed.AppInjector.component.downloadManagerProvider.get()
        view.dispatcher = kotlinx.coroutines.Dispatchers.Main
    }

    fun inject(services: com.solvirel.app.library.LibraryServices) {
        // settingsProvider is declared below this method, but it is lazy, so it is built here on
        // first use whatever the declaration order.
        services.settingsProvider = settingsProvider
    }

    private val settingsProvider by lazy { settings.SettingsProvider() }
    private val libraryDownloads by lazy {
        // The cast expects the provider to return a SolvirelDownloadManagerImpl. Any other type
        // makes the first access throw ClassCastException.
        downloads.DownloadManager(unnamed.AppInjector.component.downloadManagerProvider.get() as unnamed.SolvirelDownloadManagerImpl)
    }
    /**
     * The event sender wraps the same download manager that downloadManager() returns, so building
     * the sender also builds the manager.
     */
    private val libraryEventSender by lazy { actions.EventSender(libraryDownloads) }
    private val libraryRemoteSource by lazy { remote.RemoteSource() }

    fun downloadManager(): downloads.DownloadManager = libraryDownloads
    fun eventSender(): actions.EventSender = libraryEventSender
    fun remoteSource(): remote.RemoteSource = libraryRemoteSource

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get still see a
         * single AppComponent.
         */
        private val instance by lazy { AppComponent() }

        @JvmStatic
        fun get(): AppComponent = instance
    }
}
