/*
 * Stores, in one set of untyped fields, whichever role its constructor sets up: a view binding,
 * the claims of a parsed JWT, a batch file source for uploads, or the SDK's service graph built
 * from a dependency provider. Methods cast those fields back to the types their role stored, so
 * each method is meaningful only for the matching variant. For uploads, createPresenter builds the
 * write callback, nextUploadRequest claims the next readable file in cleanerRequestSet, and
 * onUploadFinished deletes its files and releases the claim. The companion keeps one process-wide
 * instance: init builds and wires it once, and trackEvent and addEventListener refuse to run
 * before that.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout

import com.auth0.android.request.internal.`Jwt$mapAdapter$1`
import com.fullstory.FS
import com.solvirel.app.ui.FinishedStateView
import com.solvirel.app.ui.SaveIcon
import com.solvirel.app.ui.UploadedByView
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel
import com.solvirel.presentation.thumbnail.ThumbnailView
import com.talsano.surveys.entities.models.ActiveEventHistory
import com.talsano.surveys.entities.models.ContactAction
import com.talsano.surveys.entities.models.RespondentEvent
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.WorkspaceApi

import component.SolvirelImageView
import component.TextView

import java.io.File
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holder shared by several unrelated configurations, selected by [variant].
 * What each field holds depends on the constructor that was used.
 */
class TalsanoSdk : ContactRecordSource, ContactRecordHolder {

    /**
     * Records which constructor ran: 0 upload source, 1 token, 3 LinearLayout binding, 5 SDK
     * graph; the ConstraintLayout constructor stores whatever layoutVariant it receives.
     */
    @JvmField val variant: Int
    /**
     * This and every field below mean different things per variant; readers cast them to what
     * their constructor stored, and a cast on another variant throws ClassCastException.
     */
    @JvmField val eventListenerService: Any?
    @JvmField val contactService: Any?
    @JvmField val surveyService: Any?
    @JvmField val activeEventRepository: Any?
    @JvmField val activeSurveyRepository: Any?
    @JvmField val uploadRequestMapper: Any?
    @JvmField val logger: Any?
    @JvmField val lifecycleObserver: Any?
    @JvmField val uploadProvider: Any?
    @JvmField val workspaceKey: Any?
    @JvmField val scope: Any?
    @JvmField val cleanerRequestSet: Any?
    @JvmField val lock: Any?

    constructor(
        root: LinearLayout?,
        title: TextView?,
        divider: View?,
        subtitle: TextView?,
        catalogLabel: CatalogLabel?,
        finishedState: FinishedStateView?,
        restrictions: DocumentRestrictionsView?,
        image: SolvirelImageView?,
        nestedBinding: NestedItemBinding?,
        progress: ProgressBar?,
        saveIcon: SaveIcon?,
        thumbnail: ThumbnailView?,
        caption: TextView?,
        uploadedBy: UploadedByView?
    ) {
        // getRoot returns eventListenerService as a LinearLayout for this variant; the other views
        // fill the remaining fields in parameter order.
        variant = 3
        eventListenerService = root
        contactService = title
        surveyService = divider
        activeEventRepository = subtitle
        activeSurveyRepository = catalogLabel
        uploadRequestMapper = finishedState
        logger = restrictions
        lifecycleObserver = nestedBinding
        uploadProvider = progress
        workspaceKey = saveIcon
        scope = thumbnail
        cleanerRequestSet = caption
        lock = uploadedBy
    }

    constructor(
        layout: ConstraintLayout?,
        part1: Any?,
        part2: Any?,
        part3: Any?,
        view1: View?,
        view2: View?,
        view3: View?,
        view4: View?,
        label1: TextView?,
        view5: View?,
        view6: View?,
        view7: View?,
        label2: TextView?,
        layoutVariant: Int
    ) {
        // Any value other than 3 makes getRoot cast eventListenerService to ConstraintLayout,
        // which is what this constructor stores there.
        variant = layoutVariant
        eventListenerService = layout
        contactService = part1
        surveyService = part2
        activeEventRepository = part3
        activeSurveyRepository = view1
        uploadRequestMapper = view2
        logger = view3
        lifecycleObserver = view4
        uploadProvider = label1
        workspaceKey = view5
        scope = view6
        cleanerRequestSet = view7
        lock = label2
    }

