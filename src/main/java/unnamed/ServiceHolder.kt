/*
 * Bundles many small, unrelated adapters into one class: each instance carries an integer kind and
 * two untyped slots, primary and secondary, and the methods cast those slots to whatever their
 * role needs. The constructor chosen fixes the kind and fills the slots, so a method only works on
 * an instance built for it. For example, the database methods need a DatabaseHelper in primary and
 * need initialize() to put the table name in secondary before upsert, removeAll or loadAll run.
 * Where two roles share one interface method (onResult, getRoot, call), the method branches on
 * kind. The companion holds the shared column list, a shared default handler, the API pipeline
 * that signs and executes HTTP calls through the OkHttpClient in a holder's primary slot, a view
 * inflater and a JSON anchor writer.
 */
package unnamed

import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.fullstory.FS
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.app.articles.ArticleReaderFragment
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.chapters_and_annotations.AnnotationsPageFragment
import com.solvirel.app.viewer.chapters_and_annotations.ChaptersAndAnnotationsPageFragment
import com.solvirel.data.downloadv2.workers.audio.AudioContentDownloadWorker
import com.solvirel.presentation.modules.SeriesListFragment
import component.Button
import component.ContentStateView
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.TreeMap
import kotlin.coroutines.EmptyCoroutineContext
import okhttp3.OkHttpClient

/**
 * Implements ten callback interfaces at once, but only the methods that match the kind and slot
 * contents chosen at construction are meaningful for a given instance; the others fail at their
 * slot casts.
 */
