package unnamed

import audio.AudioTokenRefreshBridge
import audiobook.AudiobookTokenRepo
import com.solvirel.app.SolvirelApp
import notifications.NotificationController
import prefs.JumpBackInPrefs
import javax.inject.Provider

/**
 * Where screens read the app-wide objects from (component.xxxProvider.get()). The generated DI
 * component is not in the build yet, so the holder creates the objects itself, each once, on first
 * use (the application must have been created for those that need the context).
 */
object AppInjector {

    /** The app-wide objects, each created once. */
    class Component internal constructor() {
        private val homeContentTypeStore by lazy { HomeContentTypeStore() }
        private val appStartTracker by lazy { AppStartTracker(SolvirelApp.instance) }
        private val actionEventRepository by lazy { ActionEventRepository() }
        private val viewModelFactoryDelegate by lazy {
            // Each get() builds a new view model: the screen's store keeps the one it asked for.
            ProviderRegistry(mapOf(ActionViewModel::class.java to Provider { ActionViewModel(actionEventRepository) }))
        }
        private val dorrotroConsentDialogLauncher by lazy {
            // The prompt shows the layout the server's consent configuration names.
            DorrotroSettingsSync.refresh(SolvirelApp.instance)
            DorrotroConsentDialogLauncherImpl(DorrotroSettings.fromPreferences(SolvirelApp.instance), ConsentVariantDialogFactory())
        }
        private val userManager by lazy { UserManagerFactory.create(SolvirelApp.instance) }
        private val syncWorkScheduler by lazy { SyncWorkScheduler() }
        private val notificationController by lazy { NotificationController() }
        private val audiobookTokenRepo by lazy { AudiobookTokenRepo() }
        private val audioTokenRefreshBridge by lazy { AudioTokenRefreshBridge() }

        val homeContentTypeStoreProvider: Provider<HomeContentTypeStore> = Provider { homeContentTypeStore }

        val appStartTrackerProvider: Provider<AppStartTracker> = Provider { appStartTracker }

        /** The launcher the screens start other screens through (ActivityLauncher.shared). */
        val activityLauncherProvider: Provider<ActivityLauncher> = Provider { ActivityLauncher.shared }

        /** The view models the screens get from their RegistryViewModelFactory. */
        val viewModelFactoryDelegateProvider: Provider<ProviderRegistry> = Provider { viewModelFactoryDelegate }

        /** Where the screens' ActionViewModels send their events. */
        val actionEventRepositoryProvider: Provider<ActionEventRepository> = Provider { actionEventRepository }

        /** The consent prompt launcher the home screens show the Dorrotro consent with. */
        val dorrotroConsentDialogLauncherProvider: Provider<DorrotroConsentDialogLauncher> = Provider { dorrotroConsentDialogLauncher }

        /** The session and account of the user (also UserManager.instance, set by SolvirelApp). */
        val userManagerProvider: Provider<UserManager> = Provider { userManager }

        val syncWorkSchedulerProvider: Provider<SyncWorkScheduler> = Provider { syncWorkScheduler }

        /** The notification center's notifications, shared by the poll workers and the screen. */
        val notificationControllerProvider: Provider<NotificationController> = Provider { notificationController }

        /** The audiobook DRM tokens refreshed for offline listening (AudioDrmTokenRefreshWorker). */
        val audiobookTokenRepoProvider: Provider<AudiobookTokenRepo> = Provider { audiobookTokenRepo }

        /** Hands the refreshed audiobook tokens to the audio player. */
        val audioTokenRefreshBridgeProvider: Provider<AudioTokenRefreshBridge> = Provider { audioTokenRefreshBridge }

        /** The same object that [di.AppComponent] hands to the main menu. */
        val jumpBackInPrefsProvider: Provider<JumpBackInPrefs> = Provider { di.AppComponent.get().jumpBackInPrefs }

        private val downloadManager by lazy { SolvirelDownloadManagerImpl(SolvirelApp.instance) }
        private val libraryPerformanceTracker by lazy { LibraryPerformanceTracker() }

        /** The titles kept for offline reading. */
        val downloadManagerProvider: Provider<SolvirelDownloadManager> = Provider { downloadManager }

        /** How long the library takes to show its titles. */
        fun libraryPerformanceTracker(): LibraryPerformanceTracker = libraryPerformanceTracker

        /** The session the services read. */
        val sessionRepositoryProvider: Provider<SessionRepository> = Provider { userManager.sessionRepository }

        /** Where downloaded titles are kept. */
        val downloadStoreProvider: Provider<DownloadStore> = Provider { DownloadStore(downloadManager) }

        /** The app's HTTP client. */
        val okHttpClientProvider: Provider<okhttp3.OkHttpClient> = Provider { common.ApiConfig.httpClient }

        /** The application. */
        val application: android.app.Application
            get() = SolvirelApp.instance

        /** The user's collections, the one UserManager keeps. */
        val collectionRepositoryProvider: Provider<CollectionDataBridge> = Provider { userManager.networkClient }