    /** Parses a JWT: header and payload claims are read from the Base64 encoded parts. */
    constructor(token: String) {
        variant = 1
        // A well-formed token such as "h.p.s" splits into header, payload and signature.
        var parts = token.split(".").toTypedArray()
        // A two-part token ending in a dot is padded with an empty third part so the count check
        // below accepts it.
        if (parts.size == 2 && token.endsWith(".", false)) {
            parts = arrayOf(parts[0], parts[1], "")
        }
        // Any other count fails with IllegalArgumentException naming it, e.g. "h.p" gives 2.
        require(parts.size == 3) {
            String.format("The token was expected to have 3 parts, but got %s.", parts.size)
        }
        // The split parts are kept, so the signature segment stays reachable as the third element.
        eventListenerService = parts
        // JWT segments are unpadded URL-safe Base64 on one line; malformed input makes decode
        // throw IllegalArgumentException.
        val flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        val headerJson = String(Base64.decode(parts[0], flags), Charsets.UTF_8)
        val payloadJson = String(Base64.decode(parts[1], flags), Charsets.UTF_8)
        // One map adapter parses both segments; the casts require each to be a JSON object.
        val adapter = JsonSupport.parser.adapterFor(`Jwt$mapAdapter$1`())
        val header = adapter.fromJson(headerJson) as Map<*, *>
        val payload = adapter.fromJson(payloadJson) as Map<*, *>
        // alg is cast to a non-null String, so a header without it throws; the other claims become
        // null when absent, but a non-string value throws.
        workspaceKey = header["alg"] as String
        contactService = header["kid"] as String?
        surveyService = payload["sub"] as String?
        activeEventRepository = payload["iss"] as String?
        activeSurveyRepository = payload["nonce"] as String?
        uploadRequestMapper = payload["org_id"] as String?
        logger = payload["org_name"] as String?
        lifecycleObserver = (payload["iat"] as? Double)?.let { Date(it.toLong() * 1000L) }
        // Numeric claims arrive as Double seconds; they are truncated and scaled to milliseconds,
        // e.g. 1700000000.9 becomes Date(1700000000000), and a missing or non-numeric claim gives
        // null.
        uploadProvider = (payload["exp"] as? Double)?.let { Date(it.toLong() * 1000L) }
        scope = payload["azp"] as String?
        cleanerRequestSet = (payload["auth_time"] as? Double)?.let { Date(it.toLong() * 1000L) }
        // aud may be a single string or an array; both become a list, and anything else, absence
        // included, becomes an empty list.
        lock = when (val audience = payload["aud"]) {
            is String -> listOf(audience)
            is List<*> -> audience
            else -> emptyList<Any>()
        }
    }

