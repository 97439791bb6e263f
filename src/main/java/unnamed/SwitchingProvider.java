/*
 * Builds the application's objects by number: each SwitchingProvider pairs the AppComponent2 it
 * reads from with a fixed switchId, and get() returns the object for that id. Ids 0 to 99 go to
 * create() and 100 to 199 go to obtain2(). Each of these is one large switch whose cases build an
 * object from the component's provider fields, its helper methods and AppModuleProviders. Most
 * cases fetch their dependencies through those providers rather than building them, so sharing and
 * caching are decided where the component sets up its fields, not here. Several cases pass this
 * provider into the factories they create, which gives those factories the same component to draw
 * from.
 */
package unnamed;

import android.accounts.AccountManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fullstory.FS;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvirel.app.SolvirelApp;
import com.solvirel.data.seamlesssync.db.SeamlessSyncDatabase;
import com.solvirel.external.epubviewer.EpubViewerDataController;
import com.solvirel.external.epubviewer.EpubViewerListener;
import com.solvirel.external.epubviewer.EpubViewerNavigator;
import com.solvirel.external.epubviewer.EpubViewerPresenter;
import com.solvirel.external.epubviewer.impl.EpubViewerController;
import com.solvirel.external.epubviewer.impl.EpubViewerControllerListener;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.CoroutineContext;

import okhttp3.OkHttpClient;

/**
 * One instance stands for one binding. The same class serves every id, and get() routes on the id
 * fixed at construction, so adding a binding means adding a case to the matching switch method.
 */
public final class SwitchingProvider implements Provider {
    /**
     * Every case reads its inputs from here: provider fields such as apiClientProvider, helper
     * methods such as eventLogger() and rateConfig(), and the application and appModule fields.
     */
    public final AppComponent2 component;

    /**
     * The hundreds digit picks the switch method (0 for create(), 1 for obtain2()), and the full
     * value picks the case inside it.
     */
    public final int switchId;

    /**
     * The id is not range-checked here. An id with no matching case is reported only when get() is
     * first called, as an AssertionError that carries the id.
     */
    public SwitchingProvider(AppComponent2 component, int switchId) {
        this.component = component;
        this.switchId = switchId;
    }

    /**
     * Integer division splits ids into blocks of 100. For example, 57/100 is 0, so create() builds
     * case 57; 157/100 is 1, so obtain2(157) builds case 157; 250/100 is 2 and throws. Java
     * division truncates toward zero, so -5/100 is also 0, and that id reaches create(), whose
     * default branch throws. get() itself keeps no result, so each call runs the chosen case
     * again.
     */
    @Override
    public final Object get() {
        int i = switchId / 100;
        if (i != 0) {
            if (i == 1) {
                return obtain2(switchId);
            }
            // No switch method exists for blocks other than 0 and 1, so ids of 200 and above, and
            // ids of -100 and below, stop here.
            throw new AssertionError(switchId);
        }
        return create();
    }

    /**
     * Reads switchId from the field instead of taking a parameter, unlike obtain2(). Only ids 0 to
     * 99 have cases, and any other value falls to the default branch.
     */
    public final Object create() {
        switch (switchId) {
            // Builds UserAccountManager from fourteen collaborators plus a ConfigOption created
            // inline. The arguments are fetched in the order the constructor takes them, so every
            // provider listed here is resolved before the manager exists. If a provider has not
            // built its object yet, it does so now.
            case 0: {
                Application application = AppComponent2.applicationOf(component);
                AccountManager accountManager = (AccountManager) component.accountManagerProvider.get();
                AccountCache accountCache = (AccountCache) component.accountCacheProvider.get();
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                ContentRepository contentRepository = (ContentRepository) component.contentRepositoryProvider.get();
                EpisodeRepository episodeRepository = (EpisodeRepository) component.episodeRepositoryProvider.get();
                ProgressRepository progressRepository = (ProgressRepository) component.progressRepositoryProvider.get();
                CollectionRepository collectionRepository = (CollectionRepository) component.collectionRepositoryProvider.get();
                // This ConfigOption is constructed anew on every run of this case and is a
                // separate object from the ConfigOption built in case 66.
                ConfigOption configOption = new ConfigOption(19);
                PreferenceStore preferenceStore = (PreferenceStore) component.preferenceStoreProvider.get();
                AppStateStore appStateStore = (AppStateStore) component.appStateStoreProvider.get();
                LifecycleTracker lifecycleTracker = (LifecycleTracker) component.lifecycleTrackerProvider.get();
                InstallInfo installInfo = component.installInfo();
                TaskRunner taskRunner = (TaskRunner) component.taskRunnerProvider.get();
                // This case reads sessionTrackerBindingProvider. Case 32 reads
                // sessionTrackerProvider, a different field.
                SessionTracker sessionTracker = (SessionTracker) component.sessionTrackerBindingProvider.get();
                return new UserAccountManager(application, accountManager, accountCache, apiClient, contentRepository, episodeRepository, progressRepository, collectionRepository, configOption, preferenceStore, appStateStore, lifecycleTracker, installInfo, taskRunner, sessionTracker);
            }

            case 1: // android.accounts.AccountManager
            // AccountManager.get returns the platform account manager for the given context.
            // Dagger's checkNotNullFromProvides throws NullPointerException on a null value, so a
            // null fails at this point instead of reaching consumers.
            return Preconditions.checkNotNullFromProvides(AccountManager.get(AppComponent2.applicationOf(component)));

            case 2:
            return Preconditions.checkNotNullFromProvides(new AccountCache());

            case 3: {
                Application application = AppComponent2.applicationOf(component);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // Only featureFlags comes from another binding. The HTTP settings are the shared
                // HttpSettings.DEFAULT constant, so every client built here gets the same
                // settings.
                return Preconditions.checkNotNullFromProvides(new HttpApiClient(application, featureFlags, HttpSettings.DEFAULT));
            }

            case 4:
            return new DefaultReporter();

            case 5: {
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                ContentFilter contentFilter = component.contentFilter();
                // The content filter comes from component.contentFilter(), a method call rather
                // than a provider field. It is therefore evaluated again each time this case runs.
                return Preconditions.checkNotNullFromProvides(new ContentRepository(featureFlags, apiClient, contentFilter));
            }

            case 6: {
                DeviceInfo deviceInfo = (DeviceInfo) component.deviceInfoProvider.get();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // DeviceConfig combines the device information and feature flags from their
                // providers. Neither value is null-checked here, unlike the results of cases that
                // go through checkNotNullFromProvides.
                return new DeviceConfig(deviceInfo, featureFlags);
            }

            case 7:
            return new DeviceInfo(component.application);

            case 8: {
                Application application = component.application;
                // The default ScopeProvider constant is null-checked before use, so a missing
                // constant fails here rather than inside DataStoreFactory. The IO and default
                // contexts come from separate provide methods and are handed over together with
                // the module's clock.
                ScopeProvider scopeProvider = Preconditions.checkNotNullFromProvides(ScopeProviders.DEFAULT);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                Clock clock = AppModuleProviders.provideClock(component.appModule);
                return new DataStoreFactory(application, scopeProvider, ioContext, defaultContext, clock);
            }

            case 9:
            // RemoteSettings.getInstance() supplies the object, so this case builds nothing
            // itself. It only null-checks the existing instance.
            return Preconditions.checkNotNullFromProvides(RemoteSettings.getInstance());

            case 10: {
                FirebaseAnalytics analytics = (FirebaseAnalytics) component.firebaseAnalyticsProvider.get();
                // FirebaseTracker wraps the FirebaseAnalytics object from
                // firebaseAnalyticsProvider. Case 11 obtains such an object with
                // FirebaseAnalytics.getInstance.
                return Preconditions.checkNotNullFromProvides(new FirebaseTracker(analytics));
            }

            case 11: // com.google.firebase.analytics.FirebaseAnalytics
            // FirebaseAnalytics.getInstance returns the process-wide analytics instance for the
            // application context. Repeated calls of this case hand back that same library
            // instance.
            return Preconditions.checkNotNullFromProvides(FirebaseAnalytics.getInstance(component.application));

            case 12: {
                // EnvironmentReporter depends only on DeviceEnvironment. Case 13 builds a
                // DeviceEnvironment from device, display, storage and preference inputs.
                DeviceEnvironment deviceEnvironment = (DeviceEnvironment) component.deviceEnvironmentProvider.get();
                return Preconditions.checkNotNullFromProvides(new EnvironmentReporter(deviceEnvironment));
            }

            case 13: {
                DeviceInfo deviceInfo = (DeviceInfo) component.deviceInfoProvider.get();
                DisplayInfo displayInfo = (DisplayInfo) component.displayInfoProvider.get();
                AppStorage appStorage = (AppStorage) component.appStorageProvider.get();
                AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                // All four inputs are fetched before DeviceEnvironment is constructed. Java
                // evaluates the gets above in source order, so DeviceInfo's provider runs first.
                return new DeviceEnvironment(deviceInfo, displayInfo, appStorage, appPreferences);
            }

            case 14: {
                Context context = (Context) component.contextProvider.get();
                // DisplayInfo receives whatever contextProvider returns. Case 15 produces a
                // Context from the application context.
                return new DisplayInfo(context);
            }

            case 15: // android.content.Context
            // This case reads appModule.application, not component.application.
            // getApplicationContext() returns the process-level context rather than an activity or
            // base context.
            return Preconditions.checkNotNullFromProvides(component.appModule.application.getApplicationContext());

            case 16:
            return new AppStorage(component.application);

            case 17:
            return new AppPreferences(component.application);

            case 18: {
                // The database from component.localDatabase() is null-checked before it reaches
                // RecentSearchStore, and the store is null-checked again on return.
                LocalDatabase localDatabase = Preconditions.checkNotNullFromProvides(component.localDatabase());
                return Preconditions.checkNotNullFromProvides(new RecentSearchStore(localDatabase));
            }

            case 19:
            return Preconditions.checkNotNullFromProvides(new ConnectivityCheckerImpl());

            case 20: {
                DeviceEnvironment deviceEnvironment = (DeviceEnvironment) component.deviceEnvironmentProvider.get();
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                // EnvironmentMonitor pairs the device environment with the default coroutine
                // context, the same context type that cases 62 and 83 use.
                return new EnvironmentMonitor(deviceEnvironment, defaultContext);
            }

            case 21:
            return Preconditions.checkNotNullFromProvides(new IdentityStore());

            case 22: {
                // The listener and the controller each get their own calls to provideMainContext
                // and provideResources. Whether those calls return the same objects is up to
                // AppModuleProviders. The listener is built and null-checked first because
                // EpubViewerController takes it as a constructor argument.
                ApplicationScope scope = AppModuleProviders.provideApplicationScope(component.appModule);
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                AppModule appModule = component.appModule;
                CoroutineContext listenerContext = AppModuleProviders.provideMainContext(appModule);
                Resources listenerResources = AppModuleProviders.provideResources(appModule);
                EpubViewerListener listener = Preconditions.checkNotNullFromProvides(new EpubViewerControllerListener(listenerContext, listenerResources));
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                // The scope and both contexts passed here come from the appModule held by the
                // component.
                return new EpubViewerController(scope, mainContext, defaultContext, listener, resources);
            }

            case 23:
            return Preconditions.checkNotNullFromProvides(new FeatureGate());

            case 24: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // Cases 24, 25 and 26 share one pattern: the API client plus the IO context, each
                // wrapped by a repository and null-checked.
                return Preconditions.checkNotNullFromProvides(new EpisodeRepository(apiClient, ioContext));
            }

            case 25: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                return Preconditions.checkNotNullFromProvides(new ProgressRepository(apiClient, ioContext));
            }

