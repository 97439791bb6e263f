/*
 * Holds six untyped slots whose meaning is fixed by the constructor used, with kind recording
 * which one ran, so each method works only on an instance built by the matching constructor and
 * casts the slots back to what that constructor stored. The suspend request methods hand a request
 * block to the BackgroundDispatcher kept in state, and a few check the ApiResult with
 * requireSuccess or build web URLs on the host from webHost. A cached-content index is kept in
 * memory by getOrAddEntry and maybeRemove, loaded by initialize and written by store, which must
 * run in that order. Other methods check component dependencies against declared key sets, log
 * batch metrics, fill RPC bundles, rebuild media timelines per period, and chain
 * generation-numbered futures in runNext and startGeneration.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.fullstory.FS
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.solvirel.api.models.LibraryEntitlement
import com.solvirel.app.build.BuildConfig
import com.solvirel.data.api.ApiRepositoryImpl.PmpCheckoutMetadata
import component.RoundedFrameLayout
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.StringsKt

/**
 * Each interface is served only by the matching constructor's slot layout; calling, for example,
 * getDependency on an instance built for batch metrics fails when source is cast to Set.
 */
class DataHub : UsageSource, VendorSink, QueueCallback, CaptureSource, ProviderLookup {

    /**
     * Set by each constructor to its own fixed value, such as 1 for the API layout, 4 for the
     * content index, 14 for dependency checks and 17 for the future chain; only the generic
     * constructor takes it from its caller, and getRoot is the only method that branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor: the Application, the entry map, the direct key set, the
     * account name, the metric track, the type URL, the owner, the period, the app reference or
     * the DeferredStart.
     */
    @JvmField
    var source: Any? = null

    @JvmField
    var index: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var flags: Any? = null

    @JvmField
    var listener: Any? = null

    @JvmField
    var state: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * API layout: source holds the Application, index the update settings, store the session
     * store, flags the API client, listener the user repository and state the shared dispatcher.
     */
    constructor(
        application: Application,
        updateSettings: UpdateSettingsSource,
        sessionStore: SessionStore?,
        apiClient: ApiClient,
        userRepository: UserRepository
    ) {
        this.kind = 1
        this.source = application
        this.index = updateSettings
        this.store = sessionStore
        this.flags = apiClient
        this.listener = userRepository
        val defaultDispatcher = kotlinx.coroutines.Dispatchers.Default
        // Every suspend request method casts state back to BackgroundDispatcher, so any other
        // value here makes all of them fail.
        state = BackgroundDispatcher.shared
    }

    /**
     * Content index layout: source maps key to CachedContent, index maps id to key, store marks
     * ids whose removal is not yet stored, flags marks ids added since the last store, listener is
     * the primary IndexStorage and state the secondary one.
     */
    constructor(databaseProvider: DbProvider?, cacheDir: File?) {
        this.kind = 4
        // At least one storage must be given; with both null the check fails before any slot is
        // set.
        Checks.checkArgument(databaseProvider != null || cacheDir != null)
        source = HashMap<String, CachedContent>()
        index = SparseArray<String?>()
        store = SparseBooleanArray()
        flags = SparseBooleanArray()
        var fileStorage: FileIndexStorage? = null
        val databaseStorage: DatabaseIndexStorage? = if (databaseProvider != null) {
            DatabaseIndexStorage(databaseProvider)
        } else {
            null
        }
        if (cacheDir != null) {
            // File storage keeps the index in this file inside the cache directory, with a sibling
            // .bak file held by the same BackedUpFile.
            val indexFile = File(cacheDir, "cached_content_index.exi")
            fileStorage = FileIndexStorage()
            fileStorage.cipher = null
            fileStorage.secretKey = null
            val atomicFile = BackedUpFile()
            atomicFile.baseFile = indexFile
            val backupPath = indexFile.path + ".bak"
            atomicFile.backupFile = File(backupPath)
            fileStorage.atomicFile = atomicFile
        }
        // With a database, it becomes the primary storage and the file storage, if any, becomes
        // the secondary one that initialize migrates from and deletes; without one, the file
        // storage is primary and state stays null.
        if (databaseStorage != null) {
            listener = databaseStorage
            state = fileStorage
        } else {
            val buildTag = MediaUtil.buildTag
            listener = fileStorage
            state = databaseStorage
        }
    }

    /**
     * Splits the component's declared dependencies into five key sets, so each lookup method can
     * refuse an undeclared key before it asks the delegate.
     */
    constructor(component: ComponentSpec, delegate: ProviderLookup) {
        this.kind = 14
        val directKeys = HashSet<ComponentKey>()
        val providerKeys = HashSet<ComponentKey>()
        val deferredKeys = HashSet<ComponentKey>()
        val setKeys = HashSet<ComponentKey>()
        val setProviderKeys = HashSet<ComponentKey>()
        val dependencies = component.dependencies
        val publishedEvents = component.publishedEvents
        for (dependency in dependencies as Set<Dependency>) {
            val injection = dependency.injection
            val type = dependency.type
            val key = dependency.key
            // Injection 0 goes to the direct sets, 2 to the deferred set and any other value to
            // the provider sets; within direct and provider, type 2 picks the set-valued variant.
            // Example: injection 1 with type 2 lands in setProviderKeys.
            if (injection == 0) {
                if (type == 2) {
                    setKeys.add(key)
                    continue
                }
                directKeys.add(key)
                continue
            }
            if (injection == 2) {
                deferredKeys.add(key)
                continue
            }
            if (type == 2) {
                setProviderKeys.add(key)
                continue
            }
            providerKeys.add(key)
        }
        // A component that publishes events may always request EventPublisher directly, even
        // without declaring it.
        if (!publishedEvents.isEmpty()) {
            directKeys.add(ComponentKey.of(EventPublisher::class.java))
        }
        // Slots end up as: source direct keys, index provider keys, store deferred keys, flags set
        // keys, listener set-provider keys and state the delegate; each set is read-only.
        source = Collections.unmodifiableSet(directKeys)
        index = Collections.unmodifiableSet(providerKeys)
        store = Collections.unmodifiableSet(deferredKeys)
        flags = Collections.unmodifiableSet(setKeys)
        listener = Collections.unmodifiableSet(setProviderKeys)
        state = delegate
    }

