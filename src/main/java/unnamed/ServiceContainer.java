/*
 * Builds the app's shared services on demand and caches them. Each getter checks its field,
 * constructs the object from the results of other getters the first time, stores it, and then
 * returns that same instance. Every getter locks this container, and Java monitors are reentrant,
 * so a getter may call other getters while it holds the lock. A request for a high-level object
 * such as the survey controller therefore builds its whole dependency chain in one locked call.
 * The preference-backed stores share one preferences file and one JSON serializer, and the network
 * APIs share one HTTP client and one request configuration.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.talsano.surveys.infrastructure.network.RespondentRequestFactory;
import com.talsano.surveys.infrastructure.network.SuggestionsRequestFactory;
import com.talsano.surveys.infrastructure.network.TalsanoHttpClient;
import com.talsano.surveys.infrastructure.network.TalsanoRespondentApi;
import com.talsano.surveys.infrastructure.network.TalsanoRespondentRequestFactory;
import com.talsano.surveys.infrastructure.network.TalsanoSuggestionsApi;
import com.talsano.surveys.infrastructure.network.TalsanoSuggestionsRequestFactory;
import com.talsano.surveys.infrastructure.network.TalsanoWorkspaceApi;
import com.talsano.surveys.infrastructure.network.TalsanoWorkspaceRequestFactory;
import com.talsano.surveys.infrastructure.network.WorkspaceApi;
import com.talsano.surveys.infrastructure.network.ai.FollowUpQuestionApi;
import com.talsano.surveys.infrastructure.network.ai.FollowUpQuestionSerializer;
import com.talsano.surveys.infrastructure.network.ai.TalsanoFollowUpQuestionApi;
import com.talsano.surveys.infrastructure.network.ai.TalsanoFollowUpQuestionRepository;
import com.talsano.surveys.infrastructure.network.ai.TalsanoFollowUpQuestionRequestFactory;
import com.talsano.surveys.infrastructure.network.ai.TalsanoFollowUpQuestionSerializer;
import com.talsano.surveys.infrastructure.network.contacts.ContactsSerializer;
import com.talsano.surveys.infrastructure.network.contacts.TalsanoContactsApi;
import com.talsano.surveys.infrastructure.network.contacts.TalsanoContactsRequestFactory;
import com.talsano.surveys.infrastructure.network.contacts.TalsanoContactsSerializer;
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoaderImpl;
import com.talsano.surveys.infrastructure.serialization.JsonSerializationProvider;
import com.talsano.surveys.infrastructure.serialization.TalsanoJsonSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoRespondentSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoSuggestionsSerializer;
import com.talsano.surveys.infrastructure.serialization.TalsanoWorkspaceSerializer;
import com.talsano.surveys.infrastructure.serialization.WorkspaceSerializer;

/**
 * Fields start null and only their getters fill them. They are public and not final, so an object
 * assigned to a field before its getter first runs is what that getter returns and hands to
 * dependents. Reading a field directly skips both the lazy build and the lock. A field is set only
 * after its constructor returns, so a cycle among getters would recurse without end rather than
 * see a half-built object.
 */
