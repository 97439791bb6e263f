/*
 * Keeps the current user's session, account info and PMP flag in relays that the getters read, and
 * mirrors them in platform AccountManager entries. saveAccount stores a new session and
 * restoreSession rebuilds one from stored user data. refreshAccountInfoFromServer fetches info,
 * and updateAccountInfo checks it against the user id, then publishes it, persists it and turns
 * changes into events. setPmpStatus feeds both PMP subjects and the account. logout clears the
 * relays and resets the survey SDK's state. accountLock guards relay and account changes,
 * refreshLock lets one server refresh run at a time, and the static helpers need instance to be
 * set first.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.fullstory.FS;
import com.google.common.base.Preconditions;
import com.solvirel.api.ApiRequest;
import com.solvirel.api.ApiResponse;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.MembershipInfo;
import com.solvirel.api.models.PaymentPlan;
import com.solvirel.api.models.Session;
import com.solvirel.api.models.UserAccountInfo;
import com.solvirel.app.build.BuildConfig;
import com.solvirel.app.features.DevSettings;
import com.solvirel.app.reader0.docs.R;

import common.ApiConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import org.greenrobot.eventbus.EventBus;
import unnamed.SurveySdk.AttributeStorage;
import unnamed.SurveySdk.Cancellable;
import unnamed.SurveySdk.ClearSignal;
import unnamed.SurveySdk.ContactField;
import unnamed.SurveySdk.EventQueue;
import unnamed.SurveySdk.EventStore;
import unnamed.SurveySdk.FontResource;
import unnamed.SurveySdk.FontSet;
import unnamed.SurveySdk.JobUtils;
import unnamed.SurveySdk.LanguageState;
import unnamed.SurveySdk.LocaleSettings;
import unnamed.SurveySdk.PreferenceStore;
import unnamed.SurveySdk.ResetTask;
import unnamed.SurveySdk.StateTriple;
import unnamed.SurveySdk.SurveyCoordinator;
import unnamed.SurveySdk.SurveyEventHandler;
import unnamed.SurveySdk.SurveyManager;
import unnamed.SurveySdk.SurveyPresenter;
import unnamed.SurveySdk.SurveyQueue;
import unnamed.SurveySdk.ThemeMode;
import unnamed.SurveySdk.ThemeSettings;
import unnamed.SurveySdk.TrackedJob;
import unnamed.SurveySdk.WorkspaceRepository;
import unnamed.SurveySdk.WorkspaceState;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class UserManager {
    /**
     * The static helpers read this without a null check, so it must be assigned before they are
     * called; the constructor does not assign it.
     */
    public static UserManager instance;
    /**
     * Optional listener; onSessionLoaded calls it only when it is non-null.
     */
    public UserManagerCallback callback;
    public final Application application;
    public final AccountManager accountManager;
    /**
     * Holds an OptionalValue wrapping the current Session; an empty value means logged out, which
     * is how isLoggedIn and getUserId decide.
     */
    public final RelayHolder sessionSubject;
    public final SessionStore sessionStore;
    public final CoroutineScope tokenProvider;
    public final ReviewConfig featureFlags;
    public final CoroutineScopeHolder pinnedSdk;
    public final DeviceInfo deviceInfo;
    public final AnalyticsEventLogger paymentRepository;
    public final SerializedFileCache billingClient;
    public final CountryCodeProvider countryProvider;
    public final ScopeHolder scopeHolder;
    public final BillingSettings billingSettings;
    /**
     * Holds an OptionalValue wrapping the latest UserAccountInfo; every membership getter below
     * reads it and treats empty as no info.
     */
    public final RelayHolder accountInfoSubject;
    public final StateSubject accountInfoState;
    /**
     * setPmpStatus pushes each flag to this relay and to pmpStateSubject together; isPmp reads the
     * state of pmpStateSubject.
     */
    public final RelayHolder pmpSubject;
    public final StateSubjectHolder pmpStateSubject;
    /**
     * Held by updateAccountInfo while it publishes and persists info, by logout (for at most 100
     * ms) while it clears the relays, and around the request in refreshAccountInfoFromServer.
     */
    public final ReentrantLock accountLock;
    public final SharedPreferences prefs;
    /**
     * The AccountManager entry for the session, set by saveAccount and cleared by logout; user
     * data is written to it only while it is non-null.
     */
    public Account currentAccount;
    public final SessionRepository sessionRepository;
    public String pendingAccountType;
    public final CollectionDataBridge networkClient;
    /**
     * Lets only one refreshAccountInfoFromServer request run at a time; a second caller waits for
     * it.
     */
    public final ReentrantLock refreshLock;
    public final AnalyticsTracker analyticsTracker;
    /** Emits true once the stored session has been read at start-up (whether or not one was found). */
    public final BehaviorSubject<Boolean> sessionLoadSubject = BehaviorSubject.create();

    /**
     * Most dependencies are checked for null and throw NullPointerException if missing.
     * networkClient, deviceInfo, billingClient, billingSettings and countryProvider are stored
     * without a check.
     */
    public UserManager(Application application, AccountManager accountManager, SessionStore sessionStore,
            CoroutineScope tokenProvider, ReviewConfig featureFlags, CoroutineScopeHolder pinnedSdk,
            AnalyticsTracker analyticsTracker, CollectionDataBridge networkClient, DeviceInfo deviceInfo,
            AnalyticsEventLogger paymentRepository, SerializedFileCache billingClient, BillingSettings billingSettings,
            CountryCodeProvider countryProvider, ScopeHolder scopeHolder, SessionRepository sessionRepository) {
        // The one FALSE value seeds both accountInfoState and the pmpSubject relay.
        Boolean initialPmp = Boolean.FALSE;
        this.accountInfoState = StateSubject.create(initialPmp, true);
        this.accountLock = new ReentrantLock();
        this.pendingAccountType = null;
        this.refreshLock = new ReentrantLock();
        Objects.requireNonNull(application);
        this.application = application;
        Preconditions.checkNotNull(accountManager, "account manager cannot be null");
        this.accountManager = accountManager;
        Objects.requireNonNull(sessionStore);
        this.sessionStore = sessionStore;
        Objects.requireNonNull(tokenProvider);
        this.tokenProvider = tokenProvider;
        Objects.requireNonNull(featureFlags);
        this.featureFlags = featureFlags;
        Objects.requireNonNull(pinnedSdk);
        this.pinnedSdk = pinnedSdk;
        Objects.requireNonNull(analyticsTracker);
        this.analyticsTracker = analyticsTracker;
        this.networkClient = networkClient;
        this.deviceInfo = deviceInfo;
        Objects.requireNonNull(paymentRepository);
        this.paymentRepository = paymentRepository;
        this.billingClient = billingClient;
        this.billingSettings = billingSettings;
        this.countryProvider = countryProvider;
        Objects.requireNonNull(scopeHolder);
        this.scopeHolder = scopeHolder;
        Objects.requireNonNull(sessionRepository);
        this.sessionRepository = sessionRepository;
        this.prefs = PreferencesHelper.getPreferences("solvirel_preferences");
        // Both relays start with an empty OptionalValue, so the manager reads as logged out with
        // no account info until a session is published.
        this.sessionSubject = new RelayHolder(new OptionalValue((Object)null));
        this.accountInfoSubject = new RelayHolder(new OptionalValue((Object)null));
        this.pmpSubject = new RelayHolder(initialPmp);
        this.pmpStateSubject = new StateSubjectHolder();
        // The start-up task runs on the io scheduler, and its result and any error go to
        // AccountObserver variants 1 and 2 on the main thread. This is the constructor's last
        // step, so every field is set before the task, which receives this, can run.
        ConsumerFactory.fromSource(new ObservableCreator(2, new TaskCallable(20, this)))
                .subscribeOn(SchedulerProvider.get().io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountObserver(this, 1), new AccountObserver(this, 2));
    }

    /**
     * A developer-settings mock, when switched on, overrides the server value; its choice string
     * must parse as an int or parseInt throws NumberFormatException. Otherwise the account's
     * getCcTrialDays value is returned.
     */
    public static int getTrialDays(UserAccountInfo userAccountInfo) {
        DevSettings.Features features = DevSettings.Features.INSTANCE;
        if (features.getMockUserFreeTrialDays().isOn()) {
            return Integer.parseInt(features.getMockUserFreeTrialDays().getChoice());
        }
        return userAccountInfo.getCcTrialDays();
    }

    /**
     * Unlike getCurrentUserId, gives null rather than -1 when nobody is logged in.
     */
    public static Integer getLoggedInUserId() {
        UserManager userManager = instance;
        if (userManager.isLoggedIn()) {
            return userManager.getUserId();
        }
        return null;
    }

    public static UserManager getInstance() {
        return instance;
    }

    /** The logged-in user's id, -1 when logged out. Needs instance to be assigned first. */
    public static int getCurrentUserId() {
        return instance.getUserId();
    }

    /** The logged-in user's id, null when logged out. */
    public static Integer getCurrentUserIdOrNull() {
        return getLoggedInUserId();
    }

    /** The free-trial days the account can still get, as getTrialDays tells them. */
    public final int getTrialDaysLeft(UserAccountInfo userAccountInfo) {
        return getTrialDays(userAccountInfo);
    }

    /** The same as refreshAccountInfoFromServer. */
    public final Pair<UserAccountInfo, Boolean> refreshSession(boolean downloadOnCurrentThread) {
        return refreshAccountInfoFromServer(downloadOnCurrentThread);
    }

    /** Emits true (once, then completes) when the stored session has been read at start-up. */
    public final Observable<Boolean> getUAfterSuccessfulSessionLoad() {
        return sessionLoadSubject.take(1);
    }

    /** Called on the main thread once the stored session has been read at start-up. */
    public final void onSessionLoaded() {
        // Publishing before the callback runs means subscribers of getUAfterSuccessfulSessionLoad
        // get true even if the callback fails.
        sessionLoadSubject.onNext(Boolean.TRUE);
        // Copied to a local so the null check and the call use the same listener even if the field
        // changes in between.
        UserManagerCallback sessionCallback = this.callback;
        if (sessionCallback != null) {
            sessionCallback.onSessionLoaded(isLoggedIn());
        }
    }

    /**
     * A zero or negative id goes to LogHelper.fatal with src in the message, so the report shows
     * which caller saw it; the session itself is left as is.
     */
    public static void validateUserId(Session session, String src) {
        if (session.getSolvirelUserId() <= 0) {
            LogHelper.fatal("UserManager", "bad user id from session, id = " + session.getSolvirelUserId() + " [" + src + "]");
        }
    }

    /**
     * Rebuilds a Session from user data keys written elsewhere here: user_id, name and email by
     * saveAccount, account_info by updateAccountInfo and pmp_status by setPmpStatus. The account
     * password slot holds the session key. Returns null if user_id is empty; any exception removes
     * the account and returns null.
     */
    public final Pair<Session, UserAccountInfo> restoreSession(Account account) {
        AccountManager accountManager = this.accountManager;
        Preconditions.checkNotNull(account, "account cannot be null");
        try {
            String userIdString = accountManager.getUserData(account, "user_id");
            if (TextUtils.isEmpty(userIdString)) {
                LogHelper.error("UserManager", "Missing user id for account: " + account);
                return null;
            }
            Session session = new Session();
            // A non-numeric user_id makes parseInt throw NumberFormatException, which the catch
            // below handles by removing the account.
            session.setUserId(Integer.parseInt(userIdString));
            session.setSessionKey(accountManager.getPassword(account));
            session.setUsername(account.name);
            session.setName(accountManager.getUserData(account, "name"));
            session.setEmail(accountManager.getUserData(account, "email"));
            UserManager.validateUserId(session, "recovering session from account manager with id string: " + userIdString);
            String accountInfoJson = accountManager.getUserData(account, "account_info");
            UserAccountInfo userAccountInfo = null;
            if (accountInfoJson != null) {
                userAccountInfo = (UserAccountInfo) JSONObjectSerializer.instance.fromJson(UserAccountInfo.class, accountInfoJson);
                PaymentPlan firstPlan = userAccountInfo.getFirstPlan();
                // Stored info whose first plan has no total price (none stored reads as 0) is
                // dropped rather than returned.
                if (firstPlan != null && firstPlan.getTotalPrice() == 0.0) {
                    // Dropping the info here also removes it as a PMP source, so the pmp_status
                    // check below must then decide alone.
                    userAccountInfo = null;
                }
            }
            // The PMP flag comes first from the stored pmp_status string, then from the membership
            // subscriber flag, and otherwise is false. Boolean.parseBoolean gives true only for
            // "true" in any case, so a stored "yes" reads as false and still wins over the
            // membership flag.
            String pmpStatus = accountManager.getUserData(account, "pmp_status");
            if (!TextUtils.isEmpty(pmpStatus)) {
                session.setIsPmp(Boolean.parseBoolean(pmpStatus));
            } else if (userAccountInfo != null && userAccountInfo.getMembershipInfo() != null) {
                session.setIsPmp(userAccountInfo.getMembershipInfo().isSubscriber());
            } else {
                LogHelper.error("UserManager", "No account info to parse - assume user is not PMP");
                session.setIsPmp(false);
            }
            LogHelper.warn("UserManager", "account restored with userid " + session.getSolvirelUserId());
            return new Pair<>(session, userAccountInfo);
        } catch (Exception exception) {
            LogHelper.fatal(exception, "UserManager", "warning, corrupted account, should not happen.  removing account: " + account);
            // Called with no callback or handler, so removal finishes in the background after null
            // is returned.
            accountManager.removeAccount(account, null, null);
            return null;
        }
    }

    /**
     * Null both before any info is published and after logout publishes an empty value.
     */
    public final UserAccountInfo getAccountInfo() {
        OptionalValue value = (OptionalValue) accountInfoSubject.getResult();
        if (value.isPresent()) {
            return (UserAccountInfo) value.get();
        }
        return null;
    }

    public final Session getSession() {
        OptionalValue value = (OptionalValue) sessionSubject.getResult();
        if (value.isPresent()) {
            return (Session) value.get();
        }
        return null;
    }

    /**
     * Null when there is no account info, so a caller cannot tell that case from info with no
     * promo state.
     */
    public final UserAccountInfo.SubscriptionPromoState getPromoState() {
        UserAccountInfo accountInfo = getAccountInfo();
        return accountInfo != null ? accountInfo.getSubscriptionPromoState() : null;
    }

    public final boolean isPaused() {
        UserAccountInfo accountInfo = getAccountInfo();
        return accountInfo != null ? accountInfo.isPaused() : false;
    }

    /**
     * Each link of the chain is null-checked, so missing info or missing membership simply means
     * not a subscriber.
     */
    public final boolean isSubscriber() {
        UserAccountInfo accountInfo = getAccountInfo();
        return accountInfo != null && accountInfo.getMembershipInfo() != null && accountInfo.getMembershipInfo().isSubscriber();
    }

    public final boolean isDunning() {
        UserAccountInfo accountInfo = getAccountInfo();
        return accountInfo != null ? accountInfo.isDunning() : false;
    }

    /**
     * True only for a subscriber whose bill method is exactly google_play; for example a
     * subscriber with a null or different bill method, or a non-subscriber on google_play, gives
     * false.
     */
    public final boolean isGooglePlaySubscriber() {
        UserAccountInfo info = getAccountInfo();
        if (info != null)
            if (info.getMembershipInfo() != null)
                if (info.getMembershipInfo().isSubscriber() && info.getMembershipInfo().getBillMethod() != null)
                    return info.getMembershipInfo().getBillMethod().equals("google_play");
        return false;
    }

    /**
     * Only checks that a session is present; the session key and user id are not checked.
     */
    public final boolean isLoggedIn() {
        return getSession() != null;
    }

    /** True for a logged-in user whose account was signed up with an email address. */
    public final boolean isRegistered() {
        Session session = getSession();
        return session != null && !TextUtils.isEmpty(session.getEmail());
    }

    /**
     * Reads the latest value in the state subject that setPmpStatus feeds. A stored Boolean is
     * returned as it is, while null, an ErrorSignal, TERMINATED and EMPTY all map to null.
     */
    public final boolean isPmp() {
        Object value = ((StateSubject) pmpStateSubject.subject).state.value;
        // Terminal and error markers carry no PMP value.
        return (Boolean) (value != null && !(value instanceof ErrorSignal) && value != SubjectSignals.TERMINATED
                ? value == SubjectSignals.EMPTY ? null : value : null);
    }

    /**
     * Without a document this is plain dunning state; with one, canonical documents and podcast
     * episodes are exempt. For example, a dunning user opening a podcast episode gives false.
     */
    public final boolean isDunningForDocument(Document document) {
        if (document != null) {
            return this.isDunning() && !document.isCanonical() && !document.isPodcastEpisode();
        }
        return this.isDunning();
    }

    /**
     * Order: PMP status and shared UI helpers are cleared first, then the session and account info
     * relays under a bounded lock wait. LogoutTask is then scheduled, and if the survey SDK is
     * initialized its workspace, queued events, survey manager, language and theme are reset to
     * defaults.
     */
    public final void logout() {
        LogHelper.info("logout");
        // Runs while currentAccount still points at the account, so pmp_status false is written to
        // it before the account reference is cleared below.
        setPmpStatus(false);
        ItemsHolder.items = CollectionsKt.emptyList();
        UiUtilsKt.setSharedHelper(null);
        UiUtilsKt.setSharedCache(null);
        UiUtilsKt.setSharedTracker(null);
        boolean lockAcquired = false;
        try {
            // Waits at most 100 ms. On timeout the relays are still cleared, only without the
            // lock, so logout cannot stall behind a long update.
            lockAcquired = accountLock.tryLock(100L, TimeUnit.MILLISECONDS);
            if (!lockAcquired) {
                LogHelper.error("UserManager", "Could not acquire lock for logout, proceeding without lock");
            }
        }
        catch (InterruptedException ex) {
            LogHelper.warn("UserManager", "Interrupted while trying to acquire lock for logout", ex);
            // Restores the interrupt flag so callers further up still see it; lockAcquired stays
            // false, so no unlock is tried.
            Thread.currentThread().interrupt();
        }

        try {
            ((ValueRelay) sessionSubject.subject).onNext(new OptionalValue((Object) null));
            ((ValueRelay) accountInfoSubject.subject).onNext(new OptionalValue((Object) null));
            currentAccount = (Account)null;
        } finally {
            // Unlocks only if this thread got the lock, because unlocking a ReentrantLock the
            // thread does not hold throws IllegalMonitorStateException.
            if (lockAcquired) {
                accountLock.unlock();
            }
        }

        TaskScheduler.schedule(new LogoutTask(this), null);
        // When the SDK is not initialized, only an error log is written and no survey state is
        // touched.
        if (!SurveySdk.isInitialized()) {
            FS.log_e("TalsanoSDK/8.1.1", "You need to initialize the SDK before using its methods.");
        } else {
            SurveyCoordinator coordinator = SurveySdk.container.surveyCoordinator;
            CoroutineLauncher.launch(coordinator.scope, null, null, new ResetTask(coordinator, null, 16), 3);
            WorkspaceRepository workspaceRepository = SurveySdk.container.workspaceRepository;
            AttributeStorage storage = workspaceRepository.storage;
            storage.clear();
            WorkspaceState workspaceState = workspaceRepository.state;
            workspaceState.workspace = null;
            workspaceState.entries.clear();
            workspaceState.loaded = false;
            // The same empty set and map instances are reused below for the workspace state, the
            // survey manager's ids and its filters.
            Set emptySet = SetsKt.emptySet();
            workspaceState.ids = emptySet;
            workspaceState.current = null;
            workspaceState.previous = null;
            Map emptyMap = MapsKt.emptyMap();
            workspaceState.attributes = emptyMap;
            // Fonts go back to the four bundled regular, italic, semibold and semibold-italic
            // resources.
            workspaceState.fonts = new FontSet(new FontResource(R.font.open_sans_regular), new FontResource(R.font.open_sans_regular_italic),
                    new FontResource(R.font.open_sans_semibold), new FontResource(R.font.open_sans_semibold_italic));
            // The flows get their values only after the state is reset, so collectors see the null
            // workspace and an empty storage snapshot.
            workspaceRepository.workspaceFlow.setValue(workspaceState.workspace);
            workspaceRepository.storageFlow.setValue(storage.snapshot());
            EventStore eventStore = (EventStore) SurveySdk.container.eventStore;
            EventQueue events = eventStore.repository.events;
            ClearSignal clearSignal = ClearSignal.INSTANCE;
            events.post(clearSignal);
            // Queued survey-seen events and answers are removed from preferences under the
            // holder's lock; apply writes them to disk in the background.
            synchronized (eventStore.preferencesHolder) {
                ((PreferenceStore) eventStore.preferencesHolder.store).preferences.edit().remove("surveySeenEventsToSend").remove("answersToSend").apply();
            }
            SurveyManager surveyManager = SurveySdk.container.surveyManager;
            // Under the manager's lock, running jobs and timers are cancelled, and the ids,
            // queues, presenter lists, cached answer and filters are emptied together, so no other
            // thread holding the lock sees a half-reset state.
            synchronized (surveyManager.lock) {
                JobUtils.cancelChildren(surveyManager.jobScope.context);
                surveyManager.cancelTimers();
                WorkspaceState managerState = surveyManager.workspaceState;
                managerState.ids = emptySet;
                surveyManager.answerCache.current = null;
                surveyManager.displayState.visible = false;
                StateTriple displayJobs = surveyManager.displayJobs;
                // Each tracked job is cancelled only when present; both display job slots and the
                // queue job may be null.
                Cancellable firstJob = (TrackedJob) displayJobs.second;
                if (firstJob != null) {
                    firstJob.cancel(null);
                }
                Cancellable secondJob = (TrackedJob) displayJobs.third;
                if (secondJob != null) {
                    secondJob.cancel(null);
                }
                SurveyQueue surveyQueue = surveyManager.surveyQueue;
                Cancellable queueJob = (TrackedJob) surveyQueue.job;
                if (queueJob != null) {
                    queueJob.cancel(null);
                }
                List emptyList = CollectionsKt.emptyList();
                surveyQueue.pending = emptyList;
                surveyQueue.shown = emptyList;
                surveyManager.throttle.reset();
                SurveyPresenter presenter = (SurveyPresenter) surveyManager.presenter;
                presenter.surveys = emptyList;
                presenter.screens = emptyList;
                presenter.loaded = false;
                presenter.showing = false;
                JobUtils.cancelChildren(presenter.jobScope.context);
                SurveyEventHandler eventHandler = (SurveyEventHandler) surveyManager.eventHandler;
                eventHandler.repository.events.post(clearSignal);
                eventHandler.clearPending();
                eventHandler.resetState();
                StateTriple filters = surveyManager.filters;
                filters.first = emptyMap;
                filters.second = emptyMap;
                filters.third = emptySet;
            }
            LocaleSettings localeSettings = SurveySdk.container.localeSettings;
            LanguageState language = (LanguageState) localeSettings.language;
            // Language goes back to the device's default locale as a BCP 47 tag such as en-US. The
            // theme goes back to AUTO and the display is enabled.
            String languageTag = Locale.getDefault().toLanguageTag();
            language.setValue(languageTag);
            ThemeSettings themeSettings = SurveySdk.container.themeSettings;
            themeSettings.mode = ThemeMode.AUTO;
            SurveySdk.container.displaySettings.setEnabled(true);
        }

    }

    /**
     * Runs in the background with skipCache true and delivers nothing to callers. Results and
     * errors only reach LoggingConsumer variants 11 and 8 on the io thread.
     */
    public final void refreshAccountInfo() {
        AccountFetcher fetcher = new AccountFetcher(this, true);
        ConsumerFactory.fromSource(new ObservableCreator(0, fetcher)).subscribeOn(SchedulerProvider.get().io)
                .subscribe(new LoggingConsumer(11), new LoggingConsumer(8));
    }

    /**
     * Removes every account of the app's type through the platform's asynchronous removeAccount,
     * with no callback, so removal may still be running when this returns.
     */
    public final void removeAllAccounts() {
        LogHelper.error("UserManager", "removing all accounts");
        for (Account account : this.accountManager.getAccountsByType(AccountConstants.accountType)) {
            this.accountManager.removeAccount(account, null, null);
        }
    }

    /**
     * Cached info counts only when it has at least one plan. If cached info exists and skipCache
     * is false, only the cached value is returned, and it is empty when onHigherPriorityThread is
     * true. Otherwise the cached value (unless onHigherPriorityThread) is followed by a fresh
     * fetch on io delivered on the main thread. For example, cached info with skipCache true and
     * onHigherPriorityThread false emits the cached info, then the server's.
     */
    public final ConsumerFactory fetchAccountInfo(boolean skipCache, boolean onHigherPriorityThread) {
        UserAccountInfo accountInfo = getAccountInfo();
        boolean hasCachedAccountInfo = accountInfo != null && accountInfo.getPlans() != null && accountInfo.getPlans().length > 0;
        ConsumerFactory cached;
        if (hasCachedAccountInfo && !onHigherPriorityThread) {
            cached = new CompletedAccountInfo(getAccountInfo());
        } else {
            cached = ConsumerFactory.none();
        }
        if (hasCachedAccountInfo && !skipCache) {
            return cached;
        }
        AccountFetcher fetcher = new AccountFetcher(this, skipCache);
        return ConsumerFactory.concat(cached, ConsumerFactory.fromSource(new ObservableCreator(0, fetcher))
                .subscribeOn(SchedulerProvider.get().io).observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Every emission from fetchAccountInfo reaches the callback adapter, so a caller may be called
     * twice (cached, then fresh); errors go to LoggingConsumer variant 10.
     */
    public final void fetchAccountInfoWithCallback(AccountCallback accountInfoCallback, boolean skipCache, boolean onHigherPriorityThread) {
        fetchAccountInfo(skipCache, onHigherPriorityThread).subscribe(new AccountCallbackAdapter(this, accountInfoCallback), new LoggingConsumer(10));
    }

    /**
     * Replaces stored accounts of the app's type with one for newSession. The session key becomes
     * its password and user id, name and email its user data, which is what restoreSession reads
     * back. It then becomes current, is published, and gets document sync.
     */
    public final void saveAccount(Session newSession) {
        String accountType = AccountConstants.accountType;
        LogHelper.warn("UserManager", "saving account with userid=" + newSession.getSolvirelUserId() + " and " + "accounttype" + '=' + accountType);
        removeAllAccounts();
        String username = newSession.getUsername();
        String userIdStr = String.valueOf(newSession.getSolvirelUserId());
        Account newAccount = new Account(username, accountType);
        Bundle accountData = new Bundle();
        accountData.putString("user_id", userIdStr);
        accountData.putString("name", newSession.getName());
        accountData.putString("email", newSession.getEmail());
        try {
            // A failure here is only logged; currentAccount and the session are still set below,
            // so the in-memory login goes ahead even if nothing was stored.
            this.accountManager.addAccountExplicitly(newAccount, newSession.getSessionKey(), accountData);
            LogHelper.warn("UserManager", "Account added explicitly");
        } catch (Exception ex) {
            LogHelper.fatal(ex, "UserManager", "Error adding explicitly");
        }
        this.currentAccount = newAccount;
        ApiConfig.setSessionKey(newSession.getSessionKey());
        ((ValueRelay) this.sessionSubject.subject).onNext(new OptionalValue(newSession));
        // The document content authority is made syncable and set to sync automatically for the
        // new account.
        ContentResolver.setIsSyncable(newAccount, "solvirel.documents", 1);
        ContentResolver.setSyncAutomatically(newAccount, "solvirel.documents", true);
        // Called after currentAccount is set, so the pmp_status user data lands on the new account
        // instead of being refused for a true flag.
        this.setPmpStatus(newSession.isPmp());
        LogHelper.warn("UserManager", "saved account with userid=" + newSession.getSolvirelUserId());
    }

    /**
     * Checks that the info belongs to the current user, publishes it, fires events on PMP, promo
     * or dunning changes, and for logged-in users saves it as JSON and updates PMP status, all
     * under accountLock. A changed credit cache-bust token then triggers resets outside the lock.
     */
    public final void updateAccountInfo(UserAccountInfo accountInfo,
                                         String countryCode) {
        String json = JSONObjectSerializer.instance.toJSON(accountInfo);
        UserAccountInfo originalAccountInfo = this.getAccountInfo();
        // The old cache-bust token, or "" when the info, membership or token is missing, is taken
        // before the update for the comparison below.
        String oldCreditCacheBust = originalAccountInfo != null && this.getAccountInfo().getMembershipInfo() != null
                && this.getAccountInfo().getMembershipInfo().getCreditCacheBust() != null
                ? this.getAccountInfo().getMembershipInfo().getCreditCacheBust() : "";

        // The early return for a wrong user still releases the lock, because unlock is in the
        // finally block.
        this.accountLock.lock();

        try {
            boolean newIsPmp = accountInfo.getMembershipInfo() != null && accountInfo.getMembershipInfo().isSubscriber();
            int accountId = accountInfo.getId();
            // Rejects info for another user: logged in with a different id, or logged out while
            // the info has a positive id. For example, logged in as 42 with info id 7 drops it,
            // and logged out with info id 0 accepts it.
            if (this.isLoggedIn() && this.getUserId() != accountId || !this.isLoggedIn() && accountId > 0) {
                LogHelper.error("UserManager", "Dropping account info for incorrect user ID.  Account info ID: " + accountId + ", user ID: " + this.getUserId());
                return;
            }

            // isPmp still gives the old state here, since setPmpStatus runs later. A change from
            // non-PMP to PMP posts AccountEvent, and from PMP to non-PMP schedules a SyncRequest.
            if (!this.isPmp() && newIsPmp) {
                EventBus.getDefault().post(AccountEvent.INSTANCE);
            } else if (this.isPmp() && !newIsPmp) {
                TaskScheduler.schedule(new SyncRequest(true, false, true), null);
            }

            // Promo and dunning state are read before publishing so a change in either posts
            // AccountChangedEvent; promo states are compared by reference.
            UserAccountInfo.SubscriptionPromoState oldPromoState = this.getPromoState();
            boolean oldIsDunning = this.isDunning();
            ((ValueRelay) this.accountInfoSubject.subject).onNext(new OptionalValue(accountInfo));
            if (this.getPromoState() != oldPromoState || this.isDunning() != oldIsDunning) {
                LogHelper.debug("UserManager", "Subscription promo state changed");
                EventBus.getDefault().post(new AccountChangedEvent());
            }

            // Only a logged-in user gets the JSON and PMP flag stored; info for a logged-out user
            // lives in the relay alone.
            if (this.isLoggedIn()) {
                if (this.currentAccount != null) {
                    this.accountManager.setUserData(this.currentAccount, "account_info", json);
                } else {
                    LogHelper.fatal("Trying to set a userdata key without an account");
                }

                this.setPmpStatus(newIsPmp);
            }
        } finally {
            this.accountLock.unlock();
        }

        // Compared outside the lock against the new token. Any change posts AccountUpdatedEvent,
        // resets ApiCall, flushes the payment repository and launches a scope refresh; this
        // includes a token appearing where the old value was "" or disappearing.
        UserAccountInfo newAccountInfo = this.getAccountInfo();
        String newCreditCacheBust = "";

        if (newAccountInfo != null && this.getAccountInfo().getMembershipInfo() != null
                && this.getAccountInfo().getMembershipInfo().getCreditCacheBust() != null) {
            newCreditCacheBust = this.getAccountInfo().getMembershipInfo().getCreditCacheBust();
        }

        if (!newCreditCacheBust.equals(oldCreditCacheBust)) {
            EventBus.getDefault().post(new AccountUpdatedEvent());
            ApiCall.reset();
            AnalyticsEventLogger paymentRepository = this.paymentRepository;
            Objects.requireNonNull(paymentRepository);
            TaskDispatcher.dispatch(paymentRepository::flush);

            boolean newIsLoggedIn = this.isLoggedIn();
            ScopeHolder scopeHolder = this.scopeHolder;
            CoroutineLauncher.launch(scopeHolder.scope, null, null, new ScopeRefreshTask(newIsLoggedIn, this.application, scopeHolder, null), 3);
        }

        // Only for a logged-in user, SharedHolderTask is posted to the main thread with the
        // country code and the info passed in, not the relay's value.
        if (this.isLoggedIn()) {
            MainThreadPoster.post(new SharedHolderTask(this, countryCode, accountInfo, 2));
        }

    }

    /**
     * With an account, the flag is stored as the string "true" or "false" under pmp_status. With
     * no account, a true flag is refused with a fatal log and nothing is published, but false is
     * still published.
     */
    public final void setPmpStatus(boolean isPmp) {
        if (this.currentAccount != null) {
            String isPmpString = String.valueOf(isPmp);
            if (this.currentAccount != null) {
                this.accountManager.setUserData(this.currentAccount, "pmp_status", isPmpString);
            } else {
                LogHelper.fatal("Trying to set a userdata key without an account");
            }
        } else if (isPmp) {
            LogHelper.fatal("updating pmp status to true when there is no account");
            return;
        }

        ((ValueRelay) this.pmpSubject.subject).onNext(isPmp);
        ((StateSubject) this.pmpStateSubject.subject).onNext(isPmp);
        // Also updates the live Session object, so its isPmp matches what the subjects now hold.
        OptionalValue session = (OptionalValue) this.sessionSubject.getResult();
        if (session.isPresent()) {
            ((Session) session.get()).setIsPmp(isPmp);
        }
    }

    /**
     * Returns the fetched info with false on success. Returns the cached info with false when it
     * only waited for another caller's refresh. Returns null with the response's network-error
     * flag on failure.
     */
    public final Pair<UserAccountInfo, Boolean> refreshAccountInfoFromServer(final boolean downloadOnCurrentThread) {
        ReentrantLock lock = this.accountLock;
        ReentrantLock refreshLock = this.refreshLock;
        // If another refresh holds the lock: with downloadOnCurrentThread false, this waits for it
        // and returns the cached result without a request; with true, it waits and then makes its
        // own request.
        if (!refreshLock.tryLock()) {
            if (!downloadOnCurrentThread) {
                // Wait for the running refresh, then return its cached result.
                refreshLock.lock();
                refreshLock.unlock();
                return Pair.create(getAccountInfo(), Boolean.FALSE);
            }
            refreshLock.lock();
        }

        try {
            HashMap<String, String> additionalHeaders = new HashMap<>();
            String deviceManufacturer = Build.MANUFACTURER;
            String deviceModelNo = Build.MODEL;
            HashMap<String, String> params = new HashMap<>();
            params.put("platform", "mobile_android");
            params.put("device_manufacturer", deviceManufacturer);
            params.put("device_model", deviceModelNo);
            // The platform and device fields are sent as request headers rather than parameters.
            additionalHeaders.putAll(params);
            // accountLock covers only the country lookup and the request, and is released before
            // updateAccountInfo, which takes it again itself.
            lock.lock();
            String countryCodeGooglePlay;
            ApiResponse resp;
            try {
                boolean canUseGooglePlayBilling = BuildConfig.canUseGooglePlayBilling();
                if (canUseGooglePlayBilling) {
                    try {
                        // The coroutine call can throw DomainError without declaring it.
                        if (false) {
                            throw (DomainError) null;
                        }
                        CountryCodeRequest countryCodeRequest = new CountryCodeRequest(this.countryProvider, null, 1);
                        // Blocks the calling thread until the country-code coroutine finishes; a
                        // DomainError leaves the code null and the request still goes out.
                        countryCodeGooglePlay = (String) CoroutineLauncher.runBlocking(EmptyCoroutineContext.INSTANCE, countryCodeRequest);
                    } catch (DomainError error) {
                        LogHelper.fatal(error, "UserManager", "Failure to retrieve Google Play country code");
                        countryCodeGooglePlay = null;
                    }
                } else {
                    countryCodeGooglePlay = null;
                }
                ApiRequest<UserAccountInfo> request = RequestFactory.create(countryCodeGooglePlay, canUseGooglePlayBilling);
                request.endpoint.headers.putAll(additionalHeaders);
                resp = request.execute();
            } finally {
                lock.unlock();
            }

            ApiResponse resultResponse = resp;
            // A successful result is passed through updateAccountInfo, which may drop it for a
            // wrong user id, yet it is returned to the caller either way.
            if (resp.isSuccessful()) {
                UserAccountInfo result = (UserAccountInfo) resp.response;
                updateAccountInfo(result, countryCodeGooglePlay);
                return Pair.create(result, Boolean.FALSE);
            }
            LogHelper.error("UserManager", "Failed to update account info from users/accounts_info: " + resultResponse);
            // The second value is true only for a network failure (no answer); it is always false on
            // success.
            return Pair.create(null, resultResponse.isNetworkError());
        } finally {
            refreshLock.unlock();
        }
    }

    /**
     * Acts only when a survey workspace key is configured and the user is logged in. Sets contact
     * fields plan_type (the membership plan type, default non_subscriber) and sub_length, plus
     * country when a non-empty country code is given. Without account info, both plan_type and
     * sub_length are set to unknown.
     */
    public final void sendTalsanoAttributes(UserAccountInfo userAccountInfo, String googlePlayCountryCode) {
        if (BuildConfig.getTalsanoWorkspaceKey() != null) {
            if (this.isLoggedIn()) {
                String planTypeValue = "non_subscriber";
                String freeTrialValue;

                if (userAccountInfo != null) {
                    MembershipInfo membershipInfo = userAccountInfo.getMembershipInfo();
                    if (membershipInfo != null && membershipInfo.getPlanType() != null) {
                        planTypeValue = membershipInfo.getPlanType();
                    }
                    SurveySdk.addEventListener(new ContactField("plan_type", planTypeValue));
                    String status = membershipInfo != null ? membershipInfo.getStatus() : null;
                    // For example, membership status "trial" gives sub_length "trial", while any
                    // other status or a missing membership gives "no_trial".
                    freeTrialValue = "trial".equals(status) ? "trial" : "no_trial";
                    SurveySdk.addEventListener(new ContactField("sub_length", freeTrialValue));
                } else {
                    SurveySdk.addEventListener(new ContactField("plan_type", "unknown"));
                    SurveySdk.addEventListener(new ContactField("sub_length", "unknown"));
                }
                if (googlePlayCountryCode != null && !googlePlayCountryCode.isEmpty()) {
                    SurveySdk.addEventListener(new ContactField("country", googlePlayCountryCode));
                }
            }
        }
    }

    /**
     * Reads the cached account info and blocks for the country code as the refresh does; a
     * DomainError leaves the code null, so no country field is sent.
     */
    public final void updateTalsanoAttributes() {
        UserAccountInfo accountInfo = this.getAccountInfo();
        boolean canUseGooglePlayBilling = BuildConfig.canUseGooglePlayBilling();
        String countryCode = null;
        if (canUseGooglePlayBilling) {
            try {
                // The coroutine call can throw DomainError without declaring it.
                if (false) {
                    throw (DomainError) null;
                }
                CountryCodeRequest countryCodeRequest = new CountryCodeRequest(this.countryProvider, null, 1);
                countryCode = (String) CoroutineLauncher.runBlocking(EmptyCoroutineContext.INSTANCE, countryCodeRequest);
            } catch (DomainError googleError) {
                LogHelper.fatal(googleError, "UserManager", "Failure to retrieve Google Play country code for Talsano");
            }
        }
        this.sendTalsanoAttributes(accountInfo, countryCode);
    }

    /**
     * Gives -1 when logged out; a logged-in id goes through validateUserId but is returned even if
     * it is not positive.
     */
    public final int getUserId() {
        if (this.isLoggedIn()) {
            Session session = this.getSession();
            validateUserId(session, "getting user id from session instance variable");
            return session.getSolvirelUserId();
        } else {
            return -1;
        }
    }
}
