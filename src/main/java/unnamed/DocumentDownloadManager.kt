/*
 * Turns a document download request into background work and tracks the resulting states. Audio
 * documents get a DRM-preparation worker chained before a content worker, EPUBs a metadata worker
 * chained before a content worker, and everything else a single PDF worker. Each is enqueued as
 * unique work named after the doc id, and the state store is marked queued and notified. A
 * separate path follows the dictionary file's system download: its id lives in preferences, its
 * state stream sits under key 0 of the shared cache, and a timer polls its progress. The remaining
 * methods read states from the store, launch caching jobs on the manager's scope, switch the
 * connectivity tracker's mode and delete stored content.
 */
package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import com.solvirel.data.downloadv2.workers.EpubContentWorker
import com.solvirel.data.downloadv2.workers.EpubMetadataWorker
import com.solvirel.data.downloadv2.workers.PdfDownloadWorker
import com.solvirel.data.downloadv2.workers.audio.AudioContentDownloadWorker
import com.solvirel.data.downloadv2.workers.audio.AudioDrmPreparationWorker
import dagger.Lazy
import java.io.File
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Download manager for document files.
 *
 * Enqueues the workers that download documents and keeps track of their download states.
 */
class DocumentDownloadManager(
    val application: Application,
    val storageHelper: StorageHelper,
    val documentRepository: DocumentRepository,
    val mainContext: CoroutineContext,
    val scopeContext: CoroutineContext,
    val ioDispatcher: CoroutineContext,
    val stateStore: DownloadStateStore,
    val workManagerProvider: Lazy<WorkManagerWrapper>,
    val fileStore: DocumentFileStore,
    val networkMonitor: NetworkMonitor,
    val settings: DownloadSettings,
    val systemDownloadManager: DownloadManager,
    val downloadPreferences: DownloadPreferences
) : ScopeLauncher {
    /**
     * Scope for the fire-and-forget caching jobs started by cacheDocument and
     * markDocumentDownloaded.
     */
    val scope: WorkScope = CoroutineScope(scopeContext)
    var currentIndex: Int = -1
    /**
     * Access-ordered LRU map wrapped with Collections.synchronizedMap, so single get, put and
     * remove calls are serialized. The shown methods touch only key 0, the dictionary stream,
     * through stateFlowFor or the removal in stopDictionaryDownload.
     */
    val stateCache: MutableMap<Int, StateStream> =
        Collections.synchronizedMap(LruStateMap<Int, StateStream>(100, 0.75f, true, 5))
    /**
     * Set once getDictionaryDownloadState starts polling, which keeps later calls from scheduling
     * a second timer.
     */
    var progressListener: DownloadProgressListener? = null

    /**
     * Starts the download for the provided doc.
     *
     * @param doc The doc to enqueue for downloading.
     */
    fun startDownload(doc: DocumentItem, requiresUnmeteredNetwork: Boolean) {
        val docId = doc.docId

        val requiredStorage = doc.contentSize
        // Room for the document's contentSize is checked first; without it the document is set
        // back to idle and no work is enqueued.
        val hasStorage = StorageUtils.isStorageAvailable(doc.docId, requiredStorage)

        if (!hasStorage) {
            stateStore.updateState(docId, IdleState)
            return
        }

        // Check document type and route to appropriate worker
        if (doc.isAudio) {
            LogHelper.warn("ScribdDownloadManagerV2", "=== LAUNCHING AUDIO DOWNLOAD === docId=$docId, requiresUnmeteredNetwork=$requiresUnmeteredNetwork")

            val constraints = buildConstraints(requiresUnmeteredNetwork)
            // One timestamp taken here goes to both audio workers, so the DRM and content steps
            // share the same start time.
            val downloadStartTime = System.currentTimeMillis()

            LogHelper.info("ScribdDownloadManagerV2", "Constraints: networkType=${constraints.networkType}")

            // Step 1: DRM preparation
            val drmBuilder = OneTimeRequestBuilder(AudioDrmPreparationWorker::class.java).withConstraints(constraints)
            drmBuilder.tags.add("download_work_tag")
            val drmExpeditedBuilder = drmBuilder.markExpedited()
            val drmInput = LinkedHashMap<String, Any>()
            drmInput["doc_id"] = docId
            drmInput["is_store_for_offline"] = true
            drmInput["download_start_time_ms"] = downloadStartTime
            drmInput["requires_unmetered_network"] = requiresUnmeteredNetwork
            val drmInputData = InputData(drmInput)
            // Each input map is validated by InputDataChecks before it is attached; the DRM and
            // content workers receive identical keys and values.
            InputDataChecks.check(drmInputData)
            drmExpeditedBuilder.spec.input = drmInputData
            // Failed attempts retry with a linear backoff using a 10,000 ms base delay.
            val drmWorkRequest = drmExpeditedBuilder
                .withBackoff(BackoffMode.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()

            // Step 2: Content download (chained after DRM)
            val contentBuilder = OneTimeRequestBuilder(AudioContentDownloadWorker::class.java).withConstraints(constraints)
            contentBuilder.tags.add("download_work_tag")
            val contentExpeditedBuilder = contentBuilder.markExpedited()
            val contentInput = LinkedHashMap<String, Any>()
            contentInput["doc_id"] = docId
            contentInput["is_store_for_offline"] = true
            contentInput["download_start_time_ms"] = downloadStartTime
            contentInput["requires_unmetered_network"] = requiresUnmeteredNetwork
            val contentInputData = InputData(contentInput)
            InputDataChecks.check(contentInputData)
            contentExpeditedBuilder.spec.input = contentInputData
            val contentWorkRequest = contentExpeditedBuilder
                .withBackoff(BackoffMode.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()

            LogHelper.info("ScribdDownloadManagerV2", "Enqueueing chained workers: DRM(${drmWorkRequest.id}) -> Content(${contentWorkRequest.id})")

            // Recorded before the chain is enqueued, so the document reads as queued from the
            // moment work exists for it.
            stateStore.updateState(docId, QueuedState)

            // Chain: DRM worker first, then content download
            val chain = workManager.beginUniqueWork(
                docId.toString(),
                UniqueWorkPolicy.REPLACE,
                drmWorkRequest
            )
            // The content request is appended behind the DRM request as a child chain with KEEP;
            // the list always holds one request, so the chained branch is the one taken. The head
            // uses REPLACE under the doc id name, so a repeat start for the same document replaces
            // its earlier unique work, and cancelDocumentDownload cancels by that same name.
            val nextRequests = Collections.singletonList(contentWorkRequest)
            (if (!nextRequests.isEmpty()) {
                WorkChain(chain.manager, chain.name, UniqueWorkPolicy.KEEP, nextRequests, Collections.singletonList(chain))
            } else {
                chain
            }).enqueue()

            // Notification follows the enqueue, so listeners reacting to it find the work already
            // scheduled.
            stateStore.notifyStateChanged(docId)
            LogHelper.warn("ScribdDownloadManagerV2", "Audio download workers enqueued for docId=$docId")

        } else if (doc.isEpub) {
            // EPUBs started here are always stored for offline use, and isLoadingForReader keeps
            // its default of false.
            val isUserInitiated = true
            enqueueEpubDownload(docId, isUserInitiated, requiresUnmeteredNetwork = requiresUnmeteredNetwork)
        } else {
            // Anything neither audio nor EPUB goes to the PDF worker, also stored for offline use.
            enqueuePdfDownload(docId, isStoreForOffline = true, requiresUnmeteredNetwork)
        }
    }

    /**
     * Resolved through the dagger Lazy on each access; dagger's Lazy returns the same instance
     * after its first get.
     */
    val workManager: WorkManagerWrapper
        get() = workManagerProvider.get()

    fun enqueueEpubDownload(
        docId: Int,
        isStoreForOffline: Boolean,
        isLoadingForReader: Boolean = false,
        requiresUnmeteredNetwork: Boolean = false
    ) {
        // Only offline downloads honour the unmetered preference; any other load uses
        // DEFAULT_CONSTRAINTS, whose network requirement is NOT_REQUIRED.
        val constraints = if (isStoreForOffline) buildConstraints(requiresUnmeteredNetwork) else DEFAULT_CONSTRAINTS

        val metadataBuilder = OneTimeRequestBuilder(EpubMetadataWorker::class.java).withConstraints(constraints)
        metadataBuilder.tags.add("download_work_tag")
        val metadataExpeditedBuilder = metadataBuilder.markExpedited()
        val metadataInput = LinkedHashMap<String, Any>()
        metadataInput["doc_id"] = docId
        metadataInput["is_store_for_offline"] = isStoreForOffline
        metadataInput["is_loading_for_reader"] = isLoadingForReader
        val metadataInputData = InputData(metadataInput)
        InputDataChecks.check(metadataInputData)
        metadataExpeditedBuilder.spec.input = metadataInputData
        val metadataWorkRequest = metadataExpeditedBuilder
            .withBackoff(BackoffMode.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        val contentBuilder = OneTimeRequestBuilder(EpubContentWorker::class.java).withConstraints(constraints)
        contentBuilder.tags.add("download_work_tag")
        val contentExpeditedBuilder = contentBuilder.markExpedited()
        val contentInput = LinkedHashMap<String, Any>()
        contentInput["doc_id"] = docId
        contentInput["is_store_for_offline"] = isStoreForOffline
        contentInput["is_loading_for_reader"] = isLoadingForReader
        val contentInputData = InputData(contentInput)
        InputDataChecks.check(contentInputData)
        contentExpeditedBuilder.spec.input = contentInputData
        val contentWorkRequest = contentExpeditedBuilder
            .withBackoff(BackoffMode.LINEAR, 10000L, TimeUnit.MILLISECONDS)
            .build()

        // Non-offline loads leave the stored state untouched, yet notifyStateChanged below still
        // fires for them.
        if (isStoreForOffline) {
            stateStore.updateState(docId, QueuedState)
        }

        // Chain: metadata worker first, then content download
        val chain = workManager.beginUniqueWork(
            docId.toString(),
            UniqueWorkPolicy.REPLACE,
            metadataWorkRequest
        )
        val nextRequests = Collections.singletonList(contentWorkRequest)
        (if (!nextRequests.isEmpty()) {
            WorkChain(chain.manager, chain.name, UniqueWorkPolicy.KEEP, nextRequests, Collections.singletonList(chain))
        } else {
            chain
        }).enqueue()
        stateStore.notifyStateChanged(docId)
    }

    /**
     * Unlike the EPUB path, the queued state is set before the request is built, and no backoff is
     * configured. The constraints always come from buildConstraints, so a PDF load that is not
     * stored for offline use still waits for a network.
     */
    fun enqueuePdfDownload(docId: Int, isStoreForOffline: Boolean, requiresUnmeteredNetwork: Boolean) {

        if (isStoreForOffline) {
            stateStore.updateState(docId, QueuedState)
        }

        val builder = OneTimeRequestBuilder(PdfDownloadWorker::class.java)
            .withConstraints(buildConstraints(requiresUnmeteredNetwork))
        builder.tags.add("download_work_tag")
        val expeditedBuilder = builder.markExpedited()
        val input = LinkedHashMap<String, Any>()
        input["doc_id"] = docId
        input["is_store_for_offline"] = isStoreForOffline
        val inputData = InputData(input)
        InputDataChecks.check(inputData)
        expeditedBuilder.spec.input = inputData
        val workRequest = expeditedBuilder.build()

        // A single request is enqueued under the doc id name with REPLACE; there is no second step
        // to chain.
        workManager.beginUniqueWork(
            docId.toString(),
            UniqueWorkPolicy.REPLACE,
            workRequest
        ).enqueue()

        stateStore.notifyStateChanged(docId)
    }

    fun updateConnectivityMonitoring(requiresUnmeteredNetwork: Boolean) {
        // Mode 2 serves unmetered-only downloads and mode 1 everything else. When the tracker
        // already runs in the target mode, nothing is torn down.
        val targetMode = if (requiresUnmeteredNetwork) NetworkMode(2) else NetworkMode(1)
        val monitor = networkMonitor
        if (targetMode == monitor.tracker.mode) {
            return
        }
        // Tear down the current tracker's listeners before replacing it
        val tracker = monitor.tracker
        val context = tracker.context as Context
        val receiver = tracker.receiver as ConnectivityReceiver
        // The cast expects a receiver to still be registered on the current tracker; a null
        // receiver would make it throw. The receiver is unregistered and cleared before the
        // tracker is replaced, so the old listener stops firing.
        context.unregisterReceiver(receiver)
        tracker.receiver = null
        // The network callback is optional and is unregistered from the system ConnectivityManager
        // only when present.
        if (tracker.networkCallback != null) {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            val callback = tracker.networkCallback as NetworkChangeCallback
            connectivityManager.unregisterNetworkCallback(callback)
            tracker.networkCallback = null
        }
        monitor.tracker = ConnectivityTracker(monitor.appContext, monitor.callbackHandler, targetMode)
        // The replacement tracker is built for the target mode and started, and its start result
        // is handed back to the monitor.
        val startResult = monitor.tracker.start()
        monitor.onTrackerStarted(monitor.tracker, startResult)
    }

    /**
     * Returns the download state of the dictionary file and resumes polling its download progress
     * when a download is still registered.
     */
    fun getDictionaryDownloadState(): StateStream {
        // -1 is the default when no dictionary download id has been stored, so any id of zero or
        // more counts as registered.
        val downloadId = (downloadPreferences.preferences as SharedPreferences).getLong("dictionary_download_id", -1L)
        val idle = IdleState
        val cache = stateCache
        // Polling resumes only when an id is registered and the cache already holds the dictionary
        // stream under key 0; otherwise the state is reset to idle below.
        if (downloadId >= 0L && cache.containsKey(0)) {
            if (progressListener != null) {
                LogHelper.warn("ScribdDownloadManagerV2", "Already listening for updates for download manage ID $downloadId")
                return stateFlowFor(cache)
            }
            LogHelper.warn("ScribdDownloadManagerV2", "Listening for updates for download manage ID $downloadId")
            val listener = DownloadProgressListener(this)
            progressListener = listener
            val poller = DownloadProgressPoller(downloadId, listener)
            poller.downloadManager = application.getSystemService("download") as DownloadManager
            // The poller runs on a new Timer thread, first after 250 ms and then every 250 ms.
            Timer().schedule(poller, 250L, 250L)
            return stateFlowFor(cache)
        }
        LogHelper.warn("ScribdDownloadManagerV2", "No download state found for file.")
        // setDictionaryState goes through stateFlowFor, so this also creates the idle stream when
        // the cache has none.
        setDictionaryState(idle)
        return stateFlowFor(cache)
    }

    /**
     * Stops any active download and clears the download for the dictionary file.
     */
    fun stopDictionaryDownload() {
        val fileName = ManagedFile.dictionary
        val preferenceStore: PreferenceStore = downloadPreferences

        val downloadId = (preferenceStore.preferences as SharedPreferences).getLong("dictionary_download_id", -1L)
        // A stored id is removed from the system DownloadManager; without one, the call is only
        // logged.
        if (downloadId >= 0) {
            LogHelper.warn("ScribdDownloadManagerV2", "Stopping download of file $fileName")
            val removedDownloads = systemDownloadManager.remove(downloadId)
            StatusRequest.check(removedDownloads)
        } else {
            LogHelper.fatal("ScribdDownloadManagerV2", "Tried to stop download that was not downloading, $fileName")
        }

        // Idle is pushed before the cache entry is dropped, so anyone holding the old stream sees
        // idle as its last value. The next stateFlowFor call then creates a new idle stream.
        setDictionaryState(IdleState)

        // Removes the dictionary entry from preferences
        (preferenceStore.preferences as SharedPreferences).edit().remove(PreferenceKeys.keyFor(1)).apply()
        val cacheKey = 0
        stateCache.remove(cacheKey)
    }

    /**
     * Pushes the state into the dictionary stream from stateFlowFor, which first inserts an idle
     * stream when key 0 is missing.
     */
    fun setDictionaryState(state: DownloadState) {
        LogHelper.debug("ScribdDownloadManagerV2", "File download state for " + ManagedFile.dictionary + ": " + state)
        (stateFlowFor(stateCache) as MutableStateStream).compareAndUpdate(null, state)
    }

    /**
     * Observes the document's status in the database.
     */
    fun observeDocumentStatus(docId: Int) {
        val docLiveData = documentRepository.observeDocument(docId)

        val statusCallback = StatusCallback(this, docId, 6)
        val onStatus = ConsumerAdapter(18, statusCallback)
        val errorCallback = ErrorCallback(22)
        val onError = ConsumerAdapter(19, errorCallback)

        // The wrapped status and error callbacks are subscribed as a pair to the document's
        // repository stream.
        docLiveData.subscribe(ObserverPair(onStatus, onError))
    }

    fun hasActiveDownloads(): Boolean {
        val store = stateStore
        val firstQuery = StateQueryJob(0, null, store)
        val context = EmptyCoroutineContext
        // Runs both state queries synchronously; the second only when the first is false
        return CoroutineBuilders.runBlocking(context, firstQuery) as Boolean ||
            CoroutineBuilders.runBlocking(context, StateQueryJob(1, null, store)) as Boolean
    }

    fun isDownloaded(docId: Int): Boolean {
        // Compares exact classes, so only a plain DownloadedState counts here;
        // isQueuedOrDownloaded uses is checks, which also accept subclasses.
        return stateStore.stateOf(docId).javaClass == DownloadedState::class.java
    }

    fun isQueuedOrDownloaded(docId: Int): Boolean {
        val state = stateStore.stateOf(docId)
        return state is QueuedState || state is DownloadingState || state is DownloadedState
    }

    fun isDownloading(docId: Int): Boolean {
        val store = stateStore
        // True only for exactly QueuedState or DownloadingState, each matched by exact class, with
        // the state read again for each comparison.
        if (store.stateOf(docId).javaClass != QueuedState::class.java) {
            if (store.stateOf(docId).javaClass != DownloadingState::class.java) {
                return false
            }
        }
        return true
    }

    fun cacheDocument(doc: DocumentItem) {
        // Only a downloaded, non-audio document may be cached; any other throws before a job is
        // launched.
        if (!doc.isDownloaded || doc.isAudio) {
            throw Exception("Cannot have cached document that is not already downloaded or is audio type")
        }
        // Launches a CacheDocumentJob of kind 0 on the manager's scope and returns without waiting
        // for it.
        CoroutineBuilders.launch(scope, null, null, CacheDocumentJob(this, doc, null, 0), 3)
    }

    /**
     * Marks a cached document as downloaded.
     */
    fun markDocumentDownloaded(doc: DocumentItem) {
        // Throws only when the document is neither cached nor downloaded, so an already downloaded
        // document is accepted and passed to the kind 1 job.
        if (!doc.isCached && !doc.isDownloaded) {
            throw Exception("Cannot mark document downloaded that is not already cached")
        }
        CoroutineBuilders.launch(scope, null, null, CacheDocumentJob(this, doc, null, 1), 3)
    }

    /**
     * Deletes the document content for the provided document.
     *
     * @param doc         The document to delete the content from.
     * @param onCompleted (Optional) Notified once the content is deleted.
     */
    suspend fun deleteDocumentContent(doc: DocumentItem, onCompleted: ProgressHandler? = null) {
        // Audio cleanup suspends on the IO dispatcher until AudioContentCleanup completes.
        if (doc.isAudio) {
            val docId = doc.docId
            TaggedLog.warnWithId(docId, "deleteAudioContent - docId: ", "ScribdDownloadManagerV2")
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                CoroutineBuilders.withContext(ioDispatcher, AudioContentCleanup(this, docId, null, 19), continuation)
            }

        } else if (doc.isEpub) {
            val docId = doc.docId
            val bookPath = doc.docId
            val context = application
            // The EPUB content directory comes from the reflow book storage for this doc id and is
            // cleared with isCached false.
            val epubStorage = getReflowBookStorage(bookPath, context)
            val rootDir = epubStorage.rootDir as File

            val isCached = false
            clearStorage(context, docId, rootDir, isCached)
        }

        // Documents that are neither audio nor EPUB have no deletion step here; the completion
        // listener is notified for every type once the branch above is done.
        if (onCompleted != null) {
            CoroutineScopeFactory.notifyListener(doc.docId, onCompleted, 1, 0)
        }
    }

    companion object {
        /**
         * Used for non-offline EPUB loads: no network requirement and every boolean flag off.
         */
        @JvmField
        val DEFAULT_CONSTRAINTS: DownloadConstraints = DownloadConstraints(
            NetworkRequestHolder(null),
            NetworkRequirement.NOT_REQUIRED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            emptySet()
        )

        /**
         * Cancels the download for the provided document and deletes its content.
         *
         * @param doc The document whose download is cancelled.
         */
        @JvmStatic
        suspend fun cancelDocumentDownload(manager: DocumentDownloadManager, doc: DocumentItem) {
            LogHelper.warn("ScribdDownloadManagerV2", "cancelDocumentDownload - downloading - docId: " + doc.docId)
            // Cancellation is requested under the same unique name used when enqueuing, before the
            // content is deleted.
            manager.workManager.cancelUniqueWork(doc.docId.toString())
            manager.deleteDocumentContent(doc, null)
        }

        @JvmStatic
        fun buildConstraints(requiresUnmeteredNetwork: Boolean): DownloadConstraints {
            // Differs from DEFAULT_CONSTRAINTS only in the network requirement: UNMETERED when
            // requested, otherwise CONNECTED.
            val networkType = if (requiresUnmeteredNetwork) NetworkRequirement.UNMETERED else NetworkRequirement.CONNECTED
            return DownloadConstraints(
                NetworkRequestHolder(null),
                networkType,
                false,
                false,
                false,
                false,
                -1L,
                -1L,
                emptySet()
            )
        }

        /**
         * Returns the dictionary state stream from the cache, creating an idle one when missing.
         */
        @JvmStatic
        fun stateFlowFor(map: MutableMap<Int, StateStream>): StateStream {
            val key = 0
            // The dictionary stream is created lazily as idle; the !! relies on the entry inserted
            // just above when it was missing.
            if (!map.containsKey(key)) {
                map[key] = StateFlows.create(IdleState)
            }
            return map[key]!!
        }
    }
}