public final class ServiceContainer {
    public final Context context;
    /**
     * Read only in getTaskRunnerImpl, where it configures the LogSink behind the shared logger.
     */
    public final boolean debugMode;
    public ConfigLoader statsCollector = null;
    public IdGenerator idGenerator = null;
    /**
     * Backs getHttpRequestConfig. It holds a SurveyHolder built from the file helper and app info,
     * which is returned as the RequestConfig used by every request factory.
     */
    public SurveyHolder keyValueStore = null;
    public SharedPreferences preferences = null;
    public StorageManager storage = null;
    public SurveyHolder surveyStorage = null;
    public LocalStorage localStorage = null;
    public AnalyticsCollector analyticsCollector = null;
    public PulseAnimator retryPolicy = null;
    public ContactsManager contactsService = null;
    public SessionState sessionState = null;
    public SharedHolder fileStore = null;
    public FileHelper fileHelper = null;
    public UnifiedStore dataStore = null;
    public TalsanoWorkspaceRequestFactory workspaceRequestFactory = null;
    public JsonCodec jsonFactory = null;
    public AppStateHolder appStateHolder = null;
    public HeroViewHolder mainThreadDispatcher = null;
    public NoOpLogger noOpLogger = null;
    public InsetsListener threadPool = null;
    public EmptyConsumer viewRegistry = null;
    public DelegatingHost executorProvider = null;
    public DefaultLogger taskRunnerImpl = null;
    public TalsanoHttpClient httpClient = null;
    public MultiTypeHolder appInfo = null;
    public TalsanoWorkspaceApi workspaceApi = null;
    public TalsanoWorkspaceSerializer workspaceSerializer = null;
    public DeluxePlanBinding eventBus = null;
    /**
     * Backs getConnectivityMonitor. The connectivityChecker field below also holds a ClockSource,
     * but that one is a separate object built with different arguments and backs
     * getDeviceIdProvider.
     */
    public ClockSource connectivityMonitor = null;
    public ContactPresenter eventQueue = null;
    public DeviceIdProvider deviceIdProvider = null;
    public ClockSource connectivityChecker = null;
    /**
     * configStore backs getImageLoaderConfig and imageLoaderConfig backs getImageCache, while
     * sessionResources backs getSessionResources. The three are separate ImageResources objects
     * built with different constructors.
     */
    public ImageResources configStore = null;
    public ImageResources imageLoaderConfig = null;
    public ImageResources sessionResources = null;
    public TalsanoImageLoaderImpl imageLoader = null;
    /**
     * A third SurveyHolder field, built by getCacheStore from the shared TimeProvider alone. It is
     * distinct from keyValueStore and surveyStorage, which use other constructors.
     */
    public SurveyHolder cacheStore = null;
    public TalsanoFollowUpQuestionApi followUpQuestionApi = null;
    public TalsanoFollowUpQuestionSerializer followUpQuestionSerializer = null;
    public TalsanoFollowUpQuestionRequestFactory followUpQuestionRequestFactory = null;
    public TalsanoFollowUpQuestionRepository followUpQuestionRepository = null;
    public UnifiedStore surveyPoller = null;
    public NetworkState networkInfo = null;
    public ConnectivityWatcher connectivityWatcher = null;
    public DelegatingHandler jsonMapper = null;
    public TalsanoJsonSerializer jsonSerializer = null;
    /**
     * Holds the ClockHolder returned by getClock.
     */
    public ClockHolder cachedSerializer = null;
    public SessionManager sessionManager = null;
    public TalsanoContactsSerializer contactsSerializer = null;
    public TalsanoContactsRequestFactory contactsRequestFactory = null;
    public TalsanoContactsApi contactsApi = null;
    public RespondentService respondentService = null;
    public TalsanoRespondentApi respondentApi = null;
    public TalsanoRespondentSerializer respondentSerializer = null;
    public TalsanoRespondentRequestFactory respondentRequestFactory = null;
    public EventDispatcher suggestionsService = null;
    public TalsanoSuggestionsApi suggestionsApi = null;
    public TalsanoSuggestionsRequestFactory suggestionsRequestFactory = null;
    public TalsanoSuggestionsSerializer suggestionsSerializer = null;
    public ApiClient surveyController = null;
    public LifecycleTracker lifecycleObserver = null;

    /**
     * Only stores the arguments. No service is created until its getter is first called, so
     * constructing the container reads no preferences and opens no files.
     */
    public ServiceContainer(Context context, boolean debugMode) {
        this.context = context;
        this.debugMode = debugMode;
    }

    /**
     * A shared ConfigLoader. getStorage passes it in once, getAnalyticsCollector passes this same
     * instance into four constructor slots, and getConnectivityMonitor wraps it as well.
     */
    public final synchronized ConfigLoader getStatsCollector() {
        if (this.statsCollector == null) {
            this.statsCollector = new ConfigLoader();
        }
        return this.statsCollector;
    }

    /**
     * Private. Only getSurveyController consumes this generator.
     */
    private synchronized IdGenerator getIdGenerator() {
        if (this.idGenerator == null) {
            this.idGenerator = new IdGenerator(29);
        }
        return this.idGenerator;
    }

    public final synchronized SharedPreferences getPreferences() {
        if (this.preferences == null) {
            // Mode 0 is Context.MODE_PRIVATE. Every component that receives these preferences
            // shares the one "Talsano" file.
            this.preferences = this.context.getSharedPreferences("Talsano", 0);
        }
        return this.preferences;
    }

    /**
     * The central StorageManager, built from survey storage, local storage, the stats collector
     * and the clock, whose getters all run first under the same lock. If any constructor in that
     * chain throws, storage stays null, and the next call retries only the parts not yet cached.
     */
    public final synchronized StorageManager getStorage() {
        if (this.storage == null) {
            this.storage = new StorageManager(getSurveyStorage(), getLocalStorage(), getStatsCollector(), getClock());
        }
        return this.storage;
    }