    /**
     * Stores the six slots exactly as given; the caller picks kind and must supply slot types that
     * the methods for that layout cast to.
     */
    constructor(source: Any?, index: Any?, store: Any?, flags: Any?, listener: Any?, state: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.index = index
        this.store = store
        this.flags = flags
        this.listener = listener
        this.state = state
    }

    /**
     * Sign-in layout: source is the account name, flags the client name, index the required
     * scopes, which are empty when scopes is null, store all scopes, and listener
     * SignInDefaults.DEFAULT.
     */
    constructor(accountName: String?, clientName: String?, scopes: Set<Any?>?) {
        this.kind = 5
        val requiredScopes: Set<*> = if (scopes == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(scopes)
        }
        index = requiredScopes
        val optionalScopes: Map<*, *> = Collections.EMPTY_MAP
        source = accountName
        flags = clientName
        listener = SignInDefaults.DEFAULT
        val allScopes = HashSet<Any?>(requiredScopes)
        val iterator = optionalScopes.values.iterator()
        if (iterator.hasNext()) {
            throw Strings.unexpectedEntry(iterator)
        }
        store = Collections.unmodifiableSet(allScopes)
    }

    /**
     * Batch metric layout: source is the track label derived from featureName, index and store the
     * uploader delay and window, flags the logger, listener the time source and state the
     * in-background flag.
     */
    constructor(
        featureName: String,
        uploadDelay: UploadDelay?,
        uploadWindow: UploadWindow?,
        logger: InternalLogger,
        timeSource: TimeSource
    ) {
        this.kind = 2
        this.index = uploadDelay
        this.store = uploadWindow
        this.flags = logger
        this.listener = timeSource
        // Example: session-replay becomes sr; any name not listed gives a null track, and
        // onBatchClosed and onBatchDeleted then log nothing.
        source = when (featureName) {
            "tracing" -> "trace"
            "rum" -> "rum"
            "logs" -> "logs"
            "session-replay" -> "sr"
            "session-replay-resources" -> "sr-resources"
            else -> null
        }
        // Starts as true, meaning background, until onResumed clears it; onPaused sets it again.
        state = AtomicBoolean(true)
    }

    /**
     * Key layout: source is the type URL and index its bytes from AsciiCodec, followed by the
     * value, material kind, output prefix and id requirement; create checks the prefix against the
     * id requirement before calling this.
     */
    constructor(
        typeUrl: String,
        value: KeyValueBytes,
        materialKind: KeyMaterialKind,
        outputPrefix: OutputPrefix,
        idRequirement: Int?
    ) {
        this.kind = 0
        this.source = typeUrl
        index = AsciiCodec.encode(typeUrl)
        this.store = value
        this.flags = materialKind
        this.listener = outputPrefix
        this.state = idRequirement
    }

    /**
     * Scope layout: listener and state are left null.
     */
    constructor(owner: ScopeOwner, config: JobConfig, updater: NodeUpdater, scopeListener: ScopeListener) {
        this.kind = 3
        this.source = owner
        this.index = config
        this.store = updater
        this.flags = scopeListener
    }

    /**
     * Timeline layout: index starts as an empty period queue and store as an empty
     * period-to-timeline map, which updateTimelines later replaces.
     */
    constructor(period: TimelinePeriod) {
        this.kind = 6
        this.source = period
        val emptyIterator = FrozenList.emptyIterator
        index = RegularFrozenList.EMPTY
        store = RegularFrozenMap.EMPTY
    }

    /**
     * RPC layout: source the app, index its metadata, store a new RpcClient for the app context,
     * flags the user-agent provider, listener the heartbeat provider and state the installations
     * client.
     */
    constructor(
        app: FirebaseAppRef,
        metadata: AppMetadata,
        userAgentProvider: ValueProvider,
        heartbeatProvider: ValueProvider,
        installations: InstallationsApi
    ) {
        this.kind = 8
        val minVersion = RpcClient.minVersion
        // A deleted app fails here before its context is read.
        app.ensureNotDeleted()
        val context = app.context
        val rpcClient = RpcClient(context)
        this.source = app
        this.index = metadata
        store = rpcClient
        this.flags = userAgentProvider
        this.listener = heartbeatProvider
        this.state = installations
    }

    /**
     * Future chain layout: index packs generation and run count into one AtomicLong, store holds
     * the latest attempt, flags the last queued future, listener serializes fallbacks, state is
     * the start signal and source the DeferredStart holding initialTask.
     */
    constructor(initialTask: StartTask) {
        this.kind = 17
        // Starting value of the packed counter; runNext and startGeneration read its high 32 bits
        // as the generation.
        index = AtomicLong(-9223372034707292160L)
        store = AtomicReference<Any?>(null)
        flags = AtomicReference<Any?>(null)
        val executor = DirectExecutor.INSTANCE
        listener = SerializingExecutor(executor)
        val started: BaseFuture = PendingResult()
        state = started
        val starter = DeferredStart()
        starter.task = initialTask
        starter.executor = executor
        source = starter
        // Registers starter to run on the direct executor when the start signal completes; after
        // that, runNext returns the signal itself.
        started.addListener(starter, executor)
    }

    /**
     * Like every suspend request here, this suspends until the block finishes on the
     * BackgroundDispatcher from state, so it only works on an instance from the API constructor;
     * the last number picks which request the shared block type makes.
     */
    suspend fun requestById(id: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(id, this, null, 3))

    suspend fun getUserStatus(userId: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(userId, this, null, 4))

    suspend fun getUserProfile(userId: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(userId, this, null, 5))

    suspend fun getUserFeed(userId: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(userId, this, null, 6))

