/*
 * Packs many unrelated roles into one class: every constructor sets kind and fills the two untyped
 * slots first and second, and each method casts those slots to the types its role expects. Roles
 * include a linked queue (kind 24), a network monitor (29), a media controller wrapper (18), an
 * animation progress holder, Maybe and Single callback forwarding (15, 16 and others), library
 * document listeners (10 and the default), stack trace trimming (21) and an index of escaped names
 * built by of(). Methods that switch on kind choose the slot layout per kind. Methods that do not
 * switch assume the caller built the matching kind, and a mismatch fails with ClassCastException
 * at the cast. The slots are public and mutable, and the animation and queue methods rewrite them
 * in place.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.LayoutNode
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.api.models.Document
import com.solvirel.app.library.LibraryTabFragment
import component.Button
import component.ContentStateView
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicReference
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

open class MultiStateHolder : BindingRoot, StateTransformSource, ItemConsumer, MaybeCallbacks, SingleCallbacks,
    StackTraceTrimmer, NodeQueue, NetworkMonitor, DocumentLoader {

    /**
     * Chooses the slot layout. Each constructor sets it once, and the methods that switch on it
     * read it.
     */
    @JvmField
    val kind: Int

    /**
     * Second slot, for example the queue's consumer end (kind 24), the AnimationProgress for
     * animation kinds, or the NetworkStatusSubject (kind 29).
     */
    @JvmField
    var second: Any? = null

    /**
     * First slot, for example the queue's producer end (kind 24), the running LaunchedJob for
     * animation kinds, or the ConnectivityManager (kind 29).
     */
    @JvmField
    var first: Any? = null

    /**
     * Kinds 13 and 24 build their own slot contents; any other kind becomes an animation holder
     * with progress at 0 and no job in first.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> {
                this.first = ParameterSet()
                second = null
            }
            24 -> {
                // Producer and consumer ends of the linked queue start at the same empty node
                val producer = AtomicReference<QueueNode>()
                this.first = producer
                val consumer = AtomicReference<QueueNode>()
                second = consumer
                // QueueNode is its own link: get() returns the next node, which is null at the
                // tail.
                val node = QueueNode()
                consumer.lazySet(node)
                producer.getAndSet(node)
            }
            else -> {
                val converter = VectorConverters.floatConverter
                val start = 0.0f
                // Starts at 0.0f, and its vector form comes from the same converter, so the value
                // and the vector agree.
                second = AnimationProgress(
                    converter,
                    start,
                    converter.convertToVector(start),
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }
        }
    }

    /**
     * Stores objA in first and objB in second with no checks; the caller must pick a kind that
     * matches those types.
     */
    constructor(kind: Int, objA: Any?, objB: Any?) {
        this.kind = kind
        this.first = objA
        this.second = objB
    }

    /**
     * Reverses the three-argument layout: objA goes to second and objB to first.
     */
    constructor(kind: Int, objA: Any?, objB: Any?, swapped: Boolean) {
        this.kind = kind
        this.second = objA
        this.first = objB
    }

    /**
     * If the service is not a ConnectivityManager, first stays null, and isNetworkAvailable then
     * reports false. The receiver is tied to this holder for connectivity change broadcasts.
     */
    constructor(context: Context) {
        kind = 29
        val systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        this.first = systemService as? ConnectivityManager
        this.second = NetworkStatusSubject()
        context.registerReceiver(MultiReceiver(9, this), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    constructor(context: Context, token: SessionToken) {
        kind = 18

        // The synchronized wrapper makes single adds and removes thread-safe, but iterating the
        // set still needs a lock on the set itself.
        this.second = Collections.synchronizedSet(HashSet<Any>())

        // Choose the media controller implementation based on SDK version
        if (Build.VERSION.SDK_INT >= 29) {
            this.first = ControllerImplQ(context, token)
        } else {
            this.first = ControllerImplBase(context, token)
        }
    }

    /**
     * getRoot returns the first container through its default branch.
     */
    constructor(container: LinearLayout, extraOptionsContainer: LinearLayout, button: Button) {
        kind = 23
        this.first = container
        this.second = extraOptionsContainer
    }

    constructor(layoutNode: LayoutNode, measurePolicy: MeasurePolicy) {
        kind = 2
        this.first = layoutNode
        // Holding the policy in a mutable state means a replaced policy is what getMeasurePolicy
        // returns next.
        this.second = StateFactory.mutableStateOf(measurePolicy)
    }

    constructor(target: TargetNode, renderer: NodeRenderer, info: NodeInfo) {
        kind = 20
        this.first = target
        this.second = info
    }

    /**
     * With a fixed spec, build fills the ParameterSet and produce returns this spec.
     */
    constructor(spec: AnimationSpecValue) {
        kind = 13
        this.first = ParameterSet()
        this.second = spec
    }

    constructor(name: String) {
        kind = 6
        this.first = name
        this.second = ArrayList<Any>(0)
        val plugins: Iterable<Plugin> = PluginRegistry.all()
        ArrayList<Plugin>()
        for (plugin in plugins) {
        }
    }

    constructor(source: SourceSpec, values: IntArray) {
        kind = 26
        this.first = SpecConverters.convert(source)
        this.second = values
    }

    constructor(bytes: ByteArray) {
        kind = 19
        this.first = bytes
    }

    /**
     * The trimmers in first are tried in array order; second is the fallback used when the chain
     * still leaves more than 1024 frames.
     */
    constructor(trimmers: Array<StackTraceTrimmer>) {
        kind = 21
        this.first = trimmers
        this.second = FallbackTrimmer(11)
    }

    /**
     * Kind 10 passes a matching record's items to the adapter in second; every other kind applies
     * the LibraryDocumentEvent in first to the LibraryTabFragment in second.
     */
    override fun onDocumentChanged(obj: Any?) {
        when (kind) {
            10 -> {
                val record = obj as LibraryDocumentRecord?
                val adapter = this.second as DocumentListAdapter
                // A null record, a different documentId or null items leave the adapter untouched.
                if (record?.documentId == adapter.documentId && record != null) {
                    val items = record.items
                    if (items != null) {
                        adapter.showItems(items)
                    }
                }
            }
            else -> {
                val document = obj as Document
                val event = this.first as LibraryDocumentEvent
                val added = event.isAdded
                val libraryTabFragment = this.second as LibraryTabFragment
                val documents = libraryTabFragment.documents

                // A removed document is dropped; an added one goes to the front only if it is
                // absent, so repeated add events never create a duplicate.
                if (!added) {
                    documents.remove(document)
                } else if (!documents.contains(document)) {
                    documents.add(0, document)
                }

                val viewModel = libraryTabFragment.viewModel
                // The cached id list is rebuilt from the whole list after the change and keeps its
                // order; for example, documents [B, A] give [B.serverId, A.serverId].
                val result = ArrayList<Int>(CollectionSizes.sizeOrDefault(documents, 10))
                for (d in documents) {
                    result.add(d.serverId)
                }
                viewModel.cachedComposerDocuments = result

                // Search results get the same add or remove only in SEARCH mode; in other modes
                // they are left as they were.
                if (ListMode.SEARCH == libraryTabFragment.listMode) {
                    val stillAdded = event.isAdded
                    val searchResults = libraryTabFragment.searchResults
                    if (!stillAdded) {
                        searchResults.remove(document)
                    } else if (!searchResults.contains(document)) {
                        searchResults.add(0, document)
                    }
                }

                // The refresh runs only after both lists and the cached ids have been updated.
                libraryTabFragment.refreshLibrary()
            }
        }
    }

    /**
     * Accepts every request.
     */
    override fun canHandle(request: InputEvent): Boolean {
        return true
    }

    /**
     * Passes second as the input to the transformer held in first.
     */
    override fun apply(): TransformResult {
        return (this.first as StateTransformer).transform(this.second)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun cancel() {
    }

    /**
     * Each pass removes one element. The loop stops when poll returns null or when the queue is
     * empty after a removal.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
        }
    }

    /**
     * Returns the subject created by the kind 29 constructor.
     */
    override fun networkStatus(): NetworkStatusSubject {
        return this.second as NetworkStatusSubject
    }

    /**
     * first is the InAppMessage and second is its dialog; whatever the link, lastActionTime is
     * stamped and complete() runs at the end.
     */
    fun handleDeepLink(deepLink: Uri?) {
        val iterableInternal = this.second as InAppMessageDialog
        val action = this.first as InAppMessage
        val context = iterableInternal.context
        ThreadGuard.check()
        // A null or empty link skips every action but still reaches the timestamp and the
        // completion below.
        if (deepLink != null && deepLink.toString().isNotEmpty()) {
            val uriStr = deepLink.toString()
            var iterableAction: ClickAction? = null
            if (uriStr.startsWith("action://")) {
                val actionType = uriStr.replace("action://", "")
                try {
                    val actionObject = JSONObject()
                    actionObject.put("type", actionType)
                    iterableAction = ClickAction(actionObject)
                } catch (ignored: JSONException) {
                }
                // If building the JSON failed, iterableAction stays null and handle still receives
                // it.
                ActionHandler.handle(context, iterableAction)
            } else if (uriStr.startsWith("itbl://")) {
                val actionType = uriStr.replace("itbl://", "")
                try {
                    val actionObject = JSONObject()
                    actionObject.put("type", actionType)
                    iterableAction = ClickAction(actionObject)
                } catch (ignored: JSONException) {
                }
                ActionHandler.handle(context, iterableAction)
            } else if (uriStr.startsWith("iterable://")) {
                val action2 = uriStr.replace("iterable://", "")
                if ("delete" == action2) {
                    iterableInternal.deleteMessage(action, DeleteSource.DELETE_BUTTON, MessageLocation.IN_APP)
                }
            } else {
                try {
                    // Any other scheme becomes an openUrl action, with the full link as its data.
                    val json = JSONObject()
                    json.put("type", "openUrl")
                    json.put("data", uriStr)
                    iterableAction = ClickAction(json)
                } catch (ignored: JSONException) {
                }
                ActionHandler.handle(context, iterableAction)
            }
        }
        iterableInternal.lastActionTime = System.currentTimeMillis()
        iterableInternal.complete()
    }

    /**
     * Reads the policy stored by the kind 2 constructor through its state's value.
     */
    fun getMeasurePolicy(): MeasurePolicy {
        return (this.second as MutableValueState).value as MeasurePolicy
    }

    /**
     * Asks the session binder first. If there is no binder, or the binder call throws either
     * caught exception, it falls back to the platform controller's state, converted, or null when
     * the controller has none.
     */
    fun getPlaybackState(): PlaybackStateInfo? {
        val controller = this.first as ControllerImplBase
        val binder = controller.binderHolder.getBinder()
        if (binder != null) {
            try {
                return (binder as SessionBinderProxy).getPlaybackState()
            } catch (e: RemoteException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getPlaybackState.")
            } catch (e: SecurityException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getPlaybackState.")
            }
        }
        val playbackState = controller.mediaController.playbackState
        return if (playbackState != null) PlaybackStateInfo.fromPlaybackState(playbackState) else null
    }

    /**
     * Kind 3 keeps its root in second; kinds 14 and 22 keep theirs in first with their own types;
     * kinds 0, 1 and all others expect a LinearLayout in first.
     */
    override fun getRoot(): View {
        return when (kind) {
            0 -> this.first as LinearLayout
            1 -> this.first as LinearLayout
            3 -> this.second as ConstraintLayout
            14 -> this.first as ConstraintLayout
            22 -> this.first as ContentStateView
            else -> this.first as LinearLayout
        }
    }

    /**
     * Unlike getPlaybackState, there is no fallback: a missing binder or a failed call gives -1.
     */
    fun getRepeatMode(): Int {
        val binder = (this.first as ControllerImplBase).binderHolder.getBinder()
        if (binder != null) {
            try {
                return (binder as SessionBinderProxy).getRepeatMode()
            } catch (e: RemoteException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getRepeatMode.")
                return -1
            } catch (e: SecurityException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getRepeatMode.")
                return -1
            }
        }
        return -1
    }

    /**
     * Uses the same binder-only lookup as getRepeatMode and returns -1 when the binder is missing
     * or the call fails.
     */
    fun getShuffleMode(): Int {
        val binder = (this.first as ControllerImplBase).binderHolder.getBinder()
        if (binder != null) {
            try {
                return (binder as SessionBinderProxy).getShuffleMode()
            } catch (e: RemoteException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getShuffleMode.")
                return -1
            } catch (e: SecurityException) {
                AppUtils.logError(e, "MediaControllerCompat", "Dead object in getShuffleMode.")
                return -1
            }
        }
        return -1
    }

    @Suppress("UNCHECKED_CAST")
    override fun isEmpty(): Boolean {
        // The queue is empty when the consumer end and the producer end reference the same node,
        // meaning no node has been linked after the last one polled.
        return (this.second as AtomicReference<QueueNode>).get() === (this.first as AtomicReference<QueueNode>).get()
    }

    /**
     * Returns false when there is no manager or no active network; otherwise returns whether the
     * network is connected or connecting.
     */
    override fun isNetworkAvailable(): Boolean {
        val connectivityManager = this.first as ConnectivityManager?
        if (connectivityManager != null) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnectedOrConnecting
            }
        }
        return false
    }

    /**
     * Picks the Q wrapper on API 29 and later, the same version split the kind 18 constructor
     * uses.
     */
    fun getTransportControls(): TransportControlsWrapper {
        val transportControls = (this.first as ControllerImplBase).mediaController.transportControls
        if (Build.VERSION.SDK_INT >= 29) {
            return TransportControlsWrapperQ(transportControls)
        }
        return TransportControlsWrapper(transportControls)
    }

    /**
     * The base version returns the spec in second no matter what params hold; subclasses may
     * override it to build from params.
     */
    open fun produce(params: ParameterSet): Any? {
        return this.second as AnimationSpecValue?
    }

    /**
     * Writes all seven inputs into the shared ParameterSet in first and then calls produce with
     * it. The set is reused, so each call overwrites the previous call's values.
     */
    fun build(
        start: Float,
        end: Float,
        from: Any?,
        to: Any?,
        velocity: Float,
        scale: Float,
        weight: Float
    ): Any? {
        val params = this.first as ParameterSet
        params.start = start
        params.end = end
        params.from = from
        params.to = to
        params.velocity = velocity
        params.scale = scale
        params.weight = weight
        return produce(params)
    }

    /**
     * Cancels any running job in first and resets progress to 0; first still holds the cancelled
     * job until animateBy replaces it.
     */
    fun reset() {
        val job: CancellableJob? = this.first as LaunchedJob?
        job?.cancel(null)
        this.second = AnimationProgress(VectorConverters.floatConverter, 0.0f, null, 60)
    }

    fun animateBy(distance: Float, density: DensityScale, scope: TaskScope) {
        // Distances at or below density.toPx(1.0f) are ignored, and nothing is cancelled or
        // restarted.
        if (distance <= density.toPx(1.0f)) {
            return
        }
        // Saves the snapshot, its observer and the previous current snapshot so the finally block
        // can restore them even if a cast below throws.
        val snapshot = Snapshots.current()
        val observer = snapshot?.readObserver()
        val previous = Snapshots.makeCurrent(snapshot)
        try {
            // The current value is read before the job is cancelled, so a running animation
            // continues from where it is now.
            val value = ((this.second as AnimationProgress).valueState.value as Number).toFloat()
            val job: CancellableJob? = this.first as LaunchedJob?
            job?.cancel(null)
            val state = this.second as AnimationProgress
            // Example: a running animation at 40 with distance 10 continues from 30, while an idle
            // one restarts from -10.
            if (state.isRunning) {
                this.second = AnimationStateCopies.copy(state, value - distance, 0.0f, 30)
            } else {
                this.second = AnimationProgress(VectorConverters.floatConverter, -distance, null, 60)
            }
            // The new job is stored in first so the next animateBy or reset can cancel it.
            this.first = AppUtils.launch(scope, null, null, AnimationTask(this, null, 3), 3)
        } finally {
            Snapshots.restore(snapshot, previous, observer)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun offer(value: Any?): Boolean {
        // getAndSet swaps in the new producer end atomically and returns the old end, which is
        // then linked to the new node; concurrent offers therefore each get a distinct
        // predecessor. For null, false is returned only if raise does not throw.
        if (value != null) {
            val node = QueueNode()
            node.value = value
            (this.first as AtomicReference<QueueNode>).getAndSet(node).lazySet(node)
            return true
        }
        NullErrors.raise("Null is not a valid element")
        return false
    }

    /**
     * Kind 15 forwards to the observer in second; every other kind forwards to first.
     */
    override fun onComplete() {
        when (kind) {
            15 -> (this.second as MaybeCallbacks).onComplete()
            else -> (this.first as MaybeCallbacks).onComplete()
        }
    }

    override fun onError(e: Throwable) {
        when (kind) {
            15 -> (this.second as MaybeCallbacks).onError(e)
            16 -> (this.first as MaybeCallbacks).onError(e)
            else -> (this.first as SingleCallbacks).onError(e)
        }
    }

    /**
     * Kind 15 attaches the disposable to the slot in first, while 16 and the rest replace the one
     * in second, mirroring kind 15's reversed layout in the callbacks.
     */
    override fun onSubscribe(disposable: DisposableResource) {
        when (kind) {
            15 -> DisposableHelpers.attach(this.first as SubscriptionSlot, disposable)
            16 -> DisposableHelpers.replace(this.second as MaybeSlot, disposable)
            else -> DisposableHelpers.replace(this.second as SingleSlot, disposable)
        }
    }

    override fun onSuccess(value: Any?) {
        when (kind) {
            15 -> (this.second as MaybeCallbacks).onSuccess(value)
            16 -> (this.first as MaybeCallbacks).onSuccess(value)
            else -> (this.first as SingleCallbacks).onSuccess(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun poll(): Any? {
        // The consumer end advances with lazySet and no compare-and-set, so only one thread may
        // poll at a time.
        val consumer = this.second as AtomicReference<QueueNode>
        val current = consumer.get()
        // The consumer end holds a sentinel whose value was already taken; the element lives in
        // the next node, which becomes the new sentinel.
        val next = current.get()
        if (next != null) {
            val value = next.value
            // Clearing the value stops the new sentinel from keeping the returned element alive.
            next.value = null
            consumer.lazySet(next)
            return value
        }
        // The consumer not being at the producer end means some offer is between its getAndSet and
        // its link, so the link will appear.
        if (current !== (this.first as AtomicReference<QueueNode>).get()) {
            // The producer has linked a node that is not visible yet; spin until it is
            var node: QueueNode?
            do {
                node = current.get()
            } while (node == null)
            val value = node.value
            node.value = null
            consumer.lazySet(node)
            return value
        }
        // Both ends are equal, so the queue is empty.
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(stackTraceElementArr: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxLength = 1024
        // A trace of 1024 frames or fewer is returned as the same array, not a copy.
        if (stackTraceElementArr.size <= maxLength)
            return stackTraceElementArr
        val trimmers = this.first as Array<StackTraceTrimmer>
        var trimmed = stackTraceElementArr
        // Each trimmer is tried in order until the trace fits.
        for (i in trimmers.indices) {
            val trimmer = trimmers[i]
            if (trimmed.size <= maxLength)
                break
            trimmed = trimmer.trimStackTrace(stackTraceElementArr)
        }
        // Example: 3000 frames trimmed to 1500 by the last trimmer still exceed 1024, so the
        // fallback runs.
        if (trimmed.size > maxLength)
            return (this.second as FallbackTrimmer).trimStackTrace(trimmed)
        return trimmed
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 6 prints the name given to its constructor.
            6 -> this.first as String
            else -> super.toString()
        }
    }

    /**
     * Kind 10 looks the Document up by serverId and prepares a found response before returning it,
     * or returns null. Other kinds look up the event's documentId and wrap the result, which may
     * be absent, in OptionalValues.
     */
    override fun getLoadedDocument(): Any? {
        return when (kind) {
            10 -> {
                val loadedDocumentResponse =
                    DocumentStore.getInstance().findDocument((this.first as Document).serverId)
                loadedDocumentResponse?.prepare()
                loadedDocumentResponse
            }
            else -> OptionalValues.of(
                DocumentStore.getInstance().findDocument((this.first as LibraryDocumentEvent).documentId)
            )
        }
    }

    companion object {

        @JvmStatic
        fun of(vararg names: String): MultiStateHolder? {
            try {
                val chunks = arrayOfNulls<ByteChunk>(names.size)
                val buffer = Buffer()
                for (i in names.indices) {
                    val name = names[i]
                    // The table has one entry per code below 0x80; a null entry means the
                    // character is copied as is.
                    val replacements = JsonEscapes.replacementChars
                    buffer.writeByte(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (last < index) {
                            buffer.writeUtf8(last, index, name)
                        }
                        buffer.writeUtf8(replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8(last, length, name)
                    }
                    buffer.writeByte(34)
                    // Drop the leading quote before reading the encoded bytes
                    buffer.readByte()
                    chunks[i] = buffer.readByteString(buffer.size)
                }
                // The array is cloned, so later changes to the caller's array do not reach the
                // holder.
                val namesCopy = names.clone()
                return MultiStateHolder(5, namesCopy, ChunkIndex.of(chunks))
            } catch (e: IOException) {
                // null is returned only if fail does not throw.
                AssertionErrors.fail(e)
                return null
            }
        }
    }
}