    /**
     * Shares the same preferences file, JSON serializer and logger with the SurveyHolder from
     * getSurveyStorage.
     */
    private synchronized LocalStorage getLocalStorage() {
        if (this.localStorage == null) {
            this.localStorage = new LocalStorage(getPreferences(), getJsonSerializer(), getExecutorProvider());
        }
        return this.localStorage;
    }

    /**
     * Unlike LocalStorage, it also receives the DelegatingHandler from getJsonObjectMapper. Both
     * that handler and the JSON serializer wrap the one JsonCodec from getJsonFactory.
     */
    public final synchronized SurveyHolder getSurveyStorage() {
        if (this.surveyStorage == null) {
            this.surveyStorage = new SurveyHolder(getPreferences(), getJsonSerializer(), getJsonObjectMapper(), getExecutorProvider());
        }
        return this.surveyStorage;
    }

    /**
     * The constructor receives thirteen arguments in positional order. ConfigLoader appears four
     * times and StorageManager three times, so every one of those slots gets the same cached
     * instance. Reordering the calls would change which instance lands in which slot.
     */
    public final synchronized AnalyticsCollector getAnalyticsCollector() {
        if (this.analyticsCollector == null) {
            this.analyticsCollector = new AnalyticsCollector(getStatsCollector(), getStatsCollector(), getStorage(), getStorage(), getStorage(), getEventBus(), getFileStore(), getDataStore(), getStatsCollector(), getStatsCollector(), getThreadPool(), getCacheStore(), getExecutorProvider());
        }
        return this.analyticsCollector;
    }

    /**
     * The mode is set to DisplayMode.AUTO before the policy is stored in the field. Under the
     * lock, no caller can obtain it without that mode.
     */
    public final synchronized PulseAnimator getRetryPolicy() {
        if (this.retryPolicy == null) {
            PulseAnimator policy = new PulseAnimator();
            policy.mode = DisplayMode.AUTO;
            this.retryPolicy = policy;
        }
        return this.retryPolicy;
    }

    /**
     * The declared type is ContactsProvider, while the field holds the ContactsManager from
     * createContactsService. This getter is the only place that caches it, and it passes on the
     * checked exception from building the contacts API.
     */
    public final synchronized ContactsProvider getContactsService() throws PackageManager.NameNotFoundException {
        if (this.contactsService == null) {
            this.contactsService = createContactsService();
        }
        return this.contactsService;
    }

    /**
     * Seeds contactsList with the shared EmptyItemList instance before the state is stored.
     * Readers of a fresh session state get an empty list rather than null.
     */
    public final synchronized SessionState getSessionState() {
        if (this.sessionState == null) {
            SessionState state = new SessionState();
            state.contactsList = EmptyItemList.instance;
            this.sessionState = state;
        }
        return this.sessionState;
    }

    public final synchronized SharedHolder getFileStore() {
        if (this.fileStore == null) {
            this.fileStore = new SharedHolder(this.context);
        }
        return this.fileStore;
    }

    /**
     * This cached FileHelper is created with 1 and feeds the request configuration.
     * getSurveyController builds its own uncached FileHelper with 0, so the two never share an
     * instance.
     */
    private synchronized FileHelper getFileHelper() {
        if (this.fileHelper == null) {
            this.fileHelper = new FileHelper(this.context, getExecutorProvider(), 1);
        }
        return this.fileHelper;
    }

    /**
     * The declared type is SessionCache, backed by a UnifiedStore built from the context and
     * logger. It is a different object from the UnifiedStore that getSurveyPoller creates with
     * other arguments.
     */
    public final synchronized SessionCache getDataStore() {
        if (this.dataStore == null) {
            this.dataStore = new UnifiedStore(this.context, getExecutorProvider());
        }
        return this.dataStore;
    }

