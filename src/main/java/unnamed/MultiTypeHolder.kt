/*
 * Packs many unrelated roles into one class: each constructor fixes the integer kind and fills the
 * three untyped slots first, second and third, and every method casts those slots to the types its
 * role expects, so a method only works on an instance built for that role. The roles include
 * connectivity tracking and decode-option building for image loading, a recorder and replayer of
 * applier operations, timed cue lookup, a rotating event log writer, per-thread value storage,
 * layout-change fan-out, and the document unsave confirmation flow. Data enters through the
 * constructors or the recording methods and is read back by the matching query or replay method.
 * Shared mutable state is guarded by locks that the related methods must take in the same way.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.collection.LruCache
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.node.LayoutNode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.fullstory.FS
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ViewEpisodesBookpageButton
import com.solvirel.presentation.document.ReaderToolbarView
import com.solvirel.presentation.thumbnail.ThumbnailView
import java.io.BufferedWriter
import java.io.IOException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.ranges.IntRange
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MultiTypeHolder : RootViewProvider, NetworkStatusSource, Applier<Any?>, ThumbnailClickListener, TimedCueSource,
    ManagedResource, CopyableEntry {

    /**
     * Set once per constructor; getRoot and clone branch on it, while the other methods depend on
     * it only through the casts they make on the slots.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: for example the ConnectivityManager for kind 2, the int operation
     * buffer for kind 3, the cue list for kind 27, or the root view for the view-binding kinds.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    companion object {
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * Decides whether any network is online and stores the answer in the shared state. The
         * changed network's status is taken from z rather than queried, and every other network
         * counts as online when it has capability 12. Example: two networks, the changed one lost
         * (z false) and the other reporting capability 12, gives anyOnline true.
         */
        @JvmStatic
        fun onNetworkChanged(c9e1: MultiTypeHolder, network: Network, z: Boolean) {
            val allNetworks = (c9e1.first as ConnectivityManager).allNetworks
            var anyOnline = false
            for (other in allNetworks) {
                val z2: Boolean
                if (other == network) {
                    z2 = z
                } else {
                    val networkCapabilities =
                        (c9e1.first as ConnectivityManager).getNetworkCapabilities(other)
                    z2 = networkCapabilities != null &&
                            networkCapabilities.hasCapability(12)
                }
                if (z2) {
                    anyOnline = true
                    // One online network is enough, so the scan stops at the first hit.
                    break
                }
            }
            val state = c9e1.second as ImageLoaderSystemState
            // Uses the same monitor as adjustOptions, so isOnline is never read half-updated.
            synchronized(state) {
                // When the reference no longer yields a loader, the state is shut down instead of
                // updated.
                if (state.imageLoaderRef.get() as ImageLoaderCore? != null) {
                    state.isOnline = anyOnline
                } else {
                    state.shutdown()
                }
            }
        }

        /**
         * The document count is passed both as the plural quantity and as the format argument, so
         * title and message read correctly for one or many documents. NONE uses a fixed plural,
         * and any other warning supplies its own plural through messageResId.
         */
        @JvmStatic
        fun showUnsaveDialog(
            activity: FragmentActivity,
            listener: DialogResultListener,
            documents: Array<out Document>,
            warning: RemovalWarning
        ) {
            val title = activity.resources.getQuantityString(
                R.plurals.saved_title_removal_title, documents.size, documents.size
            )
            val message: String
            if (warning == RemovalWarning.NONE) {
                message = activity.resources.getQuantityString(
                    R.plurals.saved_removal_item_none, documents.size, documents.size
                )
            } else {
                message = activity.resources.getQuantityString(
                    warning.messageResId, documents.size, documents.size
                )
            }
            val builder = DialogBuilder(23)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.on_device_remove)
            builder.setNegativeButton(R.string.Cancel)
            builder.setListener(listener)
            builder.show(activity.supportFragmentManager, "UnsaveConfirmationDialog")
        }

        /**
         * The image shown on failure is the request's fallbackImage, or RequestDefaults.image when
         * the request has none. It is wrapped with the request and the throwable.
         */
        @JvmStatic
        fun errorResult(request: ImageLoadRequest, e: Throwable): ErrorOutcome {
            val image = if (e is MissingDataException) {
                val fallback = request.fallbackImage
                val defaultImage = RequestDefaults.image
                fallback ?: defaultImage
            } else {
                val fallback = request.fallbackImage
                val defaultImage = RequestDefaults.image
                fallback ?: defaultImage
            }
            return ErrorOutcome(image, request, e)
        }

        /**
         * Inflates the toolbar layout without attaching it and then adds it explicitly, then
         * checks the three required children in order. Returns a kind 1 holder whose first slot is
         * the root, which getRoot returns as a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, view: ReaderToolbarView): MultiTypeHolder? {
            val root = inflater.inflate(R.layout.reader_toolbar_view, view, false)
            view.addView(root)
            // id is always updated to the child about to be looked up, so on failure the message
            // names the first required child that was missing.
            var id = R.id.appBar
            val toolbar = ViewLookup.findChildViewById(R.id.appBar, root) as MaterialToolbar?
            if (toolbar != null) {
                id = R.id.appBarLayout
                if (ViewLookup.findChildViewById(R.id.appBarLayout, root) as AppBarLayout? != null) {
                    id = R.id.divider
                    val divider = ViewLookup.findChildViewById(R.id.divider, root) as View?
                    if (divider != null) {
                        return MultiTypeHolder(root as ConstraintLayout, toolbar, divider, 1)
                    }
                }
            }
            Failures.throwNullPointer("Missing required view with ID: " + root.resources.getResourceName(id))
            return null
        }

        /**
         * Any non-hardware config is always allowed. A hardware config is refused when the request
         * disallows hardware. Otherwise it is allowed for non-view targets, and for view targets
         * only when the view is detached or hardware accelerated.
         */
        @JvmStatic
        fun canUseHardware(request: ImageLoadRequest, config: Bitmap.Config): Boolean {
            if (CommonUtils.isHardware(config)) {
                if (request.allowHardware) {
                    val target = request.target
                    if (target !is ViewBasedTarget) {
                        return true
                    }
                    val view = target.getView()
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) {
                        return true
                    }
                }
                return false
            }
            return true
        }
    }

    /**
     * Only kinds 16, 18, 22, 23 and 29 get slot contents here; any other value leaves all three
     * slots null.
     */
    constructor(i: Int) {
        kind = i
        when (i) {
            16 -> {
                // Per-thread storage: first holds the published thread map, starting empty. second
                // is the monitor that setForCurrentThread locks. third holds the main thread's
                // value.
                first = AtomicReference(ThreadMapDefaults.EMPTY)
                second = Any()
            }

            18 -> {
                // With LruCache's default size of one per entry, this keeps at most eight entries.
                first = LruCache<Any, Any>(8)
            }

            22 -> {
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }

            23 -> {
                // resolveWarning later reads the bridge from first and the download manager from
                // second.
                val component = AppComponents.component
                first = component.collectionDataBridgeProvider.get() as CollectionDataBridge
                second = component.downloadManagerProvider.get() as SolvirelDownloadManager
                third = component.provideDependency()
            }

            29 -> {
                // Both values start with an empty name, time zero and no payload, and third holds
                // the list that clone copies entry by entry.
                first = TimestampedValue("", 0L, null)
                second = TimestampedValue("", 0L, null)
                third = ArrayList<Any>()
            }

            else -> {
            }
        }
    }

    constructor(b: Context, c: LocationManager) {
        kind = 20
        // Starts with a fresh LocationState, while the context and location manager fill the other
        // slots.
        third = LocationState()
        first = b
        second = c
    }

    constructor(b: Context, c: SurveyLogger) {
        kind = 28
        first = b
        second = c
    }

    /**
     * Registers for networks with capability 12 as soon as the object is built. The callback is
     * kept in third so that shutdown can unregister exactly the same instance.
     */
    constructor(b: ConnectivityManager, c: ImageLoaderSystemState) {
        kind = 2
        first = b
        second = c
        val callback = NetworkCallbacks(5, this)
        third = callback
        b.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), callback)
    }

    constructor(b: Uri) {
        kind = 19
        // Both caches are created empty alongside the Uri.
        second = UriComponentCache(2)
        third = UriParamCache(2)
        first = b
    }

    /**
     * i becomes the kind, which getRoot uses to choose the cast for first.
     */
    constructor(group: ViewGroup, view: View, view1: TextView, i: Int) {
        kind = i
        first = group
        third = view
        second = view1
    }

    /**
     * second starts as a clone of first, so later changes to first leave second unchanged. third
     * collects further values, and clone deep-copies them.
     */
    constructor(b: TimestampedValue) {
        kind = 29
        first = b
        second = b.clone()
        third = ArrayList<Any>()
    }

    /**
     * first holds the service, and two empty maps are kept in the other slots. buildApiRequest
     * copies the map in third into each request it builds.
     */
    constructor(b: ApiService) {
        kind = 5
        first = b
        second = LinkedHashMap<Any, Any>()
        third = LinkedHashMap<Any, Any>()
    }

    constructor(b: ImageLoaderCore, c: ImageLoaderSystemState) {
        kind = 6
        first = b
        second = c
        val sdk = Build.VERSION.SDK_INT
        // Chooses the hardware bitmap policy by SDK level. Below 26, or with the disabled flag
        // set, a fixed policy built with false is used. SDK 26 and 27 get the limited policy. SDK
        // 28 and above get a fixed policy built with true. Example: SDK 27 with the flag clear
        // gives LimitedHardwareBitmapPolicy(10).
        if (sdk >= 26 && !HardwareBitmapFlags.disabled) {
            third = if (sdk != 26 && sdk != 27) FixedHardwareBitmapPolicy(true, 2) else LimitedHardwareBitmapPolicy(10)
        } else {
            third = FixedHardwareBitmapPolicy(false, 2)
        }
    }

    constructor(d: Any?) {
        kind = 3
        // Operation recorder: opcodes and int arguments go to first, object arguments go to
        // second, and third holds the root node returned by j().
        first = IntOpBuffer()
        second = ObjectOpBuffer()
        third = d
    }

    constructor(o: Any?, o1: Any?, o2: Any?, i: Int) {
        kind = i
        first = o
        second = o1
        third = o2
    }

    constructor(b: ArrayList<*>) {
        kind = 27
        // Copies the list before wrapping it, so later changes to the caller's list do not reach
        // the cues.
        first = Collections.unmodifiableList(ArrayList(b))
        // Holds start and end times interleaved per entry. Example: entries [0,5] and [2,3] give
        // [0,5,2,3].
        val jArr = LongArray(b.size * 2)
        second = jArr
        for (i in 0 until b.size) {
            val entry = b.get(i) as CueEntry
            val i2 = i * 2
            jArr[i2] = entry.startTimeUs
            jArr[i2 + 1] = entry.endTimeUs
        }
        // third is the same array that gets sorted next, so it ends up holding every start and end
        // time in ascending order. For the example above that is [0,2,3,5], while second keeps the
        // per-entry pairs.
        val copyOf = Arrays.copyOf(jArr, jArr.size)
        third = copyOf
        Arrays.sort(copyOf)
    }

    constructor(b: ApiEnvironment, c: RequestSigner) {
        kind = 4
        first = b
        second = c
        val locale = Locale.getDefault().toString()
        // Uses Locale.toString form with underscores, such as fr_FR, and falls back to en_US only
        // when that string is empty.
        val language = if (locale.length <= 0) "en_US" else locale
        third = MapBuilders.mapOfPair(Pair("Accept-Language", language))
    }

    constructor(b: IntRange, c: Array<Method>, d: Method) {
        kind = 25
        first = b
        second = c
        third = d
    }

    constructor(b: WindowLayoutBackend) {
        // second guards third, which remembers the last layout info per activity; the weak keys
        // let finished activities drop out.
        kind = 15
        first = b
        second = ReentrantLock()
        third = WeakHashMap<Any, Any>()
    }

    constructor(b: ObservableValue, c: MultiTypeHolder?) {
        kind = 21
        first = b
        second = c
        // Snapshots the current value so hasChanged can compare against it later; second links to
        // a parent holder or is null.
        third = b.getValue()
    }

    constructor(b: LifecycleSource) {
        kind = 12
        // third stays null until the first postUpdate and then holds the most recently posted
        // runnable.
        first = LifecycleStateRegistry(b, true)
        second = Handler(Looper.getMainLooper())
    }

    constructor(b: ChangeSink, c: ChangeStore, options: SyncOptions, d: SyncScheduler, cy: TaskContext) {
        kind = 17
        first = b
        second = c
        third = d
        // Launches the initial sync task during construction. The slots are already assigned at
        // this point, and the task receives this holder.
        CommonUtils.launch(
            ScopeFactory.createScope(cy.plus(JobFactory.supervisorJob())),
            null,
            null,
            InitialSyncTask(this, null, 1),
            3
        )
    }

    /**
     * View-binding kinds map to the root type they were built with: 0, 1, 11 and 13 give a
     * ConstraintLayout, 10 a LinearLayout and 14 a ScrollView. Every other kind is cast to
     * ViewEpisodesBookpageButton, so calling this on a non-view kind fails on that cast.
     */
    override fun getRoot(): View {
        when (kind) {
            0, 1, 11, 13 -> {
                return first as ConstraintLayout
            }

            10 -> {
                return first as LinearLayout
            }

            14 -> {
                return first as ScrollView
            }

            else -> {
                return first as ViewEpisodesBookpageButton
            }
        }
    }

    /**
     * Opens the writer only when none exists, under the same lock that logEvent holds, so
     * concurrent calls open it at most once.
     */
    fun ensureOpen() {
        val d = third as EventLogFile
        synchronized(d.lock) {
            if (d.writer as BufferedWriter? == null) {
                d.openWriter()
            }
        }
    }

    /**
     * Stores the new info per activity under the lock and returns early without notifying anyone
     * when it equals the stored one. The finally block releases the lock on that early return as
     * well.
     */
    fun onLayoutInfoChanged(activity: Activity, info: LayoutInfo) {
        val lastInfos = third as WeakHashMap<Activity, LayoutInfo>
        val lock = second as ReentrantLock
        lock.lock()
        try {
            if (info == lastInfos.get(activity)) {
                return
            }
            lastInfos.put(activity, info)
        } finally {
            lock.unlock()
        }
        // Callbacks are notified after the lock is released, each one on its own executor, and
        // only those registered for this activity.
        val iterator = ((first as WindowLayoutBackend).callbackRegistry as LayoutCallbackRegistry).callbacks.iterator()
        while (iterator.hasNext()) {
            val callback = iterator.next() as ActivityLayoutCallback
            if (callback.activity != activity) {
                continue
            }
            callback.lastInfo = info
            callback.executor.execute(CallbackRunnable(7, callback, info))
        }
    }

    /**
     * Falls back to ARGB_8888 in two cases: transformations are present and the config is not in
     * TransformationConfigs.SUPPORTED, or the config is hardware but canUseHardware or the
     * main-thread policy check for this size refuses it.
     */
    fun createRequest(b: ImageLoadRequest, c: TargetSize): DecodeOptions {
        val f = b.transformations
        var d = b.bitmapConfig
        if (!f.isEmpty() && !ArraySearch.contains(d, TransformationConfigs.SUPPORTED) ||
            CommonUtils.isHardware(d) &&
            (!canUseHardware(b, d) || !(third as BitmapHardwarePolicy).allowHardwareMainThread(c))
        ) {
            d = Bitmap.Config.ARGB_8888
        }
        val a = c.width
        val d4 = DimensionConstants.undefined
        // The request's scale applies only when both width and height are defined. Example: an
        // undefined width forces FIT whatever the request asked for.
        val w4f = if (a != d4 && c.height != d4) b.scale else ScaleMode.FIT
        // RGB_565 is allowed only when the request permits it, there are no transformations, and
        // the chosen config is not ALPHA_8.
        val z = b.allowRgb565 && b.transformations.isEmpty() && d != Bitmap.Config.ALPHA_8
        val dtc = DecodeOptions(
            b.context, d, null, c,
            w4f, RequestDefaults.allowsInexactSize(b), z, b.premultipliedAlpha, null, b.headers, b.tags, b.parameters,
            b.memoryCachePolicy, b.diskCachePolicy, b.networkCachePolicy
        )
        return dtc
    }

    /**
     * Replays the recorded operations in order. Each opcode consumes a fixed number of arguments:
     * 0, 4 and 8 take none, 1 takes one object, 2 takes two ints, 3 takes three ints, 5 and 6 take
     * one int and one object, and 7 takes two objects. The recorder methods below must write
     * exactly these shapes.
     */
    fun applyPendingOperations(applier: TargetApplier, c: RememberTracker) {
        val ints = first as IntOpBuffer
        val opCount = ints.size
        val objects = second as ObjectOpBuffer
        val removedNodes = ObjectOpBuffer()
        // i always points one past the last int read, so i - 1 identifies the failing position
        var i = 0
        try {
            try {
                var objectIndex = 0
                while (i < opCount) {
                    // i advances past the opcode before its arguments are read, so the ints a case
                    // reads follow it directly.
                    when (ints.get(i++)) {
                        0 -> applier.q()
                        1 -> applier.l(objects.get(objectIndex++))
                        2 -> applier.e(ints.get(i++), ints.get(i++))
                        3 -> applier.d(ints.get(i++), ints.get(i++), ints.get(i++))
                        4 -> applier.b()
                        5 -> applier.k(ints.get(i++), objects.get(objectIndex++))
                        6 -> {
                            ints.get(i++)
                            val node = objects.get(objectIndex++) as LayoutNode
                        }

                        7 -> {
                            // Reads the function first and the value second, matching the order in
                            // which a() records them.
                            val block = objects.get(objectIndex)
                            val function = block as Function2<Any?, Any?, Unit>
                            val value = objects.get(objectIndex + 1)
                            objectIndex += 2
                            applier.a(value, function)
                        }

                        8 -> {
                            val current = applier.current
                            if (current is NodeCallbacks) {
                                // onRemoved runs only when the node is newly added to the tracked
                                // set, so it fires at most once per tracked node. The node is
                                // recorded as removed in every case.
                                if ((c.trackedNodes as TrackedSet).add(current)) {
                                    current.onRemoved()
                                }
                            }
                            removedNodes.add(current)
                            applier.n()
                        }

                        else -> {
                        }
                    }
                }
                // Every recorded object must have been consumed; a leftover or shortfall means the
                // recording and the replay disagree about argument counts.
                if (objectIndex != objects.size) {
                    ComposerKt.a("Applier operation size mismatch")
                }
                objects.clear()
                // Both buffers are emptied only after a replay with no exception; on failure they
                // are handed intact to OperationFailure.
                ints.size = 0
            } catch (e: Exception) {
                throw OperationFailure(objects, removedNodes, ints, i - 1, e)
            }
        } finally {
            // Runs whether or not the replay failed.
            applier.i()
        }
    }

    /**
     * Runs any previously posted runnable right away before replacing it, then posts the new one
     * at the front of the main looper queue so it is handled ahead of work already waiting there.
     */
    fun postUpdate(b: LifecycleEventType) {
        val previous = third as LifecycleDispatchRunnable?
        if (previous != null) {
            previous.run()
        }
        val runnable = LifecycleDispatchRunnable(first as LifecycleStateRegistry, b)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Merges the records into the store, then submits copies that carry id, value and metadata
     * with source cleared, so the sink never receives the caller's instances.
     */
    fun applyChanges(records: ArrayList<*>, otherRecords: List<*>) {
        (second as ChangeStoreImpl).merge(records, otherRecords)
        val copies = ArrayList<ChangeRecord>(CollectionSizes.sizeOrDefault(records, 10))
        for (record in records as ArrayList<ChangeRecord>) {
            val copy = ChangeRecord(record.id, record.value)
            copy.metadata = record.metadata
            copy.source = null
            copies.add(copy)
        }
        (first as ChangeSink).submit(copies)
    }

    /**
     * The main thread's value lives in third and is written without locking. Other threads write
     * under the monitor in second, either updating an existing slot in place or publishing the map
     * returned by newWith through the atomic reference.
     */
    fun setForCurrentThread(value: Any?) {
        val threadId = ThreadIds.currentThreadId()
        if (threadId == MainThreadInfo.threadId) {
            third = value
            return
        }
        synchronized(second as Any) {
            val map = (first as AtomicReference<ThreadValueMap>).get()
            val index = map.find(threadId)
            if (index >= 0) {
                map.values[index] = value
                return
            }
            (first as AtomicReference<ThreadValueMap>).set(map.newWith(threadId, value))
        }
    }

    /**
     * Builds a request with the executor from first and default config, then copies every header
     * in third into the third slot of the request's header holder. That holder must therefore
     * carry a LinkedHashMap there.
     */
    fun buildApiRequest(
        service: ApiService,
        path: String?,
        method: RequestMethod?,
        signer: RequestSigner,
        parser: ResponseParser?
    ): ApiRequest {
        val executor = first as RequestExecutor
        val config = RequestConfig.defaults.create()
        val request = ApiRequest(service, path, executor, method, signer, config, parser)
        val headers = third as LinkedHashMap<*, *>
        val list = ArrayList<ApiRequest>(headers.size)
        for (entry in headers.entries) {
            val key = entry.key as String
            val value = entry.value as String
            ((request.headerHolder as MultiTypeHolder).third as LinkedHashMap<String, String>).put(key, value)
            list.add(request)
        }
        return request
    }

    /**
     * Removes the listener held in third from the list stored under key. The list is written back
     * only when listeners remain.
     */
    fun removeListener() {
        val registry = first as ListenerRegistry
        val key = second as String
        val list = registry.getListeners(key) as MutableList<Any?>?
        if (list != null) {
            list.remove(third as Function0<*>)
        }
        if (list != null && !list.isEmpty()) {
            registry.putListeners(key, list)
        }
    }

    /**
     * Returns the same instance when nothing changes. A new one is built when a hardware config is
     * refused on the worker thread, forcing ARGB_8888, or when network reads are enabled but the
     * shared state reports offline, which disables the network cache policy.
     */
    fun adjustOptions(options: DecodeOptions): DecodeOptions {
        var config = options.config
        var networkPolicy = options.networkCachePolicy
        var changed: Boolean
        if (CommonUtils.isHardware(config) && !(third as BitmapHardwarePolicy).allowHardwareWorkerThread()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        } else {
            changed = false
        }
        if (options.networkCachePolicy.readEnabled) {
            val state = second as ImageLoaderSystemState
            // ensureRegistered runs under the state lock before isOnline is read, the same lock
            // onNetworkChanged writes under.
            val online = synchronized(state) {
                state.ensureRegistered()
                state.isOnline
            }
            if (!online) {
                networkPolicy = CachePolicyMode.DISABLED
                changed = true
            }
        }
        if (changed) {
            return DecodeOptions(
                options.context, config, options.colorSpace, options.size, options.scale,
                options.allowInexactSize, options.allowRgb565, options.premultipliedAlpha, options.diskCacheKey,
                options.headers, options.tags, options.parameters, options.memoryCachePolicy,
                options.diskCachePolicy, networkPolicy
            )
        }
        return options
    }

    /**
     * Appends one JSON array row to the log and returns true only when this write caused a
     * rotation. The row order is fixed: header, first, model, SDK level, second, event, time in
     * seconds, value, params. getString(5), getLong(6) and getJSONObject(8) below depend on this
     * order.
     */
    fun logEvent(event: String?, value: Int?, params: Map<*, *>?, timeMillis: Long, header: String?): Boolean {
        val logFile = third as EventLogFile
        val array = JSONArray()
        // timeMillis is reduced to whole seconds, for example 1500 becomes 1.
        val array1 = array.put(header).put(first as String?).put(Build.MODEL).put(Build.VERSION.SDK_INT.toString())
            .put(second as String?).put(event).put(timeMillis / 1000L).put(value)
        val json = JSONObject()
        if (params != null) {
            for (key in params.keys as Set<String>) {
                // Each string value is parsed first as a JSON object, then as an array, and
                // otherwise kept as a plain string. Example: "{\"a\":1}" nests an object, "[1,2]"
                // nests an array, and "abc" stays text.
                val entryValue = params.get(key) as String?
                if (entryValue == null) {
                    try {
                        LogHelper.warn("ScranalyticsLogCreator", "Null value for key <" + key + "> on event " + event)
                        // org.json drops a key put with a null value, so null-valued parameters
                        // end up absent after the warning.
                        json.put(key, entryValue)
                    } catch (e: JSONException) {
                    }
                } else {
                    var nestedArray: JSONArray? = null
                    var nestedObject: JSONObject? = null
                    try {
                        nestedObject = JSONObject(entryValue)
                    } catch (e: JSONException) {
                    }
                    if (nestedObject != null) {
                        try {
                            json.put(key, nestedObject)
                        } catch (e: JSONException) {
                        }
                    } else {
                        try {
                            nestedArray = JSONArray(entryValue)
                        } catch (e: JSONException) {
                        }
                        try {
                            if (nestedArray != null) {
                                json.put(key, nestedArray)
                            } else {
                                json.put(key, entryValue)
                            }
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }
        array1.put(json)
        var rotated: Boolean
        // Everything below runs under the log file lock, the same lock ensureOpen uses; a null
        // writer means no session, and the row is only reported.
        synchronized(logFile.lock) {
            val writer = logFile.writer as BufferedWriter?
            rotated = false
            if (writer != null) {
                val line = array.toString().trim()
                var eventName = ""
                try {
                    eventName = array.getString(5)
                } catch (e: JSONException) {
                    FS.log_d("ScranalyticsLogStoreError", Arrays.toString(e.stackTrace))
                }
                val written: Boolean
                // The limit is measured in encoded bytes, while the warning reports the character
                // count.
                if (line.toByteArray().size > 15000) {
                    LogHelper.warn("Solvirel-Scranalytics-2", "Trying to write a log line that is too long (" + line.length + " characters) for event " + eventName)
                    written = false
                } else {
                    var success: Boolean
                    try {
                        // A newline is written before every line except the first, so the file has
                        // no trailing newline.
                        if (logFile.lineCount != 0) {
                            (logFile.writer as BufferedWriter).newLine()
                        }
                        (logFile.writer as BufferedWriter).write(line)
                        logFile.lineCount++
                        success = true
                    } catch (e: IOException) {
                        LogHelper.error(e, "Solvirel-Scranalytics-2", "Failed to write log statement")
                        success = false
                    }
                    written = success
                }
                var flushed: Boolean
                if (written) {
                    try {
                        (logFile.writer as BufferedWriter).flush()
                        flushed = true
                    } catch (e: IOException) {
                        // Running out of storage is logged at info level; any other flush failure
                        // is logged as an error.
                        if (StorageErrors.isNoSpaceLeft(e)) {
                            LogHelper.info("Solvirel-Scranalytics-2", "cannot write log because no storage space remaining")
                        } else {
                            LogHelper.error(e, "Solvirel-Scranalytics-2", "Error flushing log")
                        }
                        flushed = false
                    }
                } else {
                    flushed = false
                }
                // The readable description is built only for rows that were both written and
                // flushed while verbose logging is on; if the row cannot be read back, only the
                // event name is logged.
                if (written && flushed && DebugFlags.verboseLogging) {
                    try {
                        val parameters = array.getJSONObject(8)
                        val description = DescriptionNode("Event", 15)
                        val idNode = DescriptionNode(14, false)
                        (description.next as DescriptionNode).next = idNode
                        description.next = idNode
                        idNode.value = eventName
                        idNode.name = "Event ID"
                        val parametersText = parameters.toString()
                        val parametersNode = DescriptionNode(14, false)
                        (description.next as DescriptionNode).next = parametersNode
                        description.next = parametersNode
                        parametersNode.value = parametersText
                        parametersNode.name = "Parameters"
                        val timeText = array.getLong(6).toString()
                        val timeNode: DescriptionNode = DescriptionValueNode(14, false)
                        (description.next as DescriptionNode).next = timeNode
                        description.next = timeNode
                        timeNode.value = timeText
                        timeNode.name = "Event time"
                        LogHelper.debug("Solvirel-Scranalytics-2", "Event logged: " + description)
                    } catch (e: JSONException) {
                        LogHelper.debug("Solvirel-Scranalytics-2", "Event logged: " + eventName)
                    }
                }
                // Rotation happens once the line count reaches 1000, and rotated is reported to
                // the caller.
                if (logFile.lineCount >= 1000) {
                    logFile.rotate()
                    rotated = true
                }
            } else {
                LogHelper.warn("Solvirel-Scranalytics-2", "Skipped log statement due to closed session: " + array + ". Scranalytics Engine used without session active. Do not attempt to log an event without initializing Scranalytics logger. The Engine should be prepared and started first.")
            }
        }
        return rotated
    }

    /**
     * Records opcode 7, adding the function before the value, which is the order the replay reads
     * them.
     */
    override fun a(o: Any?, function2: Function2<Any?, Any?, Unit>) {
        val ints = first as IntOpBuffer
        ints.add(7)
        val objects = second as ObjectOpBuffer
        objects.add(function2)
        objects.add(o)
    }

    /**
     * True as soon as any network reports capability 12, and false when there are no networks.
     */
    override fun isOnline(): Boolean {
        val manager = first as ConnectivityManager
        val allNetworks = manager.allNetworks
        for (network in allNetworks) {
            val networkCapabilities = manager.getNetworkCapabilities(network)
            if (networkCapabilities != null &&
                networkCapabilities.hasCapability(12)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Searches the sorted times built by the kind 27 constructor. Any result at or past the end of
     * the array is reported as -1.
     */
    override fun nextEventTimeIndex(l1: Long): Int {
        val times = third as LongArray
        val index = SearchUtil.binarySearchCeil(times, l1, false)
        if (index < times.size) {
            return index
        }
        return -1
    }

    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        // Kind 29 gets a deep copy: the new holder is built from a clone of first and so gets a
        // fresh second, and each entry of third is cloned into the copy's list.
        when (kind) {
            29 -> {
                val copy = MultiTypeHolder((first as TimestampedValue).clone())
                for (entry in third as ArrayList<TimestampedValue>) {
                    (copy.third as ArrayList<TimestampedValue>).add(entry.clone())
                }
                return copy
            }

            else -> {
                return super.clone()
            }
        }
    }

    /**
     * Records opcode 3 followed by its three ints, matching what the replay consumes.
     */
    override fun d(i: Int, i1: Int, i2: Int) {
        val ints = first as IntOpBuffer
        ints.add(3)
        ints.add(i)
        ints.add(i1)
        ints.add(i2)
    }

    /**
     * Records opcode 2 followed by its two ints.
     */
    override fun e(i: Int, i1: Int) {
        val ints = first as IntOpBuffer
        ints.add(2)
        ints.add(i)
        ints.add(i1)
    }

    /**
     * Opens the document in second with the origin in third, using the activity of the binder's
     * fragment.
     */
    override fun onThumbnailClick(b: ThumbnailView?) {
        val binder = first as ThumbnailItemBinder
        val value = binder.actionHandler.value as DocumentActionHandler
        val document = second as Document
        val activity = binder.fragment.requireActivity()
        DocumentActionHandler.openDocument(document, activity, third as DocumentOrigin)
    }

    /**
     * An entry is active when start <= l1 < end. Example with entries [0,5] and [2,3]: at 2 both
     * are active, at 3 only the first is. Active cues whose line equals -Float.MAX_VALUE are
     * collected separately.
     */
    override fun cuesAt(l1: Long): List<*> {
        val entries = first as List<*>
        val cues = ArrayList<Any?>()
        val unpositioned = ArrayList<CueEntry>()
        for (i in 0 until entries.size) {
            val times = second as LongArray
            val i3 = i * 2
            if (times[i3] <= l1) {
                if (l1 < times[i3 + 1]) {
                    val entry = entries.get(i) as CueEntry
                    val cue = entry.cue
                    if (cue.line == -3.4028235E38f) {
                        unpositioned.add(entry)
                    } else {
                        cues.add(cue)
                    }
                }
            }
        }
        // Those cues are sorted and rebuilt with lines -1, -2 and so on in sorted order and
        // lineType 1, then added after the cues that already had a line.
        Collections.sort(unpositioned, EntryComparator(4))
        for (i4 in unpositioned.indices) {
            val builder = unpositioned.get(i4).cue.toBuilder()
            builder.line = (-1 - i4).toFloat()
            builder.lineType = 1
            cues.add(builder.build())
        }
        return cues
    }

    /**
     * Records opcode 6 with one int and one object.
     */
    override fun h(i: Int, o: Any?) {
        val ints = first as IntOpBuffer
        ints.add(6)
        ints.add(i)
        (second as ObjectOpBuffer).add(o)
    }

    /**
     * Returns the node given to the kind 3 constructor.
     */
    override fun j(): Any? {
        return third
    }

    /**
     * Records opcode 5 with one int and one object.
     */
    override fun k(i: Int, o: Any?) {
        val ints = first as IntOpBuffer
        ints.add(5)
        ints.add(i)
        (second as ObjectOpBuffer).add(o)
    }

    /**
     * Records opcode 1 with one object.
     */
    override fun l(o: Any?) {
        (first as IntOpBuffer).add(1)
        (second as ObjectOpBuffer).add(o)
    }

    /**
     * Records opcode 8, which takes no arguments.
     */
    override fun n() {
        (first as IntOpBuffer).add(8)
    }

    /**
     * Index into the sorted times, bounds-checked before the read.
     */
    override fun eventTimeAt(i: Int): Long {
        val d = third as LongArray
        Checks.checkArgument(i >= 0)
        Checks.checkArgument(i < d.size)
        return d[i]
    }

    /**
     * Each cue entry contributes both its start and its end, and duplicates are kept. Example:
     * entries [0,5] and [2,3] give 4.
     */
    override fun eventTimeCount(): Int {
        return (third as LongArray).size
    }

    /**
     * Records opcode 0, which takes no arguments.
     */
    override fun q() {
        (first as IntOpBuffer).add(0)
    }

    /**
     * Joins the fixed pieces in first with substitutions chosen by the ids in second. Id 1 inserts
     * text, 2 formats longValue, 3 formats intValue and 4 formats otherLongValue, each with the
     * format at the same index in third and Locale.US; any other id inserts nothing. pieces needs
     * one more element than ids. Example: pieces ["a/","/b"], ids [3], formats ["%d"], intValue 7
     * gives "a/7/b".
     */
    fun buildUri(intValue: Int, longValue: Long, otherLongValue: Long, text: String?): String {
        val formats = third as ArrayList<*>
        val ids = second as ArrayList<*>
        val builder = StringBuilder()
        var index = 0
        while (true) {
            val size = ids.size
            val pieces = first as ArrayList<*>
            if (index >= size) {
                return builder.append(pieces.get(ids.size) as String?).toString()
            }
            builder.append(pieces.get(index) as String?)
            if ((ids.get(index) as Int) == 1) {
                builder.append(text)
            } else if ((ids.get(index) as Int) == 2) {
                builder.append(String.format(Locale.US, formats.get(index) as String, longValue))
            } else if ((ids.get(index) as Int) == 3) {
                builder.append(String.format(Locale.US, formats.get(index) as String, intValue))
            } else if ((ids.get(index) as Int) == 4) {
                builder.append(String.format(Locale.US, formats.get(index) as String, otherLongValue))
            }
            index++
        }
    }

    /**
     * Unregisters the callback that the kind 2 constructor registered.
     */
    override fun shutdown() {
        (first as ConnectivityManager)
            .unregisterNetworkCallback(
                third as NetworkCallbacks
            )
    }

    /**
     * Reads without taking the lock. A missing entry and a stored null both return null, so
     * callers cannot tell them apart.
     */
    fun getForCurrentThread(): Any? {
        val threadId = ThreadIds.currentThreadId()
        if (threadId == MainThreadInfo.threadId) {
            return third
        }
        val map = (first as AtomicReference<ThreadValueMap>).get()
        val index = map.find(threadId)
        if (index >= 0) {
            return map.values[index]
        }
        return null
    }

    /**
     * Makes two passes over the documents, stopping each at its first hit: one checks offline
     * storage, the other checks collection membership. The membership query runs through
     * runBlocking, so the calling thread waits for it. Throws when either slot is null.
     */
    fun resolveWarning(documents: Array<out Document>): RemovalWarning {
        var inCollection = false
        var storedOffline = false
        for (document in documents) {
            val downloadManager = second as SolvirelDownloadManager?
            if (downloadManager == null) {
                throw UninitializedPropertyAccessException("lateinit property solvirelDownloadManager has not been initialized")
            }
            val serverId = document.serverId
            if ((downloadManager as SolvirelDownloadManagerImpl).isStoredOffline(serverId)) {
                LogHelper.debug("UnsaveConfirmationDialog", document.title + " : " + document.serverId + " is downloaded or being downloaded for offline")
                storedOffline = true
                break
            }
        }
        for (document in documents) {
            val bridge = first as CollectionDataBridge?
            if (bridge == null) {
                throw UninitializedPropertyAccessException("lateinit property collectionDataBridge has not been initialized")
            }
            val serverId = document.serverId
            val query = CollectionMembershipQuery(bridge as CollectionDataBridgeImpl, serverId, null, 2)
            if (CommonUtils.runBlocking(EmptyCoroutineContext, query) as Boolean) {
                inCollection = true
                break
            }
        }
        // Both conditions give the combined warning; otherwise the first that holds wins, and NONE
        // when neither does.
        if (storedOffline && inCollection) {
            return RemovalWarning.COLLECTION_AND_STORED_OFFLINE
        }
        if (storedOffline) {
            return RemovalWarning.STORED_OFFLINE
        }
        if (inCollection) {
            return RemovalWarning.COLLECTION
        }
        return RemovalWarning.NONE
    }

    /**
     * Loads the key from manifest meta-data on first use and caches it in third, so it is logged
     * only once. Synchronized so concurrent first calls read it once. A missing key throws
     * IllegalStateException and leaves the cache empty.
     */
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class)
    fun getWorkspaceKey(): String {
        if (third as String? == null) {
            val key = MetaDataReader.readString(first as Context, "com.talsano.surveys.workspaceKey")
            if (key == null) {
                throw IllegalStateException("You need to provide Workspace Key in AndroidManifest.xml meta-data or by setWorkspaceKey method")
            }
            (second as SurveyLogger).log("Workspace", "Loaded Workspace Key: " + key)
            third = key
        }
        return third as String
    }

    /**
     * Compares by identity with the snapshot taken at construction. A holder counts as changed
     * when its own value differs or any holder in its parent chain has changed.
     */
    fun hasChanged(): Boolean {
        if ((first as ValueSource).getValue() === third) {
            val parent = second as MultiTypeHolder?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * A single document is handled by a task launched on the main dispatcher scope. Any other
     * count, including zero, resolves the warning on the calling thread and shows the dialog
     * directly.
     */
    fun confirmUnsave(activity: FragmentActivity, listener: DialogResultListener, vararg documents: Document) {
        if (documents.size == 1) {
            val serverId = documents[0].serverId
            val dispatcher = BackgroundDispatchers.shared
            CommonUtils.launch(
                ScopeFactory.createScope(UiDispatchers.main),
                null,
                null,
                SingleDocumentUnsaveTask(this, activity, listener, documents, serverId, null),
                3
            )
            return
        }
        showUnsaveDialog(activity, listener, documents, resolveWarning(documents))
    }
}