    /**
     * Packs the id list and both filters into one ListRequestBlock; the result comes back untyped.
     */
    suspend fun getUserBatch(userIds: List<*>, includeStatuses: Int, includeActivity: String?): Any? =
        CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            ListRequestBlock(userIds, includeStatuses, includeActivity, this, null)
        )

    /**
     * Goes through the key overload, so the deferred-key check in store applies.
     */
    fun getDeferred(type: Class<*>): DeferredValue? = getDeferred(ComponentKey.of(type))

    suspend fun getFooterSettings(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 1))

    suspend fun sendRequest(request: QueryInput): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, ArgumentRequestBlock(request, this, null, 1))

    suspend fun getDocument(documentId: Int, readingType: String?): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdTextRequestBlock(documentId, readingType, this, null, 1))

    suspend fun getUserCounts(userId: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(userId, this, null, 7))

    /**
     * Adds doc_id to an endpoint that declares an array of strings as its response type;
     * requireSuccess logs the label and throws ApiException on a failed result, otherwise returns
     * the body.
     */
    suspend fun getDocumentEntitlements(docId: Int): Any? {
        val endpoint: Endpoint = QueryEndpoint("entitlements/doc", Array<String>::class.java, false)
        endpoint.addParam(docId, "doc_id")
        val response = CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            EndpointRequestBlock(endpoint, null, 2)
        ) as ApiResult
        return requireSuccess(response, "Load Document Entitlements")
    }

    suspend fun getDocumentForType(documentId: Int, docType: String?): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdTextRequestBlock(documentId, docType, this, null, 2))

    suspend fun getPartialUser(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 2))

    suspend fun getStrings(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 3))

    /**
     * Same pattern as getDocumentEntitlements, with no parameters and LibraryEntitlement array as
     * the declared response type.
     */
    suspend fun getLibraryEntitlements(): Any? {
        val endpoint = QueryEndpoint("entitlements/library", Array<LibraryEntitlement>::class.java, false)
        val response = CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            EndpointRequestBlock(endpoint, null, 3)
        ) as ApiResult
        return requireSuccess(response, "Load Library Document Entitlements")
    }

    suspend fun getProfileData(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 4))

    suspend fun reportSequence(
        prevSequence: String?,
        currentSequence: String?,
        iv: String?,
        publicKey: String?,
        origin: Long,
        currentPlacement: String?
    ): Any? =
        CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            SequenceRequestBlock(prevSequence, currentSequence, iv, publicKey, origin, currentPlacement, this, null)
        )

    /**
     * Returns the existing entry, or creates one with empty metadata, registers its id, marks it
     * as new and tells the primary storage. SparseArray keys are sorted, so the highest id plus
     * one is used; for example, ids 0, 1 and 5 give 6.
     */
    fun getOrAddEntry(key: String): CachedContent {
        val entries = source as HashMap<String, CachedContent>
        val existing = entries[key]
        if (existing == null) {
            val ids = index as SparseArray<String?>
            val size = ids.size()
            var id = if (size == 0) 0 else ids.keyAt(size - 1) + 1
            if (id < 0) {
                // the next id overflowed, so take the lowest free one
                var lowestFree = 0
                // Keys are sorted, so the first position whose key differs from its index is a
                // gap; keys 0, 1, 3 give 2, and with no gap the result equals size.
                while (lowestFree < size && lowestFree == ids.keyAt(lowestFree)) {
                    lowestFree++
                }
                id = lowestFree
            }
            val content = CachedContent(id, key, ContentMetadata.EMPTY)
            entries[key] = content
            ids.put(id, key)
            (flags as SparseBooleanArray).put(id, true)
            (listener as IndexStorage).onUpdate(content)
            return content
        }
        return existing
    }

    suspend fun getRecents(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 7))

    suspend fun getProfileCompletion(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 8))

    suspend fun getReadingSubscription(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 9))

    suspend fun loadById(id: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(id, this, null, 8))

    suspend fun getInitialPage(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 10))

    suspend fun fetchById(id: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(id, this, null, 9))

    /**
     * Passes both blobs, the key id and the verification map to one MapRequestBlock on the shared
     * dispatcher.
     */
    suspend fun saveCachedPage(
        webViewBlob: String?,
        encryptedBlob: String?,
        keyId: Int,
        verificationResults: Map<*, *>?
    ): Any? =
        CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            MapRequestBlock(webViewBlob, encryptedBlob, keyId, verificationResults, this, null)
        )

    suspend fun getCachedPage(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 11))

    /**
     * PairRequestBlock with selector 0 carries the query and its parameter map.
     */
    suspend fun postQuery(query: String?, params: Map<*, *>?): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, PairRequestBlock(query, params, this, null, 0))

    /**
     * Only keys the component declared are forwarded to the delegate; anything else goes to
     * Failures.undeclaredDependency. An EventPublisher request yields a RestrictedEventPublisher
     * wrapping the delegate's publisher.
     */
    override fun getDependency(type: Class<*>): Any? {
        // EventPublisher can only pass this check when the constructor added its key for a
        // component that publishes events.
        if ((source as Set<*>).contains(ComponentKey.of(type))) {
            val value = (state as ProviderLookup).getDependency(type)
            if (type != EventPublisher::class.java) {
                return value
            }
            val publisher = value as EventPublisher
            return RestrictedEventPublisher(publisher)
        }
        // The undeclared type goes to Failures.undeclaredDependency with prefix and suffix text;
        // the null return is reached only if that call returns.
        Failures.undeclaredDependency(type, "Attempting to request an undeclared dependency ", ".")
        return null
    }

    /**
     * Builds the search page URL on the web host, always on page 1; language is appended only when
     * it is non-null.
     */
    fun searchWebViewUrl(query: String?, contentType: String?, language: String?): String {
        val builder = Uri.Builder().scheme(ApiConfig.scheme).authority(webHost())
            .appendQueryParameter("platform", "mobile_android").appendEncodedPath("search_webview")
            .appendQueryParameter("query", query).appendQueryParameter("content_type", contentType)
            .appendQueryParameter("page", "1")
        if (language != null) {
            builder.appendQueryParameter("language", language)
        }
        return builder.build().toString()
    }

    /**
     * appendEncodedPath takes the endpoint path without further encoding, so its characters reach
     * the URL as they are.
     */
    fun paymentHistoryUrl(): String = Uri.Builder().scheme(ApiConfig.scheme).authority(webHost())
        .appendEncodedPath(PageEndpoint("account-settings#view-payment-history?mobile_app=true", Void::class.java, false).path)
        .build().toString()

    /**
     * Logs a batch-closed metric only when the track is known, the file exists, its name yields a
     * creation time and that time is not after closedAt; for example, created at 1000 and closed
     * at 1600 gives batch_duration 600.
     */
    override fun onBatchClosed(file: File, batchStats: BatchStats) {
        val logger = flags as InternalLogger
        val track = source as String?
        if (track != null && SafeFileOps.existsSafe(file, logger)) {
            val createdAt = batchCreationTime(file, logger)
            var metrics: Map<*, *>? = null
            if (createdAt != null) {
                val duration = batchStats.closedAt - createdAt
                if (duration >= 0L) {
                    metrics = PairMaps.of(
                        Pair("track", track),
                        Pair("metric_type", "batch closed"),
                        Pair("batch_duration", duration),
                        Pair("uploader_window", (store as UploadWindow).millis),
                        Pair("batch_size", SafeFileOps.lengthSafe(file, logger)),
                        Pair("batch_events_count", batchStats.eventCount),
                        Pair("consent", consentLabel(file)),
                        Pair("filename", file.name),
                        Pair("thread", Thread.currentThread().name)
                    )
                }
            }
            if (metrics != null) {
                LoggerCalls.logMetric(logger, MetricMessages.batchClosed, metrics, 1.5f)
            }
        }
    }

    /**
     * FlagRequestBlock takes the flag before the name.
     */
    suspend fun requestWithOption(name: String?, enabled: Boolean): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, FlagRequestBlock(this, enabled, name, null))

    override fun onStarted() {}

    /**
     * The block receives first, then name, then second as its last argument.
     */
    suspend fun getMediaStats(name: String?, first: Int, second: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, PagedRequestBlock(first, name, this, null, second))

    /**
     * Checks the set-provider keys in listener before asking the delegate.
     */
    override fun getSetProvider(key: ComponentKey): ValueProvider? {
        if ((listener as Set<*>).contains(key)) {
            return (state as ProviderLookup).getSetProvider(key)
        }
        Failures.undeclaredDependency(key, "Attempting to request an undeclared dependency Provider<Set<", ">>.")
        return null
    }

    /**
     * Clears the background flag, so later batch-deleted metrics report in_background false.
     */
    override fun onResumed() {
        (state as AtomicBoolean).set(false)
    }

    /**
     * Builds the login-with-session URL from the endpoint path on the web host, with no query
     * parameters.
     */
    fun loginWithSessionUrl(): String = Uri.Builder().scheme(ApiConfig.scheme).authority(webHost())
        .appendEncodedPath(QueryEndpoint("login/login_with_api_session", Void::class.java, false).path)
        .build().toString()

    override fun onStopped() {}

    /**
     * Serializes the checkout metadata to JSON and HTML-escapes it before it becomes the metadata
     * query value; checkoutUrl then adds the client identifiers and the optional doc_id.
     */
    fun startTrialUrl(docId: Int?, productHandle: String?, distributionChannel: String?, manufacturer: String?): String {
        val metadata = PmpCheckoutMetadata("pmp", "start_trial", true, "mobile_android")
        val encodedMetadata = Html.escapeHtml(JsonMapper().toJson(metadata))
        val path = FormEndpoint("checkout", Void::class.java, false).path
        return checkoutUrl(path, encodedMetadata, productHandle, distributionChannel, manufacturer, docId)
    }

    /**
     * Kinds 7, 9, 11 and 12 pick their layout types; any other kind casts source to FrameLayout,
     * which fails for an instance whose source is not a view.
     */
    override fun getRoot(): View = when (kind) {
        7 -> source as LinearLayout
        9 -> source as ConstraintLayout
        11 -> source as RoundedFrameLayout
        12 -> source as ConstraintLayout
        else -> source as FrameLayout
    }

    /**
     * Checks the provider keys in index before asking the delegate.
     */
    override fun getProvider(key: ComponentKey): ValueProvider? {
        if ((index as Set<*>).contains(key)) {
            return (state as ProviderLookup).getProvider(key)
        }
        Failures.undeclaredDependency(key, "Attempting to request an undeclared dependency Provider<", ">.")
        return null
    }

    /**
     * Built the same way as startTrialUrl, but on the change-plans checkout path.
     */
    fun changePlansUrl(docId: Int?, productHandle: String?, distributionChannel: String?, manufacturer: String?): String {
        val metadata = PmpCheckoutMetadata("pmp", "start_trial", true, "mobile_android")
        val encodedMetadata = Html.escapeHtml(JsonMapper().toJson(metadata))
        val path = FormEndpoint("checkout/change-plans", Void::class.java, false).path
        return checkoutUrl(path, encodedMetadata, productHandle, distributionChannel, manufacturer, docId)
    }

    /**
     * Unlike the Class overload, this returns the delegate's value as it is, with no
     * EventPublisher wrapping.
     */
    override fun getDependency(key: ComponentKey): Any? {
        if ((source as Set<*>).contains(key)) {
            return (state as ProviderLookup).getDependency(key)
        }
        Failures.undeclaredDependency(key, "Attempting to request an undeclared dependency ", ".")
        return null
    }

    /**
     * Same client identifiers as checkoutUrl, but with no metadata, product handle or doc_id.
     */
    fun paymentProfileUpdateUrl(distributionChannel: String?, manufacturer: String?): String =
        Uri.Builder().scheme(ApiConfig.scheme).authority(webHost())
            .appendEncodedPath(FormEndpoint("account/payment_profile_update", Void::class.java, false).path)
            .appendQueryParameter("distribution_channel", distributionChannel)
            .appendQueryParameter("machine_uuid", ApiConfig.machineUuid)
            .appendQueryParameter("device_manufacturer", manufacturer)
            .appendQueryParameter("api_key", ApiConfig.apiKey)
            .appendQueryParameter("client_version", ApiConfig.clientVersion.toString())
            .build().toString()

    /**
     * Checks the set keys in flags before asking the delegate.
     */
    override fun getSet(key: ComponentKey): Set<*>? {
        if ((flags as Set<*>).contains(key)) {
            return (state as ProviderLookup).getSet(key)
        }
        Failures.undeclaredDependency(key, "Attempting to request an undeclared dependency Set<", ">.")
        return null
    }

    /**
     * Sets the background flag that onBatchDeleted reports as in_background.
     */
    override fun onPaused() {
        (state as AtomicBoolean).set(true)
    }

    /**
     * Must run before the index is used. It loads entries and ids from the primary storage, or
     * copies them from the secondary storage into the primary one when only the secondary has
     * data, then deletes the secondary storage and clears state so later calls skip it.
     */
    @Throws(IOException::class)
    fun initialize(uid: Long) {
        val ids = index as SparseArray<String?>
        val entries = source as HashMap<String, CachedContent>
        val storage = listener as IndexStorage
        // Both storages are bound to uid before any exists check or load.
        storage.initialize(uid)
        val previousStorage = state as IndexStorage?
        previousStorage?.initialize(uid)
        val legacyStorage = state as IndexStorage?
        if (!storage.exists() && legacyStorage != null && legacyStorage.exists()) {
            // migrate the index from the previous storage
            (state as IndexStorage).load(entries, ids)
            storage.storeFully(entries)
        } else {
            storage.load(entries, ids)
        }
        // Reached on both paths, so the secondary storage is deleted even when nothing was
        // migrated from it.
        val leftoverStorage = state as IndexStorage?
        if (leftoverStorage != null) {
            leftoverStorage.delete()
            state = null
        }
    }

    /**
     * Unlike onBatchClosed, this does not check that the file exists. batch_age is wall-clock now
     * minus the creation time from the file name; created at 5000 with now at 8000 gives 3000, and
     * a negative age logs nothing.
     */
    override fun onBatchDeleted(file: File, reason: RemovalReason, pendingBatches: Int) {
        val logger = flags as InternalLogger
        val track = source as String?
        if (track != null) {
            val delay = index as UploadDelay
            val createdAt = batchCreationTime(file, logger)
            var metrics: Map<*, *>? = null
            if (createdAt != null) {
                listener as TimeSource
                val age = System.currentTimeMillis() - createdAt
                if (age >= 0L) {
                    // in_background reports the flag kept by onPaused and onResumed, and
                    // pending_batches is passed through from the caller.
                    metrics = PairMaps.of(
                        Pair("track", track),
                        Pair("metric_type", "batch deleted"),
                        Pair("batch_age", age),
                        Pair(
                            "uploader_delay", PairMaps.of(
                                Pair("min", delay.minDelay),
                                Pair("max", delay.maxDelay)
                            )
                        ),
                        Pair("uploader_window", (store as UploadWindow).millis),
                        Pair("batch_removal_reason", reason.toString()),
                        Pair("in_background", (state as AtomicBoolean).get()),
                        Pair("consent", consentLabel(file)),
                        Pair("filename", file.name),
                        Pair("pending_batches", pendingBatches),
                        Pair("thread", Thread.currentThread().name)
                    )
                }
            }
            if (metrics != null) {
                LoggerCalls.logMetric(logger, MetricMessages.batchDeleted, metrics, 1.5f)
            }
        }
    }

    /**
     * Same pattern as the entitlement loads, using the endpoint ActionEndpoint.documentInfo builds
     * for docId.
     */
    suspend fun getFullDocumentInfo(docId: Int): Any? {
        val endpoint = ActionEndpoint.documentInfo(docId)
        val response = CoroutineCalls.runIn(
            state as BackgroundDispatcher,
            EndpointRequestBlock(endpoint, null, 4)
        ) as ApiResult
        return requireSuccess(response, "Load Document Info (Full Document)")
    }

    /**
     * Goes through the key overload, so the provider-key check in index applies.
     */
    override fun getProvider(type: Class<*>): ValueProvider? = getProvider(ComponentKey.of(type))

    /**
     * Removes the entry only when it has neither cached spans nor locked ranges; an entry that is
     * missing or still in use is left as it is.
     */
    fun maybeRemove(key: String) {
        val newIds = flags as SparseBooleanArray
        val entries = source as HashMap<String, CachedContent>
        val content = entries[key]
        if (content != null && content.cachedSpans.isEmpty() && content.lockedRanges.isEmpty()) {
            entries.remove(key)
            val id = content.id
            // True when the id was added since the last store, so the storage has never written
            // this entry.
            val neverStored = newIds.get(id)
            (listener as IndexStorage).onRemove(content, neverStored)
            val ids = index as SparseArray<String?>
            // An id that was never stored is freed at once from both index and the new-id marks.
            if (neverStored) {
                ids.remove(id)
                newIds.delete(id)
                return
            }
            // keep the id reserved until the removal is stored
            ids.put(id, null)
            (store as SparseBooleanArray).put(id, true)
        }
    }

    override fun getDeferred(key: ComponentKey): DeferredValue? {
        if ((store as Set<*>).contains(key)) {
            return (state as ProviderLookup).getDeferred(key)
        }
        Failures.undeclaredDependency(key, "Attempting to request an undeclared dependency Deferred<", ">.")
        return null
    }

    /**
     * IdsRequestBlock takes the id array as its last argument.
     */
    suspend fun loadByIds(ids: IntArray): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdsRequestBlock(0, null, this, ids))

    suspend fun getPageNotes(): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, RequestBlock(this, null, 12))

    /**
     * Uses the new timeline when it still contains the period's uid, else keeps the timeline
     * already stored for that key, else adds nothing; a null key adds nothing.
     */
    fun addTimelineForPeriod(builder: FrozenMapBuilder, periodKey: MediaPeriodKey?, timeline: MediaTimeline) {
        if (periodKey != null) {
            if (timeline.indexOfPeriod(periodKey.uid) != -1) {
                builder.put(periodKey, timeline)
                return
            }
            val knownTimeline = (store as RegularFrozenMap).get(periodKey) as MediaTimeline?
            if (knownTimeline != null) {
                builder.put(periodKey, knownTimeline)
            }
        }
    }

    suspend fun queryById(id: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(id, this, null, 13))

    /**
     * Runs synchronously on the calling thread, not on the dispatcher; requireSuccess throws
     * ApiException on failure and the body is ignored.
     */
    fun blockUser(userId: Int): Unit {
        val endpoint: Endpoint = ActionEndpoint("users/blocked_users", Void::class.java, false)
        endpoint.addParam(userId, "user_id")
        val response = ApiConfig.newRequest(endpoint).execute()
        requireSuccess(response, "Blocked user id: $userId")
        return Unit
    }

    /**
     * Fills the bundle with scope, sender, app id, version and OS data, the app-name hash, the
     * installation token and id, and heartbeat headers. InterruptedException or ExecutionException
     * from waiting on the installation id is not caught here, and startRpc turns it into a failed
     * Task.
     */
    fun addRpcAttributes(sender: String?, scope: String?, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", sender)
        bundle.putString("subtype", sender)
        val app = source as FirebaseAppRef
        app.ensureNotDeleted()
        bundle.putString("gmp_app_id", app.options.applicationId)
        val metadata = index as AppMetadata
        val gmsVersion = synchronized(metadata) {
            // The GMS version code is looked up once and cached on metadata under its lock; 0
            // means not yet known, and it stays 0 when the package is not found.
            if (metadata.gmsVersionCode == 0) {
                val info = metadata.getPackageInfo("com.google.android.gms")
                if (info != null) {
                    metadata.gmsVersionCode = info.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        bundle.putString("gmsv", gmsVersion.toString())
        bundle.putString("osv", Build.VERSION.SDK_INT.toString())
        bundle.putString("app_ver", (index as AppMetadata).getAppVersionCode())
        val versionMetadata = index as AppMetadata
        val versionName = synchronized(versionMetadata) {
            // The version name is filled in the same way, on first use and under the metadata
            // lock.
            if (versionMetadata.appVersionName as String? == null) {
                versionMetadata.populateAppVersionInfo()
            }
            versionMetadata.appVersionName as String?
        }
        bundle.putString("app_ver_name", versionName)
        val namedApp = source as FirebaseAppRef
        namedApp.ensureNotDeleted()
        val appName = namedApp.name
        var nameHash = "[HASH-ERROR]"
        try {
            // The app name is hashed with SHA-1 and Base64-encoded with the given flags; if the
            // algorithm is unavailable, the placeholder text is sent instead.
            nameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())),
                11
            )
        } catch (e: NoSuchAlgorithmException) {
            // keep the placeholder hash
        }
        bundle.putString("firebase-app-name-hash", nameHash)
        // A missing or failed token is only logged, and the bundle goes on without the auth
        // header.
        try {
            val authToken = (TaskUtils.await((state as InstallationsClient).getToken()) as InstallationToken).token
            if (!TextUtils.isEmpty(authToken)) {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken)
            } else {
                FS.log_w("FirebaseMessaging", "FIS auth token is empty")
            }
        } catch (e: ExecutionException) {
            FS.log_e("FirebaseMessaging", "Failed to get FIS auth token", e)
        } catch (e: InterruptedException) {
            FS.log_e("FirebaseMessaging", "Failed to get FIS auth token", e)
        }
        bundle.putString("appid", TaskUtils.await((state as InstallationsClient).getId()) as String?)
        bundle.putString("cliv", "fcm-25.0.2")
        // Heartbeat headers are added only when both providers give values.
        val heartbeatInfo = (listener as ValueProvider).get() as HeartBeatInfo?
        val userAgent = (flags as ValueProvider).get() as UserAgentPublisher?
        if (heartbeatInfo != null && userAgent != null) {
            val controller = heartbeatInfo as HeartBeatController
            // The result is 3 when a new global heartbeat period has begun, after the formatted
            // current date is posted to storage, and 1 otherwise; with 1 no heartbeat headers are
            // added.
            val heartbeatCode = synchronized(controller) {
                val now = System.currentTimeMillis()
                val heartbeatStorage = controller.storageProvider.get() as HeartBeatStorage
                val shouldSend = synchronized(heartbeatStorage) {
                    heartbeatStorage.isNewPeriod(HeartBeatStorage.GLOBAL_KEY, now)
                }
                if (shouldSend) {
                    synchronized(heartbeatStorage) {
                        val date = heartbeatStorage.formatDate(System.currentTimeMillis())
                        heartbeatStorage.writer.post(DateWriteTask(18, heartbeatStorage, date))
                    }
                    3
                } else {
                    1
                }
            }
            if (heartbeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", HeartBeatCodes.code(heartbeatCode).toString())
                bundle.putString("Firebase-Client", userAgent.getUserAgent())
            }
        }
    }

    /**
     * Turns interruption or task failure while filling the bundle into a failed Task. Below the
     * version threshold, it uses the legacy send when an RPC implementation exists and fails with
     * MISSING_INSTANCEID_SERVICE otherwise; newer versions send through the shared messenger.
     */
    fun startRpc(sender: String?, scope: String?, bundle: Bundle): Task<*> {
        try {
            addRpcAttributes(sender, scope, bundle)
        } catch (e: InterruptedException) {
            return TaskUtils.failed(e)
        } catch (e: ExecutionException) {
            return TaskUtils.failed(e)
        }
        val rpcClient = store as RpcClient
        val executor = SameThreadExecutor.INSTANCE
        val gmsMetadata = rpcClient.metadata
        if (gmsMetadata.gmsVersion() < 12000000) {
            if (gmsMetadata.rpcImplementation() != 0) {
                return rpcClient.sendLegacy(bundle).g(executor, TaskCallback(6, rpcClient, bundle))
            }
            return TaskUtils.failed(IOException("MISSING_INSTANCEID_SERVICE"))
        }
        val messenger = MessengerClient.getInstance(rpcClient.context)
        // The increment runs under the messenger lock so concurrent calls get distinct request
        // ids.
        val requestId = synchronized(messenger) {
            messenger.nextRequestId++
        }
        return messenger.send(RpcRequest(requestId, 1, bundle, 1)).f(executor, RpcContinuations.extractBundle)
    }

    suspend fun submitValues(first: String?, second: String?, enabled: Boolean): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, TextFlagRequestBlock(first, second, enabled, this, null))

    /**
     * Writes changed entries incrementally, then frees ids whose removal was pending and clears
     * both change marks, so the next store covers only later changes.
     */
    @Throws(IOException::class)
    fun store() {
        (listener as IndexStorage).storeIncremental(source as HashMap<String, CachedContent>)
        val removedIds = store as SparseBooleanArray
        val size = removedIds.size()
        // Ids are freed only here, after the write, so an id still mapped to null keeps its place
        // in index and cannot be reused before the removal is stored.
        for (i in 0 until size) {
            (index as SparseArray<*>).remove(removedIds.keyAt(i))
        }
        removedIds.clear()
        (flags as SparseBooleanArray).clear()
    }

    /**
     * Continues the task on an InlineExecutor with a ResultHandler bound to this instance.
     */
    fun extractResponse(task: Task<*>): Task<*> = task.f(InlineExecutor(2), ResultHandler(this))

    suspend fun sendForIds(target: ContentTarget?, ids: IntArray?): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, PairRequestBlock(target, ids, this, null, 1))

    /**
     * Rebuilds the period-to-timeline map in store. With a non-empty queue, every queued period is
     * covered, plus the period in flags if it is not queued; with an empty queue, the periods in
     * listener, state and flags are each covered once, with duplicates skipped.
     */
    fun updateTimelines(timeline: MediaTimeline) {
        val builder = FrozenMaps.builder()
        if (!(index as FrozenList).isEmpty()) {
            var i = 0
            var queue: FrozenList
            while (true) {
                // Size and list are reread from index on every pass.
                val size = (index as FrozenList).size
                queue = index as FrozenList
                if (i >= size) {
                    break
                }
                addTimelineForPeriod(builder, queue.get(i) as MediaPeriodKey?, timeline)
                i++
            }
            if (!queue.contains(flags as MediaPeriodKey?)) {
                addTimelineForPeriod(builder, flags as MediaPeriodKey?, timeline)
            }
        } else {
            addTimelineForPeriod(builder, listener as MediaPeriodKey?, timeline)
            if ((state as MediaPeriodKey?) != (listener as MediaPeriodKey?)) {
                addTimelineForPeriod(builder, state as MediaPeriodKey?, timeline)
            }
            if ((flags as MediaPeriodKey?) != (listener as MediaPeriodKey?) &&
                (flags as MediaPeriodKey?) != (state as MediaPeriodKey?)
            ) {
                addTimelineForPeriod(builder, flags as MediaPeriodKey?, timeline)
            }
        }
        store = builder.build(true)
    }

    fun getEntry(key: String): CachedContent? = (source as HashMap<String, CachedContent>)[key]

    suspend fun submit(payload: Submission?): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, ArgumentRequestBlock(payload, this, null, 3))

    /**
     * Waits for the first settings value that passes the filter; when checks are disabled it
     * returns null without a request, and a failed response is logged and returns null rather than
     * throwing.
     */
    suspend fun checkForAppUpdate(): AppUpdateInfo? {
        val updateSettings = index as UpdateSettingsSource
        val changes = updateSettings.store.data
        val mapped = MappedFlow(25, changes, updateSettings)
        val settings = FlowCalls.awaitFirst(FilteredFlow(mapped as ValueFlow, 16))
        if ((settings as UpdateSettings).checkEnabled) {
            val version = AppInfo.versionName()
            val response = ApiConfig.newActionRequest(
                ActionEndpoint.appUpdate(AppInfo.platform(source as Application), version)
            ).execute()
            if (response.success) {
                return response.body as AppUpdateInfo?
            }
            LogHelper.error("API request for app update did not succeed.")
        }
        return null
    }

    /**
     * Once the start signal is done, it is returned directly. Before that, the run count is bumped
     * and a new future is chained after the previously queued one: the first run executes a
     * GenerationCallable on the direct executor, and later runs use FutureCatching.catchingAsync
     * with RetryOnFailure for any Throwable on the serializing executor.
     */
    fun runNext(): BaseFuture {
        val executor = DirectExecutor.INSTANCE
        val started: BaseFuture = state as PendingResult
        if (!started.isDone) {
            var counter: AtomicLong
            var current: Long
            var generation: Int
            // the high half counts generations, the low half counts queued runs
            do {
                counter = index as AtomicLong
                current = counter.get()
                generation = (current ushr 32).toInt()
            } while (!counter.compareAndSet(
                    current,
                    ((current.toInt() + 1).toLong() and 0xffffffffL) or (generation.toLong() shl 32)
                )
            )
            val pending = flags as AtomicReference<Any?>
            val next: BaseFuture = PendingResult()
            // getAndSet makes this call's future the one that the next runNext chains after.
            val previous = pending.getAndSet(next) as ListenableFuture<*>?
            val chained: ChainedFuture
            if (previous == null) {
                val callable = CallableAdapters.wrap(GenerationCallable(this, generation, 29))
                val work = TaskFuture()
                chained = work
                work.runner = TaskFutureRunner(work, callable)
                executor.execute(work)
            } else {
                val fallback = RetryOnFailure(this, generation)
                val marker = CallableAdapters.marker
                val failureType = Throwable::class.java
                val snapshot = TraceContext.current()
                chained = FutureCatching.catchingAsync(
                    previous,
                    failureType,
                    AsyncFallback(4, snapshot, fallback),
                    listener as SerializingExecutor
                )
            }
            next.setFuture(chained)
            val result = GenerationFuture(this, generation)
            // The listener receives both the queued future and the GenerationFuture returned to
            // the caller.
            next.addListener(ListenerRunnable(this, next, result, false, 19), executor)
            return result
        }
        return started
    }

    suspend fun getForId(id: Int): Any? =
        CoroutineCalls.runIn(state as BackgroundDispatcher, IdRequestBlock(id, this, null, 3))

    /**
     * Returns a cancelled future when the counter or the latest attempt has already moved past
     * generation. Otherwise it installs a new attempt in store by compare-and-set and runs the
     * start task on its executor when both are set, or else ties the attempt to the start signal.
     */
    fun startGeneration(generation: Int): BaseFuture {
        val counter = index as AtomicLong
        if ((counter.get() ushr 32).toInt() > generation) {
            return CancelledFuture.INSTANCE ?: CancelledFuture()
        }
        val attempt: BaseFuture = VersionedFuture(generation)
        while (true) {
            val latest = store as AtomicReference<Any?>
            val current = latest.get() as VersionedFuture?
            if (current != null && current.generation > generation) {
                return CancelledFuture.INSTANCE ?: CancelledFuture()
            }
            do {
                if (latest.compareAndSet(current, attempt)) {
                    // Rechecked after the swap, because the counter's generation may have advanced
                    // between the first check and the store.
                    if ((counter.get() ushr 32).toInt() > generation) {
                        attempt.cancel(true)
                        // clear our slot unless another attempt already replaced it
                        while (!latest.compareAndSet(attempt, null) && latest.get() === attempt) {
                        }
                        return attempt
                    }
                    val starter = source as DeferredStart
                    val task = starter.task as StartTask?
                    if (task != null) {
                        val starterExecutor = starter.executor as DirectExecutor?
                        if (starterExecutor != null) {
                            val callable = CallableAdapters.wrap(task)
                            val work = TaskFuture()
                            work.runner = TaskFutureRunner(work, callable)
                            starterExecutor.execute(work)
                            attempt.setFuture(work)
                            return attempt
                        }
                    }
                    attempt.setFuture(state as PendingResult)
                    return attempt
                }
            } while (latest.get() === current)
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readContentMetadata(stream: DataInputStream): ContentMetadata? {
            val count = stream.readInt()
            val values = HashMap<String, ByteArray>()
            for (i in 0 until count) {
                val name = stream.readUTF()
                val valueSize = stream.readInt()
                if (valueSize < 0) {
                    ResultHandler.raise(Strings.prefixed(valueSize, "Invalid value size: "))
                    return null
                }
                // read in chunks of at most 10 MiB so a bad size cannot allocate it all at once
                var chunk = Math.min(valueSize, 10485760)
                var value = MediaUtil.EMPTY_BYTE_ARRAY
                var offset = 0
                // For 25 MiB the loop reads 10, 10 and 5 MiB, growing the array to 10, 20 and 25
                // MiB; a stream that ends early makes readFully throw EOFException.
                while (offset != valueSize) {
                    val end = offset + chunk
                    value = Arrays.copyOf(value, end)
                    stream.readFully(value, offset, chunk)
                    chunk = Math.min(valueSize - end, 10485760)
                    offset = end
                }
                // A repeated name keeps the last value read.
                values[name] = value
            }
            return ContentMetadata(values)
        }

        @JvmStatic
        fun webHost(): String {
            if (ApiConfig.apiHost == BuildConfig.defaultApiUrl()) {
                return BuildConfig.defaultWebUrl()
            }
            val apiHost = ApiConfig.apiHost
            return kotlin.text.b.p(apiHost, "api", "www")
        }

        @JvmStatic
        fun requireSuccess(response: ApiResult, description: String): Any? {
            if (!response.success) {
                LogHelper.error("API request did not succeed. " + description)
                throw ApiException(response.error)
            }
            return response.body
        }

        @JvmStatic
        fun isMatchingPeriod(
            periodKey: MediaPeriodKey,
            periodUid: Any?,
            isPlayingAd: Boolean,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            nextAdGroupIndex: Int
        ): Boolean {
            val uid = periodKey.uid
            val keyAdGroupIndex = periodKey.adGroupIndex
            if (uid != periodUid) {
                return false
            }
            return isPlayingAd && keyAdGroupIndex == adGroupIndex && periodKey.adIndexInAdGroup == adIndexInAdGroup ||
                !isPlayingAd && keyAdGroupIndex == -1 && periodKey.nextAdGroupIndex == nextAdGroupIndex
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeContentMetadata(metadata: ContentMetadata, stream: DataOutputStream) {
            val entries = metadata.values.entries
            stream.writeInt(entries.size)
            for (entry in entries) {
                stream.writeUTF(entry.key as String)
                val value = entry.value as ByteArray
                stream.writeInt(value.size)
                stream.write(value)
            }
        }

        @JvmStatic
        fun batchCreationTime(file: File, logger: InternalLogger): Long? {
            val name = file.name
            val timestamp = StringsKt.f0(10, name)
            if (timestamp == null) {
                val message = FileMessage(file, 1)
                LoggerCalls.logDefault(logger, 5, LogTarget.MAINTAINER, message, null, false, 56)
            }
            return timestamp
        }

        @JvmStatic
        fun consentLabel(file: File): String? {
            val parentFile = file.parentFile
            val name = parentFile?.name
            if (name != null) {
                val label: String
                val locale: Locale
                if (ConsentDirectories.pending.matches(name)) {
                    label = "PENDING"
                    locale = Locale.US
                } else {
                    if (!ConsentDirectories.granted.matches(name)) {
                        return null
                    }
                    label = "GRANTED"
                    locale = Locale.US
                }
                return TextCase.lower(locale, label, locale)
            }
            return null
        }

        @JvmStatic
        fun checkoutUrl(
            path: String,
            metadata: String,
            productHandle: String?,
            distributionChannel: String?,
            manufacturer: String?,
            docId: Int?
        ): String {
            val builder = Uri.Builder().scheme(ApiConfig.scheme).authority(webHost()).appendEncodedPath(path)
                .appendQueryParameter("metadata", metadata).appendQueryParameter("product_handle", productHandle)
                .appendQueryParameter("distribution_channel", distributionChannel)
                .appendQueryParameter("machine_uuid", ApiConfig.machineUuid)
                .appendQueryParameter("device_manufacturer", manufacturer)
                .appendQueryParameter("api_key", ApiConfig.apiKey)
                .appendQueryParameter("client_version", ApiConfig.clientVersion.toString())
            if (docId != null) {
                builder.appendQueryParameter("doc_id", docId.toString())
            }
            return builder.build().toString()
        }

        @JvmStatic
        fun create(
            typeUrl: String,
            value: KeyValueBytes,
            materialKind: KeyMaterialKind,
            outputPrefix: OutputPrefix,
            idRequirement: Int?
        ): DataHub? {
            if (outputPrefix == OutputPrefix.RAW) {
                if (idRequirement != null) {
                    SecurityErrors.fail("Keys with output prefix type raw should not have an id requirement.")
                    return null
                }
            } else if (idRequirement == null) {
                SecurityErrors.fail("Keys with output prefix type different from raw should have an id requirement.")
                return null
            }
            return DataHub(typeUrl, value, materialKind, outputPrefix, idRequirement)
        }

        @JvmStatic
        fun findCurrentPeriod(
            player: PlayerState,
            queue: FrozenList,
            playingPeriod: MediaPeriodKey?,
            period: TimelinePeriod
        ): MediaPeriodKey? {
            val timeline = player.currentTimeline()
            val periodIndex = player.currentPeriodIndex()
            val periodUid: Any? = if (timeline.isEmpty()) null else timeline.uidOfPeriod(periodIndex)
            val nextAdGroupIndex = if (!player.isPlayingAd() && !timeline.isEmpty()) {
                timeline.getPeriod(periodIndex, period, false)
                    .adGroupIndexAfterPositionUs(MediaUtil.msToUs(player.getCurrentPosition()) - period.positionInWindowUs)
            } else {
                -1
            }
            var i = 0
            while (i < queue.size) {
                val candidate = queue.get(i) as MediaPeriodKey
                if (isMatchingPeriod(
                        candidate, periodUid, player.isPlayingAd(), player.currentAdGroupIndex(),
                        player.currentAdIndexInAdGroup(), nextAdGroupIndex
                    )
                ) {
                    return candidate
                }
                i++
            }
            // playingPeriod is consulted only when the queue is empty, so with a non-empty queue
            // and no match the result is null.
            if (queue.isEmpty() && playingPeriod != null && isMatchingPeriod(
                    playingPeriod, periodUid, player.isPlayingAd(), player.currentAdGroupIndex(),
                    player.currentAdIndexInAdGroup(), nextAdGroupIndex
                )
            ) {
                return playingPeriod
            }
            return null
        }
    }
}
