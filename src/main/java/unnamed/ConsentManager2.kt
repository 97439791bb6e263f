/*
 * Coordinates a consent SDK session for one customer, config and variant: it loads the consent
 * config, translations, GDPR country mappings and disclosures, stores the user's category choices,
 * and syncs them to a server. The constructor migrates legacy preference keys and attaches to a
 * shared network monitor, then starts independent coroutines on an IO scope. Each loader sets its
 * own readiness flag and calls notifyReadyIfComplete. Only when config, translations and GDPR data
 * are all ready does the state flow move to Ready. updateState publishes every state, and on a
 * Ready transition it can reset the stored TCF consent model when the vendor list changes. Consent
 * is read and written in SharedPreferences under keys derived from a per-scope key.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.fullstory.FS
import com.dorrotro.mobile_sdk.data.model.Category
import com.dorrotro.mobile_sdk.data.model.GdprCountryInfo
import java.lang.ref.WeakReference
import java.time.Instant
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Holds one consent session built from a ConfigLoader. The init block starts all remote work, so a
 * new instance starts network traffic and writes preferences right away. Parcelable output carries
 * identity fields and the current state, not the loaded data.
 */
class ConsentManager2(
    io: ConfigLoader
) : Parcelable {
    /**
     * SupervisorJob keeps one failed child coroutine, such as a failed fetch, from cancelling the
     * other launched loaders.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val context: Context = io.context
    val customerId: String = io.customerId
    val configId: String = io.configId
    private val consentingDomain: String = io.consentingDomain
    /**
     * A null variant becomes an empty string. Later code treats a blank variant as "no remote
     * identity": checkRemoteConsent skips the lookup, and the offline scheduler gets null.
     */
    private val variant: String = io.variant ?: ""
    private val countryOverride: String? = io.countryOverride
    private val allowTimeout: Boolean = io.allowTimeout
    private val storage: UnifiedStore = UnifiedStore.instance(context.applicationContext)
    private val consentApi = ConsentApi(ApiClient.getInstance())
    private val configRepository = ConfigRepository(consentApi, storage)
    /**
     * This initializer only covers a null language; the init block also replaces a blank one.
     */
    var language: String = io.language ?: JsonTranslations.defaultLanguage()
        private set
    /**
     * Cache for fetchDisclosures: a non-empty list here makes later calls return it without a
     * network request.
     */
    private val disclosuresState = MutableStateFlow<List<String>>(emptyList())
    val disclosures: StateFlow<List<String>> = disclosuresState.asStateFlow()
    private val disclosuresLoading = MutableStateFlow(false)
    private val disclosuresError = MutableStateFlow<String?>(null)
    private val gdprMutex = Mutex()
    private val remoteConsentMutex = Mutex() // Mutex for remote consent checks
    /**
     * Single source of truth for the lifecycle state. isGdprRegion and requiresConsentBanner
     * suspend on the derived flow until it leaves Uninitialized and Initializing.
     */
    private val stateView = MutableStateFlow<ConsentState>(ConsentState.Uninitialized)
    val configFlow: StateFlow<ConsentState> = stateView.asStateFlow()
    private val startTime = System.currentTimeMillis()
    /**
     * Assigned in init from a process-wide instance, so every manager in the process shares one
     * ConsentStore.
     */
    private val consentStore: ConsentStore

    var googleConsentCallback: GoogleConsentCallback? = null
    var tcStateManager: TCStateManager? = null
    /**
     * Guarded by remoteConsentMutex; once true, the remote lookup never runs again for this
     * instance.
     */
    private var remoteConsentChecked = false
    /**
     * Set by loadConsentExpiration after GDPR mappings load. While it is null or not positive,
     * isConsentValid does no age check.
     */
    private var consentExpirationSeconds: Long? = null
    private var gdprCountries: Map<String, GdprCountryInfo>? = null
    /**
     * Assigned by fetchConfig on every branch, or by getCurrentConfig as a fallback. Readers that
     * touch it before then throw, which is why some code checks isInitialized first.
     */
    lateinit var config: Config
    var lastSyncId: String? = null
    /**
     * These three volatile flags are written from different coroutines. notifyReadyIfComplete
     * requires all three before it emits Ready.
     */
    @Volatile private var configReady = false
    @Volatile private var translationsLoaded = false
    @Volatile private var gdprReady = false
    private var translationCache: TranslationCache? = null
    @JvmField var translationBundle: ParcelableResourceBundle? = null
    /**
     * Holds "configId|language" for the last completed translation load, for example "cfg1|de".
     * fetchTranslationsIfNeeded compares it to the current pair to skip reloads.
     */
    private var loadedTranslationsKey: String? = null
    /**
     * Keeps the init block from scheduling a second one-off sync within the same instance.
     */
    private var syncScheduled = false

    /**
     * Recomputed on each access from customerId, configId and variant. Every scoped consent key
     * (consented flag, chosen categories, timestamp) is derived from it.
     */
    private val consentScopeKey: String
        get() = UnifiedStore.buildConfigKey(customerId, configId, variant)

    init {
        FS.log_i("DorrotroSDK", "Initializing ConsentManager")
        // Publishes the application context (not an Activity) to the companion, so static code can
        // reach it without holding this manager.
        appContext = context.applicationContext

        val expirationApi = ApiClient.getInstance().expirationApi
        // Double-checked creation: the outer read avoids locking when an instance exists, and the
        // second read inside the lock stops two threads from both creating one.
        consentStore = ConsentStore.instance ?: synchronized(ConsentStore) {
            ConsentStore.instance ?: ConsentStore(expirationApi, storage).also { ConsentStore.instance = it }
        }

        // Migrate legacy global consent to the scoped key (one-time).
        val scopeKey = consentScopeKey
        // storage.handle is cast to SharedPreferences everywhere in this class, so
        // UnifiedStore.instance must give back a preferences handle for these casts to succeed.
        val prefs = storage.handle as SharedPreferences
        // Migration runs once per preferences file. Whether or not a legacy consent existed, the
        // flag is set below, so the next launch skips this block.
        if (!prefs.getBoolean("key_consent_migrated_v1", false)) {
            if (prefs.getBoolean("key_consented", false)) {
                val legacyChoices = prefs.getStringSet("key_consented_to", null)
                val legacyTimestamp = prefs.getLong("key_consent_timestamp", 0L)
                // The inner apply { } is Kotlin's scope function and returns the same editor for
                // further puts. The final apply() is the asynchronous SharedPreferences write.
                prefs.edit()
                    .putBoolean(UnifiedStore.consentedKey(scopeKey), true)
                    .apply {
                        // Legacy choices and timestamp are copied only when present. A timestamp
                        // of 0 means none was stored, so the scoped key stays unset and
                        // isConsentValid skips the expiry check.
                        if (legacyChoices != null) putStringSet(UnifiedStore.consentedToKey(scopeKey), legacyChoices)
                        if (legacyTimestamp > 0) putLong(UnifiedStore.timestampKey(scopeKey), legacyTimestamp)
                    }
                    .putString("Consent.ActiveScope", scopeKey)
                    .apply()
                FS.log_i("DorrotroSDK", "Migrated legacy global consent to scoped storage")
            }
            // Clear legacy keys and mark migration done
            prefs.edit()
                .remove("key_consented")
                .remove("key_consented_to")
                .remove("key_consent_timestamp")
                .putBoolean("key_consent_migrated_v1", true)
                .apply()
        }
        // Keep Consent.ActiveScope in sync
        (storage.handle as SharedPreferences).edit().putString("Consent.ActiveScope", consentScopeKey).apply()

        // Attach this manager to the shared network monitor and register its callback once
        val monitor = UnifiedStore.networkInstance ?: synchronized(UnifiedStore.networkLock) {
            UnifiedStore.networkInstance
                ?: UnifiedStore(context.applicationContext, 2).also { UnifiedStore.networkInstance = it }
        }
        // The monitor keeps only a weak reference to the most recently built manager, so an older
        // manager loses the link and this one can still be garbage collected.
        monitor.ref = WeakReference(this)
        // compareAndSet makes registration happen once per process-wide monitor. A second manager
        // reuses the existing callback instead of registering another.
        if ((monitor.flag as AtomicBoolean).compareAndSet(false, true)) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            (monitor.handle as ConnectivityManager)
                .registerNetworkCallback(request, monitor.extra as ConnectivityManager.NetworkCallback)
        }

        // Treats both null and blank input as missing, for example a language of "  " becomes the
        // default language code.
        var selectedLanguage = io.language
        if (selectedLanguage == null || selectedLanguage.isBlank()) {
            selectedLanguage = JsonTranslations.defaultLanguage()
        }
        language = selectedLanguage
        FS.log_i("DorrotroSDK", "Final language code selected: $selectedLanguage")

        // Check for remote consent if enabled
        scope.launch {
            // Runs concurrently with the loaders below; the mutex inside checkRemoteConsent makes
            // a repeated call a no-op.
            checkRemoteConsent()
        }

        // Try to load cached config
        val cached = storage.readCachedConfig(customerId, configId)

        // Detect pair change: wipe translation cache and reset readiness flags so config+translations
        // are re-fetched for the new (customerId, configId) pair rather than served from stale memory.
        val activePrefs = storage.handle as SharedPreferences
        // The previously active pair is read from the "Config.ActiveCustomerId" and
        // "Config.ActiveConfigId" preferences. A cached config is only found when both ids are
        // stored.
        var previous: Config? = null
        val prevCustomerId = activePrefs.getString("Config.ActiveCustomerId", null)
        if (prevCustomerId != null) {
            val prevConfigId = activePrefs.getString("Config.ActiveConfigId", null)
            previous = if (prevConfigId == null) null else storage.readCachedConfig(prevCustomerId, prevConfigId)
        }
        // Example: the stored previous pair is c1/a and this manager is c1/b. The static
        // translation bundles are cleared so a bundle loaded for c1/a is not served under c1/b.
        if (previous != null && (previous.customerId != customerId || previous.configId != configId)) {
            FS.log_i("DorrotroSDK", "Pair change (${previous.customerId}/${previous.configId} -> $customerId/$configId): clearing translation bundles and forcing reload")
            synchronized(TranslationCache.bundles) {
                TranslationCache.bundles.clear()
            }
            // Resets readiness so Ready cannot be emitted until config, translations and GDPR data
            // have been loaded again for this pair.
            translationsLoaded    = false
            translationCache      = null
            loadedTranslationsKey = null
            configReady           = false
            gdprReady             = false
        }

        // Set initial state
        updateState(ConsentState.Initializing)

        // The four launches below run in parallel with no ordering between them. Readiness depends
        // only on the flags, and each loader calls notifyReadyIfComplete when it finishes.
        scope.launch { fetchConfig() }

        // Initialize GDPR mappings
        scope.launch { initGdprMappings() }

        // Fetch translations if needed
        scope.launch { fetchTranslationsIfNeeded() }

        // Fetch disclosures
        scope.launch { fetchDisclosures() }

        // Schedule a one-off consent sync if nothing was recorded today and none is pending
        if (!storage.isRecordedToday() && !syncScheduled) {
            // Set before launching, so a repeated check in this instance sees the sync as pending
            // even before it starts.
            syncScheduled = true
            val storedChoices = (storage.handle as SharedPreferences).getStringSet(UnifiedStore.consentedToKey(consentScopeKey), null)
            // Stored keys that Category.fromKey cannot map are dropped, and with no stored set the
            // sync sends an empty category set.
            val choices = storedChoices?.mapNotNull { Category.fromKey(it) }?.toSet() ?: emptySet()
            scope.launch(Dispatchers.IO) { syncConsentToServer(choices) }
        }

        // Measures only the synchronous constructor work; the launched coroutines are still
        // running when this is logged.
        val initTime = System.currentTimeMillis() - startTime
        FS.log_i("DorrotroSDK", "ConsentManager initialized in ${initTime}ms")
    }

    override fun describeContents(): Int = 0

    /**
     * Returns true when the scope's consented flag is set and the consent has not outlived the
     * expiration. Example: expSeconds 86400 gives 86,400,000 ms, so a timestamp 90,000,000 ms old
     * is expired.
     */
    fun isConsentValid(): Boolean {
        // Consent isn't valid if user hasn't consented at all for this scope
        val prefs = storage.handle as SharedPreferences
        // No consent recorded under the current scope key always means invalid, whatever the
        // expiration.
        if (!prefs.getBoolean(UnifiedStore.consentedKey(consentScopeKey), false)) return false

        // Without a positive expiration, or without a stored timestamp, consent never expires
        // here.
        val expSeconds = consentExpirationSeconds
        if (expSeconds != null && expSeconds > 0L) {
            val timestamp = prefs.getLong(UnifiedStore.timestampKey(consentScopeKey), 0L)
            if (timestamp > 0L) {
                // expSeconds is in seconds, convert to milliseconds
                val expirationMs = expSeconds * 1000L
                // The age is measured against the wall clock, so it depends on the device clock
                // and the stored millisecond timestamp.
                val age = System.currentTimeMillis() - timestamp
                if (age > expirationMs) {
                    FS.log_d("DorrotroSDK", "Consent has expired (age: ${age / 1000L}s, limit: ${expSeconds}s)")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Runs the remote-consent lookup at most once per instance, keyed by the variant as the user
     * id. Remote consent is applied only when no local consent exists for the scope.
     */
    private suspend fun checkRemoteConsent() {
        val uuid = variant
        // The mutex serializes concurrent callers; the second caller sees remoteConsentChecked set
        // and returns.
        remoteConsentMutex.withLock {
            if (remoteConsentChecked) return // Already checked
            // A blank variant marks the check as done without any network call.
            if (uuid.isBlank()) {
                remoteConsentChecked = true
                return
            }

            try {
                FS.log_i("DorrotroSDK", "Checking for remote consent (remoteConsent=${if (::config.isInitialized) config.remoteConsent else null})")

                // Network call runs on the scope's IO dispatcher; HTTP failures are logged and
                // leave local state untouched.
                val response = consentApi.lookupRemoteConsent(customerId, configId, uuid)
                val consentLookup = response.body()

                // A successful response with a null body is treated like a failure, but only
                // non-2xx codes are logged.
                if (!response.isSuccessful || consentLookup == null) {
                    if (!response.isSuccessful) {
                        FS.log_w("DorrotroSDK", "Remote consent lookup failed with HTTP ${response.code()}")
                    }
                } else {
                    val remoteDate = consentLookup.lastConsentDate

                    if (remoteDate != null) {
                        val prefs = storage.handle as SharedPreferences
                        val localConsented = prefs.getBoolean(UnifiedStore.consentedKey(consentScopeKey), false)
                        // Local consent for this scope takes priority: remote data is ignored
                        // whenever the local flag is set, and the dates are not compared.
                        if (localConsented) {
                            FS.log_i("DorrotroSDK", "Remote consent is older than local consent, keeping local consent")
                        } else {
                            FS.log_i("DorrotroSDK", "Found newer remote consent, updating local consent")
                            // Remote category keys that do not map to a Category are dropped
                            // silently.
                            val consentCategories = consentLookup.consented.mapNotNull { key ->
                                Category.fromKey(key)
                            }
                            val scopeKey = consentScopeKey
                            // The save runs in its own coroutine, so the lock is released before
                            // the write finishes. The remote date's time value becomes the stored
                            // timestamp.
                            scope.launch { storage.saveConsent(scopeKey, consentCategories, remoteDate.time) }
                            consentCategories.toSet()
                            updateGoogleConsentMode()
                            FS.log_i("DorrotroSDK", "Successfully applied remote consent")
                        }
                    } else {
                        FS.log_w("DorrotroSDK", "Remote consent found but timestamp is null")
                    }
                }
            } catch (ex: Exception) {
                FS.log_e("DorrotroSDK", "Error checking remote consent", ex)
            } finally {
                // Set in finally, so a thrown exception still counts as checked and the lookup is
                // not retried.
                remoteConsentChecked = true
            }
        }
    }

    /**
     * Fetch config from remote, with local-cache fallback:
     *   - fresh data → clear translation caches, use the new config
     *   - 304        → serve the cached config
     *   - error with cache → serve the cached config silently
     *   - error without cache → emit Error state with a fallback config
     */
    private suspend fun fetchConfig() {
        // Every branch except NoCache sets configReady and requests translations. NoCache leaves
        // configReady false, so notifyReadyIfComplete cannot emit Ready, and the state becomes
        // Error instead.
        when (val result = configRepository.fetchConfig(customerId, configId)) {

            is ConfigResult.Fresh -> {
                // New data arrived — wipe translation caches so they refresh
                synchronized(TranslationCache.bundles) {
                    // Fresh data invalidates both the shared in-memory bundles and this manager's
                    // translation fields, so the fetchTranslationsIfNeeded call below really
                    // refetches.
                    TranslationCache.bundles.clear()
                }
                translationsLoaded    = false
                translationCache      = null
                loadedTranslationsKey = null
                // Removes every stored preference whose key starts with
                // "custom_translations_<configId>_", for example custom_translations_cfg1_de for
                // configId cfg1.
                val prefix = "custom_translations_" + configId + "_"
                val prefs = storage.handle as SharedPreferences
                val editor = prefs.edit()
                prefs.all.keys.filter { it.startsWith(prefix) }.forEach { editor.remove(it) }
                editor.apply()

                // Assigned before configReady so that notifyReadyIfComplete never sees the flag
                // set while config is uninitialized.
                config      = result.config
                configReady = true
                FS.log_i("DorrotroSDK", "Successfully fetched and cached config")
                fetchTranslationsIfNeeded()
                notifyReadyIfComplete()
                scope.launch { initGdprMappings() }
            }

            is ConfigResult.NotModified -> {
                // Unlike Fresh, a 304 keeps translation caches and GDPR mappings, so a matching
                // translation load may be skipped.
                config      = result.config
                configReady = true
                FS.log_i("DorrotroSDK", "304 Not Modified \u2014 serving cached config")
                fetchTranslationsIfNeeded()
                notifyReadyIfComplete()
            }

            is ConfigResult.Failed -> {
                // Network error but local cache was available — serve stale silently
                config      = result.config
                // A failed fetch with a cached copy is treated as ready; only the log shows the
                // data may be stale.
                configReady = true
                FS.log_w("DorrotroSDK", "Config fetch failed (${result.error.message}); serving cached config silently")
                fetchTranslationsIfNeeded()
                notifyReadyIfComplete()
            }

            is ConfigResult.NoCache -> {
                FS.log_e("DorrotroSDK", "Config fetch failed and no cache is available", result.error)
                // A built-in fallback config is assigned so that code reading config does not
                // throw, and it is also carried in the Error state.
                val fb = DefaultConfigs.fallback(customerId, configId, consentingDomain)
                config = fb
                updateState(ConsentState.Error(fb, result.error))
            }
        }
    }

    /**
     * Fetch custom (kit-specific) translations from the server.
     */
    private suspend fun fetchCustomTranslations(customerId: String, configId: String, language: String): Map<String, String>? {
        return try {
            val response = ApiClient.getInstance().customTranslationsApi.fetch(customerId, configId, language)
            if (response.isSuccessful) {
                val json = response.body()?.string()?.let { JSONObject(it) }
                val flat: Map<String, String> = if (json != null) {
                    LinkedHashMap<String, String>().also { JsonTranslations.flatten(json, ArrayList(), it) }
                } else {
                    emptyMap()
                }
                FS.log_d("DorrotroSDK", "Fetched ${flat.size} custom translations for $configId/$language")
                flat
            } else {
                FS.log_w("DorrotroSDK", "Custom translations request failed (${response.code()}) for $configId/$language")
                null
            }
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Failed to fetch custom translations", e)
            null
        }
    }

    /**
     * Fetch global translations from the server.
     */
    private suspend fun fetchGlobalTranslations(language: String): Map<String, String>? {
        // Non-2xx responses and exceptions both return null, while a 2xx response with no body
        // returns an empty map; callers treat null as "keep the current bundle".
        return try {
            val response = ApiClient.getInstance().translationsApi.fetch(language)
            if (response.isSuccessful) {
                val json = response.body()?.string()?.let { JSONObject(it) }
                val flat: Map<String, String> = if (json != null) {
                    // flatten fills the LinkedHashMap in place, and the empty ArrayList is its
                    // starting key path.
                    LinkedHashMap<String, String>().also { JsonTranslations.flatten(json, ArrayList(), it) }
                } else {
                    emptyMap()
                }
                FS.log_d("DorrotroSDK", "Fetched ${flat.size} global translations for $language")
                flat
            } else {
                FS.log_w("DorrotroSDK", "Global translations request failed (${response.code()}) for $language")
                null
            }
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Failed to fetch global translations", e)
            null
        }
    }

    /**
     * The only translation source used here is the global set; the result is not merged with
     * custom translations.
     */
    private suspend fun loadTranslations(language: String): Map<String, String>? =
        withContext(Dispatchers.IO) {
            fetchGlobalTranslations(language)
        }

    /**
     * Marks GDPR data ready on both the success and the exception path, so a failure here never
     * blocks Ready. Expiration is loaded only on the success path.
     */
    private suspend fun initGdprMappings() {
        try {
            // Mappings are reloaded from storage only when refresh() returns true. Otherwise
            // gdprCountries keeps its previous value, null on first run.
            if (consentStore.gdprSource.refresh()) {
                val mappings = storage.readGdprMappings()
                if (mappings != null) {
                    gdprCountries = mappings
                    (storage.handle as SharedPreferences).getLong(storage.extra as String, 0L)
                }
            }
            // Set before loadConsentExpiration, so Ready can be emitted before the expiration is
            // known.
            gdprReady = true
            loadConsentExpiration()
            notifyReadyIfComplete()
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Error initializing GDPR mappings", e)
            gdprReady = true
            notifyReadyIfComplete()
        }
    }

    /**
     * Sends the given categories to the server when the active network reports internet
     * capability. Otherwise it hands the work to SyncScheduler. Every failure path records an
     * attempt instead of marking the scope synced.
     */
    private suspend fun syncConsentToServer(categories: Set<Category>) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork
        var online = false
        // Online means only that the active network advertises internet capability, not that it is
        // validated; with no active network the sync is deferred.
        if (net != null) {
            val cap = cm.getNetworkCapabilities(net)
            if (cap != null) {
                online = cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        }

        if (!online) {
            FS.log_w("DorrotroSDK", "Network unavailable, scheduling background sync")
            // A blank variant is passed as null, matching the "no remote identity" rule used
            // elsewhere.
            SyncScheduler.schedule(
                context,
                if (variant.isBlank()) null else variant,
                customerId,
                configId,
                consentingDomain,
                NetworkUtils.describe(context)
            )
            storage.recordSyncAttempt()
            return
        }

        try {
            // Categories are copied into an ArrayList for the request body, so the order follows
            // the set's iteration order.
            val response = consentApi.recordConsent(
                consentingDomain,
                customerId,
                configId,
                storage.getOrCreateUuid(),
                variant,
                ArrayList(categories),
                NetworkUtils.describe(context)
            )

            // Only a 2xx marks the scope synced. 5xx and other codes both record an attempt and
            // differ only in log level.
            when {
                response.isSuccessful -> {
                    FS.log_i("DorrotroSDK", "Consent synced to server")
                    storage.markSynced(consentScopeKey)
                }
                response.code() >= 500 -> {
                    FS.log_w("DorrotroSDK", "Server error ${response.code()}, consent saved locally")
                    // Consent is already saved locally, will retry on next sync
                    storage.recordSyncAttempt()
                }
                else -> {
                    FS.log_e("DorrotroSDK", "Consent sync failed: HTTP ${response.code()}")
                    // Consent is already saved locally, will retry on next sync
                    storage.recordSyncAttempt()
                }
            }
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Exception syncing to server, consent saved locally", e)
            // Consent is already saved locally, will retry on next sync
            storage.recordSyncAttempt()
        }
    }

    /**
     * Looks up the lowercased country code in the GDPR mappings, then the "defaults" entry, then
     * returns false. Example: "DE" is looked up as "de". Suspends until the state has left
     * Uninitialized and Initializing.
     */
    suspend fun isGdprRegion(countryCode: String): Boolean {
        configFlow.first { it !is ConsentState.Uninitialized && it !is ConsentState.Initializing }
        val countries = gdprCountries
        // Locale.ROOT keeps lowercasing stable regardless of the device locale.
        val info = countries?.get(countryCode.lowercase(Locale.ROOT))
        return when {
            info != null -> info.gdprApplies
            // An unknown code uses the "defaults" entry when mappings exist; without mappings the
            // answer is false.
            countries != null -> countries["defaults"]?.gdprApplies ?: false
            else -> false
        }
    }

    /**
     * IAB support needs API 26+ and a TCStateManager that has been set on this manager.
     */
    fun isIabSupported(): Boolean = Build.VERSION.SDK_INT >= 26 && tcStateManager != null

    /**
     * The result needs IAB enabled in the config, plus a GDPR country or Canada. Example: "CA"
     * with iabEnabled true gives true even if the mappings say no GDPR; iabEnabled null always
     * gives false.
     */
    suspend fun requiresConsentBanner(countryCode: String): Boolean {
        configFlow.first { it !is ConsentState.Uninitialized && it !is ConsentState.Initializing }
        val isGdpr = isGdprRegion(countryCode)
        val isCanada = countryCode.equals("ca", ignoreCase = true)
        // Read after the state wait; config is assigned on every fetchConfig branch before a
        // non-initializing state is emitted.
        val isIab = config.iabEnabled == true

        return (isGdpr || isCanada) && isIab
    }

    /**
     * Stores the expiration in seconds for the resolved country. On an exception the previous
     * value is kept, which may be null and so disables expiry.
     */
    suspend fun loadConsentExpiration() {
        try {
            val country = resolveCountryCode()
            consentExpirationSeconds = consentStore.expirationFor(country)
            FS.log_i("DorrotroSDK", "Consent expiration for $country: ${consentExpirationSeconds}s")
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Error loading consent expiration", e)
        }
    }

    /**
     * Saves consent locally with the current time and persists it through ConsentStore on the main
     * thread. Server sync and the Google update are launched in the background, so this returns
     * before they finish.
     */
    suspend fun updateConsent(categories: LinkedHashSet<Category>) {
        val t0 = System.currentTimeMillis()
        val categoryNames = categories.joinToString { it.name }
        FS.log_i("DorrotroSDK", "Recording consent: [$categoryNames]")

        val scopeKey = consentScopeKey
        // Writes under the scope key captured above, so a change to the scope during the call does
        // not split the write between keys.
        storage.saveConsent(scopeKey, categories.toList(), System.currentTimeMillis())

        // Mark initial dialog as shown
        if (allowTimeout) {
            (storage.handle as SharedPreferences).edit().putBoolean("key_shown_initial_dialog", true).apply()
        }

        // ConsentStore.persist runs on Main; callers must not block the main thread waiting on
        // this suspend function.
        withContext(Dispatchers.Main) {
            consentStore.persist(scopeKey, categories)
        }

        // Sync comes before the Google update within the same coroutine, and both run after this
        // function has returned.
        scope.launch {
            syncConsentToServer(categories)
            updateGoogleConsentMode()
        }

        // The metric covers local persistence only, not the network sync.
        val ms = System.currentTimeMillis() - t0
        FS.log_i("DorrotroSDK-Metrics", "ConsentRecord: ${ms} ms")
    }

    suspend fun updateGoogleConsentMode() {
        if (!config.googleConsent) {
            FS.log_d("DorrotroSDK", "Google Consent Mode is disabled in config (googleConsent: ${config.googleConsent}), skipping callback")
            return
        }
        FS.log_d("DorrotroSDK", "No Google Consent Mode callback set, skipping update")
    }

    /**
     * Update IABTCF_EnableAdvertiserConsentMode based on the consent banner requirement and Google consent mode setting
     */
    suspend fun updateIabAdvertiserConsentMode() {
        // Errors from the country lookup or the preference writes are logged and swallowed,
        // leaving any earlier value in place.
        try {
            val requiresBanner = requiresConsentBanner(resolveCountryCode())
            // "1" only when a banner is required and Google consent is on in the config; every
            // other case writes "0".
            val advertiserModeValue = if (requiresBanner && config.googleConsent) "1" else "0"

            // Save to both ConsentManager storage and global SharedPreferences
            (storage.handle as SharedPreferences).edit()
                .putString("IABTCF_EnableAdvertiserConsentMode", advertiserModeValue)
                .apply()

            // IAB TCF consumers read the IABTCF_ keys from default shared preferences, so the
            // value is mirrored there when an app context has been published.
            UnifiedStore.appContext?.let { ctx ->
                PreferenceManager.getDefaultSharedPreferences(ctx)
                    .edit()
                    .putString("IABTCF_EnableAdvertiserConsentMode", advertiserModeValue)
                    .apply()
            }

            if (advertiserModeValue == "1") {
                FS.log_i("DorrotroSDK", "IAB TCF Advertiser Consent Mode enabled")
            }
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Error updating IABTCF_EnableAdvertiserConsentMode", e)
        }
    }

    /**
     * Always publishes the new state, but the work below only runs when the state kind changes.
     * Example: Ready(A) followed by Ready(B) updates the flow value but returns before the vendor
     * comparison.
     */
    fun updateState(newState: ConsentState) {
        // The previous value is captured before the write so the kind comparison reflects the real
        // transition.
        val previous = stateView.value
        stateView.value = newState
        val previousName = when (previous) {
            is ConsentState.Uninitialized -> "Uninitialized"
            is ConsentState.Initializing -> "Initializing"
            is ConsentState.Ready -> "Ready"
            is ConsentState.Offline -> "Offline"
            is ConsentState.Error -> "Error"
        }
        val newName = when (newState) {
            is ConsentState.Uninitialized -> "Uninitialized"
            is ConsentState.Initializing -> "Initializing"
            is ConsentState.Ready -> "Ready"
            is ConsentState.Offline -> "Offline"
            is ConsentState.Error -> "Error"
        }
        // Kinds are compared by name, ignoring payloads, so a new config inside the same kind is
        // not treated as a change.
        if (previousName == newName) return

        FS.log_i("DorrotroSDK", "ConsentManager state changed: $previousName \u2192 $newName")
        if (newState is ConsentState.Ready) {
            val elapsed = System.currentTimeMillis() - startTime
            val readyConfig = newState.config
            val tcf = readyConfig.tcf
            FS.log_i("DorrotroSDK", "SDK Ready: config=${readyConfig.configId}, time=${elapsed}ms")
            // Without a TCStateManager, or with an empty or missing vendor list in the new config,
            // the TCF state is left unchanged.
            if (tcStateManager == null) return
            val newVendors = tcf.vendorList?.vendorData?.vendors
            if (newVendors == null || newVendors.isEmpty()) return

            // The vendors the TC manager holds are the previous set, so the TCF state is reset
            // only when the vendor list has changed.
            val previousVendorIds = if (tcStateManager != null) {
                tcStateManager?.vendors?.keys ?: emptySet()
            } else {
                emptySet()
            }
            // Only the vendor id sets are compared. Example: previous keys {1, 2} and new keys {1,
            // 2} skip the reset even if the vendor details differ.
            if (previousVendorIds == newVendors.keys) return

            FS.log_i("DorrotroSDK", "IAB vendor list changed, reinitializing TCStateManager")
            val sdk = Build.VERSION.SDK_INT
            // Below API 26 the reset is skipped and the old TCF state remains in place.
            if (sdk < 26) {
                FS.log_w("DorrotroSDK", "Cannot reinitialize TCStateManager - IAB requires API 26 or higher (current: $sdk)")
                return
            }
            val manager = tcStateManager ?: return
            FS.log_i("DorrotroSDK", "TCF reinitializing: ${newVendors.size} vendors")
            val modelFlow = manager.tcModel
            val oldModel = modelFlow.value

            // The CMP's own preferences are cleared completely before the new TC string is written
            // back under tcStringKey.
            val cmpPrefs = manager.cmpPrefs
            val cmpEditor = cmpPrefs.edit()
            cmpEditor.clear()
            cmpEditor.apply()
            cmpEditor.apply()

            // Removes the standard IABTCF_ and legacy IABConsent_ keys from default preferences,
            // so apps reading them see no stale consent until writeIabKeys stores new values.
            val iabEditor = manager.defaultPrefs.edit()
            iabEditor.remove("IABTCF_TCString")
            iabEditor.remove("IABTCF_gdprApplies")
            iabEditor.remove("IABTCF_EnableAdvertiserConsentMode")
            iabEditor.remove("IABTCF_PurposeConsents")
            iabEditor.remove("IABTCF_VendorConsents")
            iabEditor.remove("IABTCF_PurposeLegitimateInterests")
            iabEditor.remove("IABTCF_VendorLegitimateInterests")
            iabEditor.remove("IABTCF_SpecialFeaturesOptins")
            iabEditor.remove("IABConsent_CMPPresent")
            iabEditor.remove("IABConsent_SubjectToGDPR")
            iabEditor.remove("IABConsent_ConsentString")
            iabEditor.remove("IABConsent_ParsedPurposeConsents")
            iabEditor.remove("IABConsent_ParsedVendorConsents")
            iabEditor.apply()
            iabEditor.apply()

            manager.vendors = newVendors
            // Purposes with a legitimate-interest default
            val defaultLegitimatePurposes = listOf(2, 7, 8, 9, 10, 11)
            val noIds = emptySet<Int>()
            val purposeConsents = IntBitSet.from(noIds)
            val purposeLegitimateInterests = IntBitSet.from(defaultLegitimatePurposes.toSet())
            val vendorConsents = IntBitSet.from(noIds)
            // The new model keeps CMP identity, language, vendor-list and policy fields from the
            // old one, takes the current time for both timestamps, and starts with empty purpose
            // and vendor consents.
            val newModel = TCModel(
                Instant.now(),
                Instant.now(),
                oldModel.cmpId,
                oldModel.cmpVersion,
                oldModel.consentScreen,
                oldModel.consentLanguage,
                oldModel.vendorListVersion,
                purposeConsents,
                vendorConsents,
                oldModel.policyVersion,
                oldModel.isServiceSpecific,
                oldModel.useNonStandardStacks,
                purposeLegitimateInterests,
                oldModel.purposeOneTreatment,
                oldModel.publisherCountryCode,
                null,
                oldModel.publisherRestrictions
            )
            // The model flow is updated first because the TC string and TC data below are both
            // derived from newModel.
            modelFlow.value = newModel
            val tcStringFlow = manager.tcString
            // The encoded string is read back from the flow for both the CMP preference and the
            // IAB keys, so they hold the same value.
            tcStringFlow.value = TCStringEncoder.encode(newModel)
            manager.tcData.value = manager.buildTCData(newModel)

            val stringEditor = cmpPrefs.edit()
            stringEditor.putString(manager.tcStringKey, tcStringFlow.value)
            stringEditor.apply()
            stringEditor.apply()
            manager.writeIabKeys(newModel, tcStringFlow.value)

            TcfLog.d("TCStateManager reinitialized with clean state. New TCF string: ${tcStringFlow.value}")
            TcfLog.d("Cleared purpose consents (was: ${oldModel.purposeConsents.toIdSet()}, now: ${purposeConsents.toIdSet()})")
            TcfLog.d("Reset purpose legitimate interests to defaults (was: ${oldModel.purposeLegitimateInterests?.toIdSet()}, now: ${purposeLegitimateInterests.toIdSet()})")
            TcfLog.d("Cleared vendor consents (was: ${oldModel.vendorConsents.toIdSet()}, now: ${vendorConsents.toIdSet()})")
            TcfLog.d("Cleared vendor legitimate interests (was: ${oldModel.vendorLegitimateInterests?.toIdSet()}, now: null)")
        } else if (newState is ConsentState.Offline) {
            FS.log_w("DorrotroSDK", "SDK Offline: using fallback config=${newState.config.configId}")
        } else if (newState is ConsentState.Error) {
            FS.log_e("DorrotroSDK", "SDK Error: ${newState.error.message}, fallback=${newState.fallbackConfig?.configId}")
        }
    }

    /**
     * Emits Ready with the current config only when all three readiness flags are set and config
     * is assigned. It can be called several times; repeated Ready emissions do no further work in
     * updateState.
     */
    fun notifyReadyIfComplete() {
        // The isInitialized check guards the lateinit read, since the flags and config are written
        // from different coroutines.
        if (configReady && translationsLoaded && gdprReady && ::config.isInitialized) {
            updateState(ConsentState.Ready(config))
            // Trigger initial dialog if conditions are met
            if (allowTimeout && context is FragmentActivity) {
                // The initial dialog is considered only when allowTimeout is on and the context
                // given to the manager is a FragmentActivity, not an application context.
                scope.launch(Dispatchers.Main) { showInitialDialogIfNeeded() }
            }
        }
    }

    /**
     * Returns true when a consented flag exists for the scope but isConsentValid rejects it.
     */
    fun clearExpiredConsentIfNeeded(): Boolean {
        val prefs = storage.handle as SharedPreferences
        if (prefs.getBoolean(UnifiedStore.consentedKey(consentScopeKey), false) && !isConsentValid()) {
            FS.log_i("DorrotroSDK", "Clearing expired consent")
            // Clearing runs asynchronously, so right after this returns the stored flag may still
            // read as consented.
            scope.launch(Dispatchers.IO) { storage.clearConsent(consentScopeKey) }
            return true
        }
        return false
    }

    /**
     * Starts a background load of translations for the current language unless the same config and
     * language are already loaded. Example: a previous load for "cfg1|de" is skipped when the
     * language is still "de".
     */
    fun fetchTranslationsIfNeeded() {
        // Skip if already loaded for the current config and language
        if (translationsLoaded && loadedTranslationsKey == "$configId|$language") return

        scope.launch {
            // A null result (failed fetch) keeps the existing bundle; a success wraps the map in a
            // ConcurrentHashMap for concurrent readers.
            loadTranslations(language)?.let { translationBundle = ParcelableResourceBundle(ConcurrentHashMap(it), language) }
            // The key and flag are set even when loading failed, so a translation failure does not
            // block Ready and is not retried by this check.
            loadedTranslationsKey = "$configId|$language"
            translationsLoaded = true
            notifyReadyIfComplete()
        }
    }

    /**
     * Returns the current consent config.
     * If the config is not yet loaded (e.g. SDK initializing)
     * returns a minimal fallback rather than throwing.
     */
    fun getCurrentConfig(): Config {
        // Reads the config from the published state instead of the lateinit field, so states
        // without a config fall back here.
        val state = stateView.value
        val cfg = state.configOrNull
        if (cfg == null) {
            FS.log_w("DorrotroSDK", "getCurrentConfig() called before ConsentManager is ready (state: $state). Using fallback config.")
            val fallback = DefaultConfigs.fallback(customerId, configId, consentingDomain)
            // The fallback is stored into config only if nothing was assigned yet; a later
            // fetchConfig result replaces it.
            if (!::config.isInitialized) this.config = fallback
            return fallback
        }
        return cfg
    }

    /**
     * Writes the identity fields, then the flag as one byte, then an int tag for the state kind (0
     * Uninitialized through 4 Error) and its payload; a reader must consume them in this exact
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customerId)
        dest.writeString(configId)
        dest.writeString(consentingDomain)
        dest.writeString(variant)
        dest.writeString(countryOverride)
        dest.writeString(language)
        dest.writeString(lastSyncId)
        // allowTimeout is written as 1 or 0 in a single byte.
        dest.writeByte((if (allowTimeout) 1 else 0).toByte())

        // Ready and Offline write their config; Error writes only the error message and the
        // fallback config, so the exception itself is not parcelled.
        when (val s = stateView.value) {
            is ConsentState.Uninitialized -> dest.writeInt(0)
            is ConsentState.Initializing -> dest.writeInt(1)
            is ConsentState.Ready -> {
                dest.writeInt(2)
                dest.writeParcelable(s.config, flags)
            }
            is ConsentState.Offline -> {
                dest.writeInt(3)
                dest.writeParcelable(s.config, flags)
            }
            is ConsentState.Error -> {
                dest.writeInt(4)
                dest.writeString(s.error.message)
                dest.writeParcelable(s.fallbackConfig, flags)
            }
        }
    }

    /**
     * Shows the initial dialog only when the "key_shown_initial_dialog" flag is unset;
     * updateConsent sets that flag when allowTimeout is on.
     */
    private suspend fun showInitialDialogIfNeeded() {
        val shown = (storage.handle as SharedPreferences).getBoolean("key_shown_initial_dialog", false)
        if (!shown) {
            withContext(Dispatchers.Main) {
                showInitialDialog()
            }
        }
    }

    private fun showInitialDialog() {
    }

    /**
     * Resolve the country code for expiration lookup.
     * Priority: Manual override > Manager-specific stored > System default
     */
    fun resolveCountryCode(): String {
        // The stored country is kept per customer and config, for example "Country.c1.cfg1".
        val key = "Country.${customerId}.${configId}"
        val storedCode = (storage.handle as SharedPreferences).getString(key, null)
        // Priority: the constructor's override, then the stored per-pair value, then the device
        // locale's country.
        val code = countryOverride ?: storedCode ?: Locale.getDefault().country

        FS.log_d("DorrotroSDK", "getCountryCode: $countryOverride (override) / $storedCode (stored) / ${Locale.getDefault().country} (locale) = $code")
        return code
    }

    /**
     * Returns the cached disclosures when non-empty, otherwise fetches them once and publishes
     * loading and error states. An empty list from the server stays empty, so the next call
     * fetches again.
     */
    suspend fun fetchDisclosures(): List<String> {
        // The cache check happens before the loading flag is touched, so cached calls never toggle
        // loading.
        if (disclosuresState.value.isNotEmpty()) return disclosuresState.value

        // The error is cleared at the start of each fetch so the UI does not show an error left
        // over from an earlier attempt.
        disclosuresLoading.value = true
        disclosuresError.value = null
        try {
            val response = consentApi.client.disclosuresApi.fetch(customerId, configId)
            if (response.isSuccessful) {
                val disc = response.body()
                if (disc != null) {
                    // A null body leaves the previous (empty) list and sets an error message
                    // instead.
                    disclosuresState.value = disc
                    FS.log_i("DorrotroSDK", "Disclosures loaded: ${disc.size} items")
                } else {
                    FS.log_e("DorrotroSDK", "Disclosures: Empty response body")
                    disclosuresError.value = "Empty response from server"
                }
            } else {
                FS.log_e("DorrotroSDK", "Failed to fetch disclosures: HTTP ${response.code()}")
                disclosuresError.value = "Failed to fetch disclosures: ${response.code()}"
            }
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Failed to fetch disclosures", e)
            // Set error state for UI to display
            disclosuresError.value = "Failed to fetch disclosures: ${e.message}"
        } finally {
            // Runs on success, HTTP failure and exception alike, so loading never stays true after
            // a call.
            disclosuresLoading.value = false
        }
        return disclosuresState.value
    }

    /**
     * Members shared by all manager instances in the process.
     */
    companion object {
        // Application context reference
        @JvmField
        @Volatile
        var appContext: Context? = null

        /**
         * Parcelable creator that Android looks up by this exact field name when unparcelling the
         * class.
         */
        @JvmField
        val CREATOR = ConsentManagerCreator()

        @JvmField
        val cache = LinkedHashMap<Any, Any>()

        /**
         * Lowercase language codes, some with a region suffix, for example "pt-br" and "zh-tw".
         */
        @JvmField
        val SUPPORTED_LANGUAGES: Set<String> = setOf(
            "af","ar","bg","ca","cs","da","de-at","de","el","en-au","en-ca","en-gb",
            "en","es-mx","es","et","fa","fi","fr-ca","fr","gd","he","hi","hr",
            "hu","hy","id","is","it","ja","kk","ko","lt","lv","mi","ms","nb","nl-be",
            "nl","nn","no","pl","pt-br","pt","ro","ru","sk","sl","sq","sr","sv",
            "th","tl","tr","uk","vi","zh-hk","zh-tw","zh","zu"
        )
    }
}