    /**
     * Combines the shared request configuration with the workspace serializer. getWorkspaceApi
     * passes that same cached serializer to the API too, so requests and responses use one
     * instance. It reaches getHttpRequestConfig, so it must declare the same checked exception.
     */
    private TalsanoWorkspaceRequestFactory getWorkspaceRequestFactory() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.workspaceRequestFactory == null) {
                this.workspaceRequestFactory = new TalsanoWorkspaceRequestFactory(getHttpRequestConfig(), getWorkspaceSerializerInstance());
            }
            TalsanoWorkspaceRequestFactory requestFactory = this.workspaceRequestFactory;
            requestFactory.getClass();
            try {
                return requestFactory;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Every serializer in the container wraps this one JsonCodec from
     * JsonSerializationProvider.provide(), including the storage JSON serializer, the mapper and
     * each network serializer. Assigning a different codec before first use changes JSON handling
     * for all of them at once.
     */
    public final synchronized JsonCodec getJsonFactory() {
        if (this.jsonFactory == null) {
            this.jsonFactory = JsonSerializationProvider.provide();
        }
        return this.jsonFactory;
    }

    /**
     * Private. Only getSurveyController consumes this holder.
     */
    private synchronized AppStateHolder getAppStateHolder() {
        if (this.appStateHolder == null) {
            this.appStateHolder = new AppStateHolder(3);
        }
        return this.appStateHolder;
    }

    /**
     * The Handler is bound to the main looper no matter which thread first calls this getter. The
     * dispatcher also holds the shared StorageManager and feeds the session manager.
     */
    public final synchronized HeroViewHolder getMainThreadDispatcher() {
        if (this.mainThreadDispatcher == null) {
            this.mainThreadDispatcher = new HeroViewHolder(new Handler(Looper.getMainLooper()), getStorage());
        }
        return this.mainThreadDispatcher;
    }

    /**
     * Caches the shared NoOpLogger.instance instead of creating a new logger, so this field only
     * mirrors that singleton.
     */
    private synchronized NoOpLogger getNoOpLogger() {
        if (this.noOpLogger == null) {
            this.noOpLogger = NoOpLogger.instance;
        }
        return this.noOpLogger;
    }

    /**
     * Returned as TimeProvider. This one InsetsListener is shared by the event bus, analytics,
     * cache store, contacts manager, connectivity watcher and session manager.
     */
    public final synchronized TimeProvider getThreadPool() {
        if (this.threadPool == null) {
            this.threadPool = new InsetsListener(1);
        }
        return this.threadPool;
    }

    /**
     * Private. Only getSurveyController consumes it.
     */
    private synchronized EmptyConsumer getViewRegistry() {
        if (this.viewRegistry == null) {
            this.viewRegistry = new EmptyConsumer(29);
        }
        return this.viewRegistry;
    }

    /**
     * Wraps the DefaultLogger from getTaskRunnerImpl in a DelegatingHost, so the inner logger is
     * always built first. Many components receive this wrapper as their Logger, which makes it one
     * of the first objects any chain creates.
     */
    public final synchronized Logger getExecutorProvider() {
        if (this.executorProvider == null) {
            this.executorProvider = new DelegatingHost(17, getTaskRunnerImpl());
        }
        return this.executorProvider;
    }

    /**
     * The LogSink receives debugMode, which is how the constructor flag reaches logging. The sink
     * is attached to the DefaultLogger before the logger is stored, so no caller gets a logger
     * without a sink.
     */
    public final synchronized Logger getTaskRunnerImpl() {
        if (this.taskRunnerImpl == null) {
            LogSink logSink = new LogSink(this.debugMode);
            // The instance is not kept.
            new TaskScheduler(26);
            DefaultLogger logger = new DefaultLogger();
            logger.sink = logSink;
            this.taskRunnerImpl = logger;
        }
        return this.taskRunnerImpl;
    }

    /**
     * One client shared by the workspace, follow-up question, contacts, respondent and suggestions
     * APIs.
     */
    public final synchronized TalsanoHttpClient getHttpClient() {
        if (this.httpClient == null) {
            this.httpClient = new TalsanoHttpClient();
        }
        return this.httpClient;
    }

    /**
     * The RequestConfig used by all five request factories. It declares NameNotFoundException, so
     * every getter that reaches it must declare that checked exception too. If the SurveyHolder
     * constructor throws, the field stays null and the next call tries again.
     */
    public final RequestConfig getHttpRequestConfig() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.keyValueStore == null) {
                this.keyValueStore = new SurveyHolder(getFileHelper(), getAppInfo());
            }
            SurveyHolder surveyHolder = this.keyValueStore;
            surveyHolder.getClass();
            try {
                return surveyHolder;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Built from the context and logger. It is shared by the request configuration, the follow-up
     * question repository and the survey controller.
     */
    public final synchronized MultiTypeHolder getAppInfo() {
        if (this.appInfo == null) {
            this.appInfo = new MultiTypeHolder(this.context, getExecutorProvider());
        }
        return this.appInfo;
    }

    /**
     * The request factory getter runs first and may throw before anything is cached. The HTTP
     * client is only created after the factory succeeds.
     */
    public final WorkspaceApi getWorkspaceApi() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.workspaceApi == null) {
                this.workspaceApi = new TalsanoWorkspaceApi(getWorkspaceRequestFactory(), getWorkspaceSerializerInstance(), getHttpClient());
            }
            WorkspaceApi workspaceApi = this.workspaceApi;
            workspaceApi.getClass();
            try {
                return workspaceApi;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    public final synchronized WorkspaceSerializer getWorkspaceSerializerInstance() {
        if (this.workspaceSerializer == null) {
            this.workspaceSerializer = new TalsanoWorkspaceSerializer(getJsonFactory());
        }
        return this.workspaceSerializer;
    }

    /**
     * Runs over the shared TimeProvider and logger with DispatcherProvider.dispatcher. The
     * connectivity watcher uses that same dispatcher, while the contacts and image code use
     * DispatcherRegistry.defaultDispatcher or IoDispatcher.instance.
     */
    public final synchronized DeluxePlanBinding getEventBus() {
        if (this.eventBus == null) {
            this.eventBus = new DeluxePlanBinding(getThreadPool(), getExecutorProvider(), DispatcherProvider.dispatcher);
        }
        return this.eventBus;
    }

    /**
     * Built from the stats collector and logger. Only getImageLoaderConfig uses this ClockSource.
     */
    private synchronized ClockSource getConnectivityMonitor() {
        if (this.connectivityMonitor == null) {
            this.connectivityMonitor = new ClockSource(getStatsCollector(), getExecutorProvider());
        }
        return this.connectivityMonitor;
    }

    /**
     * Private. Pairs the shared StorageManager with DispatcherRegistry.defaultDispatcher, and only
     * createContactsService uses it.
     */
    private synchronized ContactPresenter getEventQueue() {
        if (this.eventQueue == null) {
            this.eventQueue = new ContactPresenter(getStorage(), DispatcherRegistry.defaultDispatcher);
        }
        return this.eventQueue;
    }

    /**
     * Neither synchronized nor cached: each call builds a new ContactsManager and a new
     * ActionQueue, while every other argument comes from a cached getter that locks on its own.
     * Only the instance stored by getContactsService is shared. StorageManager fills three slots,
     * and the ClockSource from getDeviceIdProvider fills the limiter slot.
     */
    public final ContactsManager createContactsService() throws PackageManager.NameNotFoundException {
        // This queue belongs to this manager alone, and getRespondentService creates its own.
        ActionQueue actionQueue = new ActionQueue();
        TalsanoContactsApi contactsApi = getContactsApi();
        StorageManager state = getStorage();
        SurveyHolder cache = getCacheStore();
        ContactPresenter queue = getEventQueue();
        StorageManager state2 = getStorage();
        StorageManager state3 = getStorage();
        ClockSource timeQuotaLimiter = getDeviceIdProvider();
        TimeProvider timeZoneManager = getThreadPool();
        Logger host = getExecutorProvider();
        IoDispatcher dispatcher = IoDispatcher.instance;
        return new ContactsManager(contactsApi, state, cache, actionQueue, queue, state2, state3, timeQuotaLimiter, timeZoneManager, host, dispatcher);
    }

    /**
     * Chooses the provider once and caches it, so later calls never revisit whether the
     * settings-based provider would now succeed.
     */
    private synchronized DeviceIdProvider getDeviceIdProviderHolder() {
        if (this.deviceIdProvider == null) {
            Context context = this.context;
            // getClass() throws NullPointerException for a null context before the try block, so
            // that case skips the fallback and reaches the caller.
            context.getClass();
            try {
                this.deviceIdProvider = new SettingsDeviceIdProvider(context);
            } catch (Exception e) {
                // Fall back when the settings-based provider cannot be created
                this.deviceIdProvider = new MultiStateHolder(context);
            }
        }
        return this.deviceIdProvider;
    }

    /**
     * Returns a ClockSource, cached in connectivityChecker, that pairs the chosen device id
     * provider with the shared NetworkState. The respondent service and the contacts manager both
     * receive this one instance.
     */
    public final synchronized ClockSource getDeviceIdProvider() {
        if (this.connectivityChecker == null) {
            this.connectivityChecker = new ClockSource(getDeviceIdProviderHolder(), getNetworkInfo());
        }
        return this.connectivityChecker;
    }

    /**
     * Cached in the imageLoaderConfig field and built only from
     * DispatcherRegistry.defaultDispatcher. It does not involve the image loader.
     */
    public final synchronized ImageResources getImageCache() {
        if (this.imageLoaderConfig == null) {
            this.imageLoaderConfig = new ImageResources(DispatcherRegistry.defaultDispatcher);
        }
        return this.imageLoaderConfig;
    }

    /**
     * Cached in the configStore field. It combines the image loader with the ClockSource from
     * getConnectivityMonitor and is passed to the survey controller.
     */
    public final synchronized ImageResources getImageLoaderConfig() {
        if (this.configStore == null) {
            this.configStore = new ImageResources(getImageLoader(), getConnectivityMonitor());
        }
        return this.configStore;
    }

    /**
     * Private. Only getImageLoaderConfig uses the loader, so it is created the first time that
     * configuration is built.
     */
    private synchronized TalsanoImageLoaderImpl getImageLoader() {
        if (this.imageLoader == null) {
            this.imageLoader = new TalsanoImageLoaderImpl(this.context);
        }
        return this.imageLoader;
    }

    /**
     * Shared by analytics, every contacts manager and the survey poller.
     */
    public final synchronized SurveyHolder getCacheStore() {
        if (this.cacheStore == null) {
            this.cacheStore = new SurveyHolder(getThreadPool());
        }
        return this.cacheStore;
    }

    /**
     * Calls getContactsService, so the first call also builds the contacts API chain and can throw
     * before surveyPoller is set. This UnifiedStore is separate from the one returned by
     * getDataStore.
     */
    public final synchronized UnifiedStore getSurveyPoller() throws PackageManager.NameNotFoundException {
        if (this.surveyPoller == null) {
            this.surveyPoller = new UnifiedStore(getCacheStore(), getContactsService(), new ImageParams(7, 10), getExecutorProvider(), 11);
        }
        return this.surveyPoller;
    }

    /**
     * Both this API and its request factory receive the serializer from
     * getFollowUpQuestionSerializer, which returns one cached instance. IoDispatcher.instance is
     * passed in as its dispatcher.
     */
    public final FollowUpQuestionApi getFollowUpQuestionApi() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.followUpQuestionApi == null) {
                this.followUpQuestionApi = new TalsanoFollowUpQuestionApi(getFollowUpQuestionRequestFactory(), getFollowUpQuestionSerializer(), getHttpClient(), IoDispatcher.instance);
            }
            FollowUpQuestionApi followUpQuestionApi = this.followUpQuestionApi;
            followUpQuestionApi.getClass();
            try {
                return followUpQuestionApi;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Serves both preference-backed stores. It is a separate object from the DelegatingHandler
     * that getSurveyStorage also passes in.
     */
    public final synchronized TalsanoSerializer getJsonSerializer() {
        if (this.jsonSerializer == null) {
            this.jsonSerializer = new TalsanoJsonSerializer(getJsonFactory());
        }
        return this.jsonSerializer;
    }

    /**
     * Takes the serializer first and the configuration second, the same order as the respondent
     * factory. The workspace, contacts and suggestions factories take them the other way round.
     */
    private TalsanoFollowUpQuestionRequestFactory getFollowUpQuestionRequestFactory() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.followUpQuestionRequestFactory == null) {
                this.followUpQuestionRequestFactory = new TalsanoFollowUpQuestionRequestFactory(getFollowUpQuestionSerializer(), getHttpRequestConfig());
            }
            TalsanoFollowUpQuestionRequestFactory followUpQuestionRequestFactory = this.followUpQuestionRequestFactory;
            followUpQuestionRequestFactory.getClass();
            try {
                return followUpQuestionRequestFactory;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    public final synchronized FollowUpQuestionSerializer getFollowUpQuestionSerializer() {
        if (this.followUpQuestionSerializer == null) {
            this.followUpQuestionSerializer = new TalsanoFollowUpQuestionSerializer(getJsonFactory());
        }
        return this.followUpQuestionSerializer;
    }

    /**
     * Private. Only the survey controller receives this repository, which adds app info and the
     * logger to the follow-up API.
     */
    private TalsanoFollowUpQuestionRepository getFollowUpQuestionRepository() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.followUpQuestionRepository == null) {
                this.followUpQuestionRepository = new TalsanoFollowUpQuestionRepository(getFollowUpQuestionApi(), getAppInfo(), getExecutorProvider());
            }
            TalsanoFollowUpQuestionRepository followUpQuestionRepository = this.followUpQuestionRepository;
            followUpQuestionRepository.getClass();
            try {
                return followUpQuestionRepository;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Shared by the ClockSource from getDeviceIdProvider and by the connectivity watcher, so both
     * read one network state object.
     */
    public final synchronized NetworkState getNetworkInfo() {
        if (this.networkInfo == null) {
            this.networkInfo = new NetworkState();
        }
        return this.networkInfo;
    }

    /**
     * Combines the TimeProvider, the shared network state and the logger with
     * DispatcherProvider.dispatcher.
     */
    public final synchronized ConnectivityWatcher getConnectivityWatcher() {
        if (this.connectivityWatcher == null) {
            this.connectivityWatcher = new ConnectivityWatcher(getThreadPool(), getNetworkInfo(), getExecutorProvider(), DispatcherProvider.dispatcher);
        }
        return this.connectivityWatcher;
    }

    /**
     * The largest graph: one locked call builds the session manager (and through it the respondent
     * and contacts services), the follow-up repository, the image configuration and more before
     * the controller is stored. The FileHelper created inline with 0 belongs to this controller
     * alone. If any step throws, surveyController stays null, the dependencies already cached are
     * kept, and the next call resumes from them.
     */
    public final ApiClient getSurveyController() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.surveyController == null) {
                this.surveyController = new ApiClient(new FileHelper(this.context, getExecutorProvider(), 0), getSessionManager(), getIdGenerator(), getRetryPolicy(), getSessionResources(), getSessionState(), getLifecycleObserver(), getAppStateHolder(), getImageLoaderConfig(), getViewRegistry(), getNoOpLogger(), getFollowUpQuestionRepository(), getExecutorProvider(), getFileStore(), getAppInfo());
            }
            ApiClient apiClient = this.surveyController;
            apiClient.getClass();
            try {
                return apiClient;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Private. Uses a third ImageResources constructor with storage and session state, and only
     * the survey controller consumes it.
     */
    private synchronized ImageResources getSessionResources() {
        if (this.sessionResources == null) {
            this.sessionResources = new ImageResources(9, getStorage(), getSessionState());
        }
        return this.sessionResources;
    }

    /**
     * Shared by the contacts request factory and the contacts API.
     */
    public final synchronized ContactsSerializer getContactsSerializer() {
        if (this.contactsSerializer == null) {
            this.contactsSerializer = new TalsanoContactsSerializer(getJsonFactory());
        }
        return this.contactsSerializer;
    }

    private TalsanoContactsRequestFactory getContactsRequestFactory() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.contactsRequestFactory == null) {
                this.contactsRequestFactory = new TalsanoContactsRequestFactory(getHttpRequestConfig(), getContactsSerializer());
            }
            TalsanoContactsRequestFactory contactsRequestFactory = this.contactsRequestFactory;
            contactsRequestFactory.getClass();
            try {
                return contactsRequestFactory;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Unlike the respondent and suggestions APIs, it receives its serializer directly as well as
     * through the request factory.
     */
    private TalsanoContactsApi getContactsApi() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.contactsApi == null) {
                this.contactsApi = new TalsanoContactsApi(getHttpClient(), getContactsRequestFactory(), getContactsSerializer());
            }
            TalsanoContactsApi contactsApi = this.contactsApi;
            contactsApi.getClass();
            try {
                return contactsApi;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Private. Only getSurveyStorage uses this mapper.
     */
    private synchronized DelegatingHandler getJsonObjectMapper() {
        if (this.jsonMapper == null) {
            this.jsonMapper = new DelegatingHandler(getJsonFactory());
        }
        return this.jsonMapper;
    }

    /**
     * Cached in cachedSerializer. Only getStorage uses this ClockHolder.
     */
    private synchronized ClockHolder getClock() {
        if (this.cachedSerializer == null) {
            this.cachedSerializer = new ClockHolder(29);
        }
        return this.cachedSerializer;
    }

    /**
     * Private. Only getSurveyController uses the tracker, and building it cannot throw a checked
     * exception.
     */
    private LifecycleTracker getLifecycleObserver() {
        synchronized (this) {
            if (this.lifecycleObserver == null) {
                this.lifecycleObserver = new LifecycleTracker(29);
            }
            LifecycleTracker lifecycleObserver = this.lifecycleObserver;
            lifecycleObserver.getClass();
            try {
                return lifecycleObserver;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Declared as ActivityHolder. It is built from the respondent API, storage, a fresh
     * ActionQueue, the ClockSource from getDeviceIdProvider and the logger. getSessionManager
     * calls this, so building the session manager also builds the respondent chain.
     */
    public final ActivityHolder getRespondentService() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.respondentService == null) {
                ActionQueue actionQueue = new ActionQueue();
                this.respondentService = new RespondentService(getRespondentApi(), getStorage(), actionQueue, getDeviceIdProvider(), getExecutorProvider());
            }
            ActivityHolder respondentService = this.respondentService;
            respondentService.getClass();
            try {
                return respondentService;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Receives no serializer directly, because the request factory carries it.
     */
    private TalsanoRespondentApi getRespondentApi() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.respondentApi == null) {
                this.respondentApi = new TalsanoRespondentApi(getHttpClient(), getRespondentRequestFactory());
            }
            TalsanoRespondentApi respondentApi = this.respondentApi;
            respondentApi.getClass();
            try {
                return respondentApi;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    private synchronized TalsanoRespondentSerializer getRespondentSerializer() {
        if (this.respondentSerializer == null) {
            this.respondentSerializer = new TalsanoRespondentSerializer(getJsonFactory());
        }
        return this.respondentSerializer;
    }

    /**
     * Public, so it can be fetched on its own. It still shares the one cached RequestConfig with
     * every other factory.
     */
    public final RespondentRequestFactory getRespondentRequestFactory() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.respondentRequestFactory == null) {
                this.respondentRequestFactory = new TalsanoRespondentRequestFactory(getRespondentSerializer(), getHttpRequestConfig());
            }
            TalsanoRespondentRequestFactory respondentRequestFactory = this.respondentRequestFactory;
            respondentRequestFactory.getClass();
            try {
                return respondentRequestFactory;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Returned as SuggestionsProvider: an EventDispatcher over the suggestions API, the logger and
     * IoDispatcher.instance.
     */
    public final SuggestionsProvider getSuggestionsService() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.suggestionsService == null) {
                this.suggestionsService = new EventDispatcher(getSuggestionsApi(), getExecutorProvider(), IoDispatcher.instance);
            }
            EventDispatcher eventDispatcher = this.suggestionsService;
            eventDispatcher.getClass();
            try {
                return eventDispatcher;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * Receives only the HTTP client and request factory, with the serializer reaching it through
     * the factory.
     */
    private TalsanoSuggestionsApi getSuggestionsApi() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.suggestionsApi == null) {
                this.suggestionsApi = new TalsanoSuggestionsApi(getHttpClient(), getSuggestionsRequestFactory());
            }
            TalsanoSuggestionsApi suggestionsApi = this.suggestionsApi;
            suggestionsApi.getClass();
            try {
                return suggestionsApi;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    private synchronized TalsanoSuggestionsSerializer getSuggestionsSerializer() {
        if (this.suggestionsSerializer == null) {
            this.suggestionsSerializer = new TalsanoSuggestionsSerializer(getJsonFactory());
        }
        return this.suggestionsSerializer;
    }

    /**
     * Takes the request configuration first and the serializer second, like the workspace and
     * contacts factories.
     */
    public final SuggestionsRequestFactory getSuggestionsRequestFactory() throws PackageManager.NameNotFoundException {
        synchronized (this) {
            if (this.suggestionsRequestFactory == null) {
                this.suggestionsRequestFactory = new TalsanoSuggestionsRequestFactory(getHttpRequestConfig(), getSuggestionsSerializer());
            }
            TalsanoSuggestionsRequestFactory suggestionsRequestFactory = this.suggestionsRequestFactory;
            suggestionsRequestFactory.getClass();
            try {
                return suggestionsRequestFactory;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    /**
     * A synchronized method that still declares the checked exception, because it builds the
     * respondent and contacts services. The main-thread dispatcher, TimeProvider and logger come
     * from their own getters under the same reentrant lock.
     */
    public final synchronized SessionManager getSessionManager() throws PackageManager.NameNotFoundException {
        if (this.sessionManager == null) {
            this.sessionManager = new SessionManager(getStorage(), getMainThreadDispatcher(), getRespondentService(), getContactsService(), getThreadPool(), getExecutorProvider());
        }
        return this.sessionManager;
    }
}