    constructor(
        eventListenerService: UploadExecutor?,
        contactService: BatchFileSource?,
        surveyService: BatchFileSource?,
        activeEventRepository: FileReaderWriter?,
        activeSurveyRepository: FileReaderWriter?,
        uploadRequestMapper: FileDeleter?,
        logger: SdkLogger,
        lifecycleObserver: StorageConfig?,
        uploadProvider: BatchMetrics,
        workspaceKey: String?
    ) {
        // Upload variant: the injected collaborators are stored as given, and the last three
        // fields get objects created here: a BenchmarkRecorder, the set of claimed batches and a
        // private lock object.
        variant = 0
        val recorder = BenchmarkRecorder(22)
        this.eventListenerService = eventListenerService
        this.contactService = contactService
        this.surveyService = surveyService
        this.activeEventRepository = activeEventRepository
        this.activeSurveyRepository = activeSurveyRepository
        this.uploadRequestMapper = uploadRequestMapper
        this.logger = logger
        this.lifecycleObserver = lifecycleObserver
        this.uploadProvider = uploadProvider
        this.workspaceKey = workspaceKey
        scope = recorder
        // The claim set is guarded by synchronizing on itself in nextUploadRequest and
        // onUploadFinished.
        cleanerRequestSet = LinkedHashSet<LockedBatch>()
        lock = Any()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    constructor(dependencies: SdkDependencies) {
        // Graph variant: services come from the provider, and the event manager, workspace updater
        // and key store are built once and cached on it.
        variant = 5
        contactService = dependencies.workspaceRepository()
        surveyService = dependencies.surveyRepository()
        lock = dependencies.sessionTracker()

        // The dependencies are created lazily, guarded by the provider itself.
        val eventManager: EventManager
        // Concurrent constructions contend on the provider's monitor, so only the first builds and
        // caches the EventManager; the nested block locks the same monitor again, which JVM
        // monitors allow, to build the ContactActionStore the same way.
        synchronized(dependencies) {
            if (dependencies.cachedEventManager == null) {
                val sessionTracker = dependencies.sessionTracker()
                val queue1 = dependencies.newTaskQueue()
                val queue2 = dependencies.newTaskQueue()
                val queue3 = dependencies.newTaskQueue()
                val workspaceRepository1 = dependencies.workspaceRepository()
                val actionStore: ContactActionStore
                synchronized(dependencies) {
                    if (dependencies.cachedContactActionStore == null) {
                        val storage = dependencies.storage()
                        val debugLogger = dependencies.debugLogger()
                        dependencies.cachedContactActionStore =
                            ContactActionStore(storage, debugLogger, MainContexts.main)
                    }
                    actionStore = dependencies.cachedContactActionStore!!
                }
                val displayEngine = dependencies.displayEngine()
                val surveyScheduler = dependencies.surveyScheduler()
                val audienceMatcher = dependencies.audienceMatcher()
                val contactEvents = dependencies.contactEvents()
                val eventRepository = dependencies.eventRepository()
                val actionStore2 = dependencies.contactActionStore()
                val workspaceRepository2 = dependencies.workspaceRepository()
                val storage = dependencies.storage()
                val debugLogger = dependencies.debugLogger()
                val workspaceRepository3 = dependencies.workspaceRepository()
                val attributes = dependencies.attributesRepository()
                val analytics = dependencies.analytics()
                // The constructor takes these values positionally, including three results of
                // newTaskQueue and several repeated provider lookups, so the order must match its
                // parameters.
                dependencies.cachedEventManager = EventManager(
                    sessionTracker, queue1, queue2, queue3, workspaceRepository1, actionStore,
                    displayEngine, surveyScheduler, audienceMatcher, contactEvents, eventRepository,
                    actionStore2, workspaceRepository2, storage, debugLogger, workspaceRepository3,
                    attributes, analytics, MainContexts.main
                )
            }
            eventManager = dependencies.cachedEventManager!!
        }
        eventListenerService = eventManager

        val workspaceUpdater: WorkspaceUpdater
        synchronized(dependencies) {
            if (dependencies.cachedWorkspaceUpdater == null) {
                val api: WorkspaceApi = dependencies.workspaceApi()
                val repository = dependencies.workspaceRepository()
                val cache = dependencies.workspaceCache()
                val debugLogger = dependencies.debugLogger()
                dependencies.cachedWorkspaceUpdater = WorkspaceUpdater(api, repository, cache, debugLogger)
            }
            workspaceUpdater = dependencies.cachedWorkspaceUpdater!!
        }
        // Assigned before the next line, which hands this field's current value, the updater, to
        // the session-start DispatchCallback.
        activeEventRepository = workspaceUpdater
        (lock as SessionTracker).onSessionStart = DispatchCallback(7, activeEventRepository)
        activeSurveyRepository = dependencies.attributesRepository()
        uploadRequestMapper = dependencies.surveyCache()
        dependencies.newTaskQueue()
        logger = dependencies.surveyEvents()
        lifecycleObserver = dependencies.contactEvents()

        val keyStore: WorkspaceKeyStore
        // The key store follows the same build-once pattern, using BackgroundContexts.io as its
        // context.
        synchronized(dependencies) {
            if (dependencies.cachedWorkspaceKeyStore == null) {
                val repository = dependencies.workspaceRepository()
                val contactEvents = dependencies.contactEvents()
                val storage = dependencies.storage()
                val registry = dependencies.eventListenerRegistry()
                dependencies.cachedWorkspaceKeyStore =
                    WorkspaceKeyStore(repository, contactEvents, storage, registry, BackgroundContexts.io)
            }
            keyStore = dependencies.cachedWorkspaceKeyStore!!
        }
        uploadProvider = keyStore
        workspaceKey = dependencies.storage()
        scope = dependencies.eventListenerRegistry()
        cleanerRequestSet = dependencies.debugLogger()
    }

    /**
     * Upload variant only. args.mode's ordinal picks the file source: 0 contactService, 2
     * surveyService, 1 none; any other ordinal throws NoWhenBranchMatchedException.
     */
    override fun createPresenter(args: PresenterArgs): Function1<*, *>? {
        val fileSource: BatchFileSource? = when (args.mode.ordinal) {
            0 -> contactService as BatchFileSource
            1 -> null
            2 -> surveyService as BatchFileSource
            else -> throw NoWhenBranchMatchedException()
        }
        val key = workspaceKey
        val executor = eventListenerService
        val log = logger
        val lockObject = lock
        // With no source, the callback is given a NoOpWriter instead of a file-backed writer.
        if (fileSource == null) {
            return ConsentWriteCallback(
                executor as UploadExecutor,
                NoOpWriter(),
                lockObject,
                key as String,
                log as SdkLogger
            )
        }
        // The writer gets both FileReaderWriter fields, the storage config, the logger and this
        // instance in its ContactRecordSource and ContactRecordHolder roles.
        val writer = FileBatchWriter(
            fileSource,
            activeEventRepository as FileReaderWriter,
            activeSurveyRepository as FileReaderWriter,
            lifecycleObserver as StorageConfig,
            this,
            log as SdkLogger
        )
        return ConsentWriteCallback(executor as UploadExecutor, writer, lockObject, key as String, log)
    }

    /**
     * Only the binding variants store a layout here; on the token, upload or graph variants the
     * cast throws.
     */
    override fun getRoot(): View {
        return when (variant) {
            2 -> eventListenerService as ConstraintLayout
            3 -> eventListenerService as LinearLayout
            else -> eventListenerService as ConstraintLayout
        }
    }

    /**
     * Claims the next readable contact file: files already in the claim set are excluded, and the
     * pick and its claim happen under the set's monitor so concurrent callers see each other's
     * claims. Reading the files happens after the lock is released.
     */
    override fun nextUploadRequest(): UploadBatch? {
        var fileToUpload: File
        val olderThanFile: File?
        val requests = cleanerRequestSet as LinkedHashSet<LockedBatch>

        synchronized(requests) {
            val campaignFile = (contactService as BatchFileSource)
                .getReadableFile(requests.map { it.contactFile }.toSet())
                ?: return null
            olderThanFile = contactService.getMetadataFile(campaignFile)
            fileToUpload = campaignFile
            requests.add(LockedBatch(campaignFile, olderThanFile))
        }

        // The absolute path becomes the batch id that onUploadFinished matches against.
        val requestInfo = BatchId(fileToUpload.absolutePath)

        // Metadata bytes are read only when a metadata file exists; otherwise the batch carries
        // null.
        val filesBytes = if (olderThanFile != null && FileChecks.existsSafe(olderThanFile, logger as SdkLogger)) {
            (activeSurveyRepository as FileReaderWriter).readBytes(olderThanFile) as ByteArray
        } else {
            null
        }

        return UploadBatch(
            requestInfo,
            (activeEventRepository as FileReaderWriter).readEntries(fileToUpload),
            filesBytes
        )
    }

    /**
     * Finds the claim whose contact file path equals batchId.id; an unknown or already released id
     * returns at once without touching files.
     */
    override fun onUploadFinished(batchId: BatchId, status: UploadStatus, deleteFiles: Boolean) {
        var cleanerRequest: LockedBatch? = null
        val requests = cleanerRequestSet as LinkedHashSet<LockedBatch>

        synchronized(requests) {
            for (request in requests) {
                if (request.contactFile.absolutePath == batchId.id) {
                    cleanerRequest = request
                    break
                }
            }
        }

        if (cleanerRequest == null) return

        // When deleteFiles is false the files stay but the claim is still released below, so
        // nextUploadRequest can hand the same file out again.
        if (deleteFiles) {
            val contactFile = cleanerRequest!!.contactFile
            val surveyFile = cleanerRequest!!.surveyFile
            val target = LogTarget.MAINTAINER
            val log = logger as SdkLogger
            // The size is taken before deletion, while the file can still be measured.
            val contactFileSize = FileChecks.lengthSafe(contactFile, log)
            val deleter = uploadRequestMapper as FileDeleter
            if (deleter.delete(contactFile)) {
                // Each successful deletion decrements the source's shared pending count and
                // reports the new count with the status.
                val remaining = (contactService as BatchFileSource).pendingBatchCount.decrementAndGet()
                (uploadProvider as BatchMetrics).onBatchDeleted(contactFile, status, remaining)

                // The recorder counts only HttpResponseStatus(202) for a non-empty file, keyed by
                // the workspace key.
                if (status == HttpResponseStatus(202) && contactFileSize > 0L) {
                    (scope as BenchmarkRecorder).increment(workspaceKey as String, "android.benchmark.bytes_deleted")
                }
            } else {
                // A failed deletion is logged and leaves the pending count unchanged.
                LogHelper.log(log, 4, target, FileErrorMessage(contactFile, 2), null, false, 56)
            }

            // The metadata file is deleted only if it exists, and its failure is logged separately
            // from the contact file's.
            if (surveyFile != null && FileChecks.existsSafe(surveyFile, log) && !deleter.delete(surveyFile)) {
                LogHelper.log(log, 4, target, FileErrorMessage(surveyFile, 3), null, false, 56)
            }
        }

        // The claim is released under the same monitor that added it.
        synchronized(requests) {
            requests.remove(cleanerRequest!!)
        }
    }

    companion object {

        /**
         * Set by init only after all wiring succeeds; isInitialized reports null as not
         * initialized.
         */
        @JvmField
        var instance: TalsanoSdk? = null

        /**
         * When set before init, it replaces the key store's workspace key ahead of validation.
         */
        @JvmField
        var workspaceKeyOverride: String? = null

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun init(context: Context, debugMode: Boolean) {
            // Once instance is set, later calls do nothing; a rejected key leaves it null, so init
            // runs fully again next time.
            if (instance == null) {
                // The provider is built from the application context, not the caller's context.
                val dependencies = SdkDependencies(context.applicationContext, debugMode)
                val keyStore = dependencies.workspaceKeyStore()
                val key = workspaceKeyOverride
                if (key != null) {
                    synchronized(keyStore) {
                        keyStore.workspaceKey = key
                        (keyStore.logger as DebugLogger).debug("Workspace", "Changed Workspace Key: $key")
                    }
                }

                // Only a key of exactly 32 characters after trimming is accepted; a 31-character
                // key falls through to the error log below.
                if (keyStore.currentKey().trim().length == 32) {
                    // Building the graph may throw PackageManager.NameNotFoundException, which
                    // init passes on with instance still null.
                    val sdk = TalsanoSdk(dependencies)

                    // In the graph variant logger holds the survey event handler; it is enabled
                    // only when consent is both enabled and permitted.
                    val surveyEvents = sdk.logger as SurveyEventHandler
                    val display = surveyEvents.displayController
                    display.onReady = SurveyEventCallback(surveyEvents, 0)
                    val settings = surveyEvents.environment.consentSettings()
                    display.setEnabled(settings.enabled && settings.permitted)
                    val lifecycle = surveyEvents.environment.lifecycle as AppLifecycle
                    val resumeCallback = SurveyEventCallback(surveyEvents, 1)
                    lifecycle.addObserver(ObserverAdapter(4, resumeCallback))
                    val events: List<RespondentEvent>
                    // Pending and stored events are read under the repository's monitor as one
                    // snapshot, then replayed as a single batch.
                    synchronized(surveyEvents.repository) {
                        val store = surveyEvents.repository.events
                        events = (store as FileEventStore).pendingEvents() + store.storedEvents()
                    }
                    val tasks = events.map { event -> EventTask(1, surveyEvents, event) }
                    surveyEvents.displayController.eventChannel.send(EventBatch(tasks))

                    // lifecycleObserver holds the contact event handler in this variant; it gets
                    // its own ready, resume and contact-change callbacks.
                    val contactEvents = sdk.lifecycleObserver as ContactEventHandler
                    val contactDisplay = contactEvents.displayController
                    contactDisplay.onReady = ContactCallback(contactEvents, 0)
                    contactDisplay.setEnabled(contactEvents.isEnabled())
                    val contactLifecycle = contactEvents.environment.lifecycle as AppLifecycle
                    val contactResumeCallback = ContactCallback(contactEvents, 1)
                    contactLifecycle.addObserver(ObserverAdapter(3, contactResumeCallback))
                    val changes = contactEvents.contactChanges
                    val changeCallback = ContactCallback(contactEvents, 2)
                    (changes as ContactChangeNotifier).listener = changeCallback
                    contactEvents.verified = contactEvents.contactProvider.currentContact().isVerified
                    val actions: Iterable<ContactAction>
                    // Under the repository monitor, stored actions are rewritten with InvokeEvent
                    // entries flagged, saved, and reloaded, so the replay sends exactly what was
                    // saved.
                    synchronized(contactEvents.actionRepository) {
                        val store = contactEvents.actionRepository.store
                        val current: Iterable<ContactAction> = store.loadActions()
                        // Invoke-event actions are marked with true in their fifth property.
                        val updated = current.map { action ->
                            if (action is ContactAction.InvokeEvent) {
                                action.copy(
                                    action.component1(),
                                    action.component2(),
                                    action.component3(),
                                    action.component4(),
                                    true
                                )
                            } else {
                                action
                            }
                        }
                        store.saveActions(updated)
                        actions = contactEvents.actionRepository.store.loadActions()
                    }
                    val actionTasks = actions.map { action -> EventTask(0, contactEvents, action) }
                    contactEvents.displayController.eventChannel.send(EventBatch(actionTasks))

                    (sdk.activeEventRepository as WorkspaceUpdater).update(true)
                    // instance is published last, so isInitialized turns true only after the
                    // handlers are wired and the workspace update has been requested.
                    instance = sdk
                    return
                }
                FS.log_e(
                    "TalsanoSDK/8.1.1",
                    "Workspace Key is not valid. Please double check the key provided in AndroidManifest.xml meta-data or by setWorkspaceKey method"
                )
            }
        }

        /**
         * Needs init and a non-empty name. The workspace is refreshed when none is loaded or it is
         * over 10 minutes old, and the event is then processed under the manager's lock.
         */
        @JvmStatic
        fun trackEvent(eventName: String) {
            val properties = Collections.emptyMap<String, Any>()
            if (!isInitialized()) {
                FS.log_e("TalsanoSDK/8.1.1", "You need to initialize the SDK before using its methods.")
                return
            }
            // An empty name only warns through the debug logger, which the graph variant keeps in
            // cleanerRequestSet.
            if (eventName.isEmpty()) {
                (instance!!.cleanerRequestSet as DebugLogger).warnEmptyEventName()
                return
            }
            val sdk = instance!!
            val workspace = (sdk.contactService as WorkspaceRepository).state.current as Workspace?
            if (workspace != null) {
                val lastUpdatedAt = workspace.lastUpdatedAt
                // Whole minutes, floored: 10 min 59 s gives 10 and does not refresh, 11 min does.
                val differenceInMinutes = (Date().time - lastUpdatedAt.time) / TimeUnit.MINUTES.toMillis(1)

                if (differenceInMinutes > 10) {
                    (sdk.activeEventRepository as WorkspaceUpdater).update(false)
                }
            } else {
                (sdk.activeEventRepository as WorkspaceUpdater).update(false)
            }

            // One lock covers lookup, display and recording, so concurrent trackEvent calls do not
            // interleave their steps.
            val eventManager = instance!!.eventListenerService as EventManager
            synchronized(eventManager.lock) {
                val currentTimeMillis = System.currentTimeMillis()
                // Only the first stored history with the same name is attached; none gives null.
                val history = eventManager.eventHistory.store.loadActiveEvents()
                    .firstOrNull { (it as ActiveEventHistory).eventName == eventName } as ActiveEventHistory?
                val event = TrackedEvent(eventName, properties, currentTimeMillis, history)
                eventManager.displayState.lastEvent = event
                (eventManager.contactEventHandler as ContactEventHandler).onEvent(event)
                if (eventManager.shouldDisplay(event)) {
                    eventManager.surveyDisplayer.show(event)
                }
                eventManager.refreshState()
                // History is recorded after the display decision and refresh, so the event built
                // above carries only the history from before this call.
                eventManager.eventHistory.record(event)
                (eventManager.eventRecorder as EventRecorder).onEvent(event)
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean {
            return instance != null
        }

        /**
         * Needs init; wraps the field in a one-element list and dispatches it as a task through
         * the registry stored in scope.
         */
        @JvmStatic
        fun addEventListener(field: ContactField) {
            if (!isInitialized()) {
                FS.log_e("TalsanoSDK/8.1.1", "You need to initialize the SDK before using its methods.")
                return
            }
            val listeners = ArrayList<ContactField>()
            listeners.add(field)
            if (!isInitialized()) {
                FS.log_e("TalsanoSDK/8.1.1", "You need to initialize the SDK before using its methods.")
                return
            }
            val registry = instance!!.scope as ListenerRegistry
            val task = ListenerTask(4, listeners)
            (registry.dispatcher as TaskDispatcher).dispatch(task)
        }
    }
}
