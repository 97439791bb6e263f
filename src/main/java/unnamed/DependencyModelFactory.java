/*
 * Builds view models on request. create merges the optional argument bundle into the creation
 * extras, turns them into a ViewModelContext, and finds a provider entry for the requested class
 * in the registry. The entry's kind picks one of seven view model types, whose dependencies come
 * from the entry's AppComponent. Some are built fresh on each call, and others come from component
 * accessors or providers. Only when no entry matches does create consult the lazy provider map,
 * and it keeps that result only if it is a BaseViewModel. When both lookups come up empty, it
 * reports the class as unknown through ItemConfig.fail.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.Iterator;
import java.util.Map;

public final class DependencyModelFactory implements ViewModelFactory {
    /**
     * Optional saved-state arguments; when null, create adds nothing under the bundle key.
     */
    public final Bundle args;
    /**
     * Source of both provider maps: the kind-switched entries and the lazy providers used as a
     * fallback.
     */
    public final ProviderRegistry registry;

    public DependencyModelFactory(Bundle bundle, ProviderRegistry providerRegistry) {
        this.args = bundle;
        this.registry = providerRegistry;
    }

    @Override
    public final BaseViewModel create(Class cls, CreationExtras creationExtras) {
        // Throws NullPointerException straight away if no extras were passed.
        creationExtras.getClass();
        // Working on a MutableCreationExtras lets the bundle be put into its map before the
        // context is built.
        CreationExtras mutableCreationExtras = new MutableCreationExtras(creationExtras);
        Bundle bundle = this.args;
        if (bundle != null) {
            // Put in before createContext runs, so the context is built from extras that include
            // the arguments.
            mutableCreationExtras.map.put(SavedStateSupport.BUNDLE_KEY, bundle);
        }
        // Each of the seven view models below receives this one context, first in most
        // constructors and last for SettingsViewModel.
        ViewModelContext context = SavedStateSupport.createContext(mutableCreationExtras);
        BaseViewModel viewModel = null;
        // The provider map is keyed by view model class; its values are ProviderEntry objects
        // whose kind and factory drive the switch below.
        ProviderMap map = this.registry.providers;
        // An exact match on the requested class wins over any subtype match found by the loop
        // below.
        ProviderEntry entry = (ProviderEntry) map.get(cls);
        if (entry == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            Iterator iterator = map.entrySet().iterator();
            // Stops at the first key assignable to cls, so which subtype wins depends on the map's
            // iteration order; with no match, entry stays null and the lazy map is tried next.
            while (true) {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                Map.Entry entry2 = (Map.Entry) iterator.next();
                // The test runs from the requested class toward the registered key: asking for
                // BaseViewModel matches a key of HomeViewModel, but asking for HomeViewModel never
                // matches a key of BaseViewModel.
                if (cls.isAssignableFrom((Class) entry2.getKey())) {
                    entry = (ProviderEntry) entry2.getValue();
                    break;
                }
            }
        }
        // A found entry always yields a view model, because every case below assigns viewModel
        // from a constructor call.
        if (entry != null) {
            // Kind mapping: 0 home, 1 player, 2 settings, 3 my library, 4 license, 5 reader, any
            // other value notes. A new kind needs its own case here, or it silently builds a
            // NotesViewModel.
            switch (entry.kind) {
                case 0: {
                    // Each case reads its dependencies from this component; values from a
                    // provider's get() are fetched again for each constructor that needs them, so
                    // whether they are one instance is up to that provider.
                    AppComponent component = entry.factory.component;
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    AnalyticsTracker analyticsTracker = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    // This ReviewRepository, built here from the API, dispatcher and tracker, is
                    // the view model's second argument, separate from the three ReviewRepository
                    // values taken from component accessors below.
                    ReviewRepository reviewRepository = new ReviewRepository(apiService, dispatcherProvider, analyticsTracker);
                    SessionManager sessionManager = (SessionManager) component.sessionManagerProvider.get();
                    AnalyticsTracker analyticsTracker2 = component.analyticsTracker();
                    FeatureFlags featureFlags = component.featureFlags();
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    // Built per call; the DocumentRepository from component.documentRepository()
                    // further down is a distinct argument, so the two must not be swapped.
                    DocumentRepository documentRepository = new DocumentRepository(sessionManager, analyticsTracker2, featureFlags, dispatcherProvider2);
                    HighlightDatabaseUtils highlightDatabaseUtils = component.highlightDatabaseUtils();
                    MiniPlayerNavigation miniPlayerNavigation = component.miniPlayerNavigation();
                    HomeActionHandlerFactory homeActionHandlerFactory = component.homeActionHandlerFactory();
                    PlayerPreferencesStore playerPreferencesStore = component.playerPreferencesStore();
                    SpeedPreferenceStore speedPreferenceStore = component.speedPreferenceStore();
                    ReviewRepository reviewRepository2 = component.reviewRepository();
                    BookmarkRepository bookmarkRepository = component.bookmarkRepository();
                    BookmarkRepository bookmarkRepository2 = component.chapterBookmarkRepository();
                    ReviewRepository reviewRepository3 = component.ratingRepository();
                    FileUtils fileUtils = component.fileUtils();
                    ReviewRepository reviewRepository4 = component.recommendationRepository();
                    BookshelfRepository bookshelfRepository = component.bookshelfRepository();
                    SessionManager sessionManager2 = (SessionManager) component.sessionManagerProvider.get();
                    DispatcherProvider dispatcherProvider3 = (DispatcherProvider) component.dispatcherProvider.get();
                    // AccountRepository needs only the session manager and a dispatcher and is
                    // built per call.
                    AccountRepository accountRepository = new AccountRepository(sessionManager2, dispatcherProvider3);
                    DocumentRepository documentRepository2 = component.documentRepository();
                    BookmarkRepository bookmarkRepository3 = component.audioBookmarkRepository();
                    SyncRepository syncRepository = component.syncRepository();
                    BookmarkRepository bookmarkRepository4 = component.noteBookmarkRepository();
                    ServiceStarter serviceStarter = component.serviceStarter();
                    DispatcherProvider dispatcherProvider4 = (DispatcherProvider) component.dispatcherProvider.get();
                    // Resources come from the component's context, not from the creation extras.
                    Resources resources = component.context.getResources();
                    // A new ListComparator built with 19 is created for each home view model
                    // rather than taken from the component.
                    ListComparator listComparator = new ListComparator(19);
                    NotesRepository notesRepository = component.notesRepository();
                    // Argument order must match HomeViewModel's constructor exactly: four
                    // BookmarkRepository, four ReviewRepository and two DocumentRepository
                    // parameters share types, so a swap would still compile but wire the wrong
                    // repository.
                    viewModel = new HomeViewModel(context, reviewRepository, documentRepository, highlightDatabaseUtils, miniPlayerNavigation, homeActionHandlerFactory, playerPreferencesStore, speedPreferenceStore, reviewRepository2, bookmarkRepository, bookmarkRepository2, reviewRepository3, fileUtils, reviewRepository4, bookshelfRepository, accountRepository, documentRepository2, bookmarkRepository3, syncRepository, bookmarkRepository4,
                            serviceStarter, dispatcherProvider4, resources, listComparator, notesRepository);
                    break;
                }
                case 1: {
                    AppComponent component = entry.factory.component;
                    Resources resources = component.context.getResources();
                    HomeActionHandlerFactory actionHandlerFactory = component.playerActionHandlerFactory();
                    NotesRepository notesRepository = component.localNotesRepository();
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase = (LocalDatabase) component.localDatabaseProvider.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManagerProvider.get();
                    AnalyticsTracker analyticsTracker = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    // This one and bookmarkRepository5 pass the database before the session
                    // manager, while bookmarkRepository2 and bookmarkRepository3 pass the session
                    // manager first, so each call binds to the constructor overload its argument
                    // order selects.
                    BookmarkRepository bookmarkRepository = new BookmarkRepository(apiService, localDatabase, sessionManager, analyticsTracker, dispatcherProvider, 10);
                    ApiService apiService2 = (ApiService) component.apiServiceProvider.get();
                    SessionManager sessionManager2 = (SessionManager) component.sessionManagerProvider.get();
                    LocalDatabase localDatabase2 = (LocalDatabase) component.localDatabaseProvider.get();
                    AnalyticsTracker analyticsTracker2 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookmarkRepository bookmarkRepository2 = new BookmarkRepository(apiService2, sessionManager2, localDatabase2, analyticsTracker2, dispatcherProvider2, 15);
                    ApiService apiService3 = (ApiService) component.apiServiceProvider.get();
                    SessionManager sessionManager3 = (SessionManager) component.sessionManagerProvider.get();
                    LocalDatabase localDatabase3 = (LocalDatabase) component.localDatabaseProvider.get();
                    AnalyticsTracker analyticsTracker3 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider3 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookmarkRepository bookmarkRepository3 = new BookmarkRepository(apiService3, sessionManager3, localDatabase3, analyticsTracker3, dispatcherProvider3, 5);
                    // Taken from the component rather than built, and placed fourth among the
                    // BookmarkRepository arguments.
                    BookmarkRepository bookmarkRepository4 = component.offlineBookmarkRepository();
                    ApiService apiService4 = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase4 = (LocalDatabase) component.localDatabaseProvider.get();
                    SessionManager sessionManager4 = (SessionManager) component.sessionManagerProvider.get();
                    AnalyticsTracker analyticsTracker4 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider4 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookmarkRepository bookmarkRepository5 = new BookmarkRepository(apiService4, localDatabase4, sessionManager4, analyticsTracker4, dispatcherProvider4, 9);
                    BookmarkRepository bookmarkRepository6 = component.recentBookmarkRepository();
                    LocalDatabase localDatabase5 = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider5 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookshelfRepository bookshelfRepository = new BookshelfRepository(localDatabase5, dispatcherProvider5, 28);
                    LocalDatabase localDatabase6 = (LocalDatabase) component.localDatabaseProvider.get();
                    ApiService apiService5 = (ApiService) component.apiServiceProvider.get();
                    AnalyticsTracker analyticsTracker5 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider6 = (DispatcherProvider) component.dispatcherProvider.get();
                    // This ReviewRepository overload takes its int first, unlike the
                    // three-argument one built in the home case.
                    ReviewRepository reviewRepository = new ReviewRepository(12, analyticsTracker5, localDatabase6, apiService5, dispatcherProvider6);
                    ApiService apiService6 = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase7 = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider7 = (DispatcherProvider) component.dispatcherProvider.get();
                    HighlightRepository highlightRepository = new HighlightRepository(apiService6, localDatabase7, dispatcherProvider7, 5);
                    ApiService apiService7 = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase8 = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider8 = (DispatcherProvider) component.dispatcherProvider.get();
                    NotesRepository notesRepository2 = new NotesRepository(apiService7, localDatabase8, dispatcherProvider8, 1);
                    BookshelfRepository bookshelfRepository2 = component.remoteBookshelfRepository();
                    NotesRepository notesRepository3 = component.remoteNotesRepository();
                    BookmarkRepository bookmarkRepository7 = component.savedBookmarkRepository();
                    DocumentRepository documentRepository = component.localDocumentRepository();
                    BookMetadataManager bookMetadataManager = component.bookMetadataManager();
                    BookmarkRepository bookmarkRepository8 = component.sharedBookmarkRepository();
                    BookmarkRepository bookmarkRepository9 = component.syncedBookmarkRepository();
                    ApiService apiService8 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider9 = (DispatcherProvider) component.dispatcherProvider.get();
                    LibraryRepository libraryRepository = new LibraryRepository(apiService8, dispatcherProvider9, 4);
                    HomeActionHandlerFactory actionHandlerFactory2 = component.readerActionHandlerFactory();
                    AnalyticsTracker analyticsTracker6 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider10 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookshelfRepository bookshelfRepository3 = new BookshelfRepository(analyticsTracker6, dispatcherProvider10, 12);
                    ReviewRepository reviewRepository2 = component.feedbackRepository();
                    SendFeedbackHelper sendFeedbackHelper = component.sendFeedbackHelper();
                    // The only use of configStoreProvider in create.
                    ConfigStore configStore = (ConfigStore) component.configStoreProvider.get();
                    // As in the home case, nine BookmarkRepository, three BookshelfRepository,
                    // three NotesRepository and two action handler factory parameters share types,
                    // so position alone binds each repository to its role.
                    viewModel = new PlayerViewModel(context, resources, actionHandlerFactory, notesRepository, bookmarkRepository, bookmarkRepository2, bookmarkRepository3, bookmarkRepository4, bookmarkRepository5, bookmarkRepository6, bookshelfRepository, reviewRepository, highlightRepository, notesRepository2, bookshelfRepository2, notesRepository3, bookmarkRepository7, documentRepository, bookMetadataManager,
                            bookmarkRepository8, bookmarkRepository9, libraryRepository, actionHandlerFactory2, bookshelfRepository3, reviewRepository2, sendFeedbackHelper, configStore);
                    break;
                }
                case 2: {
                    // The settings view model gets six of its seven repositories built per call;
                    // only the first BookshelfRepository comes straight from a component accessor.
                    AppComponent component = entry.factory.component;
                    BookshelfRepository bookshelfRepository = component.remoteBookshelfRepository();
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    NotesRepository notesRepository = component.sharedNotesRepository();
                    ApiService apiService2 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    // Not passed to the view model itself; it is used only as an input to the
                    // BookmarkRepository on the next lines.
                    BookshelfRepository bookshelfRepository2 = new BookshelfRepository(apiService2, dispatcherProvider, 3);
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    // This four-argument BookmarkRepository is assembled from the API, the shared
                    // notes repository, the bookshelf repository just built and a dispatcher.
                    BookmarkRepository bookmarkRepository = new BookmarkRepository(apiService, notesRepository, bookshelfRepository2, dispatcherProvider2);
                    ApiService apiService3 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider3 = (DispatcherProvider) component.dispatcherProvider.get();
                    BookshelfRepository bookshelfRepository3 = new BookshelfRepository(apiService3, dispatcherProvider3, 26);
                    AnalyticsTracker analyticsTracker = component.analyticsTracker();
                    LocalDatabase localDatabase = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider4 = (DispatcherProvider) component.dispatcherProvider.get();
                    // The three NotesRepository values in this case share a constructor and differ
                    // only in their trailing ints 15, 16 and 14, and they reach the view model
                    // positionally, so keep their order.
                    NotesRepository notesRepository2 = new NotesRepository(analyticsTracker, localDatabase, dispatcherProvider4, 15);
                    NotesRepository notesRepository3 = component.sharedNotesRepository();
                    ApiService apiService4 = (ApiService) component.apiServiceProvider.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManagerProvider.get();
                    DispatcherProvider dispatcherProvider5 = (DispatcherProvider) component.dispatcherProvider.get();
                    // Gets its own read of sharedNotesRepository(); whether that matches the one
                    // given to the BookmarkRepository depends on the component accessor.
                    ReviewRepository reviewRepository = new ReviewRepository(notesRepository3, apiService4, sessionManager, dispatcherProvider5);
                    AnalyticsTracker analyticsTracker2 = component.analyticsTracker();
                    LocalDatabase localDatabase2 = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider6 = (DispatcherProvider) component.dispatcherProvider.get();
                    NotesRepository notesRepository4 = new NotesRepository(analyticsTracker2, localDatabase2, dispatcherProvider6, 16);
                    AnalyticsTracker analyticsTracker3 = component.analyticsTracker();
                    LocalDatabase localDatabase3 = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider7 = (DispatcherProvider) component.dispatcherProvider.get();
                    NotesRepository notesRepository5 = new NotesRepository(analyticsTracker3, localDatabase3, dispatcherProvider7, 14);
                    DispatcherProvider dispatcherProvider8 = (DispatcherProvider) component.dispatcherProvider.get();
                    // Context is the last argument here, unlike the other view models, which take
                    // it first.
                    viewModel = new SettingsViewModel(bookshelfRepository, bookmarkRepository, bookshelfRepository3, notesRepository2, reviewRepository, notesRepository4, notesRepository5, dispatcherProvider8, context);
                    break;
                }
                case 3: {
                    // The library view model receives four SettingsRepository and three
                    // PlayerRepository values, told apart only by their position in the
                    // constructor call.
                    AppComponent component = entry.factory.component;
                    Resources resources = component.context.getResources();
                    BookmarkRepository bookmarkRepository = component.noteBookmarkRepository();
                    BookshelfRepository bookshelfRepository = component.remoteBookshelfRepository();
                    BookmarkRepository bookmarkRepository2 = component.pendingBookmarkRepository();
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase = (LocalDatabase) component.localDatabaseProvider.get();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    HighlightRepository highlightRepository = new HighlightRepository(apiService, localDatabase, dispatcherProvider, 22);
                    ApiService apiService2 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    ProgressRepository progressRepository = new ProgressRepository(apiService2, dispatcherProvider2, 16);
                    ApiService apiService3 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider3 = (DispatcherProvider) component.dispatcherProvider.get();
                    // The three SettingsRepository values built in this case share inputs and
                    // differ only in the trailing ints 10, 13 and 3; the fourth comes from
                    // component.settingsRepository().
                    SettingsRepository settingsRepository = new SettingsRepository(apiService3, dispatcherProvider3, 10);
                    ApiService apiService4 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider4 = (DispatcherProvider) component.dispatcherProvider.get();
                    SettingsRepository settingsRepository2 = new SettingsRepository(apiService4, dispatcherProvider4, 13);
                    SettingsRepository settingsRepository3 = component.settingsRepository();
                    ApiService apiService5 = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase2 = (LocalDatabase) component.localDatabaseProvider.get();
                    AnalyticsTracker analyticsTracker = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider5 = (DispatcherProvider) component.dispatcherProvider.get();
                    // This and the next PlayerRepository use the same inputs and differ only in
                    // the leading int, 3 versus 4.
                    PlayerRepository playerRepository = new PlayerRepository(3, analyticsTracker, localDatabase2, apiService5, dispatcherProvider5);
                    ApiService apiService6 = (ApiService) component.apiServiceProvider.get();
                    LocalDatabase localDatabase3 = (LocalDatabase) component.localDatabaseProvider.get();
                    AnalyticsTracker analyticsTracker2 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider6 = (DispatcherProvider) component.dispatcherProvider.get();
                    PlayerRepository playerRepository2 = new PlayerRepository(4, analyticsTracker2, localDatabase3, apiService6, dispatcherProvider6);
                    // The third PlayerRepository comes from the component, giving the view model
                    // two per-call instances and one from the accessor.
                    PlayerRepository playerRepository3 = component.playerRepository();
                    ApiService apiService7 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider7 = (DispatcherProvider) component.dispatcherProvider.get();
                    SettingsRepository settingsRepository4 = new SettingsRepository(apiService7, dispatcherProvider7, 3);
                    ApiService apiService8 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider8 = (DispatcherProvider) component.dispatcherProvider.get();
                    LibraryRepository libraryRepository = new LibraryRepository(apiService8, dispatcherProvider8, 1);
                    LocalDatabase localDatabase4 = (LocalDatabase) component.localDatabaseProvider.get();
                    ApiService apiService9 = (ApiService) component.apiServiceProvider.get();
                    AnalyticsTracker analyticsTracker3 = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider9 = (DispatcherProvider) component.dispatcherProvider.get();
                    DocumentRepository documentRepository = new DocumentRepository(15, analyticsTracker3, localDatabase4, apiService9, dispatcherProvider9);
                    viewModel = new MyLibraryViewModel(context, resources, bookmarkRepository, bookshelfRepository, bookmarkRepository2, highlightRepository, progressRepository, settingsRepository, settingsRepository2, settingsRepository3, playerRepository, playerRepository2, playerRepository3, settingsRepository4, libraryRepository, documentRepository);
                    break;
                }
                case 4: {
                    // The license view model needs only a two-argument BookshelfRepository built
                    // from the API service and a dispatcher.
                    AppComponent component = entry.factory.component;
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    BookshelfRepository bookshelfRepository = new BookshelfRepository(apiService, dispatcherProvider);
                    viewModel = new LicenseViewModel(context, bookshelfRepository);
                    break;
                }
                case 5: {
                    // The reader view model takes two DocumentRepository values: one built per
                    // call and one from remoteDocumentRepository(). Their order in the constructor
                    // call is what tells them apart.
                    AppComponent component = entry.factory.component;
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    SettingsRepository settingsRepository = new SettingsRepository(apiService, dispatcherProvider, 0);
                    ApiService apiService2 = (ApiService) component.apiServiceProvider.get();
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    LibraryRepository libraryRepository = new LibraryRepository(apiService2, dispatcherProvider2, 6);
                    ApiService apiService3 = (ApiService) component.apiServiceProvider.get();
                    HomeActionHandlerFactory homeActionHandlerFactory = component.homeActionHandlerFactory();
                    PlayerPreferencesStore playerPreferencesStore = component.playerPreferencesStore();
                    DispatcherProvider dispatcherProvider3 = (DispatcherProvider) component.dispatcherProvider.get();
                    // This DocumentRepository overload takes the home action handler factory and
                    // the player preferences store, both read from the component.
                    DocumentRepository documentRepository = new DocumentRepository(apiService3, homeActionHandlerFactory, playerPreferencesStore, dispatcherProvider3);
                    DocumentRepository documentRepository2 = component.remoteDocumentRepository();
                    HighlightRepository highlightRepository = component.highlightRepository();
                    Resources resources = component.context.getResources();
                    viewModel = new ReaderViewModel(context, settingsRepository, libraryRepository, documentRepository, documentRepository2, highlightRepository, resources);
                    break;
                }
                default: {
                    // Reached for kind values other than 0 to 5; it builds the notes view model
                    // from a per-call SearchRepository and the remote bookshelf repository.
                    AppComponent component = entry.factory.component;
                    ApiService apiService = (ApiService) component.apiServiceProvider.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManagerProvider.get();
                    AnalyticsTracker analyticsTracker = component.analyticsTracker();
                    DispatcherProvider dispatcherProvider = (DispatcherProvider) component.dispatcherProvider.get();
                    SearchRepository searchRepository = new SearchRepository(apiService, sessionManager, analyticsTracker, dispatcherProvider, 0);
                    BookshelfRepository bookshelfRepository = component.remoteBookshelfRepository();
                    DispatcherProvider dispatcherProvider2 = (DispatcherProvider) component.dispatcherProvider.get();
                    // Context comes first, then the search and bookshelf repositories and a
                    // dispatcher fetched separately from the one given to SearchRepository.
                    viewModel = new NotesViewModel(context, searchRepository, bookshelfRepository, dispatcherProvider2);
                    break;
                }
            }
        }
        // Non-null whenever an entry was found above, so the lazy lookup runs only when providers
        // has neither an exact nor a subtype match.
        if (viewModel != null) {
            return viewModel;
        }
        // Second map, searched the same way: the exact class first, then the first assignable key
        // in iteration order.
        ProviderMap lazyMap = this.registry.lazyProviders;
        LazyProvider provider = (LazyProvider) lazyMap.get(cls);
        if (provider == null) {
            Iterator iterator2 = lazyMap.entrySet().iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    provider = null;
                    break;
                }
                Map.Entry entry3 = (Map.Entry) iterator2.next();
                if (cls.isAssignableFrom((Class) entry3.getKey())) {
                    provider = (LazyProvider) entry3.getValue();
                    break;
                }
            }
        }
        BaseViewModel baseViewModel2 = null;
        // A missing provider leaves baseViewModel2 null, which falls through to the failure call.
        if (provider != null) {
            Object result = provider.get();
            // A provider whose value is null or not a BaseViewModel counts as no match rather than
            // causing a ClassCastException.
            baseViewModel2 = result instanceof BaseViewModel ? (BaseViewModel) result : null;
        }
        if (baseViewModel2 != null) {
            return baseViewModel2;
        }
        // Reached when neither map yields a model; fail receives the class and the message, and if
        // fail returns, create returns null.
        ItemConfig.fail(cls, "Unknown model class ");
        return null;
    }
}