            case 26: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                return Preconditions.checkNotNullFromProvides(new CollectionRepositoryImpl(apiClient, ioContext));
            }

            case 27: {
                DataStoreFactory dataStoreFactory = (DataStoreFactory) component.dataStoreFactoryProvider.get();
                // PreferenceStore depends only on DataStoreFactory. Case 8 constructs a
                // DataStoreFactory from the application, a scope provider, two contexts and a
                // clock.
                return new PreferenceStore(dataStoreFactory);
            }

            case 28: {
                Application application = component.application;
                // DomainModule is constructed with the constant 26. The application scope is
                // wrapped in a new ScopeHolder, and that holder, not the bare scope, is what
                // AppStateStore receives.
                DomainModule domainOption = new DomainModule(26);
                ApplicationScope scope = AppModuleProviders.provideApplicationScope(component.appModule);
                ScopeHolder scopeHolder = new ScopeHolder(scope);
                return new AppStateStore(application, domainOption, scopeHolder);
            }

            case 29:
            return new LifecycleTracker();

            case 30:
            return new ReferralTracker();

            case 31: {
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // TaskRunner receives only the IO coroutine context.
                return new TaskRunner(ioContext);
            }

            case 32:
            // Builds nothing new: whatever sessionTrackerProvider returns is cast to
            // SessionTracker, null-checked and exposed under this binding.
            return Preconditions.checkNotNullFromProvides((SessionTracker) component.sessionTrackerProvider.get());

            case 33: {
                // DoubleCheck.lazy defers the work scheduler. SessionTracker receives a Lazy whose
                // first get() calls workSchedulerProvider; every later get() returns that first
                // result.
                Lazy workScheduler = DoubleCheck.lazy(component.workSchedulerProvider);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                return new SessionTracker(workScheduler, ioContext, featureFlags);
            }

            case 34: {
                // WorkScheduler.getInstance(application) supplies the scheduler. The result is
                // null-checked before it is returned.
                WorkScheduler workScheduler = WorkScheduler.getInstance(component.application);
                return Preconditions.checkNotNullFromProvides(workScheduler);
            }

            case 35:
            return Preconditions.checkNotNullFromProvides(new ReaderSettings());

            case 36: {
                DeviceEnvironment deviceEnvironment = (DeviceEnvironment) component.deviceEnvironmentProvider.get();
                return Preconditions.checkNotNullFromProvides(new EnvironmentLogger(deviceEnvironment));
            }

            case 37: {
                Context context = (Context) component.contextProvider.get();
                EventLogger eventLogger = component.eventLogger();
                // NotificationHelper takes the context from contextProvider and the logger from
                // component.eventLogger().
                return new NotificationHelper(context, eventLogger);
            }

            case 38:
            return new BadgeCounter();

            case 39:
            // Lazy.get() is called at once, so the wrapper defers nothing here. The effect is one
            // call to documentStoreImplProvider, with the result cast to DocumentStore.
            return Preconditions.checkNotNullFromProvides((DocumentStore) DoubleCheck.lazy(component.documentStoreImplProvider).get());

            case 40: {
                // Builds DocumentStoreImpl in two halves. First, a WorkCoordinator gets its own
                // Lazy scheduler, remote settings, main and unconfined contexts and event logger.
                // Then the store's own dependencies are fetched. Each DoubleCheck.lazy call wraps
                // the plain provider in a new Lazy. The coordinator and the store therefore each
                // cache their own first scheduler result.
                Application application = component.application;
                CacheRegistry cacheRegistry = (CacheRegistry) component.cacheRegistryProvider.get();
                Lazy coordinatorScheduler = DoubleCheck.lazy(component.workSchedulerProvider);
                RemoteSettings coordinatorSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                AppModule appModule = component.appModule;
                CoroutineContext coordinatorMainContext = AppModuleProviders.provideMainContext(appModule);
                CoroutineContext coordinatorUnconfinedContext = AppModuleProviders.provideUnconfinedContext(appModule);
                EventLogger eventLogger = component.eventLogger();
                WorkCoordinator workCoordinator = new WorkCoordinator(coordinatorScheduler, coordinatorSettings, coordinatorMainContext, coordinatorUnconfinedContext, eventLogger);
                // The coordinator is deactivated before the null check and before the store
                // receives it, so DocumentStoreImpl starts with an inactive coordinator.
                workCoordinator.setActive(false);
                WorkCoordinator checkedCoordinator = Preconditions.checkNotNullFromProvides(workCoordinator);
                Lazy workScheduler = DoubleCheck.lazy(component.workSchedulerProvider);
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                CoroutineContext unconfinedContext = AppModuleProviders.provideUnconfinedContext(component.appModule);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                FileSystem fileSystem = (FileSystem) component.fileSystemProvider.get();
                MediaDownloadManager mediaDownloadManager = (MediaDownloadManager) component.mediaDownloadManagerProvider.get();
                DownloadStorage downloadStorage = (DownloadStorage) component.downloadStorageProvider.get();
                DownloadPreferences downloadPreferences = (DownloadPreferences) component.downloadPreferencesProvider.get();
                // "download" is the value of Context.DOWNLOAD_SERVICE, so getSystemService returns
                // the platform DownloadManager for the application.
                DownloadManager downloadManager = (DownloadManager) application.getSystemService("download");
                // The argument order here differs from the order of the fetches above: the
                // coordinator comes after the three contexts, and downloadPreferences comes last.
                return Preconditions.checkNotNullFromProvides(new DocumentStoreImpl(application, cacheRegistry, remoteSettings, mainContext, unconfinedContext, ioContext, checkedCoordinator, workScheduler, fileSystem, mediaDownloadManager, downloadStorage, downloadManager, downloadPreferences));
            }

            case 41:
            return Preconditions.checkNotNullFromProvides(new CacheRegistry());

            case 42: {
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // LocalFileSystem receives component.application directly, not a Context taken
                // from contextProvider.
                return new LocalFileSystem(component.application, featureFlags);
            }

            case 43: {
                Application application = component.application;
                // The downloader factory field is typed as SwitchingProvider itself, so its get()
                // runs another case of this class. DownloadIndex is backed by a new
                // DownloadDatabaseProvider on every run.
                SwitchingProvider downloaderFactoryProvider = component.downloaderFactoryProvider;
                DownloadIndex downloadIndex = new DownloadIndex(new DownloadDatabaseProvider(application));
                DownloaderFactory downloaderFactory = (DownloaderFactory) downloaderFactoryProvider.get();
                MediaDownloadManager manager = new MediaDownloadManager(application, downloadIndex, downloaderFactory);
                // allow at most six downloads at once
                if (manager.parallelLimit != 6) {
                    // When the limit differs, the field is set, pendingCount rises by one, and the
                    // manager's handler receives a message with what 5, arg1 6 and arg2 0. A
                    // manager already at 6 gets no message and no count change.
                    manager.parallelLimit = 6;
                    manager.pendingCount++;
                    manager.handler.obtainMessage(5, 6, 0).sendToTarget();
                }
                return Preconditions.checkNotNullFromProvides(manager);
            }

            case 44: {
                Application application = component.application;
                StorageMonitor storageMonitor = (StorageMonitor) component.storageMonitorProvider.get();
                AppPreferences appPreferences = (AppPreferences) component.appPreferencesProvider.get();
                HttpDownloader httpDownloader = (HttpDownloader) component.httpDownloaderProvider.get();
                // DownloaderFactory gathers the storage monitor, app preferences and HTTP
                // downloader from their providers, plus the application.
                return new DownloaderFactory(application, storageMonitor, appPreferences, httpDownloader);
            }

            case 45: {
                Application application = component.application;
                DownloadStorage downloadStorage = (DownloadStorage) component.downloadStorageProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // StorageMonitor gets the download storage and the IO context. Case 46 builds a
                // DownloadStorage from the application and that same kind of context.
                return new StorageMonitor(application, downloadStorage, ioContext);
            }

            case 46: {
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                return new DownloadStorage(component.application, ioContext);
            }

            case 47: {
                OkHttpClient client = (OkHttpClient) component.okHttpClientProvider.get();
                // HttpDownloader wraps the OkHttpClient from okHttpClientProvider. Case 48 builds
                // such a client with the interceptor chain.
                return new HttpDownloader(client);
            }

            case 48: { // okhttp3.OkHttpClient
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                FS.okhttp_addInterceptors(builder);
                // OkHttp runs application interceptors in the order they were added, once per
                // call. HeaderInterceptor therefore comes after whatever was placed on the builder
                // before it.
                builder.addInterceptor(new HeaderInterceptor());
                // Maps a host name to the set of tracing header types used for it. The two types
                // from the array are copied into a HashSet before they are stored.
                HashMap tracedHosts = new HashMap<>();
                List headerTypes = Arrays.asList(new TracingHeaderType[]{TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT});
                HashSet headerTypeSet = new HashSet<>(headerTypes);
                tracedHosts.put("api.host.example", headerTypeSet);
                tracedHosts.put("api.host.example", headerTypeSet);
                CallbackOption callbackOption = new CallbackOption(17);
                DataModule dataOption = new DataModule(16);
                RateConfig sampleRate = new RateConfig(0.2F);
                // Because it is added with addNetworkInterceptor, OkHttp invokes
                // TracingInterceptor for each network request, redirects and retries included, and
                // not for responses served from cache. The 0.2F value reaches it wrapped in a
                // RateConfig.
                builder.addNetworkInterceptor(new TracingInterceptor(tracedHosts, callbackOption, dataOption, sampleRate));
                // build() takes a snapshot of the builder, so interceptors added to this builder
                // afterwards would not reach the returned client.
                return Preconditions.checkNotNullFromProvides(builder.build());
            }

            case 49: {
                Context context = (Context) component.contextProvider.get();
                // DownloadPreferences is opened under the name solvirel_download with the context
                // from contextProvider.
                return Preconditions.checkNotNullFromProvides(new DownloadPreferences(context, "solvirel_download"));
            }

            case 50: {
                // Fields are set right after construction. The registry starts disabled, with an
                // empty error list and a subscriber set backed by IdentityHashMap. That set
                // compares by reference, so two subscribers that are equals() to each other are
                // both kept.
                DebugErrorsRegistry registry = new DebugErrorsRegistry();
                registry.enabled = false;
                registry.subscribers = Collections.newSetFromMap(new IdentityHashMap<>());
                registry.errors = EmptyCollections.emptyList();
                return registry;
            }

            case 51: {
                DebugErrorsRegistry registry = (DebugErrorsRegistry) component.debugErrorsRegistryProvider.get();
                UserAccountManager userAccountManager = (UserAccountManager) component.userAccountManagerProvider.get();
                JumpBackInPreferences preferences = (JumpBackInPreferences) component.jumpBackInPreferencesProvider.get();
                // JumpBackInManager combines the debug error registry, the user account manager
                // and the jump-back-in preferences, each from its provider field.
                return new JumpBackInManager(registry, userAccountManager, preferences);
            }

            case 52:
            // Alias binding: the value of jumpBackInPreferencesImplProvider is cast and returned
            // unchanged. Case 53 constructs JumpBackInPreferencesImpl with the store name
            // jump_back_in_preferences.
            return Preconditions.checkNotNullFromProvides((JumpBackInPreferencesImpl) component.jumpBackInPreferencesImplProvider.get());

            case 53:
            return new JumpBackInPreferencesImpl(component.application, "jump_back_in_preferences");

            case 54: {
                // SolvirelApp.instance must already be set, since crashReporter is read from it
                // without a check on the instance.
                SolvirelApp app = SolvirelApp.instance;
                if (app.crashReporter == null) {
                    LogHelper.warn("SolvirelApp", "Crash reporters aren't initialized!");
                }
                // If crashReporter is still null, the warning above is logged and
                // checkNotNullFromProvides then throws NullPointerException. The binding only
                // succeeds after the app has set its crash reporter.
                CrashReporterImpl crashReporter = app.crashReporter;
                return Preconditions.checkNotNullFromProvides(crashReporter);
            }

            case 55: {
                // getBaseContext() is used instead of the Application itself, so the preferences
                // named ugc_access_restriction_prefs are opened against the context that the
                // Application wraps.
                Context baseContext = component.application.getBaseContext();
                return Preconditions.checkNotNullFromProvides(new AccessRestrictionPreferences(baseContext, "ugc_access_restriction_prefs"));
            }

            case 56:
            return Preconditions.checkNotNullFromProvides(new InstallTracker(component.application));

            case 57: {
                // Loads three values right after construction, each with a default used when the
                // key is absent. With empty preferences, playbackSpeed becomes 1.0F, jumpInterval
                // becomes -1 and podcastAutoplay becomes true. The preferences field is cast to
                // SharedPreferences before reading.
                AudioPreferences audioPreferences = new AudioPreferences(component.application, "solvirel_preferences");
                SharedPreferences preferences = (SharedPreferences) audioPreferences.preferences;
                audioPreferences.playbackSpeed = preferences.getFloat("audio_audio_playback_speed", 1.0F);
                audioPreferences.jumpInterval = preferences.getInt("audio_jump", -1);
                audioPreferences.podcastAutoplay = preferences.getBoolean("podcast_episode_autoplay", true);
                return Preconditions.checkNotNullFromProvides(audioPreferences);
            }

            case 58: {
                UserAccountManager userAccountManager = (UserAccountManager) component.userAccountManagerProvider.get();
                AccessRestrictionPreferences preferences = (AccessRestrictionPreferences) component.accessRestrictionPreferencesProvider.get();
                AccessRestrictionChecker checker = new AccessRestrictionChecker();
                // The checker gets its two dependencies through field assignment after the
                // no-argument constructor. While the constructor runs, both fields are still
                // unset.
                checker.userAccountManager = userAccountManager;
                checker.preferences = preferences;
                return checker;
            }

            case 59: {
                DownloadEventSubscriber subscriber = new DownloadEventSubscriber();
                MessageBus bus = MessageBus.getDefault();
                boolean registered;
                // The lookup in subscriberTypes runs while holding the bus's own monitor.
                // register() is then called on MessageBus.getDefault() outside that block.
                synchronized (bus) {
                    registered = bus.subscriberTypes.containsKey(subscriber);
                }
                // register only once on the shared bus
                if (!registered) {
                    MessageBus.getDefault().register(subscriber);
                }
                // A TaskWrapper built with the constant 19 and the subscriber is posted to the
                // main thread. That work runs later on the main thread, not inside this call.
                MainThread.post(new TaskWrapper(19, subscriber));
                return Preconditions.checkNotNullFromProvides(subscriber);
            }

            case 60:
            return Preconditions.checkNotNullFromProvides(new DownloadSettings());

            case 61:
            return Preconditions.checkNotNullFromProvides(new AnnotationsSortPreferences(component.application, "annotations_sort_prefs"));

            case 62: {
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                // AnalyticsInteractor takes the feature flags and the default coroutine context.
                return new AnalyticsInteractor(featureFlags, defaultContext);
            }

            case 63:
            return new AnalyticsRecorder(component.application);

            case 64:
            return new ActionRegistry();

            case 65: {
                LocalDatabase localDatabase = Preconditions.checkNotNullFromProvides(component.localDatabase());
                // DatabaseWriter receives component.localDatabase() after a null check. Cases 18,
                // 65 and 66 all draw their database from that same method.
                return new DatabaseWriter(localDatabase);
            }

            case 66: {
                // Builds ReaderViewModelFactory, the largest graph in this switch. An
                // AnnotationControllerImpl is assembled and null-checked first, then 46 more
                // constructor arguments are gathered. Several helpers are constructed inline on
                // every run instead of being fetched from a provider: StatusChecker,
                // ServiceLocator, ImageCache, AccountGateway, DatabaseSync, DatabaseCleaner and
                // NavigationTracker.
                EpubViewerDataController dataController = (EpubViewerDataController) component.epubViewerDataControllerProvider.get();
                ReaderState annotationReaderState = (ReaderState) component.readerStateProvider.get();
                Application annotationApplication = component.application;
                CoreModule annotationCoreOption = new CoreModule(3);
                // AppContextHolder.application is a static field. It is written here and again
                // before the second half, both times with component.application, so both writes
                // store the same value.
                AppContextHolder.application = annotationApplication;
                // navigator(), rateConfig() and userSession() are called once for each consumer.
                // Whether those calls return one shared object depends on AppComponent2.
                Navigator annotationNavigator = component.navigator();
                RateConfig annotationRateConfig = component.rateConfig();
                AppIntents appIntents = new AppIntents(component.application);
                FeatureFlags annotationFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                AppModule appModule = component.appModule;
                ApplicationScope annotationScope = AppModuleProviders.provideApplicationScope(appModule);
                SubscriptionState subscriptionState = component.subscriptionState();
                EventLogger eventLogger = component.eventLogger();
                MediaCache mediaCache = (MediaCache) component.mediaCacheProvider.get();
                // The media cache is null-checked before it is passed on, unlike most provider
                // results in this case.
                MediaCache checkedMediaCache = Preconditions.checkNotNullFromProvides(mediaCache);
                CoroutineContext annotationContext = AppModuleProviders.provideMainContext(appModule);
                AnnotationController annotationController = Preconditions.checkNotNullFromProvides(new AnnotationControllerImpl(dataController, annotationReaderState, annotationCoreOption, annotationNavigator, annotationRateConfig, appIntents, annotationFeatureFlags, annotationScope, subscriptionState, eventLogger, checkedMediaCache, annotationContext));
                Application application = component.application;
                CoreModule coreOption = new CoreModule(3);
                AppContextHolder.application = application;
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                // StringResolver gets its Resources through field assignment after construction
                // rather than through its constructor.
                StringResolver stringResolver = new StringResolver();
                stringResolver.resources = resources;
                RateConfig rateConfig = component.rateConfig();
                ReaderState readerState = (ReaderState) component.readerStateProvider.get();
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                ReaderRepository readerRepository = (ReaderRepository) component.readerRepositoryProvider.get();
                Navigator navigator = component.navigator();
                CallbackOption callbackOption = new CallbackOption(26);
                FormatOption formatOption = new FormatOption(25);
                Resources formatterResources = AppModuleProviders.provideResources(component.appModule);
                // ResourceFormatter is built twice, with 0 here and 1 for labelFormatter further
                // down. The two are separate objects, each with its own provideResources call.
                ResourceFormatter resourceFormatter = new ResourceFormatter(formatterResources, 0);
                UiSettings uiSettings = component.uiSettings();
                FlagEvaluator flagEvaluator = new FlagEvaluator((FeatureFlags) component.featureFlagsProvider.get());
                DeviceConfig deviceConfig = (DeviceConfig) component.deviceConfigProvider.get();
                Application locatorApplication = component.application;
                FeatureFlags locatorFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                RateConfig locatorRateConfig = component.rateConfig();
                UserSession locatorSession = component.userSession();
                Navigator locatorNavigator = component.navigator();
                // ServiceLocator gets its own application, flags, rate config, session and
                // navigator, fetched separately from the copies used elsewhere in this case.
                ServiceLocator serviceLocator = new ServiceLocator(locatorApplication, locatorFeatureFlags, locatorRateConfig, locatorSession, locatorNavigator);
                ContentFilter contentFilter = component.contentFilter();
                ProgressTracker progressTracker = (ProgressTracker) component.progressTrackerProvider.get();
                Navigator checkerNavigator = component.navigator();
                StatusChecker statusChecker = new StatusChecker(checkerNavigator);
                FeatureFlags experimentFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ExperimentChecker experimentChecker = new ExperimentChecker(experimentFeatureFlags);
                UserSession userSession = component.userSession();
                AppShortcuts appShortcuts = (AppShortcuts) component.appShortcutsProvider.get();
                ConfigOption configOption = new ConfigOption(27);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                Application cacheApplication = component.application;
                CoroutineContext cacheContext = AppModuleProviders.provideIoContext(component.appModule);
                // ImageCache gets its own provideIoContext call, separate from the ioContext
                // passed straight to the view model factory.
                ImageCache imageCache = new ImageCache(cacheApplication, cacheContext);
                ReferralTracker referralTracker = (ReferralTracker) component.referralTrackerProvider.get();
                ModalState modalState = (ModalState) component.modalStateProvider.get();
                CoreModule secondCoreOption = new CoreModule(4);
                UserSession gatewaySession = component.userSession();
                RateConfig gatewayRateConfig = component.rateConfig();
                Application gatewayApplication = component.application;
                CoroutineContext gatewayContext = AppModuleProviders.provideIoContext(component.appModule);
                FeatureFlags gatewayFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // AccountGateway is constructed inline from the session, rate config, application,
                // IO context and feature flags.
                AccountGateway accountGateway = new AccountGateway(gatewaySession, gatewayRateConfig, gatewayApplication, gatewayContext, gatewayFeatureFlags);
                DocumentStore documentStore = (DocumentStore) component.documentStoreProvider.get();
                DeviceStorage deviceStorage = (DeviceStorage) component.deviceStorageProvider.get();
                InstallInfo installInfo = component.installInfo();
                AccessRestrictionUseCase accessRestrictionUseCase = (AccessRestrictionUseCase) component.accessRestrictionUseCaseProvider.get();
                LocalDatabase syncDatabase = Preconditions.checkNotNullFromProvides(component.localDatabase());
                FeatureFlags syncFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ApplicationScope syncScope = AppModuleProviders.provideApplicationScope(component.appModule);
                // DatabaseSync and DatabaseCleaner each call component.localDatabase() themselves
                // and null-check both the database and the finished object.
                DatabaseSync databaseSync = Preconditions.checkNotNullFromProvides(new DatabaseSync(syncDatabase, syncFeatureFlags, syncScope));
                LocalDatabase cleanerDatabase = Preconditions.checkNotNullFromProvides(component.localDatabase());
                DatabaseCleaner databaseCleaner = Preconditions.checkNotNullFromProvides(new DatabaseCleaner(cleanerDatabase));
                Navigator trackerNavigator = component.navigator();
                NavigationTracker navigationTracker = Preconditions.checkNotNullFromProvides(new NavigationTracker(trackerNavigator));
                Resources labelResources = AppModuleProviders.provideResources(component.appModule);
                ResourceFormatter labelFormatter = new ResourceFormatter(labelResources, 1);
                LocaleInfo localeInfo = new LocaleInfo(component.application);
                PriceCache priceCache = (PriceCache) component.priceCacheProvider.get();
                PriceFormatter priceFormatter = (PriceFormatter) component.priceFormatterProvider.get();
                NumberFormatter numberFormatter = (NumberFormatter) component.numberFormatterProvider.get();
                NarrationUseCase narrationUseCase = (NarrationUseCase) component.narrationUseCaseProvider.get();
                AudioRepository audioRepository = (AudioRepository) component.audioRepositoryProvider.get();
                AudioSync audioSync = (AudioSync) component.audioSyncProvider.get();
                ConnectionUtils connectionUtils = (ConnectionUtils) component.connectionUtilsProvider.get();
                CopiedDataRepository copiedDataRepository = (CopiedDataRepository) component.copiedDataRepositoryProvider.get();
                ExperimentPrefs experimentPrefs = (ExperimentPrefs) component.experimentPrefsProvider.get();
                // The argument order decides which value each constructor parameter receives.
                // coreOption and secondCoreOption are both CoreModule instances, built with 3 and
                // 4, so swapping their positions would still compile.
                return new ReaderViewModelFactory(annotationController, coreOption, featureFlags, stringResolver, rateConfig, readerState, apiClient, readerRepository, navigator, callbackOption, formatOption, resourceFormatter, uiSettings, flagEvaluator, deviceConfig, serviceLocator, contentFilter, progressTracker, statusChecker, experimentChecker, userSession, appShortcuts, configOption, ioContext, imageCache, referralTracker, modalState, secondCoreOption, accountGateway, documentStore, deviceStorage, installInfo, accessRestrictionUseCase, databaseSync, databaseCleaner, navigationTracker, labelFormatter, localeInfo, priceCache, priceFormatter, numberFormatter, narrationUseCase, audioRepository, audioSync, connectionUtils, copiedDataRepository, experimentPrefs);
            }

            case 67: {
                EpubViewerController controller = (EpubViewerController) component.epubViewerControllerProvider.get();
                // Exposes the controller from epubViewerControllerProvider through its
                // EpubViewerDataController type. Cases 189 and 190 do the same for
                // EpubViewerNavigator and EpubViewerPresenter, so all three types resolve through
                // one provider.
                return (EpubViewerDataController) Preconditions.checkNotNullFromProvides(controller);
            }

            case 68: {
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                // This StatusChecker is built from remote settings, whereas case 66 builds one
                // from a navigator. The two calls use different constructors of the same class.
                StatusChecker statusChecker = new StatusChecker(remoteSettings);
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                UserSession userSession = component.userSession();
                ContentFilter contentFilter = component.contentFilter();
                ImpressionTracker impressionTracker = (ImpressionTracker) component.impressionTrackerProvider.get();
                // The document store reaches EpubInteractor as a Lazy.
                // documentStoreBindingProvider is not called until the interactor first asks for
                // the store.
                Lazy documentStore = DoubleCheck.lazy(component.documentStoreBindingProvider);
                AnnotationPrefs annotationPrefs = (AnnotationPrefs) component.annotationPrefsProvider.get();
                RateConfig rateConfig = component.rateConfig();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ContentMapper contentMapper = component.contentMapper();
                EventLogger eventLogger = component.eventLogger();
                Clock clock = AppModuleProviders.provideClock(component.appModule);
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                Application application = component.application;
                return new EpubInteractor(statusChecker, apiClient, userSession, contentFilter, impressionTracker, documentStore, annotationPrefs, rateConfig, featureFlags, contentMapper, eventLogger, clock, mainContext, ioContext, application);
            }

            case 69:
            return new ImpressionTracker();

            case 70: {
                // Same immediate Lazy.get() as case 39 on the same provider field, but the result
                // is cast to DocumentStoreImpl instead of DocumentStore.
                Lazy lazy = DoubleCheck.lazy(component.documentStoreImplProvider);
                Object store = lazy.get();
                return Preconditions.checkNotNullFromProvides((DocumentStoreImpl) store);
            }

            case 71:
            Preconditions.checkNotNullFromProvides(AnnotationPrefsModule.INSTANCE);
            return new AnnotationPrefs();

            case 72:
            return Preconditions.checkNotNullFromProvides(new PlaybackHelper());

            case 73: {
                Context context = (Context) component.contextProvider.get();
                ApplicationScope scope = AppModuleProviders.provideApplicationScope(component.appModule);
                FileSystem fileSystem = (FileSystem) component.fileSystemProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // MediaCache receives the context, the application scope, the file system and the
                // IO context.
                return new MediaCache(context, scope, fileSystem, ioContext);
            }

            case 74: {
                UserSession userSession = component.userSession();
                RateConfig rateConfig = component.rateConfig();
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                // LibraryUpdater gets its own inline StatusChecker built from remote settings, in
                // the same way as case 68.
                StatusChecker statusChecker = new StatusChecker(remoteSettings);
                ContentMapper contentMapper = component.contentMapper();
                DocumentStore documentStore = (DocumentStore) component.documentStoreProvider.get();
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                return new LibraryUpdater(userSession, rateConfig, statusChecker, contentMapper, documentStore, apiClient, mainContext, featureFlags);
            }

            case 75: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                UserSession userSession = component.userSession();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // ProgressDataSource is constructed inline here and wrapped in ProgressTracker.
                // Case 134 instead obtains one through component.progressDataSource().
                ProgressDataSource dataSource = new ProgressDataSource(apiClient, userSession, ioContext, featureFlags);
                return new ProgressTracker(dataSource);
            }

            case 76:
            return new AppShortcuts(component.application);

            case 77:
            return new ModalState();

            case 78:
            // DeviceStorage.from(application) supplies the object, and the result is null-checked.
            return Preconditions.checkNotNullFromProvides(DeviceStorage.from(component.application));

            case 79: {
                AccessRestrictionChecker checker = (AccessRestrictionChecker) component.accessRestrictionCheckerProvider.get();
                // AccessRestrictionUseCase wraps the checker that case 58 assembles through field
                // assignment.
                return Preconditions.checkNotNullFromProvides(new AccessRestrictionUseCase(checker));
            }

            case 80:
            return new PriceCache();

            case 81: {
                CurrencyFormatter currencyFormatter = (CurrencyFormatter) component.currencyFormatterProvider.get();
                return new PriceFormatter(currencyFormatter);
            }

            case 82: {
                // Alias: returns the object from currencyFormatterImplProvider under the
                // CurrencyFormatter type. Case 83 is the only case in this switch that constructs
                // a CurrencyFormatter.
                CurrencyFormatter currencyFormatter = (CurrencyFormatter) component.currencyFormatterImplProvider.get();
                return Preconditions.checkNotNullFromProvides(currencyFormatter);
            }

            case 83: {
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                return new CurrencyFormatter(defaultContext);
            }

            case 84: {
                NumberFormatProvider numberFormatProvider = (NumberFormatProvider) component.numberFormatProviderProvider.get();
                return new NumberFormatter(numberFormatProvider);
            }

            case 85: {
                // Alias: returns the NumberFormatProviderImpl from its provider without building
                // anything. Case 86 is the only case here that constructs one.
                NumberFormatProviderImpl numberFormatProvider = (NumberFormatProviderImpl) component.numberFormatProviderImplProvider.get();
                return Preconditions.checkNotNullFromProvides(numberFormatProvider);
            }

            case 86: {
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                return new NumberFormatProviderImpl(defaultContext);
            }

            case 87: {
                // resolved through the Koin container
                ServiceLocator locator = KoinContext.instance;
                // When KoinContext.instance is set, the root scope held by its scopeHolder is
                // asked for the Kotlin class of NarrationUseCase, and the result is null-checked.
                if (locator != null) {
                    return Preconditions.checkNotNullFromProvides((NarrationUseCase) ((KoinScope) ((KoinScopeHolder) locator.scopeHolder).rootScope)
                            .get(ClassResolver.INSTANCE.kotlinClassOf(NarrationUseCase.class)));
                }
                // Without an instance, Errors.illegalState receives the not-started message before
                // this case returns null.
                Errors.illegalState("KoinApplication has not been started");
                return null;
            }

            case 88: {
                Application application = component.application;
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(component.appModule);
                UiSettings uiSettings = component.uiSettings();
                EnvironmentReporter environmentReporter = (EnvironmentReporter) component.environmentReporterProvider.get();
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                ImpressionTracker impressionTracker = (ImpressionTracker) component.impressionTrackerBindingProvider.get();
                // impressionTrackerBindingProvider is read here, while case 68 reads
                // impressionTrackerProvider.
                return new AudioRepository(application, defaultContext, uiSettings, environmentReporter, remoteSettings, impressionTracker);
            }

            case 89: {
                UserSession userSession = component.userSession();
                DeviceConfig deviceConfig = (DeviceConfig) component.deviceConfigProvider.get();
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // AudioSyncImpl gets the session, device config, API client, remote settings, IO
                // context and feature flags.
                return new AudioSyncImpl(userSession, deviceConfig, apiClient, remoteSettings, ioContext, featureFlags);
            }

            case 90:
            // ConnectionUtils depends only on the event logger from the component helper method.
            return new ConnectionUtils(component.eventLogger());

            case 91: {
                SeamlessSyncDatabase database = (SeamlessSyncDatabase) component.seamlessSyncDatabaseProvider.get();
                CopiedDataDao copiedDataDao = (CopiedDataDao) component.copiedDataDaoProvider.get();
                EventLogger eventLogger = component.eventLogger();
                // The DAO comes from copiedDataDaoProvider. Case 93 creates a CopiedDataDao from
                // the database in the same seamlessSyncDatabaseProvider field.
                return new CopiedDataRepository(database, copiedDataDao, eventLogger);
            }

            case 92: { // com.solvirel.data.seamlesssync.db.SeamlessSyncDatabase
                // Opens the database file seamless_sync.db for the application. The three builder
                // flags are set before build() and apply only to the database this builder
                // creates.
                DatabaseBuilder builder = DatabaseBuilders.databaseBuilder(component.application, SeamlessSyncDatabase.class, "seamless_sync.db");
                builder.migrationRequired = false;
                builder.destructiveOnDowngrade = true;
                builder.dropAllTables = true;
                return Preconditions.checkNotNullFromProvides((SeamlessSyncDatabase) builder.build());
            }

            case 93: {
                SeamlessSyncDatabase database = (SeamlessSyncDatabase) component.seamlessSyncDatabaseProvider.get();
                // The DAO is taken from the database object returned by the provider, so the DAO
                // and the database from case 92 go together.
                return Preconditions.checkNotNullFromProvides(database.copiedDataDao());
            }

            case 94:
            return new ExperimentPrefs();

            case 95: {
                // resolved through the Koin container
                ServiceLocator locator = KoinContext.instance;
                if (locator != null) {
                    // Same lookup as case 87, but for PlaylistUseCase. The not-started branch
                    // below behaves the same way.
                    return Preconditions.checkNotNullFromProvides((PlaylistUseCase) ((KoinScope) ((KoinScopeHolder) locator.scopeHolder).rootScope)
                            .get(ClassResolver.INSTANCE.kotlinClassOf(PlaylistUseCase.class)));
                }
                Errors.illegalState("KoinApplication has not been started");
                return null;
            }

            case 96: {
                AudioPlayerController audioPlayerController = (AudioPlayerController) component.audioPlayerControllerProvider.get();
                // PauseController wraps the audio player controller from
                // audioPlayerControllerProvider.
                return new PauseController(audioPlayerController);
            }

            case 97:
            // Java evaluates the arguments from left to right, so the providers are called in the
            // order shown. A new AudioFocusHandler is created on every run of this case.
            return new AudioPlayerController(component.application, AppModuleProviders.provideDefaultContext(component.appModule),
                    AppModuleProviders.provideMainContext(component.appModule), (TrackLoader) component.trackLoaderProvider.get(),
                    (MediaSessionManager) component.mediaSessionManagerProvider.get(), (ArtworkLoader) component.artworkLoaderProvider.get(),
                    new AudioFocusHandler(), (DeviceEnvironment) component.deviceEnvironmentProvider.get(),
                    (MediaSourceFactory) component.mediaSourceFactoryProvider.get(), (WidgetPrefs) component.widgetPrefsProvider.get(),
                    (DownloadStorage) component.downloadStorageProvider.get(), (SearchPrefs) component.searchPrefsProvider.get(),
                    (StorageMonitor) component.storageMonitorProvider.get(), (PlaybackTracker) component.playbackTrackerProvider.get(),
                    (DocumentStore) component.documentStoreProvider.get(), (SearchOptions) component.searchOptionsProvider.get(),
                    (NarrationUseCase) component.narrationUseCaseProvider.get());

            case 98: {
                Application application = component.application;
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                DownloadStorage downloadStorage = (DownloadStorage) component.downloadStorageProvider.get();
                HttpDownloader httpDownloader = (HttpDownloader) component.httpDownloaderProvider.get();
                AudioSettings audioSettings = (AudioSettings) component.audioSettingsProvider.get();
                // TrackLoader combines the application, main context, download storage, HTTP
                // downloader and audio settings.
                return new TrackLoader(application, mainContext, downloadStorage, httpDownloader, audioSettings);
            }

            case 99: {
                AudioSettingsSource source = (AudioSettingsSource) component.audioSettingsSourceProvider.get();
                // AudioSettings wraps the source from audioSettingsSourceProvider. Case 100 builds
                // that source from the audio sync provider.
                return new AudioSettings(source);
            }

            default:
            // Ids between 0 and 99 without a case, and negative ids from -1 to -99 that get()
            // routes here, throw an AssertionError carrying the id.
            throw new AssertionError(switchId);
        }
    }

    /**
     * Takes the id as a parameter, where get() passes switchId. Cases cover 100 to 199, and any
     * other value falls to the default branch.
     */
    Object obtain2(int id) {
        switch (id) {
            case 100:
            return new AudioSettingsSource((AudioSync) component.audioSyncProvider.get());

            case 101: {
                Application application = component.application;
                StorageMonitor storageMonitor = (StorageMonitor) component.storageMonitorProvider.get();
                DownloadStorage downloadStorage = (DownloadStorage) component.downloadStorageProvider.get();
                SearchOptions searchOptions = (SearchOptions) component.searchOptionsProvider.get();
                HttpDownloader httpDownloader = (HttpDownloader) component.httpDownloaderProvider.get();
                MediaSearch mediaSearch = (MediaSearch) component.mediaSearchProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // MediaSessionManager gathers seven inputs, the last being the IO context. The
                // HTTP downloader and storage monitor come from the same provider fields that
                // other audio cases read.
                return new MediaSessionManager(application, storageMonitor, downloadStorage, searchOptions, httpDownloader, mediaSearch, ioContext);
            }

            case 102:
            // SearchOptions pairs the audio settings with the main coroutine context.
            return new SearchOptions((AudioSettings) component.audioSettingsProvider.get(), AppModuleProviders.provideMainContext(component.appModule));

            case 103:
            return new MediaSearch((DeviceEnvironment) component.deviceEnvironmentProvider.get());

            case 104: {
                Application application = component.application;
                HttpDownloader httpDownloader = (HttpDownloader) component.httpDownloaderProvider.get();
                AudioSettings audioSettings = (AudioSettings) component.audioSettingsProvider.get();
                // ArtworkLoader combines the application, the HTTP downloader and the audio
                // settings.
                return new ArtworkLoader(application, httpDownloader, audioSettings);
            }

            case 105: {
                Application application = component.application;
                WidgetPrefs widgetPrefs = (WidgetPrefs) component.widgetPrefsProvider.get();
                DeviceInfo deviceInfo = (DeviceInfo) component.deviceInfoProvider.get();
                HttpDownloader httpDownloader = (HttpDownloader) component.httpDownloaderProvider.get();
                StorageMonitor storageMonitor = (StorageMonitor) component.storageMonitorProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // MediaSourceFactory receives the widget preferences, device info, downloader,
                // storage monitor and IO context alongside the application.
                return new MediaSourceFactory(application, widgetPrefs, deviceInfo, httpDownloader, storageMonitor, ioContext);
            }

            case 106:
            // The widget preferences implementation depends only on the event logger.
            return new WidgetPrefsImpl(component.eventLogger());

            case 107: {
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                return new SearchPrefs(component.application, ioContext);
            }

            case 108: {
                DeviceEnvironment deviceEnvironment = (DeviceEnvironment) component.deviceEnvironmentProvider.get();
                StorageMonitor storageMonitor = (StorageMonitor) component.storageMonitorProvider.get();
                DownloadStorage downloadStorage = (DownloadStorage) component.downloadStorageProvider.get();
                WidgetPrefs widgetPrefs = (WidgetPrefs) component.widgetPrefsProvider.get();
                // PlaybackTracker reads the device environment, storage monitor, download storage
                // and widget preferences.
                return new PlaybackTracker(deviceEnvironment, storageMonitor, downloadStorage, widgetPrefs);
            }

            case 109: {
                StringResources stringResources = (StringResources) component.stringResourcesProvider.get();
                AnalyticsInteractor analyticsInteractor = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                ReaderFlags readerFlags = component.readerFlags();
                ContentTransformer contentTransformer = component.contentTransformer();
                BookmarkMapper bookmarkMapper = component.bookmarkMapper();
                EventLogger eventLogger = component.eventLogger();
                ItemMapper itemMapper = component.itemMapper();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // ChapterParser takes eight inputs. Four of them come from component helper
                // methods (readerFlags, contentTransformer, bookmarkMapper, itemMapper) rather
                // than from provider fields.
                return new ChapterParser(stringResources, analyticsInteractor, readerFlags, contentTransformer, bookmarkMapper, eventLogger, itemMapper, featureFlags);
            }

            case 110:
            return new LocalStore(component.application);

            case 111: {
                Application application = component.application;
                AudioPlayerPreferences preferences = (AudioPlayerPreferences) component.audioPlayerPreferencesProvider.get();
                Lazy documentStore = DoubleCheck.lazy(component.documentStoreProvider);
                // The document store is deferred through DoubleCheck.lazy, so
                // documentStoreProvider is not called while AudioPlayerState is built.
                return Preconditions.checkNotNullFromProvides(new AudioPlayerState(application, preferences, documentStore));
            }

            case 112:
            // The preferences are opened under the name audio_player_prefs, and the result is
            // null-checked.
            return Preconditions.checkNotNullFromProvides(new AudioPlayerPreferences(component.application, "audio_player_prefs"));

            case 113: {
                // Two maps keyed by view model class feed ViewModelFactory. The first holds the
                // objects each provider returns, resolved right now. The second holds the provider
                // fields themselves, so nothing behind them is built by this case.
                Checks.checkNonnegative(7, "expectedSize");
                // The expected size of each builder equals the number of put calls that follow, 7
                // here and 18 below. checkNonnegative validates that size first.
                ProviderMapBuilder factories = new ProviderMapBuilder(7);
                factories.put(HomeViewModel.class, component.homeViewModelProvider.get());
                factories.put(AudioViewModel.class, component.audioViewModelProvider.get());
                factories.put(SettingsViewModel.class, component.settingsViewModelProvider.get());
                factories.put(ProfileViewModel.class, component.profileViewModelProvider.get());
                factories.put(UpgradeViewModel.class, component.upgradeViewModelProvider.get());
                factories.put(EpisodeViewModel.class, component.episodeViewModelProvider.get());
                factories.put(CoverViewModel.class, component.coverViewModelProvider.get());
                ProviderMap factoryMap = factories.build(true);
                Checks.checkNonnegative(18, "expectedSize");
                ProviderMapBuilder providers = new ProviderMapBuilder(18);
                // Providers, not their results, are stored here, so adding an entry does not call
                // get() on it.
                providers.put(SearchViewModel.class, component.searchViewModelProvider);
                providers.put(DismissViewModel.class, component.dismissViewModelProvider);
                providers.put(SearchResultsViewModel.class, component.searchResultsViewModelProvider);
                providers.put(AccountViewModel.class, component.accountViewModelProvider);
                providers.put(DownloadPermissionViewModel.class, component.downloadPermissionViewModelProvider);
                providers.put(DownloadListViewModel.class, component.downloadListViewModelProvider);
                providers.put(DocumentViewModel.class, component.documentViewModelProvider);
                providers.put(CollectionsViewModel.class, component.collectionsViewModelProvider);
                providers.put(CollectionUpdateViewModel.class, component.collectionUpdateViewModelProvider);
                providers.put(DiscoverViewModel.class, component.discoverViewModelProvider);
                providers.put(DashboardViewModel.class, component.dashboardViewModelProvider);
                providers.put(ReaderFeedViewModel.class, component.readerFeedViewModelProvider);
                providers.put(ReflowableHeaderViewModel.class, component.reflowableHeaderViewModelProvider);
                providers.put(LibraryBackgroundViewModel.class, component.libraryBackgroundViewModelProvider);
                providers.put(LibraryViewModel.class, component.libraryViewModelProvider);
                providers.put(PersonalDocsViewModel.class, component.personalDocsViewModelProvider);
                providers.put(BookmarkViewModel.class, component.bookmarkViewModelProvider);
                providers.put(TransformerViewModel.class, component.transformerViewModelProvider);
                ProviderMap providerMap = providers.build(true);
                return new ViewModelFactory(factoryMap, providerMap);
            }

            case 114:
            // ViewModelAssistedFactory receives this provider and an index. Cases 114 and 116 to
            // 121 pass indexes 0 to 6, so the index is the only thing that differs among those
            // seven bindings.
            return new ViewModelAssistedFactory(this, 0);

            case 115:
            // ShareHelper needs only the application.
            return new ShareHelper(component.application);

            case 116:
            return new ViewModelAssistedFactory(this, 1);

            case 117:
            return new ViewModelAssistedFactory(this, 2);

            case 118:
            return new ViewModelAssistedFactory(this, 3);

            case 119:
            return new ViewModelAssistedFactory(this, 4);

            case 120:
            return new ViewModelAssistedFactory(this, 5);

            case 121:
            return new ViewModelAssistedFactory(this, 6);

            case 122: {
                // SearchViewModel mixes mappers from component helper methods with three built
                // inline: a DocumentMapper, a CardMapper with the constant 6 and an ActionMapper
                // with the constant 12. Each inline mapper fetches its own strings, pause
                // controller, logger and flags.
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                ListMapper searchListMapper = component.searchListMapper();
                ListMapper recentListMapper = component.recentListMapper();
                ContentTransformer searchContentTransformer = component.searchContentTransformer();
                ListMapper suggestionListMapper = component.suggestionListMapper();
                ContentTransformer suggestionContentTransformer = component.suggestionContentTransformer();
                CardMapper searchCardMapper = component.searchCardMapper();
                CardMapper historyCardMapper = component.historyCardMapper();
                ThumbnailMapper thumbnailMapper = component.thumbnailMapper();
                CardMapper featuredCardMapper = component.featuredCardMapper();
                CardMapper suggestionCardMapper = component.suggestionCardMapper();
                StringResources documentStrings = (StringResources) component.stringResourcesProvider.get();
                PauseController documentPauseController = (PauseController) component.pauseControllerProvider.get();
                FeatureFlags documentFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                DocumentMapper documentMapper = new DocumentMapper(documentStrings, documentPauseController, documentFeatureFlags);
                StringResources cardStrings = (StringResources) component.stringResourcesProvider.get();
                AnalyticsInteractor analyticsInteractor = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                PauseController cardPauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger cardEventLogger = component.eventLogger();
                FeatureFlags cardFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                CardMapper cardMapper = new CardMapper(cardStrings, analyticsInteractor, cardPauseController, cardEventLogger, cardFeatureFlags, 6);
                CardMapper resultCardMapper = component.resultCardMapper();
                ModuleMapper moduleMapper = component.moduleMapper();
                BookmarkMapper bookmarkMapper = component.bookmarkMapper();
                PauseController actionPauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger actionEventLogger = component.eventLogger();
                FeatureFlags actionFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ActionMapper actionMapper = new ActionMapper(actionPauseController, actionEventLogger, actionFeatureFlags, 12);
                ContentTransformer headerContentTransformer = component.headerContentTransformer();
                return new SearchViewModel(resources, ioContext, searchListMapper, recentListMapper, searchContentTransformer, suggestionListMapper, suggestionContentTransformer, searchCardMapper, historyCardMapper, thumbnailMapper, featuredCardMapper, suggestionCardMapper, documentMapper, cardMapper, resultCardMapper, moduleMapper, bookmarkMapper, actionMapper, headerContentTransformer);
            }

            case 123:
            // LabelFormatter needs only the string resources.
            return new LabelFormatter((StringResources) component.stringResourcesProvider.get());

            case 124: {
                StringResources itemStrings = (StringResources) component.stringResourcesProvider.get();
                FeatureFlags itemFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // DismissViewModel gets an ItemMapper built with 9 and a CoverMapper built with
                // the four-argument constructor. Cases 126 and 127 use the five-argument
                // CoverMapper constructor with a leading 0 or 1.
                ItemMapper itemMapper = new ItemMapper(itemStrings, itemFeatureFlags, 9);
                PauseController pauseController = (PauseController) component.pauseControllerProvider.get();
                StringResources coverStrings = (StringResources) component.stringResourcesProvider.get();
                EventLogger eventLogger = component.eventLogger();
                FeatureFlags coverFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                CoverMapper coverMapper = new CoverMapper(eventLogger, pauseController, coverStrings, coverFeatureFlags);
                ModuleMapper moduleMapper = component.moduleMapper();
                return new DismissViewModel(moduleMapper, itemMapper, coverMapper);
            }

            case 125: {
                // Three mappers here use different constructors from case 122's: DocumentMapper
                // takes a leading 13 and an event logger, ResultMapper takes four inputs, and
                // ActionMapper takes 17.
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                ModuleMapper moduleMapper = component.moduleMapper();
                StringResources queryStrings = (StringResources) component.stringResourcesProvider.get();
                FeatureFlags queryFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                QueryMapper queryMapper = new QueryMapper(queryStrings, queryFeatureFlags);
                ContentTransformer resultContentTransformer = component.resultContentTransformer();
                PauseController documentPauseController = (PauseController) component.pauseControllerProvider.get();
                StringResources documentStrings = (StringResources) component.stringResourcesProvider.get();
                EventLogger documentEventLogger = component.eventLogger();
                FeatureFlags documentFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                DocumentMapper documentMapper = new DocumentMapper(13, documentEventLogger, documentPauseController, documentStrings, documentFeatureFlags);
                StringResources resultStrings = (StringResources) component.stringResourcesProvider.get();
                PauseController resultPauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger resultEventLogger = component.eventLogger();
                FeatureFlags resultFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ResultMapper resultMapper = new ResultMapper(resultEventLogger, resultPauseController, resultStrings, resultFeatureFlags);
                PauseController actionPauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger actionEventLogger = component.eventLogger();
                FeatureFlags actionFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ActionMapper actionMapper = new ActionMapper(actionPauseController, actionEventLogger, actionFeatureFlags, 17);
                return new SearchResultsViewModel(resources, moduleMapper, queryMapper, resultContentTransformer, documentMapper, resultMapper, actionMapper);
            }

            case 126: {
                ModuleMapper moduleMapper = component.moduleMapper();
                StringResources coverStrings = (StringResources) component.stringResourcesProvider.get();
                PauseController pauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger eventLogger = component.eventLogger();
                FeatureFlags coverFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                CoverMapper coverMapper = new CoverMapper(0, eventLogger, pauseController, coverStrings, coverFeatureFlags);
                StringResources headerStrings = (StringResources) component.stringResourcesProvider.get();
                FeatureFlags headerFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // HeaderMapper is built with 16 from strings and flags. A separate featureFlags
                // fetch is passed to AccountViewModel itself.
                HeaderMapper headerMapper = new HeaderMapper(headerStrings, headerFeatureFlags, 16);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                return new AccountViewModel(moduleMapper, coverMapper, headerMapper, featureFlags);
            }

            case 127: {
                ModuleMapper moduleMapper = component.moduleMapper();
                StringResources itemStrings = (StringResources) component.stringResourcesProvider.get();
                FeatureFlags itemFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // ItemMapper is built with 3 here, and CoverMapper with a leading 1. Both are new
                // objects on every run.
                ItemMapper itemMapper = new ItemMapper(itemStrings, itemFeatureFlags, 3);
                StringResources coverStrings = (StringResources) component.stringResourcesProvider.get();
                PauseController pauseController = (PauseController) component.pauseControllerProvider.get();
                EventLogger eventLogger = component.eventLogger();
                FeatureFlags coverFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                CoverMapper coverMapper = new CoverMapper(1, eventLogger, pauseController, coverStrings, coverFeatureFlags);
                return new DownloadPermissionViewModel(moduleMapper, itemMapper, coverMapper);
            }

            case 128: {
                // Five of the mappers come from component helper methods. A ResultMapper with a
                // leading 14 is constructed inline and passed last.
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                ThumbnailMapper thumbnailMapper = component.thumbnailMapper();
                ContentTransformer resultContentTransformer = component.resultContentTransformer();
                ResultMapper downloadResultMapper = component.downloadResultMapper();
                ActionMapper downloadActionMapper = component.downloadActionMapper();
                ActionMapper shareActionMapper = component.shareActionMapper();
                CardMapper downloadCardMapper = component.downloadCardMapper();
                PauseController pauseController = (PauseController) component.pauseControllerProvider.get();
                StringResources stringResources = (StringResources) component.stringResourcesProvider.get();
                EventLogger eventLogger = component.eventLogger();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ResultMapper resultMapper = new ResultMapper(14, eventLogger, pauseController, stringResources, featureFlags);
                return new DownloadListViewModel(resources, thumbnailMapper, resultContentTransformer, downloadResultMapper, downloadActionMapper, shareActionMapper, downloadCardMapper, resultMapper);
            }

            case 129: {
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                StringResources stringResources = (StringResources) component.stringResourcesProvider.get();
                EventLogger eventLogger = component.eventLogger();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // ContentTransformer is constructed inline here with the IO context. Other cases
                // obtain one through component.contentTransformer().
                ContentTransformer contentTransformer = new ContentTransformer(eventLogger, stringResources, featureFlags, ioContext);
                DateMapper dateMapper = component.dateMapper();
                ActionMapper documentActionMapper = component.documentActionMapper();
                ModuleMapper moduleMapper = component.moduleMapper();
                ActionMapper readActionMapper = component.readActionMapper();
                BookmarkTransformer bookmarkTransformer = component.bookmarkTransformer();
                return new DocumentViewModel(resources, contentTransformer, dateMapper, documentActionMapper, moduleMapper, readActionMapper, bookmarkTransformer);
            }

            case 130: {
                Resources resources = AppModuleProviders.provideResources(component.appModule);
                DocumentMapper documentMapper = component.documentMapper();
                ProgressMapper progressMapper = component.progressMapper();
                ModuleMapper moduleMapper = component.moduleMapper();
                // CollectionsViewModel needs only resources and three mappers from component
                // helper methods.
                return new CollectionsViewModel(resources, documentMapper, progressMapper, moduleMapper);
            }

            case 131: {
                AnalyticsInteractor analyticsInteractor = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // This ModuleMapper is constructed inline from the analytics interactor, flags and
                // 10. Other cases call component.moduleMapper() instead.
                ModuleMapper moduleMapper = new ModuleMapper(analyticsInteractor, featureFlags, 10);
                return new CollectionUpdateViewModel(moduleMapper);
            }

            case 132: {
                ListMapper discoverListMapper = component.discoverListMapper();
                ListMapper featuredListMapper = component.featuredListMapper();
                ThumbnailMapper thumbnailMapper = component.thumbnailMapper();
                CardMapper discoverCardMapper = component.discoverCardMapper();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // DiscoverViewModel uses only component helper methods plus a featureFlags fetch.
                return new DiscoverViewModel(discoverListMapper, featuredListMapper, thumbnailMapper, discoverCardMapper, featureFlags);
            }

            case 133: {
                ModuleMapper moduleMapper = component.moduleMapper();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // DashboardViewModel combines the module mapper with feature flags.
                return new DashboardViewModel(moduleMapper, featureFlags);
            }

            case 134: {
                AppModule appModule = component.appModule;
                // RowMapper is assembled from three ItemMappers (built with 7, 4 and 12), a
                // HeaderMapper built on the comic viewer manager and a BadgeMapper built with 2.
                // Every argument expression makes its own provider call for strings or flags.
                RowMapper rowMapper = new RowMapper((StringResources) component.stringResourcesProvider.get(),
                        new ItemMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 7),
                        new HeaderMapper((ComicViewerManager) component.comicViewerManagerProvider.get(), (FeatureFlags) component.featureFlagsProvider.get()),
                        new ItemMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 4),
                        new BadgeMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 2),
                        new ItemMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 12),
                        (FeatureFlags) component.featureFlagsProvider.get());
                // Seven LinkMappers are built, one for each constant from 0 to 6. They are passed
                // to ReaderFeedViewModel in the order 0, 1, 6, 5, 3, 2, 4, so reordering the
                // constructor arguments would swap which mapper each parameter receives.
                LinkMapper linkMapper0 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 0);
                LinkMapper linkMapper1 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 1);
                ResultMapper resultMapper22 = new ResultMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 22);
                CardMapper featuredCardMapper = component.featuredCardMapper();
                LinkMapper linkMapper6 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 6);
                // Four TitleMappers are built with 2, 1, 0 and 3, and they also reach the
                // constructor in that order rather than in numeric order.
                TitleMapper titleMapper2 = new TitleMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 2);
                LinkMapper linkMapper5 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 5);
                LinkMapper linkMapper3 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 3);
                LinkMapper linkMapper2 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 2);
                TitleMapper titleMapper1 = new TitleMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 1);
                ResultMapper resultMapper = new ResultMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), (StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get());
                CardMapper feedCardMapper = component.feedCardMapper();
                ContributorMapper contributorMapper = new ContributorMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get());
                BadgeMapper badgeMapper0 = new BadgeMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 0);
                TitleMapper titleMapper0 = new TitleMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 0);
                ActionMapper actionMapper18 = new ActionMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 18);
                LinkMapper linkMapper4 = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 4);
                TitleMapper titleMapper3 = new TitleMapper((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 3);
                ProgressDataSource progressDataSource = component.progressDataSource();
                HeaderMapper headerMapper18 = new HeaderMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 18);
                ModuleMapper moduleMapper = component.moduleMapper();
                ResultMapper feedResultMapper = component.feedResultMapper();
                ActionMapper feedActionMapper = new ActionMapper(component.eventLogger(), component.feedActionMapper(), (FeatureFlags) component.featureFlagsProvider.get());
                ResultMapper readerResultMapper = component.readerResultMapper();
                ItemMapper sectionItemMapper = component.sectionItemMapper();
                ListMapper listMapper = new ListMapper((StringResources) component.stringResourcesProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 8);
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                RecorderState recorderState = (RecorderState) component.recorderStateProvider.get();
                PrefetchController prefetchController = (PrefetchController) component.prefetchControllerProvider.get();
                AccessibilityHelper accessibilityHelper = component.accessibilityHelper();
                EventLogger eventLogger = component.eventLogger();
                Resources resources = AppModuleProviders.provideResources(appModule);
                // Jobs.create() runs on every call, so each ReaderFeedViewModel gets a
                // ContextScopeProvider backed by its own new job, not the application scope.
                ParentJob parentJob = Jobs.create();
                CoroutineContext context = kotlin.coroutines.e.c(parentJob, ContextElements.DEFAULT);
                ScopeProvider scopeProvider = Preconditions.checkNotNullFromProvides(new ContextScopeProvider(context));
                // The default locale is read once, at construction. The view model keeps that
                // value even if the device locale changes later.
                Locale locale = Preconditions.checkNotNullFromProvides(Locale.getDefault());
                return new ReaderFeedViewModel(rowMapper, linkMapper0, linkMapper1, resultMapper22, featuredCardMapper, linkMapper6, titleMapper2, linkMapper5, linkMapper3, linkMapper2, titleMapper1, resultMapper, feedCardMapper, contributorMapper, badgeMapper0, titleMapper0, actionMapper18, linkMapper4, titleMapper3, progressDataSource, headerMapper18, moduleMapper, feedResultMapper, feedActionMapper, readerResultMapper, sectionItemMapper, listMapper, featureFlags, recorderState, prefetchController, accessibilityHelper, eventLogger, resources, scopeProvider, locale);
            }

            case 135:
            // ComicViewerManager pairs the helper from case 136 with a mapper whose constructor
            // takes Resources, as in case 137.
            return new ComicViewerManager((ComicViewerHelper) component.comicViewerHelperProvider.get(), (ComicViewerMapper) component.comicViewerMapperProvider.get());

            case 136:
            return new ComicViewerHelper();

            case 137:
            return new ComicViewerMapper(AppModuleProviders.provideResources(component.appModule));

            case 138:
            return new RecorderState();

            case 139:
            // PrefetchController needs only the application.
            return new PrefetchController(component.application);

            case 140: {
                StringResources pageStrings = (StringResources) component.stringResourcesProvider.get();
                AnalyticsInteractor pageAnalytics = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                AccessibilityHelper pageAccessibility = component.accessibilityHelper();
                RowMapper pageRowMapper = component.rowMapper();
                FeatureFlags pageFeatureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // PageMapper and SectionMapper each make their own calls to rowMapper() and
                // accessibilityHelper() instead of sharing one result.
                PageMapper pageMapper = new PageMapper(pageStrings, pageAnalytics, pageAccessibility, pageRowMapper, pageFeatureFlags);
                StringResources sectionStrings = (StringResources) component.stringResourcesProvider.get();
                AnalyticsInteractor sectionAnalytics = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                RowMapper sectionRowMapper = component.rowMapper();
                AccessibilityHelper sectionAccessibility = component.accessibilityHelper();
                SectionMapper sectionMapper = new SectionMapper(sectionStrings, sectionAnalytics, sectionRowMapper, sectionAccessibility);
                SeriesMapper seriesMapper = new SeriesMapper((StringResources) component.stringResourcesProvider.get(), component.accessibilityHelper());
                CardMapper headerCardMapper = component.headerCardMapper();
                ActionMapper headerActionMapper = component.headerActionMapper();
                ContentTransformer contentTransformer = component.contentTransformer();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // Same per-instance scope construction as case 134: a fresh job on every run,
                // wrapped in a null-checked ContextScopeProvider.
                ParentJob parentJob = Jobs.create();
                CoroutineContext context = kotlin.coroutines.e.c(parentJob, ContextElements.DEFAULT);
                ScopeProvider scopeProvider = Preconditions.checkNotNullFromProvides(new ContextScopeProvider(context));
                return new ReflowableHeaderViewModel(pageMapper, sectionMapper, seriesMapper, headerCardMapper, headerActionMapper, contentTransformer, featureFlags, scopeProvider);
            }

            case 141:
            // LibraryBackgroundViewModel takes the clock from component.clock(), not from
            // AppModuleProviders.provideClock.
            return new LibraryBackgroundViewModel(component.eventLogger(), component.clock());

            case 142: {
                // Two ModuleMappers (8 and 22), two HeaderMappers (15 and 14), a TagMapper and an
                // ActionMapper are built inline. The ModuleMappers use the constructor that takes
                // string resources.
                ModuleMapper moduleMapper8 = new ModuleMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 8);
                HeaderMapper headerMapper15 = new HeaderMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 15);
                HeaderMapper headerMapper14 = new HeaderMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 14);
                TagMapper tagMapper = new TagMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 2);
                ModuleMapper moduleMapper22 = new ModuleMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 22);
                ActionMapper actionMapper = new ActionMapper((StringResources) component.stringResourcesProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 13);
                ContentTransformer contentTransformer = component.contentTransformer();
                FilterMapper filterMapper = component.filterMapper();
                RowMapper libraryRowMapper = component.libraryRowMapper();
                ResultMapper libraryResultMapper = component.libraryResultMapper();
                ListMapper libraryListMapper = component.libraryListMapper();
                Clock clock = component.clock();
                return new LibraryViewModel(moduleMapper8, headerMapper15, headerMapper14, tagMapper, moduleMapper22, actionMapper, contentTransformer, filterMapper, libraryRowMapper, libraryResultMapper, libraryListMapper, clock);
            }

            case 143: {
                PersonalDocsMapper personalDocsMapper = component.personalDocsMapper();
                CoroutineContext mainContext = AppModuleProviders.provideMainContext(component.appModule);
                // PersonalDocsViewModel pairs its mapper with the main coroutine context.
                return new PersonalDocsViewModel(personalDocsMapper, mainContext);
            }

            case 144: {
                // ModuleMappers built with 7 and 1 are passed in that order, followed by a
                // LinkMapper built with 0.
                ModuleMapper moduleMapper7 = new ModuleMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 7);
                ModuleMapper moduleMapper1 = new ModuleMapper((StringResources) component.stringResourcesProvider.get(), (FeatureFlags) component.featureFlagsProvider.get(), 1);
                BookmarkMapper bookmarkMapper = component.bookmarkMapper();
                LinkMapper linkMapper = new LinkMapper((AnalyticsInteractor) component.analyticsInteractorProvider.get(), component.eventLogger(), (FeatureFlags) component.featureFlagsProvider.get(), 0);
                ActionMapper bookmarkActionMapper = component.bookmarkActionMapper();
                ActionMapper deleteActionMapper = component.deleteActionMapper();
                EventLogger eventLogger = component.eventLogger();
                return new BookmarkViewModel(moduleMapper7, moduleMapper1, bookmarkMapper, linkMapper, bookmarkActionMapper, deleteActionMapper, eventLogger);
            }

            case 145: {
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                StringResources stringResources = (StringResources) component.stringResourcesProvider.get();
                AnalyticsInteractor analyticsInteractor = (AnalyticsInteractor) component.analyticsInteractorProvider.get();
                new BookmarkTransformer(stringResources, analyticsInteractor, featureFlags);
                TransformerViewModel viewModel = new TransformerViewModel();
                SharedFlows.create(0, 1, null, 5);
                return viewModel;
            }

            case 146:
            // MuseRecorder combines the device environment, the event logger and the environment
            // monitor.
            return new MuseRecorder((DeviceEnvironment) component.deviceEnvironmentProvider.get(), component.eventLogger(), (EnvironmentMonitor) component.environmentMonitorProvider.get());

            case 147:
            // FactoryRegistry receives 23 preference factories, each from its own provider field.
            // They are fetched left to right in the listed order before the registry is
            // constructed and null-checked.
            return Preconditions.checkNotNullFromProvides(new FactoryRegistry(
                    (CrawlerPrefsFactory) component.crawlerPrefsFactoryProvider.get(),
                    (DeviceIdPrefsFactory) component.deviceIdPrefsFactoryProvider.get(),
                    (LoggedOutUserPrefsFactory) component.loggedOutUserPrefsFactoryProvider.get(),
                    (MonetizationPrefsFactory) component.monetizationPrefsFactoryProvider.get(),
                    (MoroccoPrefsFactory) component.moroccoPrefsFactoryProvider.get(),
                    (PlayerPrefsFactory) component.playerPrefsFactoryProvider.get(),
                    (ReviewPrompterPrefsFactory) component.reviewPrompterPrefsFactoryProvider.get(),
                    (AnimationsPrefsFactory) component.animationsPrefsFactoryProvider.get(),
                    (FollowAnimationPrefsFactory) component.followAnimationPrefsFactoryProvider.get(),
                    (LastSeenDocumentPrefsFactory) component.lastSeenDocumentPrefsFactoryProvider.get(),
                    (LikeCommentPrefsFactory) component.likeCommentPrefsFactoryProvider.get(),
                    (TopicsSuggestionPrefsFactory) component.topicsSuggestionPrefsFactoryProvider.get(),
                    (PushPermissionPrefsFactory) component.pushPermissionPrefsFactoryProvider.get(),
                    (SplashScreenPrefsFactory) component.splashScreenPrefsFactoryProvider.get(),
                    (SocialPrefsFactory) component.socialPrefsFactoryProvider.get(),
                    (UserPrefsFactory) component.userPrefsFactoryProvider.get(),
                    (UserSettingsPrefsFactory) component.userSettingsPrefsFactoryProvider.get(),
                    (UserTypePrefsFactory) component.userTypePrefsFactoryProvider.get(),
                    (FeedFeaturesPrefsFactory) component.feedFeaturesPrefsFactoryProvider.get(),
                    (AppPrefsFactory) component.appPrefsFactoryProvider.get(),
                    (SubscriptionPrefsFactory) component.subscriptionPrefsFactoryProvider.get(),
                    (AccountPrefsFactory) component.accountPrefsFactoryProvider.get(),
                    (SessionPrefsFactory) component.sessionPrefsFactoryProvider.get()));

            case 148:
            // Each preference factory in cases 148 to 166 and 171 to 174 takes this provider as
            // its only argument, which gives it access to this provider's component.
            return new CrawlerPrefsFactory(this);

            case 149:
            return new DeviceIdPrefsFactory(this);

            case 150:
            return new LoggedOutUserPrefsFactory(this);

            case 151:
            return new MonetizationPrefsFactory(this);

            case 152:
            return new MoroccoPrefsFactory(this);

            case 153:
            return new PlayerPrefsFactory(this);

            case 154:
            return new ReviewPrompterPrefsFactory(this);

            case 155:
            return new AnimationsPrefsFactory(this);

            case 156:
            return new FollowAnimationPrefsFactory(this);

            case 157:
            return new LastSeenDocumentPrefsFactory(this);

            case 158:
            return new LikeCommentPrefsFactory(this);

            case 159:
            return new TopicsSuggestionPrefsFactory(this);

            case 160:
            return new PushPermissionPrefsFactory(this);

            case 161:
            return new SplashScreenPrefsFactory(this);

            case 162:
            return new SocialPrefsFactory(this);

            case 163:
            return new UserPrefsFactory(this);

            case 164:
            return new UserSettingsPrefsFactory(this);

            case 165:
            return new UserTypePrefsFactory(this);

            case 166:
            return new FeedFeaturesPrefsFactory(this);

            case 167:
            // ErrorDispatcher reads errorStoreProvider directly. ErrorPrefs, one of its other
            // inputs, reads the same provider field in case 168.
            return new ErrorDispatcher((ReaderState) component.readerStateProvider.get(), (ErrorPrefs) component.errorPrefsProvider.get(), (ErrorFormatter) component.errorFormatterProvider.get(), (ErrorStore) component.errorStoreProvider.get());

            case 168:
            return new ErrorPrefs((ErrorStore) component.errorStoreProvider.get());

            case 169:
            return new ErrorStoreImpl();

            case 170:
            // ErrorFormatter combines the feature flags with the device config.
            return new ErrorFormatter((FeatureFlags) component.featureFlagsProvider.get(), (DeviceConfig) component.deviceConfigProvider.get());

            case 171:
            return new AppPrefsFactory(this);

            case 172:
            return new SubscriptionPrefsFactory(this);

            case 173:
            return new AccountPrefsFactory(this);

            case 174:
            return new SessionPrefsFactory(this);

            case 175:
            // ProfileRecorder needs only the application.
            return new ProfileRecorder(component.application);

            case 176: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                ContentFilter contentFilter = component.contentFilter();
                ReaderState readerState = (ReaderState) component.readerStateProvider.get();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                // ProfileUseCase is null-checked after construction from the API client, content
                // filter, reader state and flags.
                return Preconditions.checkNotNullFromProvides(new ProfileUseCase(apiClient, contentFilter, readerState, featureFlags));
            }

            case 177:
            // Exposes component.subscriptionState() after a null check, with no new object built.
            return Preconditions.checkNotNullFromProvides(component.subscriptionState());

            case 178:
            return new MonetizationPrefs();

            case 179:
            return Preconditions.checkNotNullFromProvides(new PreferenceManagerImpl());

            case 180:
            return new BookTitleFormatter((StringResources) component.stringResourcesProvider.get(), (AnalyticsInteractor) component.analyticsInteractorProvider.get());

            case 181: {
                ApiClient apiClient = (ApiClient) component.apiClientProvider.get();
                CoroutineContext ioContext = AppModuleProviders.provideIoContext(component.appModule);
                // BroadcastEvents uses the API client and the IO context.
                return Preconditions.checkNotNullFromProvides(new BroadcastEvents(apiClient, ioContext));
            }

            case 182:
            return new CapiProvider();

            case 183:
            return Preconditions.checkNotNullFromProvides(new WhisperNetInteractor((ApiClient) component.apiClientProvider.get()));

            case 184:
            // The six collaborators are fetched left to right in the order listed, so the content
            // repository provider runs before the subscription products provider.
            return Preconditions.checkNotNullFromProvides(new SubscriptionInteractor((ContentRepository) component.contentRepositoryProvider.get(),
                    (SubscriptionProducts) component.subscriptionProductsProvider.get(), (BroadcastEvents) component.broadcastEventsProvider.get(),
                    (CollectionRepository) component.collectionRepositoryProvider.get(), (WhisperNetInteractor) component.whisperNetInteractorProvider.get(),
                    (EconomyService) component.economyServiceProvider.get()));

            case 185:
            return Preconditions.checkNotNullFromProvides(new SubscriptionProducts((ApiClient) component.apiClientProvider.get()));

            case 186:
            return Preconditions.checkNotNullFromProvides(new EconomyService((ApiClient) component.apiClientProvider.get()));

            case 187:
            // AudioCardRepository depends only on the storage monitor.
            return new AudioCardRepository((StorageMonitor) component.storageMonitorProvider.get());

            case 188:
            return new DeviceIdPrefs(component.application);

            case 189: {
                EpubViewerController controller = (EpubViewerController) component.epubViewerControllerProvider.get();
                // Same controller as cases 67 and 190, exposed here as EpubViewerNavigator.
                return (EpubViewerNavigator) Preconditions.checkNotNullFromProvides(controller);
            }

            case 190: {
                EpubViewerController controller = (EpubViewerController) component.epubViewerControllerProvider.get();
                return (EpubViewerPresenter) Preconditions.checkNotNullFromProvides(controller);
            }

            case 191: {
                AppModule appModule = component.appModule;
                // AudioChapterParser gets an ItemMapper built with 6, the document store, remote
                // settings and two contexts.
                StringResources stringResources = (StringResources) component.stringResourcesProvider.get();
                FeatureFlags featureFlags = (FeatureFlags) component.featureFlagsProvider.get();
                ItemMapper itemMapper = new ItemMapper(stringResources, featureFlags, 6);
                DocumentStore documentStore = (DocumentStore) component.documentStoreProvider.get();
                RemoteSettings remoteSettings = (RemoteSettings) component.remoteSettingsProvider.get();
                CoroutineContext defaultContext = AppModuleProviders.provideDefaultContext(appModule);
                CoroutineContext unconfinedContext = AppModuleProviders.provideUnconfinedContext(appModule);
                AudioChapterParser parser = new AudioChapterParser(itemMapper, documentStore, remoteSettings, defaultContext, unconfinedContext);
                // The parser is registered on the default MessageBus, and two ChapterParserJob
                // coroutines, with 1 then 0, are launched on a scope over the default context. All
                // of this happens before the parser is returned, so the jobs may start first. Each
                // run of this case registers and launches again.
                MessageBus.getDefault().register(parser);
                CoroutineLaunchers.launch(Scopes.scopeOf(defaultContext), null, null, new ChapterParserJob(parser, null, 1), 3);
                CoroutineLaunchers.launch(Scopes.scopeOf(defaultContext), null, null, new ChapterParserJob(parser, null, 0), 3);
                return Preconditions.checkNotNullFromProvides(parser);
            }

            case 192:
            // The value from parseEnvironmentProvider is discarded. The call is made for its
            // effect of resolving that binding before KoinModule is built with 20.
            component.parseEnvironmentProvider.get();
            return new KoinModule(20);

            case 193:
            // The result of rateConfig() is discarded, and ParseEnvironment is built with no
            // arguments.
            component.rateConfig();
            return new ParseEnvironment();

            case 194:
            // The value from failureHandlerProvider is discarded. The call resolves that binding
            // before DomainModule is built with 27.
            component.failureHandlerProvider.get();
            return new DomainModule(27);

            case 195:
            component.rateConfig();
            return new FailureHandler();

            default:
            // Ids without a case in this range, including any value above 199 passed in directly,
            // throw an AssertionError carrying the id.
            throw new AssertionError(id);
        }
    }
}