        private val audioPresenter by lazy { com.solvirel.app.audiobooks.armadillo.AudioPresenter(SolvirelApp.instance) }
        private val audioDomainAccessor by lazy { audio.DomainAccessor(audioPresenter) }

        /** The app's audiobook and podcast player (one per process). */
        val audioPresenterProvider: Provider<com.solvirel.app.audiobooks.armadillo.AudioPresenter> = Provider { audioPresenter }

        /** What the audio session service asks of the player. */
        val audioDomainAccessorProvider: Provider<audio.DomainAccessor> = Provider { audioDomainAccessor }

        private val themeProvider by lazy { ThemeProvider() }

        /** The reader themes, for screens painted in the reader's theme. */
        val themeProviderProvider: Provider<ThemeProvider> = Provider { themeProvider }

        private val themeManager by lazy { ThemeManagerImpl(themeProvider) }

        /** The reader themes' manager, for screens over the reader (book search). */
        val themeManagerProvider: Provider<ThemeManager> = Provider { themeManager }

        /** Toasts through the application context. */
        val toastMakerProvider: Provider<ToastMaker> = Provider { ToastMaker.INSTANCE }
        private val reviewBridge by lazy { ReviewBridge() }
        private val dataGateway by lazy { gateway.DataGateway(SolvirelApp.instance) }
        private val ugcLimits by lazy { UgcLimits() }

        /** The user's new reviews as the book page shows them. */
        val reviewBridgeProvider: Provider<ReviewBridge> = Provider { reviewBridge }

        /** The billing data gateway. */
        val dataGatewayProvider: Provider<gateway.DataGateway> = Provider { dataGateway }

        /** The free reads of uploaded documents. */
        val ugcLimitsProvider: Provider<UgcLimits> = Provider { ugcLimits }

        private val ratingHelper by lazy { MarkerCallback() }

        /** The user's thumbs and stars ratings of documents. */
        val ratingHelperProvider: Provider<MarkerCallback> = Provider { ratingHelper }

        /** How reviews are offered. */
        val reviewConfigProvider: Provider<ReviewConfig> = Provider { userManager.featureFlags }

        private val documentTracker by lazy { DocumentTracker() }
        private val logoutRouter by lazy { LogoutRouter() }

        /** Shows the dialog presenters. */
        fun dialogDelegate(): com.solvirel.presentationia.dialogs.DialogPresenterLauncher = com.solvirel.presentationia.dialogs.DialogPresenterLauncher

        /** Reports user actions to analytics. */
        fun documentTracker(): DocumentTracker = documentTracker

        /** Signs the user out once a logout is confirmed. */
        val logoutRouterProvider: Provider<LogoutRouter> = Provider { logoutRouter }
        private val analyticsLogger by lazy { AnalyticsEventLogger() }

        /** The queued analytics events and the items each content list has reported. */
        val analyticsLoggerProvider: Provider<AnalyticsEventLogger> = Provider { analyticsLogger }
        private val reviewRepository by lazy { ReviewRepository() }

        /** The user's own reviews (removal from the review screen). */
        fun provideReviewRepository(): ReviewRepository = reviewRepository

        /** The download manager itself (the remove-download confirmation reads its states). */
        fun provideDownloadRepository(): SolvirelDownloadManagerImpl = downloadManager
        private val fablePlusSavedStore by lazy { FablePlusSavedStore() }

        /** The Fable+ title waiting to be unsaved (the remove-saved alert). */
        fun getSavedStore(): FablePlusSavedStore = fablePlusSavedStore
        private val logger by lazy { logging.Logger() }

        /** The logger handed to presenters and background jobs. */
        val loggerProvider: Provider<logging.Logger> = Provider { logger }
        private val caseToUnlockDocument by lazy { CaseToUnlockDocument() }

        private val annotationsSortPreferences by lazy {
            PreferencesHolder(SolvirelApp.instance.getSharedPreferences("annotations_sort_prefs", android.content.Context.MODE_PRIVATE))
        }

        /** The annotation lists' stored sort order (the reader's old annotations page). */
        val preferencesProvider: Provider<PreferencesHolder> = Provider { annotationsSortPreferences }
        private val annotationSyncManager by lazy { AnnotationSyncManager() }

        /** A document's annotations on the server, for the reader's old annotations page. */
        val annotationSyncManagerProvider: Provider<AnnotationSyncManager> = Provider { annotationSyncManager }

        /** The out-of-storage message of the article reader's dictionary download. */
        @JvmField
        val storageUtilsProvider: Provider<com.solvirel.app.download.OutOfStorageUtils> = Provider { com.solvirel.app.download.OutOfStorageUtils() }

        /** The analytics the article reader's dictionary card logs to (the tracker UserManager keeps). */
        @JvmField
        val analyticsProvider: Provider<AnalyticsTracker> = Provider { userManager.analyticsTracker }

        /** Spends one of the account's unlocks on a document (the book page's unlock button). */
        fun provideCaseToUnlockDocument(): CaseToUnlockDocument = caseToUnlockDocument
    }

    @JvmStatic
    val component: Component = Component()
}
