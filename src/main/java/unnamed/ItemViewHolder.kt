/*
 * Holds two untyped slots, primary and secondary, whose contents depend on which constructor built
 * the instance, with kind recording that constructor's code. Each interface or helper method casts
 * the slots to the types it expects, so a method only works on an instance built for its role; any
 * other instance throws ClassCastException at the cast. The roles cover saving image bytes to the
 * gallery, building JSON for an API client and posting it through a request dispatcher, driving a
 * precomposed layout slot, capping entries per key, forwarding observer callbacks, talking to a
 * media session or messenger over a binder, looking up transport backends, and turning touch-up
 * events into clicks. The secondary slot is the only mutable state: getBackendFactory and
 * getOrCreateState fill it lazily, and setAuthListening replaces it.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.SQLException
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Parcel
import android.os.RemoteException
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.compose.ui.node.LayoutNode
import com.fullstory.FS
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import com.solvirel.data.worker.sync.LibrarySyncWorker
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanFeatureLine
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.Date
import kotlin.coroutines.CoroutineContext
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The secondary field is the only var, so methods that cache or swap a helper (the backend map,
 * the request dispatcher) store it there, while primary stays fixed after construction.
 */
class ItemViewHolder : ResultConsumer, EquivalencePolicy, BindingRoot, KeyResolver, PausedSlotComposition, EntryPruner,
    CompletionCallback, DeferredCall, ResponseConverter, OptionClickListener, MaybeResultObserver, ValueSerializer,
    SingleResultObserver {
    /**
     * getRoot reads this code to choose the view type (7, 9 or 18, else LinearLayout), and the
     * observer methods read it to choose between the slots (21, else the other branch).
     */
    @JvmField
    val kind: Int

    @JvmField
    val primary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * inflate uses this constructor with kind 9 and puts the same feature-line view in both slots.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The handler runs on the given looper and receives HandlerCallbacks built around this holder;
     * flushCommandQueue reads the controller from secondary.
     */
    constructor(controller: MediaControllerCore, looper: Looper) {
        kind = 24
        secondary = controller
        primary = Handler(looper, HandlerCallbacks(3, this))
    }

    /**
     * saveToGalleryLegacy and saveToMediaStore cast primary to Application, so they need an
     * instance built here.
     */
    constructor(application: Application, coroutineContext: CoroutineContext) {
        kind = 6
        primary = application
        secondary = coroutineContext
    }

    /**
     * secondary starts null, so the first getBackendFactory call reads the manifest metadata and
     * caches the resulting map.
     */
    constructor(context: Context) {
        kind = 26
        secondary = null
        primary = context
    }

    /**
     * The detector is built from the same tracker it reports to; handleTouchUp needs both, with
     * the tracker in primary and the detector in secondary.
     */
    constructor(context: Context, tracker: TouchTracker) {
        kind = 2
        val detector = TouchGestureDetector(context, tracker)
        primary = tracker
        secondary = detector
    }

    /**
     * sendMessage sends through this Messenger; the bundle is only kept in secondary and is not
     * read by any method here.
     */
    constructor(binder: IBinder, bundle: Bundle) {
        kind = 23
        primary = Messenger(binder)
        secondary = bundle
    }

    /**
     * The binding argument is not stored; only the sink and the config reach onOptionClicked.
     */
    constructor(eventSink: InteractionEventSink, config: InteractionConfig, binding: OptionBinding) {
        kind = 25
        primary = eventSink
        secondary = config
    }

    constructor(name: String, callback: Function1<*, *>) {
        kind = 19
        secondary = name
        primary = callback
    }

    /**
     * secondary stays null until getOrCreateState puts a DirectRequestDispatcher there or
     * setAuthListening installs one.
     */
    constructor(host: ApiClientHost) {
        kind = 10
        primary = host
    }

    /**
     * Stores the item view's context, not the holder itself, so the holder is not referenced after
     * construction.
     */
    constructor(holder: DocumentViewHolder, document: Document) {
        kind = 8
        primary = holder.itemView.context
        secondary = document
    }

    /**
     * prune keeps its per-key counts in the table in secondary, and areEquivalent uses the same
     * extractor.
     */
    constructor(extractor: KeyExtractor) {
        kind = 15
        primary = extractor
        ObjectIntTables.empty
        secondary = ObjectIntTable()
    }

    /**
     * Kind 29 gets two fresh ValueSlots; every other kind passed here gets two empty lists.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            29 -> {
                primary = ValueSlot()
                secondary = ValueSlot()
            }
            else -> {
                primary = ArrayList<Any?>(0)
                secondary = ArrayList<Any?>(0)
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun saveToGalleryLegacy(holder: ItemViewHolder, bytes: ByteArray, fileName: String, folder: String) {
            // Writes straight into the public Pictures directory under the given folder, creating
            // the folder first if it is missing.
            val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val dir = File(picturesDir, folder)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)
            // use closes the stream even when write throws; the IOException then reaches the
            // caller as declared.
            FileOutputStream(file).use { it.write(bytes) }
            // The media-scanner broadcast asks the system to index the new file so that it shows
            // up in the gallery.
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            intent.data = Uri.fromFile(file)
            (holder.primary as Application).sendBroadcast(intent)
            AppLogger.info("ImageRepositoryImpl", "Image saved to gallery successfully (legacy): $fileName")
        }

        @JvmStatic
        @Throws(IOException::class)
        fun saveToMediaStore(holder: ItemViewHolder, bytes: ByteArray, fileName: String, folder: String): Boolean {
            // Inserts a MediaStore row and then writes the bytes through the returned uri; for
            // example, folder "Scans" gives the relative path "Pictures/Scans".
            val values = ContentValues()
            values.put("_display_name", fileName)
            values.put("mime_type", "image/png")
            values.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + folder)
            val contentResolver = (holder.primary as Application).contentResolver
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Returns false with a warning when the row or its stream cannot be created, and true
            // only after the bytes are written; write errors propagate as IOException.
            if (uri != null) {
                val stream = contentResolver.openOutputStream(uri)
                if (stream != null) {
                    stream.use {
                        it.write(bytes)
                        AppLogger.info("ImageRepositoryImpl", "Image saved to gallery successfully: $fileName")
                    }
                    return true
                }
                AppLogger.warn("ImageRepositoryImpl", "Failed to open OutputStream for $fileName")
                return false
            }
            AppLogger.warn("ImageRepositoryImpl", "Failed to create MediaStore entry for $fileName")
            return false
        }

        @JvmStatic
        fun buildMessageContext(message: InAppMessageData, location: InAppLocationKind?): JSONObject {
            val jsonObject = JSONObject()
            try {
                // A null saveToInbox counts as false, so silentInbox is true only for saveToInbox
                // true with trigger type 3; saveToInbox true with type 0 gives saveToInbox true
                // and silentInbox false.
                val saveToInbox = message.saveToInbox
                // a message that never triggers on its own only lands in the inbox
                val silentInbox = (saveToInbox ?: false) && message.trigger.type == 3
                val saveToInboxValue = message.saveToInbox
                jsonObject.putOpt("saveToInbox", saveToInboxValue ?: false)
                jsonObject.putOpt("silentInbox", silentInbox)
                // location is added as its toString only when it is given; both paths return the
                // same object.
                if (location != null) {
                    jsonObject.putOpt("location", location.toString())
                    return jsonObject
                }
                return jsonObject
            } catch (e: Exception) {
                // On any exception the object is returned with whatever keys were already set.
                SdkLogger.errorWithCause("IterableApiClient", "Could not populate messageContext JSON", e)
                return jsonObject
            }
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ItemViewHolder? {
            // Inflates without attaching to the group; the kind-9 holder makes getRoot cast
            // primary to SubscriptionPlanFeatureLine.
            val view = inflater.inflate(R.layout.item_subscription_list_feature_line, group, false)
            if (view != null) {
                val line = view as SubscriptionPlanFeatureLine
                return ItemViewHolder(9, line, line)
            }
            // A null inflation reports the missing root view and yields null instead of a holder.
            BindingChecks.missingView("rootView")
            return null
        }
    }

    /**
     * Expects a Unit signal and uses the same slot roles as loadCollection: it posts a deletion
     * event on the default EventBus, shows a toast naming the annotation's type, and tells the
     * list host's listener about the item.
     */
    override fun accept(o1: Any?) {
        o1 as Unit
        org.greenrobot.eventbus.EventBus.getDefault().post(AnnotationDeletedEvent(secondary as DocumentAnnotation))
        ToastHelper.show(
            0,
            SolvirelApp.instance.getString(
                R.string.annotation_deleted,
                AnnotationLabels.typeName(secondary as DocumentAnnotation)
            )
        )
        (primary as AnnotationListHost).itemActionListener.notifyItemAction(
            AnnotationItemAction(secondary as DocumentAnnotation)
        )
    }

    /**
     * The option argument is not used; every click records a "response_option_clicked" event
     * stamped with the current time.
     */
    override fun onOptionClicked(option: ResponseOption) {
        val eventSink = primary as InteractionEventSink
        (secondary as InteractionConfig).clock
        val date = Date()
        eventSink.onEvent(InteractionEvent("response_option_clicked", date))
    }

    /**
     * Returns true at once when there is no slot, no paused composition, or the composition is
     * already complete; otherwise it returns what composition.resume reports.
     */
    override fun resume(pauseCheck: PauseCheck): Boolean {
        val slot = findLayoutResult()
        var observer: Function1<*, *>? = null
        val composition = slot?.pausedComposition
        if (composition != null && !composition.isComplete()) {
            // resume without recording snapshot reads
            val frame = SnapshotFrames.current()
            if (frame != null) {
                observer = frame.readObserver()
            }
            // finally restores the previous frame state and read observer even if resume throws,
            // so later snapshot reads are observed again.
            val previous = SnapshotFrames.enterNonObservable(frame)
            val resumed: Boolean
            try {
                resumed = composition.resume(pauseCheck)
            } finally {
                SnapshotFrames.restoreNonObservable(frame, previous, observer)
            }
            return resumed
        }
        return true
    }

    /**
     * Applies the slot only when one is found, but always returns the handle for the key in
     * secondary.
     */
    override fun apply(): PrecomposedHandle {
        val host = primary as SlotHost
        val slot = findLayoutResult()
        if (slot != null) {
            host.applySlot(slot, false)
        }
        return host.handleFor(secondary)
    }

    /**
     * No slot or no paused composition counts as complete, which matches resume returning true in
     * those cases.
     */
    override fun isComplete(): Boolean {
        val slot = findLayoutResult()
        if (slot != null) {
            val composition = slot.pausedComposition
            if (composition != null) {
                return composition.isComplete()
            }
        }
        return true
    }

    /**
     * Cancels through the host only when a paused composition exists; otherwise it does nothing.
     */
    override fun cancel() {
        val slot = findLayoutResult()
        if (slot?.pausedComposition != null) {
            SlotHost.cancelSlot(primary as SlotHost, secondary)
        }
    }

    override fun prune(entries: PrunableEntries) {
        // counts entries per key in link order and drops every entry past the seventh of a key
        val counts = secondary as ObjectIntTable
        // Clearing first makes each call count from zero, so counts never carry over between
        // prunes.
        counts.clear()
        val set = entries.backing as LinkedEntrySet
        val elements = set.elements
        val links = set.links
        var index = set.head
        while (index != Int.MAX_VALUE) {
            // Each link packs the next index into bits 31 and up; Int.MAX_VALUE as the head or the
            // next index ends the walk.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            // next is read before any removal, so removing the current element does not break the
            // walk. With nine elements of key A, the first seven raise A's count to 7 and the
            // eighth and ninth are removed.
            val element = elements[index]
            val key = (primary as KeyExtractor).keyOf(element)
            val slot = counts.indexOf(key)
            var count = if (slot >= 0) counts.values[slot] else 0
            if (count == 7) {
                entries.remove(element)
            } else {
                count++
                counts.put(count, key)
            }
            index = next
        }
    }

    /**
     * Two elements are equivalent when their extracted keys are equal by ==, so two null keys also
     * match.
     */
    override fun areEquivalent(o1: Any?, o2: Any?): Boolean {
        val extractor = primary as KeyExtractor
        return extractor.keyOf(o1) == extractor.keyOf(o2)
    }

    /**
     * Returns null when the catalog has no match under the default policy; otherwise the loader
     * builds the entry from the match.
     */
    override fun resolve(key: LookupKey): ResolvedEntry? {
        val catalog = primary as LookupCatalog
        val loader = secondary as EntryLoader
        loader.settings().scope
        val match = CatalogSearch.findMatch(catalog, key, MatchPolicy.DEFAULT) ?: return null
        LookupKeys.of(match.key).equals(key)
        return loader.load(match)
    }

    /**
     * Fails with ClassCastException if primary does not hold the view type this kind selects.
     */
    override fun getRoot(): View {
        val root = this.primary
        return when (kind) {
            7 -> root as RatingBar
            9 -> root as SubscriptionPlanFeatureLine
            18 -> root as RelativeLayout
            else -> root as LinearLayout
        }
    }

    /**
     * A null or false retry flag resolves the worker's continuation with success, and true
     * resolves it with a retry outcome.
     */
    override fun onResult(o1: Any?) {
        val retry = o1 as Boolean?
        val logger = (primary as LibrarySyncWorker).logger
        val message = "Library sync finished, retry: ${retry == true}"
        logger as DefaultSyncLogger
        AppLogger.debug("LibrarySyncWorker", message)
        val result = if (retry == true) RetryOutcome() else WorkOutcome.success()
        (secondary as ResumableContinuation<Any?>).resumeWith(Result.success(result))
    }

    fun flushCommandQueue() {
        val controller = secondary as MediaControllerCore
        val session = controller.session
        // Sends only while a session exists and its binder is alive; otherwise the call is
        // silently skipped.
        if (session != null && (session as MediaSessionProxy).remote.isBinderAlive) {
            try {
                val currentSession = controller.session
                val stub = controller.controllerStub
                val proxy = currentSession as MediaSessionProxy
                val parcel = Parcel.obtain()
                try {
                    parcel.writeInterfaceToken("androidx.media3.session.IMediaSession")
                    parcel.writeStrongInterface(stub)
                    // One-way transaction (flag 1) with no reply parcel, so the call does not wait
                    // for the session; the request parcel is recycled in finally.
                    proxy.remote.transact(3045, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                return
            } catch (e: RemoteException) {
                // A RemoteException is only logged, so callers never see a failure.
                MediaLog.warnWithCause(e, "MCImplBase", "Error in sending flushCommandQueue")
            }
        }
    }

    fun getBackendFactory(backendName: String): CctBackendFactory? {
        // The map is built only once; an empty map from missing metadata is cached too, so later
        // calls do not query the package manager again.
        if (secondary == null) {
            val context = primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    FS.log_w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                    // serviceInfo.metaData to be filled.
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        FS.log_w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                FS.log_w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                FS.log_w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Each "backend:" key maps every trimmed, non-empty comma-separated name to
                    // the key without its eight-character prefix; key "backend:a.B" with value "x,
                    // y" gives x→a.B and y→a.B.
                    if (value is String && key.startsWith("backend:")) {
                        val names = value.split(",")
                        for (name in names) {
                            val trimmed = name.trim()
                            if (trimmed.isNotEmpty()) {
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        // An unknown backend name returns null without any reflection.
        val className = (secondary as Map<*, *>)[backendName] as String? ?: return null
        try {
            // Needs a public no-argument constructor; the listed reflection failures are logged
            // and give null, but asSubclass throws ClassCastException for a class that is not a
            // CctBackendFactory.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            FS.log_w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            FS.log_w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            FS.log_w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            FS.log_w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            FS.log_w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    fun buildDeviceInfoJson(): JSONObject {
        val host = primary as ApiClientHost
        val api = host.api as IterableSdkCore
        val jSONObject = JSONObject()
        // Any failure is logged and the object is returned with the keys set so far.
        try {
            jSONObject.putOpt("deviceId", api.deviceId())
            jSONObject.putOpt("platform", "Android")
            jSONObject.putOpt("appPackageName", api.context.packageName)
        } catch (e: Exception) {
            SdkLogger.errorWithCause("IterableApiClient", "Could not populate deviceInfo JSON", e)
        }
        return jSONObject
    }

    /**
     * Two lookups: the key in secondary gives a LayoutNode, and that node gives the slot; a miss
     * in either step returns null.
     */
    fun findLayoutResult(): PrecomposedSlot? {
        val host = primary as SlotHost
        val layoutNode = host.slotNodes.get(secondary) as LayoutNode?
        return layoutNode?.let { host.nodeSlots.get(it) as PrecomposedSlot? }
    }

    /**
     * The dispatcher is created lazily as a direct one; setAuthListening may later replace it in
     * the same slot.
     */
    fun getOrCreateState(): RequestDispatcher {
        if (secondary == null) {
            secondary = DirectRequestDispatcher()
        }
        return secondary as RequestDispatcher
    }

    /**
     * Always forwards to primary, whatever the kind.
     */
    override fun onComplete() {
        (primary as MaybeResultObserver).onComplete()
    }

    override fun onError(e: Throwable) {
        // Kind 21 forwards to the observer in secondary; every other kind forwards to the one in
        // primary.
        when (kind) {
            21 -> (secondary as MaybeResultObserver).onError(e)
            else -> (primary as MaybeResultObserver).onError(e)
        }
    }

    override fun onSubscribe(cancelable: Cancelable) {
        when (kind) {
            // Kind 21 sets the cancelable once into the ref in primary; other kinds hand it to the
            // SequentialCancelable in secondary.
            21 -> CancelableSlots.setOnce(primary as CancelableRef, cancelable)
            else -> CancelableSlots.replace(secondary as SequentialCancelable, cancelable)
        }
    }

    override fun onSuccess(o1: Any?) {
        when (kind) {
            21 -> (secondary as MaybeResultObserver).onSuccess(o1)
            else -> (primary as MaybeResultObserver).onSuccess(o1)
        }
    }

    fun resumeWithResult(outcome: BillingOutcome) {
        val continuation = secondary as ResumableContinuation<Any?>
        primary as BillingGateway
        // both response branches resume the waiting caller with a failure while it is still pending
        if (outcome.responseCode == 0) {
            val failure = BillingFailure(outcome)
            // The pending check keeps a continuation that has already resumed from being resumed a
            // second time.
            if (continuation.state() is PendingState) {
                continuation.resumeWith(Result.failure(failure))
                return
            }
        } else {
            val failure = BillingFailure(outcome)
            if (continuation.state() is PendingState) {
                continuation.resumeWith(Result.failure(failure))
            }
        }
    }

    fun trackEvent(path: String, obj: JSONObject) {
        // Posts with the SDK's current auth token and no success or failure callbacks.
        sendEvent(path, obj, ((primary as ApiClientHost).api as IterableSdkCore).authToken, null, null)
    }

    override fun serialize(o1: Any): String? {
        // A null from the mapper returns null without calling the string serializer.
        val serialize = (primary as ValueMapper).toSerializable(o1) ?: return null
        return (secondary as StringSerializer).serialize(serialize)
    }

    fun sendEvent(
        path: String,
        obj: JSONObject,
        authToken: String?,
        onSuccess: RequestSuccessCallback?,
        onFailure: RequestFailureCallback?
    ) {
        // Goes through whichever dispatcher setAuthListening last installed, or a direct one
        // created on first use.
        getOrCreateState().processPostRequest(
            ((primary as ApiClientHost).api as IterableSdkCore).apiKey,
            path,
            obj,
            authToken,
            onSuccess,
            onFailure
        )
    }

    override fun loadCollection(): Any {
        val bridge = (primary as AnnotationListHost).annotationBridge
        // Performs the deletion through the host's bridge and returns Unit, which is the value
        // accept expects.
        bridge.delete(secondary as DocumentAnnotation)
        return Unit
    }

    fun handleTouchUp(event: MotionEvent) {
        // Acts only when the gesture detector did not consume the event and the action is
        // ACTION_UP (1); every other event is ignored.
        if (!(secondary as TouchGestureDetector).detector.onTouchEvent(event) && event.actionMasked == 1) {
            val tracker = primary as TouchTracker
            val window2 = tracker.windowRef.get() as Window?
            val decorView = window2?.decorView
            val pending = tracker.pendingEvent
            if (pending == null) {
                if (decorView != null) {
                    // A click counts only when the same target is under the down point and the up
                    // point; down and up on button A call onTargetClicked(A), while releasing over
                    // B reports nothing.
                    val v1 = tracker.findTarget(decorView, tracker.downX, tracker.downY, false)
                    val a2 = tracker.findTarget(decorView, event.x, event.y, false)
                    if (v1 != null) {
                        val v: ViewTarget? = if (v1 != a2) null else v1
                        if (v != null) {
                            tracker.onTargetClicked(v)
                        }
                    }
                }
            } else {
                // With a pending event, it is tracked with the target's properties and the target
                // is released, but only when both the decor view and the target exist.
                val interactionTracker = InteractionTrackers.forSource(tracker.source)
                val target = tracker.target
                if (decorView != null && target != null) {
                    val properties = tracker.eventProperties(target, event)
                    ViewTargetRegistry.release(tracker.targets, target)
                    interactionTracker.track(pending, properties)
                }
            }
            // Clears the gesture state after every handled up, so the next gesture starts fresh.
            tracker.target = null
            tracker.pendingEvent = null
            tracker.downY = 0.0f
            tracker.downX = 0.0f
        }
    }

    override fun parseJsonResponse(o1: Any?): Any? {
        val responseBody = o1 as ResponseBody
        val engine = primary as JsonEngine
        val jsonReader = JsonTokenReader(responseBody.charStream())
        // Reads with strictness level 2 through the adapter in secondary; primary is cast but not
        // used further.
        jsonReader.setStrictness(2)
        try {
            val read = (secondary as JsonValueAdapter).read(jsonReader)
            // Any token other than code 10 after the value counts as trailing input and throws;
            // the body is closed in finally on every path.
            if (jsonReader.peekToken() == 10) {
                return read
            }
            throw JsonConsumptionException("JSON document was not fully consumed.")
        } finally {
            responseBody.close()
        }
    }

    @Throws(RemoteException::class)
    fun sendMessage(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val messenger = primary as Messenger
        // A dead binder makes the call return silently; send can still throw RemoteException to
        // the caller.
        if (!messenger.binder.isBinderAlive) {
            return
        }
        val message = Message.obtain()
        message.what = what
        // arg1 is always 1, the bundle is attached only when given, and replyTo may be null.
        message.arg1 = 1
        if (bundle != null) {
            message.data = bundle
        }
        message.replyTo = replyTo
        messenger.send(message)
    }

    fun updateUser(obj: JSONObject) {
        val obj1 = JSONObject()
        try {
            // The identity is added first; for email null and userId "u1", the payload is
            // {"userId":"u1","preferUserId":true,"dataFields":obj,"mergeNestedObjects":false}.
            populateUserIdentity(obj1)

            val iterableApiClient = (primary as ApiClientHost).api as IterableSdkCore
            if (iterableApiClient.email == null &&
                (iterableApiClient.anonymousUserId != null || iterableApiClient.userId != null)
            ) {
                obj1.put("preferUserId", true)
            }

            obj1.put("dataFields", obj)
            obj1.put("mergeNestedObjects", false)
            // Inside the try, so a JSONException before this point means nothing is posted.
            trackEvent("users/update", obj1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Precedence is email, then the anonymous id, then the user id; with org.json, putting a null
     * userId leaves the key out.
     */
    fun populateUserIdentity(obj: JSONObject) {
        try {
            val api = (primary as ApiClientHost).api as IterableSdkCore
            val email: String? = api.email
            if (email != null) {
                obj.put("email", email)
                return
            }
            val anonymousUserId: String? = api.anonymousUserId
            if (anonymousUserId != null) {
                obj.put("userId", anonymousUserId)
            } else {
                obj.put("userId", api.userId)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setAuthListening(b: Boolean) {
        // Returns early when the dispatcher already matches the requested mode; otherwise it
        // expects secondary to already hold a RequestDispatcher.
        if (b && secondary is QueuedRequestDispatcher || !b && secondary is DirectRequestDispatcher) {
            return
        }
        val authentication = secondary as RequestDispatcher
        // The old queued runner is removed from the auth token listeners before it is replaced; a
        // failure is only logged.
        if (authentication is QueuedRequestDispatcher) {
            try {
                val authManager = IterableSdkCore.sharedInstance.authManager()
                val taskRunner = authentication.taskRunner
                authManager.tokenListeners.remove(taskRunner)
            } catch (e: Exception) {
                SdkLogger.warn("OfflineRequestProcessor", "Failed to unregister auth token listener on dispose.")
            }
        }
        val authentication2: Any
        if (b) {
            QueuedRequestDispatcher.shared
            val context: Context? = ((primary as ApiClientHost).api as IterableSdkCore).context
            val apiClient = QueuedRequestDispatcher()
            authentication2 = apiClient
            // The connectivity watcher is a process-wide singleton created on first use;
            // capability 12 is NET_CAPABILITY_INTERNET, used to set the initial connected flag.
            if (ConnectivityWatcher.instance == null) {
                val watcher = ConnectivityWatcher(7, false)
                watcher.listeners = ArrayList<Any?>()
                watcher.networkSet = HashSet<Any?>()
                if (context != null) {
                    val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                    watcher.connectivityManager = connectivityManager
                    try {
                        val activeNetwork = connectivityManager!!.activeNetwork
                        watcher.connected = if (activeNetwork == null) {
                            false
                        } else {
                            connectivityManager.getNetworkCapabilities(activeNetwork)!!.hasCapability(12)
                        }
                        SdkLogger.debug("NetworkConnectivityManager", "Internet active : " + watcher.connected)
                    } catch (e: Exception) {
                        SdkLogger.error("NetworkConnectivityManager", "Error in detecting network availability")
                    }
                    val request = NetworkRequest.Builder().build()
                    val manager = watcher.connectivityManager as ConnectivityManager?
                    if (manager != null) {
                        try {
                            // Registers a callback for the default network request; a
                            // SecurityException is logged and the watcher is still published.
                            manager.registerNetworkCallback(request, NetworkCallbacks(1, watcher))
                        } catch (e: SecurityException) {
                            SdkLogger.error("NetworkConnectivityManager", e.localizedMessage)
                        }
                    }
                }
                ConnectivityWatcher.instance = watcher
            }
            val networkMonitor = ConnectivityWatcher.instance
            // The task storage is also a singleton; if the database cannot be opened it is logged
            // and the storage is still published, so isDatabaseReady decides the health state
            // below.
            if (TaskStorage.instance == null) {
                val storage = TaskStorage(2, false)
                storage.taskListeners = ArrayList<Any?>()
                storage.statusListeners = ArrayList<Any?>()
                if (context != null) {
                    try {
                        if (storage.openHelper == null) {
                            storage.openHelper = TaskDatabaseHelper(context, "iterable_sdk.db", null, 1)
                        }
                        storage.database = (storage.openHelper as TaskDatabaseHelper).writableDatabase
                    } catch (e: SQLException) {
                        SdkLogger.error("IterableTaskStorage", "Database cannot be opened for writing")
                    }
                }
                TaskStorage.instance = storage
            }
            val taskStorage = TaskStorage.instance
            apiClient.storage = taskStorage
            // The health watcher starts from the database's current readiness and then listens for
            // status changes.
            val healthWatcher = DbHealthWatcher()
            healthWatcher.databaseError = false
            healthWatcher.storage = taskStorage
            if (taskStorage.isDatabaseReady()) {
                SdkLogger.debug("HealthMonitor", "DB Ready notified to healthMonitor")
                healthWatcher.databaseError = false
            } else {
                SdkLogger.error("HealthMonitor", "DB Error notified to healthMonitor")
                healthWatcher.databaseError = true
            }
            (taskStorage.statusListeners as ArrayList<Any?>).add(healthWatcher)
            apiClient.healthWatcher = healthWatcher
            val retrySettings = IterableSdkCore.sharedInstance.retrySettings
            val appState = AppStateMonitor.instance
            val networkTask = TaskRunner()
            val handlerThread = HandlerThread("NetworkThread")
            networkTask.listeners = ArrayList()
            networkTask.running = false
            networkTask.storage = taskStorage
            networkTask.appState = appState
            networkTask.connectivity = networkMonitor
            networkTask.healthWatcher = healthWatcher
            networkTask.retrySettings = retrySettings
            // The thread is started before its looper is read, because HandlerThread.getLooper
            // returns null for a thread that has not started.
            handlerThread.start()
            val looper = handlerThread.looper
            networkTask.handler = Handler(looper, networkTask)
            (taskStorage.taskListeners as ArrayList<Any?>).add(networkTask)
            synchronized(networkMonitor) {
                (networkMonitor.listeners as ArrayList<Any?>).add(networkTask)
            }
            appState.addListener(networkTask)
            apiClient.taskRunner = networkTask
            apiClient.scheduler = QueuedTaskScheduler(taskStorage, networkTask)
            try {
                // If the auth manager is not available, the queued dispatcher still works but does
                // not retry when a JWT fails.
                IterableSdkCore.sharedInstance.authManager().tokenListeners.add(networkTask)
            } catch (e: Exception) {
                SdkLogger.warn(
                    "OfflineRequestProcessor",
                    "Failed to register auth token listener. Auto-retry on JWT failure will not work until AuthManager is available."
                )
            }
        } else {
            authentication2 = DirectRequestDispatcher()
        }
        // Later sendEvent calls go through this new dispatcher, because getOrCreateState returns
        // whatever secondary holds.
        secondary = authentication2
    }
}