class ServiceHolder : ResultListener, InputEventHandler, ActionModeCallback, RootViewProvider, PrepareCallback,
    DocumentCallback, ItemResolveListener, BufferCleaner, Uploadable, CompletableObserver {

    /**
     * Selects the role; it is set once by the constructors and read by onResult, getRoot and call
     * to pick a branch.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot; its type depends on the role, for example a DatabaseHelper, an
     * OkHttpClient, a BookPageFragment or a JSON object node.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; some methods replace it after construction: initialize() stores the table name
     * here and decodeBitmap() keeps its one-entry cache here.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Kind 18 stores the reflected cleaner target and method that freeBuffer() uses; any other
     * kind captures the Choreographer and the calling thread's Looper, which is null on a thread
     * without a Looper.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                // Looks up Unsafe.invokeCleaner reflectively to free direct buffers
                val unsafeClass = Class.forName("sun.misc.Unsafe")
                val theUnsafe = unsafeClass.getDeclaredField("theUnsafe")
                // The field is private, so access must be enabled before get(null) can read the
                // static instance.
                theUnsafe.isAccessible = true
                primary = theUnsafe.get(null)
                // The method is resolved once here, so freeBuffer() only pays for Method.invoke on
                // each buffer.
                secondary = unsafeClass.getMethod("invokeCleaner", ByteBuffer::class.java)
            }
            else -> {
                primary = Choreographer.getInstance()
                secondary = Looper.myLooper()
            }
        }
    }

    /**
     * Maps index 0 to "top" and index 1 to "bottom"; any other index is logged and still yields
     * "top", which is the same mapping addHorizontalAnchor() applies.
     */
    constructor(index: Int, target: JsonObjectNode) {
        kind = 26
        primary = target
        var side = "top"
        if (index != 0) {
            if (index != 1) {
                FS.log_e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
            } else {
                side = "bottom"
            }
        }
        secondary = side
    }

    /**
     * Generic form: the caller supplies the kind and the slot content, so the content must match
     * what that kind's methods cast it to.
     */
    constructor(kind: Int, first: Any?) {
        this.kind = kind
        primary = first
    }

    /**
     * Same as above with both slots; the types must again match the casts of the methods used with
     * this kind.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * The second argument fills secondary and the third fills primary, the reverse of the
     * three-argument constructor.
     */
    constructor(kind: Int, second: Any?, first: Any?, flag: Boolean) {
        this.kind = kind
        secondary = second
        primary = first
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Restores the pending redeem list from the same preferences key that saveDocuments() writes;
     * the holder lock guards the parse.
     */
    constructor(preferences: SharedPreferences) {
        kind = 14
        primary = preferences
        val list = synchronized(this) {
            DocumentListCodec.parseDocumentList(preferences.getString("retry_redeem_documents", ""))
        }
        secondary = list
    }

    /**
     * Requires start.offset <= end.offset: 5..5 is accepted as an empty range, while 7..3 goes to
     * the range error.
     */
    constructor(start: Position, end: Position) {
        kind = 21
        if (!(start.offset <= end.offset)) {
            RangeErrors.throwInvalidRange()
            throw NullPointerException()
        }
        primary = start
        secondary = end
    }

    constructor(table: LookupTable, first: HashMap<*, *>, second: HashMap<*, *>) {
        kind = 3
        primary = table
        secondary = first
    }

    constructor(source: EventSource, handler: EventHandler) {
        kind = 22
        primary = source
        secondary = handler
    }

    /**
     * Serves resolveValue, deserializeAnnotation and conformsToType, which read the module for
     * built-in types and pass the missing-class set to class lookup.
     */
    constructor(module: ModuleInfo, missingClasses: MissingClasses) {
        kind = 7
        primary = module
        secondary = missingClasses
    }

    /**
     * Pairs the controller with the shared DEFAULT_HANDLER, so every kind-2 holder uses the same
     * handler object.
     */
    constructor(controller: Controller) {
        kind = 2
        primary = controller
        secondary = DEFAULT_HANDLER
    }

    /**
     * Starts with an empty, mutable list in secondary.
     */
    constructor(missingClasses: MissingClasses) {
        kind = 29
        primary = missingClasses
        secondary = ArrayList<Any?>()
    }

    /**
     * secondary keeps the raw mutex that handle() locks; primary wraps the same mutex in a
     * MutexScope.
     */
    constructor(mutex: InputMutex) {
        kind = 4
        secondary = mutex
        primary = MutexScope(0, mutex)
    }

    /**
     * Calls DocumentRedeemer.redeem on each pending document in list order. A document for which
     * redeem returns true stays in the list. One that returns false is dropped through the
     * iterator, and the shortened list is saved right away, so earlier removals persist even if a
     * later step fails. Returns true if at least one call returned true, and false for an empty
     * list.
     */
    @Synchronized
    fun redeemPending(): Boolean {
        synchronized(this) {
            LogHelper.info("AutomaticRedeemDocumentsHandler", "Redeeming " + (secondary as ArrayList<*>).size + " documents")
            val iterator = (secondary as ArrayList<*>).iterator()
            var redeemedAny = false
            while (iterator.hasNext()) {
                val document = iterator.next() as Document
                val redeemed = synchronized(this) {
                    DocumentRedeemer.redeem(document)
                }
                if (redeemed) {
                    redeemedAny = true
                    continue
                }
                LogHelper.info("AutomaticRedeemDocumentsHandler", "Removed document with id: " + document.serverId)
                // Removing through the iterator avoids the ConcurrentModificationException that
                // removing from the list directly would raise during iteration.
                iterator.remove()
                saveDocuments(secondary as ArrayList<*>)
            }
            return redeemedAny
        }
    }

    /**
     * Deletes one row per name in a single transaction, so either all the deletes commit, or on an
     * SQLException none do and a DatabaseError is thrown. An empty set commits an empty
     * transaction. initialize() must run first, because the table name in secondary is null until
     * then.
     */
    @Throws(DatabaseError::class)
    fun removeAll(names: Set<*>) {
        Objects.requireNonNull(secondary as String?)
        try {
            val database: SQLiteDatabase = (primary as DatabaseHelper).writableDatabase
            database.beginTransactionNonExclusive()
            try {
                val iterator = names.iterator()
                while (iterator.hasNext()) {
                    val args = arrayOf(iterator.next() as String)
                    database.delete(secondary as String, "name = ?", args)
                }
                database.setTransactionSuccessful()
            } finally {
                // endTransaction in finally rolls back unless setTransactionSuccessful was
                // reached.
                database.endTransaction()
            }
        } catch (e: SQLException) {
            throw DatabaseError(e)
        }
    }

    /**
     * Turns one serialized argument value into a typed constant according to its case index.
     * Integral kinds truncate the stored long: an intValue of 300 read as a byte becomes 44, and
     * with the unsigned flag set the truncated value is wrapped in UnsignedConstant instead. Char,
     * float, double and boolean ignore the flag, and any nonzero value counts as true. An unknown
     * or null kind throws IllegalStateException naming the actual and expected types.
     */
    fun resolveValue(expectedType: TypeRef, value: ArgValue, strings: StringTable): ConstantValue {
        val isUnsigned = ArgumentFlags.IS_UNSIGNED.get(value.flags)
        val valueKind = value.type
        // The ordinal of the kind is translated through a switch map to the case numbers below; a
        // null kind becomes -1 and reaches the else branch.
        when (if (valueKind == null) -1 else f00.`$SwitchMap$unnamed$dtd`[valueKind.ordinal]) {
            1 -> {
                val byteValue = value.intValue.toInt().toByte()
                if (isUnsigned) {
                    return UnsignedConstant(byteValue)
                }
                return ByteConstant(byteValue)
            }
            2 -> {
                // For example, an intValue of 65 becomes 'A'.
                val character: Char = value.intValue.toInt().toChar()
                return CharConstant(character)
            }
            3 -> {
                val shortValue = value.intValue.toInt().toShort()
                if (isUnsigned) {
                    return UnsignedConstant(shortValue)
                }
                return ShortConstant(shortValue)
            }
            4 -> {
                val intValue = value.intValue.toInt()
                if (isUnsigned) {
                    return UnsignedConstant(intValue)
                }
                return IntConstant(intValue)
            }
            5 -> {
                val longValue = value.intValue
                if (isUnsigned) {
                    return UnsignedConstant(longValue)
                }
                return LongConstant(longValue)
            }
            6 -> {
                val floatValue = value.floatValue
                return SimpleConstant(floatValue)
            }
            7 -> {
                val doubleValue = value.doubleValue
                return SimpleConstant(doubleValue)
            }
            8 -> {
                val booleanValue: Boolean = value.intValue != 0L
                return SimpleConstant(booleanValue)
            }
            9 -> {
                val string = strings.getString(value.stringValue)
                // A missing string-table entry fails here with NullPointerException rather than
                // producing a null constant.
                return StringConstant(Objects.requireNonNull(string))
            }
            10 -> {
                val classId = ClassIdResolver.classIdOf(strings, value.classId)
                // The array dimension count is passed through unchanged, next to the class id.
                val dimensions = value.arrayDimensionCount
                return ClassLiteralConstant(classId, dimensions)
            }
            11 -> {
                val classId = ClassIdResolver.classIdOf(strings, value.classId)
                val entryName = Identifier.of(strings.getString(value.enumValueId))
                return EnumConstant(classId, entryName)
            }
            12 -> {
                val annotation = value.annotation
                val info = deserializeAnnotation(annotation, strings)
                return AnnotationConstant(info as Any)
            }
            13 -> {
                val elements = value.arrayElements
                // sizeOrDefault supplies the initial capacity, with 10 as its default.
                val size = Iterables.sizeOrDefault(elements, 10)
                val list = ArrayList<Any?>(size)
                for (element in elements) {
                    // Each element is resolved against the module's any type, not against the
                    // array's element type; the expected type is only attached to the resulting
                    // TypedArrayConstant, and conformsToType() checks it later.
                    val anyType = (primary as ModuleInfo).builtIns().anyType()
                    list.add(resolveValue(anyType, element as ArgValue, strings))
                }
                return TypedArrayConstant(list, expectedType)
            }
            else -> {
                val message = ("Unsupported annotation argument type: " + value.type + " (expected " + expectedType + ")")
                    .toString()
                throw IllegalStateException(message)
            }
        }
    }

    /**
     * Writes one row keyed by name. Because name is the table's primary key (see initialize),
     * replaceOrThrow replaces any existing row with that name, so calling this twice with the name
     * "a" leaves one row that holds the second length and timestamp. An SQLException is rethrown
     * as DatabaseError.
     */
    @Throws(DatabaseError::class)
    fun upsert(length: Long, name: String, lastTouchTimestamp: Long) {
        Objects.requireNonNull(secondary as String?)
        try {
            val database: SQLiteDatabase = (primary as DatabaseHelper).writableDatabase
            val values = ContentValues()
            values.put("name", name)
            values.put("length", java.lang.Long.valueOf(length))
            values.put("last_touch_timestamp", java.lang.Long.valueOf(lastTouchTimestamp))
            database.replaceOrThrow(secondary as String, null, values)
        } catch (e: SQLException) {
            throw DatabaseError(e)
        }
    }

    /**
     * Searches the type array in primary from the front and returns the sink at the same index in
     * secondary, so the two arrays must be parallel. With types [1, 2], a request for 2 returns
     * sink index 1; with duplicate types the first match wins. An unmatched type is logged and
     * gets a fresh DiscardingTrackSink, so callers always receive a sink.
     */
    fun track(type: Int): TrackSink {
        var index = 0
        while (true) {
            val types = primary as IntArray
            if (index >= types.size) {
                break
            }
            if (type == types[index]) {
                @Suppress("UNCHECKED_CAST")
                return (secondary as Array<SampleQueueOutput>)[index]
            }
            index++
        }
        Utils.logError("BaseMediaChunkOutput", "Unmatched track of type: $type")
        return DiscardingTrackSink()
    }

    /**
     * Serializes the whole list on every call and writes it with apply(), which updates memory at
     * once and writes to disk asynchronously.
     */
    @Synchronized
    fun saveDocuments(list: ArrayList<*>) {
        val serialized = DocumentListCodec.serializeDocumentList(list)
        (primary as SharedPreferences).edit().putString("retry_redeem_documents", serialized).apply()
    }

    /**
     * Concatenates without a separator: base "foo" and suffix "Bar" give the key "fooBar", scoped
     * to this holder.
     */
    fun scopedName(base: Identifier, suffix: String): ScopedName {
        val defaultName = ScopedName.DEFAULT
        val baseName = base.asString()
        val fullName = baseName + suffix
        val key = NameKey(fullName)
        return ScopedName(this, key)
    }

    /**
     * Kind 8 handles an annotation list (the same kind whose call() loads one); every other kind
     * forwards the result to the StateStore in primary as a StateUpdate.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            8 -> {
                val list = result as List<*>?
                val fragment = secondary as AnnotationsPageFragment
                // Skipped entirely when the fragment is detached, which leaves the refresh
                // indicator untouched.
                if (fragment.activity != null) {
                    fragment.refreshLayout.setRefreshing(false)
                    // A null list stops the refresh indicator but keeps the annotations already
                    // shown.
                    if (list != null) {
                        fragment.annotations.clear()
                        fragment.annotations.addAll(list)
                        val order = fragment.currentSortOrder()
                        val preferences = fragment.sortPreferences
                        val orderName = order.name
                        val sharedPreferences = preferences.prefs as SharedPreferences
                        val editor = sharedPreferences.edit()
                        // The current sort order is saved by its name under annotations_sort_pref
                        // before the list is sorted with that order's comparator.
                        editor.putString("annotations_sort_pref", orderName)
                        editor.apply()
                        fragment.annotations.sortWith(order.comparator)
                        fragment.refreshList()
                        fragment.updateEmptyView()
                    }
                }
            }
            else -> {
                val update = result as StateUpdate
                (primary as StateStore).accept(update)
            }
        }
    }

    /**
     * Runs HandleInputBlock for the event while holding the mutex at UserInput priority. If the
     * mutex call suspends, the suspension marker is returned so the coroutine can resume later;
     * otherwise Unit signals completion.
     */
    override fun handle(event: InputEvent, continuation: ContinuationRef): Any? {
        val priority = InputPriority.UserInput
        val outcome = (secondary as InputMutex).mutate(priority, HandleInputBlock(this, event, null), continuation)
        if (outcome === CoroutineState.COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    /**
     * Logs the failure together with the podcast's docId, sets preparingFlow to false and then
     * fails the worker with the reason podcast_prepare_failed.
     */
    override fun onPrepareError(helper: DownloadHelperRef, error: IOException) {
        val worker = secondary as AudioContentDownloadWorker
        val logger = worker.errorLogger
        val logTag = worker.logTag
        val message = Strings.format(
            (primary as PodcastItem).docId,
            "Podcast DownloadHelper prepare failed for docId=",
            ": ",
            error.message
        )
        (logger as ErrorLoggerImpl).logError(error, logTag, message)
        worker.preparingFlow.update(java.lang.Boolean.FALSE)
        worker.failWith("podcast_prepare_failed", error)
    }

    /**
     * Acts only while the fragment is attached. The progress dialog is dismissed first. A document
     * whose series collection has a positive serverId opens SeriesListFragment with that id as
     * series_collection_id; a missing collection, or an id of 0 or less, is reported through
     * onDocumentFailed(3).
     */
    override fun onDocumentLoaded(document: Document) {
        val fragment = primary as BookPageFragment
        if (fragment.activity != null) {
            (secondary as ProgressDialog).dismiss()
            val seriesCollection: CollectionLegacy? = document.seriesCollection
            val serverId: Int
            if (seriesCollection != null) {
                serverId = seriesCollection.serverId
            } else {
                serverId = 0
            }
            if (serverId > 0) {
                fragment.onDocumentLoaded(document)
                val seriesFragment: Fragment = SeriesListFragment()
                val bundle = Bundle()
                bundle.putInt("series_collection_id", serverId)
                seriesFragment.arguments = bundle
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.d(null)
                transaction.h(fragment.containerId, seriesFragment, null, 1)
                (transaction as androidx.fragment.app.a).p(true, true)
                // Returning here keeps the success path from also reporting a failure below.
                return
            }
            fragment.onDocumentFailed(3)
        }
    }

    /**
     * Maps the resolved item using the options' context and the loader's config. If the item is
     * null, or mapping yields null, the loader's cached item is used, but only when
     * FALLBACK_TO_CACHED is set. The emitted LoadedState can still hold null when neither source
     * has an item.
     */
    override fun onItemResolved(item: SourceItem?) {
        val options = primary as ResolveOptions
        val loader = secondary as ItemLoader
        var loaded: LoadedItem?
        if (item != null) {
            loaded = ItemMapper.map(item, options.context, loader.config)
        } else {
            loaded = null
        }
        // The option value is cast to Boolean, so it must be present and Boolean, or the cast
        // fails.
        if (loaded == null && Options.get(options, OptionKeys.FALLBACK_TO_CACHED) as Boolean) {
            val cached = loader.cachedItem()
            if (cached != null) {
                loaded = cached
            }
        }
        ItemLoader.emit(loader, LoadedState(loaded))
    }

    /**
     * Valid only on a kind-18 holder: invokes the reflected invokeCleaner on the object that
     * constructor read. Reflection failures surface as the declared exceptions, and an exception
     * thrown by the cleaner arrives wrapped in InvocationTargetException.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun freeBuffer(buffer: ByteBuffer) {
        (secondary as Method).invoke(primary, buffer)
    }

    override fun onItemStarted(item: SourceItem?) {}

    override fun onItemReleased(item: SourceItem?) {}

    /**
     * Kinds 23 and 24 return a Button and a ConstraintLayout; every other kind, including kind 28
     * built by inflate(), returns primary as a ContentStateView.
     */
    override fun getRoot(): View {
        when (kind) {
            23 -> return primary as Button
            24 -> return primary as ConstraintLayout
            else -> return primary as ContentStateView
        }
    }

    /**
     * Builds the download metadata (docId, empty extras, and the worker's expiry and creation
     * times), encodes it as JSON and puts the codec's fixed prefix in front of it to form the
     * request payload. The helper's request is then copied field by field with its id replaced.
     * Only after that does the worker switch to the preparing state and start the download.
     * tracksAvailable is not consulted.
     */
    override fun onPrepared(helper: DownloadHelperRef, tracksAvailable: Boolean) {
        val item = primary as PodcastItem
        val docId = item.docId
        val extras = EmptyMapping.INSTANCE
        val worker = secondary as AudioContentDownloadWorker
        val activeDownloads = AudioContentDownloadWorker.activeDownloads
        val expiresAt = worker.expiresAt()
        val createdAt = worker.createdAt()
        val metadata = DownloadMetadata(docId, extras, expiresAt, createdAt)
        val json = MetadataCodec.json.encode(metadata)
        val prefix = MetadataCodec.prefix
        val bytes = json.toByteArray(MetadataCodec.charset)
        // Payload is the fixed prefix followed by the encoded metadata
        val prefixLength = prefix.size
        val bytesLength = bytes.size
        // copyOf pads the prefix with zeros to the full length, and arraycopy then fills the tail:
        // with a 4-byte prefix and 10 JSON bytes the payload is 14 bytes, with the JSON at
        // positions 4 to 13.
        val payload = Arrays.copyOf(prefix, prefixLength + bytesLength)
        System.arraycopy(bytes, 0, payload, prefixLength, bytesLength)
        val request = helper.buildRequest(payload)
        val id = item.docId.toString()
        val uri = request.uri
        val mimeType = request.mimeType
        val streamKeys = request.streamKeys
        val keySetId = request.keySetId
        val cacheKey = request.cacheKey
        val data = request.data
        val byteRange = request.byteRange
        val timeRange = request.timeRange
        // Every field except id comes from the helper's request, so the download is registered
        // under the docId string.
        val copy = DownloadRequestData(id, uri, mimeType, streamKeys, keySetId, cacheKey, data, byteRange, timeRange)
        worker.stateFlow.update(PreparingState.INSTANCE)
        AudioContentDownloadWorker.startDownload(worker, copy)
    }

    /**
     * Keeps a single-entry cache in secondary, keyed by the byte contents. A second call with
     * equal bytes, even in a different array, returns the same future without decoding again. Any
     * other input starts a new decode and replaces the cached entry, so alternating between two
     * images decodes on every call.
     */
    override fun decodeBitmap(data: ByteArray): ListenableFuture<*> {
        val cached = secondary as CachedBitmap?
        if (cached != null) {
            val cachedData = cached.data as ByteArray?
            if (cachedData != null && Arrays.equals(cachedData, data)) {
                val future = (secondary as CachedBitmap).future as ListenableFuture<*>
                return future
            }
        }
        val future = (primary as BitmapDecoder).decodeBitmap(data)
        secondary = CachedBitmap(data, future)
        return future
    }

    /**
     * Rejects a null document or a serverId of 0 with an error log. A document already in the list
     * by equals() is not added twice. A new one is inserted at index 0, so the newest document
     * sits first and redeemPending() reaches it first, and then the list is saved.
     */
    @Synchronized
    fun addDocument(document: Document?) {
        if (document != null && document.serverId != 0) {
            if ((secondary as ArrayList<*>).contains(document)) {
                LogHelper.info("AutomaticRedeemDocumentsHandler", "Redeem documents already contains document: " + document.serverId)
                return
            }
            LogHelper.info("AutomaticRedeemDocumentsHandler", "Added document with id: " + document.serverId)
            @Suppress("UNCHECKED_CAST")
            (secondary as ArrayList<Any?>).add(0, document)
            saveDocuments(secondary as ArrayList<*>)
            return
        }
        LogHelper.error("AutomaticRedeemDocumentsHandler", "Cannot add a null document or document with id of 0 to be redeemed")
    }

    /**
     * Uses the same detached-fragment guard as onDocumentLoaded: dismisses the dialog and passes
     * the reason through unchanged.
     */
    override fun onDocumentFailed(reason: Int) {
        val fragment = primary as BookPageFragment
        if (fragment.activity != null) {
            (secondary as ProgressDialog).dismiss()
            fragment.onDocumentFailed(reason)
        }
    }

    /**
     * Resolves the annotation class, then builds name-to-constant pairs only when there are
     * arguments, the class is not an error class, it is an annotation class and it has exactly one
     * constructor. Otherwise the argument map stays empty, but the annotation is still returned
     * with the class's default type.
     */
    fun deserializeAnnotation(proto: AnnotationData, strings: StringTable): AnnotationInfo {
        val classId = ClassIdResolver.classIdOf(strings, proto.classId)
        val descriptor = Utils.findClass(primary as ModuleInfo, classId, secondary as MissingClasses)
        var argumentMap: Map<*, *> = EmptyMapping.INSTANCE
        if (proto.arguments.size != 0 && !ErrorTypes.isErrorClass(descriptor)) {
            val descriptorFlags = DescriptorUtil.FLAGS
            if (DescriptorUtil.isKind(descriptor, ClassKindRef.ANNOTATION_CLASS)) {
                val constructors = descriptor.constructors()
                // singleOrNull yields null for zero or for several constructors, which leaves the
                // argument map empty.
                val constructor: CallableRef? = constructors.singleOrNull() as ConstructorRef?
                if (constructor != null) {
                    val parameters = constructor.valueParameters()
                    val capacity = MapSizing.capacityFor(Iterables.sizeOrDefault(parameters, 10))
                    // The capacity never drops below 16; three parameters still get 16.
                    val initialCapacity = if (capacity < 16) 16 else capacity
                    val parametersByName = LinkedHashMap<Any?, Any?>(initialCapacity)
                    for (parameter in parameters) {
                        parametersByName[(parameter as ParameterRef).name] = parameter
                    }
                    val arguments = proto.arguments
                    val list = ListSizing.newListLike(arguments)
                    for (argument in arguments) {
                        val argumentProto = argument as AnnotationArgData
                        // An argument whose name matches no constructor parameter resolves to null
                        // and is dropped from the map.
                        val parameter: TypedRef? =
                            parametersByName[Identifier.of(strings.getString(argumentProto.nameId))] as ParameterRef?
                        var resolved: Any? = null
                        if (parameter != null) {
                            val name = Identifier.of(strings.getString(argumentProto.nameId))
                            val type = parameter.type
                            val argValue = argumentProto.value
                            val constant = resolveValue(type, argValue, strings)
                            // A constant of the wrong type is not discarded; it is replaced by an
                            // ErrorConstant that records both types, so the argument still appears
                            // under its name.
                            if (conformsToType(constant, type, argValue)) {
                                resolved = constant
                            }
                            if (resolved == null) {
                                val message = "Unexpected argument value: actual type " + argValue.type +
                                    " != expected type " + type
                                resolved = ErrorConstant(message)
                            }
                            resolved = Pair(name, resolved)
                        }
                        if (resolved != null) {
                            list.add(resolved)
                        }
                    }
                    argumentMap = MapBuilders.toMap(list)
                }
            }
        }
        val defaultType = descriptor.defaultType()
        val source = SourceElements.NO_SOURCE
        return AnnotationInfo(defaultType, argumentMap, source)
    }

    /**
     * Checks a resolved constant against the expected type in one of three ways, chosen by case
     * index. A class literal (case 10) passes when the expected type's classifier is not a class
     * descriptor, or when it is the known class-literal type. An array (case 13) must be an
     * ArrayConstantValue with the same element count as the serialized array, and each element
     * must conform to the array's element type, checked recursively. Any other kind compares the
     * constant's type in the module with the expected type for equality.
     */
    fun conformsToType(value: ConstantValue, expectedType: TypeRef, proto: ArgValue): Boolean {
        val module = primary as ModuleInfo
        val valueKind = proto.type
        val caseIndex: Int
        if (valueKind == null) {
            caseIndex = -1
        } else {
            caseIndex = f00.`$SwitchMap$unnamed$dtd`[valueKind.ordinal]
        }
        if (caseIndex != 10) {
            if (caseIndex != 13) {
                return value.typeIn(module) == expectedType
            }
            if (value is ArrayConstantValue) {
                val elements = value.values
                // A non-array value or a count mismatch falls through to reportSizeMismatch below
                // and returns false.
                if ((elements as List<*>).size == proto.arrayElements.size) {
                    val elementType = module.builtIns().arrayElementType(expectedType)
                    // An expected type with no array element type fails the check.
                    if (elementType == null) {
                        return false
                    }
                    val indices = CollectionIndices.indicesOf(elements as Collection<*>)
                    // An empty array conforms without further checks.
                    if (indices is Collection<*> && (indices as Collection<*>).isEmpty()) {
                        return true
                    }
                    val iterator = indices.iterator()
                    var element: ConstantValue
                    var elementProto: ArgValue
                    // The loop stops at the first element that does not conform and returns false;
                    // running out of indices returns true.
                    do {
                        if (!iterator.hasNext()) {
                            return true
                        }
                        val nextIndex = (iterator as IntIterator).nextInt()
                        element = elements[nextIndex] as ConstantValue
                        elementProto = proto.arrayElements[nextIndex] as ArgValue
                    } while (conformsToType(element, elementType, elementProto))
                    return false
                }
            }
            ArrayChecks.reportSizeMismatch(
                value,
                "Deserialized ArrayValue should have the same number of elements as the original array value: "
            )
            return false
        }
        val classifier = expectedType.typeConstructor().declaration()
        val descriptor: ClassDescriptorRef?
        if (classifier is ClassDescriptorRef) {
            descriptor = classifier
        } else {
            descriptor = null
        }
        if (descriptor == null) {
            return true
        }
        val className = BuiltinChecks.CLASS_NAME
        if (BuiltinChecks.isClass(descriptor, KnownNames.CLASS_LITERAL_TYPE)) {
            return true
        }
        return false
    }

    /**
     * Completion and errors are forwarded unchanged to the observer in secondary.
     */
    override fun onComplete() {
        (secondary as CompletableObserver).onComplete()
    }

    override fun onError(e: Throwable) {
        (secondary as CompletableObserver).onError(e)
    }

    /**
     * Stores the subscription handle in the slot held in primary through CancelHandles.setOnce.
     */
    override fun onSubscribe(handle: CancelHandle) {
        CancelHandles.setOnce(primary as CancelSlot, handle)
    }

    /**
     * Pure delegation to the wrapped callback in primary.
     */
    override fun onActionItemClicked(mode: ActionModeRef, item: MenuItem): Boolean {
        return (primary as ActionModeCallback).onActionItemClicked(mode, item)
    }

    /**
     * The wrapped callback is notified first, before any of the delegate's state below is changed.
     */
    override fun onDestroyActionMode(mode: ActionModeRef) {
        (primary as ActionModeCallback).onDestroyActionMode(mode)
        val delegate = secondary as androidx.appcompat.app.b
        if (delegate.w != null) {
            delegate.l.decorView.removeCallbacks(delegate.x)
        }
        if (delegate.v != null) {
            val running = delegate.y
            if (running != null) {
                running.cancel()
            }
            val animator = ViewCompat.c(delegate.v)
            animator.alpha(0.0f)
            delegate.y = animator
            animator.setListener(AnimationListenerAdapter(2, this))
        }
        delegate.n.onSupportActionModeFinished(delegate.u)
        delegate.u = null
        val view = delegate.A
        val animators = ViewCompat.a
        view.requestApplyInsets()
        delegate.H()
    }

    /**
     * Reads every row into a map that is presized to the cursor count and keyed by name; an empty
     * table returns an empty map. Column indexes 0, 1 and 2 follow COLUMNS, so reordering that
     * array changes what each getString or getLong reads. On a failure during iteration the cursor
     * is closed and any close error is attached as suppressed. An SQLException becomes a
     * DatabaseError.
     */
    @Throws(DatabaseError::class)
    fun loadAll(): HashMap<String, FileMetadata> {
        try {
            Objects.requireNonNull(secondary as String?)
            val cursor: Cursor = (primary as DatabaseHelper).readableDatabase
                .query(secondary as String, COLUMNS, null, null, null, null, null)
            val map: HashMap<String, FileMetadata>
            try {
                map = HashMap(cursor.count)
                while (cursor.moveToNext()) {
                    // name is declared NOT NULL in the schema, so requireNonNull only guards
                    // against an unexpected null.
                    val name = Objects.requireNonNull(cursor.getString(0))
                    val length = cursor.getLong(1)
                    val lastTouchTimestamp = cursor.getLong(2)
                    map[name] = FileMetadata(length, lastTouchTimestamp)
                }
            } catch (e: Throwable) {
                try {
                    cursor.close()
                } catch (closeError: Throwable) {
                    e.addSuppressed(closeError)
                }
                throw e
            }
            // The cursor is also closed on the success path, because the catch above covers only
            // failures.
            cursor.close()
            return map
        } catch (e: SQLException) {
            throw DatabaseError(e)
        }
    }

    /**
     * Builds the table name from the uid in hex, so uid 255 gives the fixed prefix followed by
     * "ff", and stores it in secondary for the other database methods. This must run before
     * upsert, removeAll or loadAll.
     */
    @Throws(DatabaseError::class)
    fun initialize(uid: Long) {
        val helper: SQLiteOpenHelper = primary as DatabaseHelper
        try {
            val hexUid = java.lang.Long.toHexString(uid)
            secondary = "ExoPlayerCacheFileMetadata$hexUid"
            // Recreate the table when the stored schema version differs
            if (SchemaVersions.getVersion(helper.readableDatabase, 2, hexUid) != 1) {
                val database = helper.writableDatabase
                // The version stamp, the drop and the create share one transaction, so a failure
                // commits neither the new version nor a half-built table.
                database.beginTransactionNonExclusive()
                try {
                    SchemaVersions.setVersion(database, 2, hexUid, 1)
                    // Dropping first discards any rows written under another schema version.
                    database.execSQL("DROP TABLE IF EXISTS " + (secondary as String))
                    database.execSQL(
                        "CREATE TABLE " + (secondary as String) +
                            " (name TEXT PRIMARY KEY NOT NULL,length INTEGER NOT NULL,last_touch_timestamp INTEGER NOT NULL)"
                    )
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return
            }
            return
        } catch (e: SQLException) {
            throw DatabaseError(e)
        }
    }

    override fun onCreateActionMode(mode: ActionModeRef, menu: Menu): Boolean {
        return (primary as ActionModeCallback).onCreateActionMode(mode, menu)
    }

    /**
     * Requests an insets pass on the delegate's view before handing the menu to the wrapped
     * callback, whose return value becomes the result.
     */
    override fun onPrepareActionMode(mode: ActionModeRef, menu: Menu): Boolean {
        val view = (secondary as androidx.appcompat.app.b).A
        val animators = ViewCompat.a
        view.requestApplyInsets()
        return (primary as ActionModeCallback).onPrepareActionMode(mode, menu)
    }

    /**
     * Returns null below API 29. From API 29 on, builds a virtual child id from the autofill id of
     * the view in secondary and the content-capture session in primary; a view without an autofill
     * id fails the requireNonNull.
     */
    fun newAutofillId(virtualId: Long): AutofillId? {
        if (Build.VERSION.SDK_INT >= 29) {
            val session = primary as ContentCaptureSession
            val viewId = ViewAutofill.idOf(secondary as View)
            Objects.requireNonNull(viewId)
            return ContentCaptureSessions.newAutofillId(session, viewId.value as AutofillId, virtualId)
        }
        return null
    }

    /**
     * Status 0 is the success case: the typeface reaches the callback through a
     * TypefaceRetrievedTask run on the executor. Any other status is passed on unchanged in a
     * FontFailedTask on the same executor.
     */
    fun deliver(result: FontResult) {
        val executor = secondary as CallbackExecutor
        val callback = primary as FontCallback
        val status = result.status
        if (status == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(TypefaceRetrievedTask(5, callback, typeface))
            return
        }
        executor.execute(FontFailedTask(callback, status, 0))
    }

    /**
     * Kind 8 loads annotations in two blocking steps. First HasAnnotationsTask runs for the given
     * entries, and only if it returns true does LoadAnnotationsTask run for the whole document.
     * Null entries or a false answer return null, which onResult for kind 8 ignores apart from
     * stopping the refresh. Other kinds fetch the article for the fragment document's serverId.
     */
    override fun call(): Any? {
        when (kind) {
            8 -> {
                val fragment: ChaptersAndAnnotationsPageFragment = secondary as AnnotationsPageFragment
                @Suppress("UNCHECKED_CAST")
                val entries = primary as Array<AnnotationEntry>?
                var list: List<*>? = null
                val hasAnnotations: Boolean
                if (entries != null) {
                    val repository = fragment.annotationsRepository
                    val documentId = fragment.documentHolder.documentId()
                    val task = HasAnnotationsTask(repository, documentId, entries, null)
                    hasAnnotations = Utils.runBlocking(EmptyCoroutineContext, task) as Boolean
                } else {
                    hasAnnotations = false
                }
                if (hasAnnotations) {
                    val repository = fragment.annotationsRepository
                    val documentId = fragment.documentHolder.documentId()
                    val task = LoadAnnotationsTask(repository, documentId, null, 0)
                    list = Utils.runBlocking(EmptyCoroutineContext, task) as List<*>?
                }
                return list
            }
            else -> return ArticleStore.getInstance().fetchArticle((secondary as ArticleReaderFragment).document.serverId)
        }
    }

    /**
     * The document is stored first, so it is already in the saved list when RedeemTask is launched
     * on the scheduler's scope; a document with serverId 0 is rejected by addDocument, but the
     * task still launches.
     */
    @Synchronized
    fun scheduleRedeem(document: Document, context: Context) {
        addDocument(document)
        val scheduler = AppComponents.instance.redeemScheduler.get() as RedeemScheduler
        Utils.launch(scheduler.scope, null, null, RedeemTask(context, null, 2), 3)
    }

    companion object {
        /**
         * The order matters: loadAll reads the columns by position 0, 1 and 2.
         */
        @JvmField
        val COLUMNS = arrayOf("name", "length", "last_touch_timestamp")

        /**
         * One shared instance, handed to every holder built from a Controller.
         */
        @JvmField
        val DEFAULT_HANDLER = DocumentListCodec(11)

        /**
         * Builds, signs and executes one API call. Parameters go into a TreeMap, so the keys are
         * sorted and both the signature and the query string see a stable order. Common client
         * parameters are added, the map is signed, and api_sig is added only after signing, so it
         * is not part of the signed data. A forced failure or success returns early, after the URL
         * is recorded on the request. Every failure path returns an ApiResponse with
         * FailureInformation, except URL generation, which returns null.
         */
        @JvmStatic
        fun executeRequest(holder: ServiceHolder, request: ApiRequest): ApiResponse? {
            val endpoint = request.endpoint
            val clientInfo = holder.secondary as ClientInfo
            val params = request.params
            val map: TreeMap<String, Any?>
            if (params == null) {
                map = TreeMap()
            } else {
                // Copying leaves the caller's params unchanged when the extra keys are added.
                map = TreeMap(params)
            }

            // Add required parameters
            map["api_key"] = ApiConfig.apiKey
            val locale = ApiConfig.locale
            val localeName: String
            // Java reports Indonesian with the legacy language code "in", which is sent as
            // "id_ID"; other locales use toString(), such as "en_US".
            if (locale.language == "in") {
                localeName = "id_ID"
            } else {
                localeName = locale.toString()
            }
            map["locale"] = localeName
            map["client_version"] = ApiConfig.clientVersion
            map["app_version"] = clientInfo.appVersion as String
            map["brand"] = "solvirel"
            map["device_type"] = clientInfo.deviceType as String
            map["platform_version"] = Build.VERSION.SDK_INT
            val sessionKey = request.sessionKey
            // session_key, uuid and machine_uuid are added only when present, so a missing value
            // leaves the key absent rather than null in the signed map.
            if (sessionKey != null) {
                map["session_key"] = sessionKey
            }
            val uuid = clientInfo.uuid as String?
            if (uuid != null) {
                map["uuid"] = uuid
            }
            if (ApiConfig.machineUuid != null) {
                map["machine_uuid"] = ApiConfig.machineUuid
            }

            val path = StringUtil.concat(StringBuilder(), ApiConfig.pathPrefix, endpoint.path)
            val signature: String
            try {
                // Blocks until the signer is ready; an interrupt while waiting returns a failure
                // response instead of sending an unsigned request.
                ApiConfig.signerReady.await()
                signature = ApiConfig.signer.sign(path, map)
            } catch (e: InterruptedException) {
                val failedUrl = request.url
                if (failedUrl == null) {
                    LogHelper.error("FailureInformation", "FailureInformation should always have an endpoint")
                }
                return ApiResponse(FailureInformation(5, null, 0, null, null, null, failedUrl))
            }
            map["api_sig"] = signature

            val method = request.method
            val builder = Uri.Builder().scheme(ApiConfig.scheme).authority(ApiConfig.authority).path(path)
            // Only GET and DELETE carry the parameters in the query string; for other methods the
            // map reaches the HTTP request only through ApiConfig.buildRequest.
            if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
                for (entry in map.entries) {
                    val param = ApiConfig.toQueryParam(entry)
                    // One parameter can expand to several values, which are appended under the
                    // same repeated name; the index on param advances until every value is
                    // written.
                    while (true) {
                        val index = param.index
                        val values = param.values
                        if (index >= values.size) {
                            break
                        }
                        val name = param.name
                        param.index = index + 1
                        builder.appendQueryParameter(name, values[index])
                    }
                }
            }

            var result: Any? = null
            val url: URL
            try {
                url = URL(builder.build().toString())
            } catch (e: MalformedURLException) {
                ErrorReporter.reportError("Failed to correctly generate URL")
                return null
            }
            // The URL is stored before the forced paths, so a forced response still carries the
            // final URL.
            request.url = url.toString()

            if (ApiConfig.debugLogging) {
                val suffix = if (request.forceFailure) " (forcing failure)" else if (request.forceSuccess) " (forcing success)" else ""
                LogHelper.debug("URL: $url$suffix")
                LogHelper.debug("Method: " + method.toString() + ", Parameters: " + map)
            }

            // Force failure
            if (request.forceFailure) {
                return ApiResponse(request.forcedFailure)
            }

            // Force success
            val forceSuccess = request.forceSuccess
            if (forceSuccess) {
                return ApiResponse(request.forcedResult, null)
            }

            val notModified: Boolean
            val revalidated: Boolean
            val fromCache: Boolean
            val lastModified: Date?
            val reader: Reader?
            if (!forceSuccess) {
                try {
                    val httpRequest = ApiConfig.buildRequest(request, URL(request.url), map)
                    val response = FirebasePerfOkHttpClient.execute((holder.primary as OkHttpClient).newCall(httpRequest))
                    if (response.networkResponse() != null) {
                        // notModified means the network answered 304; revalidated also needs the
                        // final response code to be 304, and in that case no body is parsed and
                        // result stays null.
                        notModified = response.networkResponse()!!.code() == 304
                        revalidated = notModified && response.code() == 304
                    } else {
                        notModified = false
                        revalidated = false
                    }
                    // fromCache holds when a cached response exists and either no network request
                    // was made or the network answered 304.
                    fromCache = (response.networkResponse() == null || notModified) && response.cacheResponse() != null

                    // Remember the ETag for conditional requests
                    val etag = response.header("ETag")
                    if (etag != null) {
                        // Only the weak-validator prefix W/ is stripped; the quotes stay, so
                        // W/"v1" is stored as "v1" with its quotes.
                        val etagValue = if (etag.startsWith("W/")) etag.substring(2) else etag
                        val store = ApiConfig.etagStore
                        // The ETag is keyed by the full request URL, so the same endpoint called
                        // with different parameters keeps separate ETags.
                        val key = request.url
                        (store.prefs as SharedPreferences).edit().putString(key, etagValue).apply()
                    }
                    lastModified = response.headers().getDate("Last-Modified")

                    // A non-2xx response that is not a 304 revalidation becomes a failure; the
                    // body's status field is parsed on a best-effort basis and stays null when the
                    // body is not valid JSON.
                    if (!response.isSuccessful && !revalidated) {
                        val message = response.message()
                        var status: ApiStatus? = null
                        var jsonReader: JsonStreamReader? = null
                        try {
                            jsonReader = JsonStreamReader(response.body()!!.charStream())
                            status = ApiConfig.parseFields(
                                jsonReader,
                                arrayOf<Type>(ApiStatus::class.java),
                                arrayOf("status")
                            )[0] as ApiStatus?
                        } catch (e: JsonParseError) {
                            status = null
                        } finally {
                            IoUtils.closeQuietly(jsonReader)
                        }
                        val failedUrl = request.url
                        val code = response.code()
                        val headers = response.headers().toMultimap()
                        if (failedUrl == null) {
                            LogHelper.error("FailureInformation", "FailureInformation should always have an endpoint")
                        }
                        return ApiResponse(FailureInformation(3, null, code, message, status, headers, failedUrl))
                    }

                    if (!revalidated) {
                        // Stream endpoints get the raw body stream and its length without parsing;
                        // the body is not closed here, so the returned result holds the open
                        // stream.
                        if (StreamResult::class.java == endpoint.resultType) {
                            return ApiResponse(
                                StreamResult(
                                    response.body()!!.byteStream(),
                                    ApiConfig.contentLengthOf(response),
                                    response.headers().toMultimap()
                                ),
                                lastModified
                            )
                        }
                        reader = response.body()!!.charStream()
                    } else {
                        reader = null
                    }
                } catch (e: IOException) {
                    val failedUrl = request.url
                    if (failedUrl == null) {
                        LogHelper.error("FailureInformation", "FailureInformation should always have an endpoint")
                    }
                    return ApiResponse(FailureInformation(1, e, 0, null, null, null, failedUrl))
                }
            } else {
                LogHelper.debug("Overriding with: null")
                val resourceStream = ServiceHolder::class.java.classLoader.getResourceAsStream(null)
                if (resourceStream == null) {
                    ErrorReporter.reportWarning("Could not find resource: null")
                    return null
                }
                reader = InputStreamReader(resourceStream)
                lastModified = null
                notModified = false
                revalidated = false
                fromCache = false
            }

            // Parses both result and page_data from the body; a parse error becomes a failure
            // response, and the reader is closed either way.
            if (!revalidated) {
                val jsonReader = JsonStreamReader(reader)
                val fields: Array<Any?>
                try {
                    fields = ApiConfig.parseFields(
                        jsonReader,
                        arrayOf<Type>(endpoint.resultType, String::class.java),
                        arrayOf("result", "page_data")
                    )
                } catch (e: JsonParseError) {
                    val failedUrl = request.url
                    if (failedUrl == null) {
                        LogHelper.error("FailureInformation", "FailureInformation should always have an endpoint")
                    }
                    return ApiResponse(FailureInformation(2, e, 0, null, null, null, failedUrl))
                } finally {
                    IoUtils.closeQuietly(jsonReader)
                }
                result = fields[0]
                val pageData = fields[1]
                if (pageData != null) {
                    val pageDataText = pageData as String
                }
            }

            // result is null for a revalidated 304, and the notModified and fromCache flags let
            // the caller tell that case apart from an empty result.
            val response = ApiResponse(result, lastModified)
            response.notModified = notModified
            response.fromCache = fromCache
            return response
        }

        /**
         * Inflates the content state layout without attaching it to the group; the same view fills
         * both slots of a kind-28 holder, whose getRoot returns it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ServiceHolder? {
            val view = inflater.inflate(R.layout.content_state_view, group, false)
            if (view != null) {
                val stateView = view as ContentStateView
                return ServiceHolder(28, stateView, stateView)
            }
            Bindings.throwMissingView("rootView")
            return null
        }

        /**
         * Writes a four-element array [anchor id, side, 0, 0] into the JSON object in the holder's
         * primary slot, under the key held in its secondary slot. Anchor index 0 gives "top" and 1
         * gives "bottom"; any other index logs an error and falls back to "top".
         */
        @JvmStatic
        fun addHorizontalAnchor(holder: ServiceHolder, anchor: HorizontalAnchor) {
            val index = anchor.index
            var side = "top"
            if (index != 0) {
                if (index != 1) {
                    FS.log_e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index")
                } else {
                    side = "bottom"
                }
            }
            val array: JsonContainerNode = JsonArrayNode(CharArray(0))
            array.add(JsonStringNode.of(anchor.id.toString()))
            array.add(JsonStringNode.of(side))
            array.add(JsonNumberNode(0.0f))
            array.add(JsonNumberNode(0.0f))
            (holder.primary as JsonObjectNode).put(holder.secondary as String, array)
        }
    }
}
