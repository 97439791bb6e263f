/*
 * Combines many unrelated roles in one class with three untyped slots, primary, secondary and
 * tertiary, and a kind number. Whichever constructor is used sets the kind and decides what each
 * slot holds. Every method casts the slots to the types its own role expects, so calling a method
 * meant for another role fails with a ClassCastException or a null error. Roles with shared state
 * keep it in these slots. The dialog builder fills a Bundle. The allocator wrapper keeps a map
 * from token to owner. The downloader factory caches one factory per content type. The DRM
 * provider reuses a cached session manager.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.Editable
import android.text.Selection
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RatingBar

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.fullstory.FS
import com.google.android.material.datepicker.MaterialCalendar
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.DownloadBookpageButton
import com.solvirel.app.ui.OldCarouselPortraitMetadata
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import com.solvirel.data.downloadv2.workers.audio.AudioContentDownloadWorker
import com.solvirel.domain.entities.NavigationDestinations.Share
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter.Form

import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import okhttp3.Headers

/**
 * Holder shared by several unrelated roles; [kind] tells which role an instance plays
 * and how [primary], [secondary] and [tertiary] are to be read.
 */
class SwitchableHolder(
    var primary: Any?,
    var secondary: Any?,
    var tertiary: Any?,
    var kind: Int
) : DrawContext, RootViewHolder, SourceFactory, ContentDownloaderFactory, DrmProviderSource, BufferAllocator {

    /**
     * Builds the slots for kinds that need no outside objects. Kind 23 gets an empty Bundle for
     * the dialog setters. Kind 25 gets three NodeSetHolder sets, used by sortNode, hasAnyNodes and
     * isTrackedNode. Kind 28 gets a default PlayerConfig. Any other kind gets a plain Any in
     * primary, which createManifest locks on.
     */
    constructor(kind: Int) : this(null, null, null, kind) {
        when (kind) {
            // This Bundle is the single store for every dialog setter, and buildDialog later hands
            // the same instance to the dialog.
            23 -> {
                primary = Bundle()
            }
            25 -> {
                // All three sets are created with the argument 16. sortNode places each node into
                // one or two of them.
                primary = NodeSetHolder(16)
                secondary = NodeSetHolder(16)
                tertiary = NodeSetHolder(16)
            }
            28 -> {
                // primary and secondary stay null here. buildPlayerSource then accepts only
                // progressive media (type 4) and builds no audio renderer.
                tertiary = PlayerSource.DEFAULT_CONFIG
            }
            else -> primary = Any()
        }
    }

    /**
     * The flag is ignored, and no per-kind setup runs. All three slots stay null whatever the
     * kind.
     */
    constructor(kind: Int, flag: Boolean) : this(null, null, null, kind)

    /**
     * For kind 20 this sets up the byte-source role that createDataSourceFactory reads. Any other
     * kind reads the theme's calendar styles into the slots instead.
     */
    constructor(context: Context, kind: Int) : this(null, null, null, kind) {
        when (kind) {
            20 -> {
                this.kind = 20
                // Keeps the application context, which lives as long as the process, rather than
                // the context passed in.
                primary = context.applicationContext
                secondary = HttpSourceFactory(0)
            }
            else -> {
                // Resolves the materialCalendarStyle theme attribute to a style resource. The
                // calendar styleable array is then read from that style.
                val array = context.obtainStyledAttributes(
                    CommonUtils.resolveAttribute(
                        R.attr.materialCalendarStyle, context,
                        MaterialCalendar::class.java.canonicalName
                    ).data,
                    StyleableAttrs.MATERIAL_CALENDAR
                )
                // Only the styles at indices 4, 9 and 10 are kept, in primary, secondary and
                // tertiary. A missing entry gives resource id 0.
                primary = ItemStyle.fromResource(array.getResourceId(4, 0), context)
                ItemStyle.fromResource(array.getResourceId(2, 0), context)
                ItemStyle.fromResource(array.getResourceId(3, 0), context)
                ItemStyle.fromResource(array.getResourceId(5, 0), context)
                val list = ResourceUtils.getColorStateList(context, array, 7)
                secondary = ItemStyle.fromResource(array.getResourceId(9, 0), context)
                ItemStyle.fromResource(array.getResourceId(8, 0), context)
                tertiary = ItemStyle.fromResource(array.getResourceId(10, 0), context)
                Paint().color = list.defaultColor
                // Returns the TypedArray to the framework pool, so no reads from it may follow
                // this line.
                array.recycle()
            }
        }
    }

    /**
     * Kind 20 with a caller-supplied upstream factory. tertiary stays null, so
     * createDataSourceFactory attaches no transfer listener.
     */
    constructor(context: Context, upstreamFactory: UpstreamFactory) :
        this(context.applicationContext, upstreamFactory, null, 20)

    /**
     * Kind 19: primary is the main content-state view and secondary is the fallback view. The
     * connectivity listener is created below and kept in tertiary.
     */
    constructor(
        context: Context,
        contentView: ContentStateViewWithDefaultBehavior,
        fallbackView: ContentStateViewWithDefaultBehavior
    ) : this(contentView, fallbackView, null, 19) {
        // The listener is stored in tertiary before it is registered with NetworkMonitor, so the
        // holder can always reach the object it registered.
        val listener = ConnectivityListener(1, this)
        tertiary = listener
        contentView.setLifecycleListener(ItemStyle(14, this))
        NetworkMonitor.INSTANCE.addListener(listener)
        // Each error state gets its own string and drawable resources. A 0 is passed where a state
        // shows no header or image.
        contentView.setConnectionErrorDefaults(R.string.error_network_failure, 0, R.drawable.gr_er_unavailableoffline)
        contentView.setMaintenanceErrorDefaults(R.string.api_maintenance_header, R.string.api_maintenance_subheader)
        contentView.setGenericErrorDefaults(0, R.string.error_unknown_cause, R.drawable.gr_er_chapterfailsload)
        contentView.setOfflineDefaults(
            R.string.youre_offline, R.string.offline_description,
            R.drawable.gr_er_unavailableoffline
        )
        // Button labels are resolved from the given context once, at construction. They do not
        // follow later configuration changes.
        contentView.setOfflineButtonText(context.getString(R.string.try_again))
        contentView.setEmptyDefaults(R.string.generic_empty_title, R.string.generic_empty_subtitle, R.drawable.gr_er_404)
        contentView.setErrorButtonText(context.getString(R.string.retry))
        // Button clicks on the content view are routed to a ClickListener that holds this holder.
        contentView.setOnButtonClickListener(ClickListener(4, this))
    }

    /**
     * Kind 14: primary is the context and secondary the consent manager. tertiary starts null, so
     * showConsentDialog attaches no callback unless tertiary is set later.
     */
    constructor(context: Context, consentManager: ConsentManager) : this(context, consentManager, null, 14)

    /**
     * Kind 24: primary maps each issued block to the owner it was charged to. secondary is the
     * owner for this wrapper's new blocks, and tertiary is the shared allocator.
     */
    constructor(allocator: SharedAllocator, owner: AllocationOwner) :
        this(HashMap<AllocatedBlock, AllocationOwner?>(), owner, allocator, 24)

    /**
     * Kind 5: primary shows notifications, secondary records analytics events and tertiary is the
     * logger that notifyUnsupported uses.
     */
    constructor(presenter: NotificationPresenter, analytics: AnalyticsTracker, logger: Logger) :
        this(presenter, analytics, logger, 5)

    /**
     * Kind 2: the TransformAdapter needs this instance, so it can only be created once the primary
     * constructor has run. The graphics layer in secondary starts as null.
     */
    constructor(scope: CanvasScope) : this(null, null, scope, 2) {
        primary = TransformAdapter(10, this)
    }

    /**
     * Kind 11: tertiary is the clock that fetchConfig calls as a function returning a Number of
     * milliseconds.
     */
    constructor(api: ConfigApiHolder, cache: ConfigCache) : this(api, cache, CurrentTimeProvider(18), 11)

    /**
     * Kind 4: shareCollection and buildShareUrl read the environment from primary and the
     * navigator from secondary.
     */
    constructor(environment: ShareEnvironment, navigator: Navigator, logger: Logger) :
        this(environment, navigator, logger, 4)

    /**
     * Kind 9: the counter starts at 0 and the flag at false. While the flag stays false,
     * tryAcquire keeps raising the counter and unblock lowers it.
     */
    constructor(target: Blockable) : this(target, AtomicInteger(0), AtomicBoolean(false), 9)

    /**
     * Kind 13 simply keeps the store, mapper and runner in slot order.
     */
    constructor(store: SourceStore, mapper: PayloadMapper, runner: TaskRunner) : this(store, mapper, runner, 13)

    /**
     * Kind 12: the set is created by the primary constructor and then passed to ConsentSession.
     * The holder and the session therefore share one insertion-ordered set.
     */
    constructor(
        storage: ConsentStorage,
        api: ConsentApi,
        analytics: ConsentAnalytics,
        preferences: ConsentPreferences,
        context: Context,
        s: String,
        callbacks: ConsentCallbacks,
        executorService: ScheduledExecutorService
    ) : this(LinkedHashSet<Any?>(), null, executorService, 12) {
        // Reads the set back from primary, so the session gets the very instance the holder keeps.
        secondary = ConsentSession(
            storage, api, analytics, preferences, context, s,
            primary as LinkedHashSet<Any?>, callbacks, executorService
        )
    }

    /**
     * Kind 29: the arguments are stored out of order. primary is the span factory, secondary the
     * metadata repo and tertiary the glyph checker, which matches what segmentEmoji and
     * isGlyphRendered read.
     */
    constructor(
        metadataRepo: EmojiMetadataRepo,
        spanFactory: SpanFactory,
        glyphChecker: GlyphChecker,
        exclusions: Set<IntArray>
    ) : this(spanFactory, metadataRepo, glyphChecker, 29) {
        // Each exclusion runs through segmentEmoji with a limit of one emoji and processAll true,
        // so isGlyphRendered is never consulted for it. Whatever is recorded goes through the
        // StringCallback.
        if (!exclusions.isEmpty()) {
            for (codePoints in exclusions) {
                // Builds the String from code points, so a code point above 0xFFFF becomes a
                // two-char surrogate pair. For example, one such point gives s.length 2.
                val s = String(codePoints, 0, codePoints.size)
                val callback = StringCallback(s, 4, false)
                segmentEmoji(s, 0, s.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 21: tertiary is a cache of segmented downloader factories keyed by content type.
     * getOrCreateFactory fills it and createMediaSource reads it.
     */
    constructor(cacheFactory: CacheSourceFactory, executor: ExecutorService) :
        this(cacheFactory, executor, SparseArray<SegmentedDownloaderFactory?>(), 21)

    /**
     * Kind 18: builds a processor chain of the caller's processors followed by a silence processor
     * and a speed-pitch processor. For example, 3 processors give a chain of 5 with the two extras
     * at indices 3 and 4.
     */
    constructor(processors: Array<PcmProcessor>) : this(null, null, null, 18) {
        val silenceProcessor = SilenceProcessor()
        val speedPitchProcessor = SpeedPitchProcessor()
        // A speed and pitch of 1.0 leave the audio unchanged. All formats stay NOT_SET until the
        // chain is configured.
        speedPitchProcessor.speed = 1.0f
        speedPitchProcessor.pitch = 1.0f
        val notSet = PcmFormat.NOT_SET
        speedPitchProcessor.pendingInputFormat = notSet
        speedPitchProcessor.pendingOutputFormat = notSet
        speedPitchProcessor.inputFormat = notSet
        speedPitchProcessor.outputFormat = notSet
        // The output buffer is the same object as the empty input buffer until processing produces
        // data.
        speedPitchProcessor.buffer = PcmProcessor.EMPTY_BUFFER
        speedPitchProcessor.outputBuffer = speedPitchProcessor.buffer
        speedPitchProcessor.pendingOutputSampleRate = -1
        val chain = arrayOfNulls<PcmProcessor>(processors.size + 2)
        primary = chain
        // The caller's processors are copied first, so the two built-in ones always take the last
        // two places.
        System.arraycopy(processors, 0, chain, 0, processors.size)
        secondary = silenceProcessor
        tertiary = speedPitchProcessor
        chain[processors.size] = silenceProcessor
        chain[processors.size + 1] = speedPitchProcessor
    }

    companion object {
        /**
         * Looks up by reflection a public constructor that takes a CacheSourceFactory. Any
         * exception, such as a missing constructor, a constructor that throws or a failed cast,
         * goes to CrashUtils.fail. null is returned if that call returns.
         */
        @JvmStatic
        fun createDownloader(downloaderClass: Class<*>, contract: CacheSourceFactory): SegmentedDownloaderFactory? {
            return try {
                downloaderClass.getConstructor(CacheSourceFactory::class.java).newInstance(contract) as SegmentedDownloaderFactory
            } catch (e: Exception) {
                CrashUtils.fail("Downloader factory missing", e)
                null
            }
        }

        @JvmStatic
        fun deleteSpanOnBackspace(editable: Editable, keyEvent: KeyEvent, backspace: Boolean): Boolean {
            if (KeyEvent.metaStateHasNoModifiers(keyEvent.metaState)) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // A value of -1 means there is no selection. A non-empty range is left to default
                // deletion.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    val spans = editable.getSpans(selectionStart, selectionEnd, AtomicSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // && binds tighter than ||, so this is three alternatives: backspace
                            // at the span start, forward delete at the span end, or a cursor
                            // strictly inside the span.
                            if (backspace && spanStart == selectionStart || !backspace && spanEnd == selectionStart ||
                                selectionStart > spanStart && selectionStart < spanEnd
                            ) {
                                // Only the first matching span is deleted before returning, even
                                // when spans overlap at the cursor.
                                editable.delete(spanStart, spanEnd)
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun bind(view: View): SwitchableHolder? {
            var id = R.id.starRatingAverage
            val starRatingAverage = ViewLookup.findChildViewById(R.id.starRatingAverage, view) as RatingBar?
            if (starRatingAverage != null) {
                id = R.id.starRatingContainer
                val starRatingContainer = ViewLookup.findChildViewById(R.id.starRatingContainer, view) as LinearLayout?
                if (starRatingContainer != null) {
                    // Kind 10: getRoot later returns the FrameLayout kept in primary.
                    return SwitchableHolder(view as FrameLayout, starRatingAverage, starRatingContainer, 10)
                }
            }
            BindingErrors.missingView("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
            return null
        }

        @JvmStatic
        fun buildSessionManager(params: DrmConfig): DrmSessionManagerImpl {
            val dataSourceFactory = HttpSourceFactory(0)
            dataSourceFactory.userAgent = null
            val callback = HttpDrmCallback(params.licenseUri?.toString(), params.forceDefaultLicenseUri, dataSourceFactory)
            for (entry in params.licenseRequestHeaders.entries) {
                // Every header key and value is cast to String, so a value of any other type
                // throws here.
                callback.setKeyRequestProperty(entry.key as String, entry.value as String)
            }
            val keyRequestParameters = HashMap<String, String>()
            val errorPolicy = LoadErrorPolicy(29)
            val scheme: UUID = params.scheme
            val multiSession = params.multiSession
            val playClearContentWithoutKey = params.playClearContentWithoutKey
            val trackTypes = IntListUtils.toArray(params.forcedSessionTrackTypes)
            // Only track types 1 and 2 pass, and any other value fails checkArgument.
            for (trackType in trackTypes) {
                Checks.checkArgument(trackType == 2 || trackType == 1)
            }
            val manager = DrmSessionManagerImpl(
                scheme, callback, keyRequestParameters, multiSession,
                trackTypes.clone(), playClearContentWithoutKey, errorPolicy
            )
            val keySetId = params.keySetId
            // A stored key set id is copied before it is passed on, so later changes to params'
            // array do not reach the manager.
            manager.setOfflineLicense(if (keySetId != null) keySetId.copyOf(keySetId.size) else null, 0)
            return manager
        }
    }

    /**
     * Kind 4. The result is NONE when the collection is missing, has no title, or navigation
     * returns false. It is also NONE on a CaseException. Only a navigation that returns true
     * yields SHARED.
     */
    suspend fun shareCollection(collectionId: Int, ownerId: Int): ShareOutcome {
        val environment = (primary as ShareEnvironment) as ShareEnvironmentImpl
        try {
            val collection = environment.getCollection(collectionId) ?: return ShareOutcome.NONE
            // The audience picks the subject and body strings: SELF when the current user owns the
            // collection, otherwise OTHER.
            val audience = if (environment.currentUserId() == ownerId) {
                ShareAudience.SELF
            } else {
                ShareAudience.OTHER
            }
            val analyticsAttrs = mapOf(
                Pair("scranalytics", "SHARE_COLLECTION"),
                Pair("collection_id", collection.id.toString()),
                Pair("is_trusted_source_reading_list", collection.isTrustedSource.toString())
            )
            val title = collection.title ?: return ShareOutcome.NONE
            val appName = environment.appName
            val shareTitle = environment.getString(collection.kind.titleRes)
            val shareSubject = environment.getString(audience.subjectRes, title, appName)
            // The body is filled with the title, the link from buildShareUrl and the app name, in
            // that order.
            val shareText = environment.getString(audience.bodyRes, title, buildShareUrl(collection), appName)
            val navigator = secondary as Navigator
            val share = Share(shareTitle, shareText, shareSubject, null, analyticsAttrs)
            return if (navigator.navigate(share)) ShareOutcome.SHARED else ShareOutcome.NONE
        } catch (e: CaseException) {
            val info = e.info
            // Cancellations are not logged, but the result is NONE either way.
            if (info == null || !info.isCancellation) {
                CommonUtils.log(2, "CaseToShareCollectionImpl", "Error sharing collection $collectionId", e)
            }
            return ShareOutcome.NONE
        }
    }

    /**
     * Types with ordinal 3, 5, 6 or 7 are not sent to the presenter. notifyUnsupported records
     * them as unrecognized. Every other type is shown, and a null failure counts as success.
     */
    suspend fun showPushNotification(type: NotificationType, message: PushMessage) {
        try {
            val messageId = message.messageId
            when (type.ordinal) {
                3, 5, 6, 7 -> {
                    notifyUnsupported(messageId)
                    return
                }
            }
            val failure = (primary as NotificationPresenter).show(type, message)
            // A failure value not listed here records no analytics event.
            when (failure) {
                null -> (secondary as AnalyticsTracker).track(
                    "SYSTEM_NOTIFICATION_DISPLAYED",
                    mapOf(Pair("server_type", "solvirel"), Pair("message_id", messageId))
                )
                NotificationFailure.UNRECOGNIZED_TYPE -> showErrorNotification(messageId, FailureReason.TYPE_NOT_RECOGNIZED)
                NotificationFailure.INVALID_DATA -> showErrorNotification(messageId, FailureReason.DATA_ERROR)
            }
        } catch (e: CaseException) {
            val info = e.info
            if (info == null || !info.isCancellation) {
                // Failures are logged and swallowed, so callers never see the exception apart from
                // a cancellation.
                CommonUtils.log(2, "CaseToShowNotification", "Failed to show push notification", e)
            }
        }
    }

    /**
     * Kind 11. Fetches a config with conditional headers while the cache is fresh. It returns
     * ConfigFetched for a new body and ConfigNotModified on 304. Otherwise it returns ConfigStale
     * when a cached copy exists, or ConfigFailure when none does.
     */
    suspend fun fetchConfig(configId: String, environment: String): Any {
        val clock = tertiary as () -> Any?
        val cache = secondary as ConfigCache
        val prefs = cache.prefs as SharedPreferences
        val cached = cache.get(configId, environment)
        // Prefs keys combine the config id and environment. For id a and environment prod the key
        // is ConfigLastUsage.a.prod. A missing value reads as 0.
        val lastUsage = prefs.getLong("ConfigLastUsage.$configId.$environment", 0L)
        val cacheFresh: Boolean
        if (cached != null) {
            val now = (clock.invoke() as Number).toLong()
            // A last-usage time of 0 (never stored) or one later than the clock makes the cache
            // not fresh. For example, 23:50 followed by 00:10 the next day is also not fresh,
            // although only 20 minutes passed.
            if (lastUsage > 0L && lastUsage <= now) {
                val last = Calendar.getInstance()
                last.timeInMillis = lastUsage
                val current = Calendar.getInstance()
                current.timeInMillis = now
                // Cached config counts as fresh only within the same calendar day.
                cacheFresh = last.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
                    last.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR)
            } else {
                cacheFresh = false
            }
        } else {
            cacheFresh = false
        }
        // The ETag and Last-Modified values are sent only for a fresh cache. A stale or missing
        // cache always asks for the full body.
        val ifNoneMatch: String? = if (cacheFresh) prefs.getString("ConfigETag.$configId.$environment", null) else null
        var ifModifiedSince: String? = null
        if (cacheFresh) {
            ifModifiedSince = prefs.getString("ConfigLastModified.$configId.$environment", null)
        }
        FS.log_d(
            "DorrotroSDK",
            "ConfigCache.fetch($configId/$environment) cacheFresh=$cacheFresh ifNoneMatch=$ifNoneMatch"
        )
        val result: Any?
        try {
            val api = primary as ConfigApiHolder
            result = (api.api as ConfigApiClient).service.fetchConfig(configId, environment, ifNoneMatch, ifModifiedSince)
        } catch (e: Exception) {
            // A failed request keeps serving the cached copy, marked stale with the cause.
            return if (cached != null) ConfigStale(cached, e) else ConfigFailure(e)
        }
        try {
            val apiResponse = result as ApiResponse
            val raw = apiResponse.raw
            // On 304 the cached object gets the response headers and is stored again.
            // ConfigLastUsage is not updated, so after a day change the next call sends no
            // conditional headers.
            if (raw.code == 304) {
                if (cached == null) {
                    return ConfigFailure(
                        IllegalStateException("Received 304 with no cached body for $configId/$environment")
                    )
                }
                // A 304 with no cached body is reported as a failure just above, so this line only
                // runs with a cached copy.
                storeConfigHeaders(raw.headers, cached, configId, environment)
                cache.put(configId, environment, cached)
                return ConfigNotModified(cached)
            }
            // A success with a body stores the new config, its headers and the current clock time.
            // An ETag or Last-Modified value is only overwritten when the response carries one.
            if (raw.isSuccessful) {
                val body = apiResponse.body
                if (body != null) {
                    val config = body as ConsentConfig
                    storeConfigHeaders(raw.headers, config, configId, environment)
                    val eTag = raw.headers["ETag"]
                    if (eTag != null) {
                        prefs.edit().putString("ConfigETag.$configId.$environment", eTag).apply()
                    }
                    val lastModified = raw.headers["Last-Modified"]
                    if (lastModified != null) {
                        prefs.edit().putString("ConfigLastModified.$configId.$environment", lastModified).apply()
                    }
                    cache.put(configId, environment, config)
                    val now = (clock.invoke() as Number).toLong()
                    prefs.edit().putLong("ConfigLastUsage.$configId.$environment", now).apply()
                    return ConfigFetched(config)
                }
            }
            // Reached for a non-success status other than 304, or a success with no body.
            val error = Exception("Failed to fetch config: " + raw.code + " " + raw.message)
            if (cached != null) {
                return ConfigStale(cached, error)
            }
            return ConfigFailure(error)
        } catch (e: Exception) {
            // Also catches a failed cast of the result or body, and falls back to the cached copy
            // when one exists.
            return if (cached != null) ConfigStale(cached, e) else ConfigFailure(e)
        }
    }

    /**
     * Looks up a variable name first among the animatable values and then among the custom
     * integers. A number literal gives its own value. Unknown names and any other expression kind
     * give 0.
     */
    fun resolveValue(context: Expression): Float {
        val customPropertiesMap = primary as HashMap<String, Int>
        val animatablePropertiesMap = secondary as HashMap<String, ValueSource>

        if (context is VariableRef) {
            val propertyName = context.name()
            if (animatablePropertiesMap.containsKey(propertyName)) {
                // A name found in both maps takes the animatable value.
                return animatablePropertiesMap[propertyName]!!.value()
            }
            if (customPropertiesMap.containsKey(propertyName)) {
                return customPropertiesMap[propertyName]!!.toFloat()
            }
        } else if (context is NumberLiteral) {
            return context.floatValue()
        }
        return 0f
    }

    /**
     * Logs a warning through the logger in tertiary, then records the same error event as an
     * unrecognized type.
     */
    fun notifyUnsupported(messageId: String) {
        (tertiary as DefaultLogger).warn(null, "CaseToShowNotification", "not yet supported")
        showErrorNotification(messageId, FailureReason.TYPE_NOT_RECOGNIZED)
    }

    /**
     * The dialog needs at least a title or a message, given as a resource id or a string. Button
     * keys alone do not count.
     */
    fun hasDialogArguments(): Boolean {
        val arguments = primary as Bundle
        return !arguments.isEmpty && (arguments.containsKey("TITLE_ID") || arguments.containsKey("TITLE_STR") ||
            arguments.containsKey("MSG_STR") || arguments.containsKey("MSG_ID"))
    }

    /**
     * Caches the glyph check in the two low bits of cacheFlags: 0 means unchecked, 1 no glyph and
     * 2 glyph present. Bit 4 is kept as it is. For example, flags 4 with a glyph found become 6,
     * and later calls return true without measuring again.
     */
    fun isGlyphRendered(sequence: CharSequence, start: Int, end: Int, emoji: EmojiInfo): Boolean {
        if ((emoji.cacheFlags and 3) == 0) {
            val glyphChecker = tertiary as GlyphChecker
            val metadata = emoji.metadataItem()
            val offset = metadata.offset(8)
            if (offset != 0) {
                (metadata.buffer as ByteBuffer).getShort(offset + metadata.position)
            }
            // The StringBuilder kept in STRING_BUILDER is created on first use and cleared before
            // each use, so one builder is reused for every check.
            val builders = GlyphChecker.STRING_BUILDER
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            var i = start
            // Copies the chars from start up to but not including end, which is exactly the
            // emoji's span.
            while (i < end) {
                builder.append(sequence[i])
                i++
            }
            // Paint.hasGlyph tells whether the paint's typeface can draw the whole string as one
            // glyph.
            val hasGlyph = glyphChecker.paint.hasGlyph(builder.toString())
            val kept = emoji.cacheFlags and 4
            emoji.cacheFlags = if (hasGlyph) kept or 2 else kept or 1
        }
        return (emoji.cacheFlags and 3) == 2
    }

    /**
     * True when any of the three node sets is non-empty.
     */
    fun hasAnyNodes(): Boolean {
        return !((primary as NodeSetHolder).items as NodeTreeSet).isEmpty() ||
            !((tertiary as NodeSetHolder).items as NodeTreeSet).isEmpty() ||
            !((secondary as NodeSetHolder).items as NodeTreeSet).isEmpty()
    }

    @Throws(ClassNotFoundException::class)
    fun getOrCreateFactory(i: Int, contract: CacheSourceFactory): SegmentedDownloaderFactory? {
        val result = when (i) {
            0 -> createDownloader(DashSegmentedFactory::class.java.asSubclass(SegmentedDownloaderFactory::class.java), contract)
            1 -> createDownloader(
                Class.forName("androidx.media3.exoplayer.smoothstreaming.offline.SsDownloader\$Factory")
                    .asSubclass(SegmentedDownloaderFactory::class.java),
                contract
            )
            2 -> createDownloader(HlsSegmentedFactory::class.java.asSubclass(SegmentedDownloaderFactory::class.java), contract)
            else -> {
                // An unsupported type returns before caching, so nothing is stored for it.
                ErrorUtils.illegalArgument("Unsupported type: $i")
                return null
            }
        }

        (tertiary as SparseArray<SegmentedDownloaderFactory?>).put(i, result)
        return result
    }

    /**
     * Records the display error with the message id and the failure reason's value.
     */
    fun showErrorNotification(messageId: String, failureReason: FailureReason) {
        (secondary as AnalyticsTracker).track(
            "SYSTEM_NOTIFICATION_DISPLAY_ERROR",
            mapOf(
                Pair("server_type", "solvirel"),
                Pair("failure_reason", failureReason.value),
                Pair("message_id", messageId)
            )
        )
    }

    /**
     * A zero id is refused with a warning, and the Bundle keeps any earlier value.
     */
    fun setMessageId(messageId: Int) {
        if (messageId != 0) {
            (primary as Bundle).putInt("MSG_ID", messageId)
        } else {
            CommonUtils.warn("DefaultFormDialog", "Message set to a null value")
        }
    }

    /**
     * Unlike the id setters, a null message is stored as it is.
     */
    fun setMessage(message: String?) {
        (primary as Bundle).putString("MSG_STR", message)
    }

    fun setNegativeMessageId(negativeMessageId: Int) {
        if (negativeMessageId != 0) {
            (primary as Bundle).putInt("NEGATIVE_MSG_ID", negativeMessageId)
        } else {
            CommonUtils.warn("DefaultFormDialog", "Negative button set to a null value")
        }
    }

    /**
     * Opens a custom-tabs session through the bound service. A session id goes in an extras
     * Bundle. A RemoteException or a false reply from the service gives null.
     */
    fun bindSession(sessionId: PendingIntent?): CustomTabsSessionHandle? {
        val service = primary as TabsService
        val callback = TabsCallbackStub()
        // The stub registers itself as the local interface for its descriptor, so in-process
        // binder queries get this object back directly.
        callback.attachInterface(callback, CallbackDescriptor.DESCRIPTOR)
        Handler(Looper.getMainLooper())
        try {
            val initialized: Boolean
            if (sessionId != null) {
                val sessionBundle = Bundle()
                sessionBundle.putParcelable("android.support.customtabs.extra.SESSION_ID", sessionId)
                initialized = (service as TabsServiceProxy).newSessionWithExtras(callback, sessionBundle)
            } else {
                initialized = (service as TabsServiceProxy).newSession(callback)
            }
            if (!initialized) {
                return null
            }
        } catch (e: RemoteException) {
            return null
        }
        // The session handle pairs the callback with the service's ComponentName kept in
        // secondary.
        return CustomTabsSessionHandle(callback, secondary as ComponentName, sessionId)
    }

    fun setDontRecreate(listener: DialogListener?) {
        // Stores the listener and sets a flag in the arguments. buildDialog later passes both to
        // the dialog.
        secondary = listener
        (primary as Bundle).putBoolean("DON'T_RECREATE", true)
    }

    /**
     * A zero id is refused with a warning, the same as the message and negative-button setters.
     */
    fun setPositiveMessageId(positiveMessageId: Int) {
        if (positiveMessageId != 0) {
            (primary as Bundle).putInt("POSITIVE_MSG_ID", positiveMessageId)
        } else {
            CommonUtils.warn("DefaultFormDialog", "Positive button set to a null value")
        }
    }

    /**
     * Walks code points from start through the emoji trie and calls the callback for each
     * completed emoji. It stops at end, after maxEmojiCount emojis, or when the callback returns
     * false. Unless processAll is set, emojis the font can already draw are skipped. The result
     * comes from callback.getResult.
     */
    fun segmentEmoji(
        sequence: CharSequence,
        start: Int,
        end: Int,
        maxEmojiCount: Int,
        processAll: Boolean,
        callback: EmojiProcessCallback
    ): Any? {
        // Each call starts a new state machine at the repo's root node, so no matching state
        // carries over between calls.
        val stateMachine = ProcessorStateMachine((secondary as EmojiMetadataRepo).rootNode as TrieNode)
        var i = start
        // Reads the first code point at start, so start must lie within sequence.
        var codePoint = Character.codePointAt(sequence, i)
        var emojiCount = 0
        var keepGoing = true
        outer@ while (true) {
            // spanStart marks where the current candidate emoji began. It is set again on every
            // pass of the outer loop.
            val spanStart = i
            while (i < end && emojiCount < maxEmojiCount && keepGoing) {
                val children = (stateMachine.currentNode as TrieNode).children
                val next: TrieNode? = if (children == null) null else children.get(codePoint) as TrieNode?
                // 1: no match, 2: keep matching, 3: emoji complete
                val action: Int
                // When no match is in progress, a code point with a child node starts a match and
                // any other code point gives up.
                if (stateMachine.state != 2) {
                    if (next == null) {
                        stateMachine.reset()
                        action = 1
                    } else {
                        stateMachine.state = 2
                        stateMachine.currentNode = next
                        stateMachine.matchCount = 1
                        action = 2
                    }
                } else if (next != null) {
                    stateMachine.currentNode = next
                    stateMachine.matchCount++
                    action = 2
                } else if (codePoint == 65038) {
                    // text variation selector
                    stateMachine.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = stateMachine.currentNode as TrieNode
                    if (current.emoji != null) {
                        if (stateMachine.matchCount == 1) {
                            if (!stateMachine.isEmojiPresentation()) {
                                stateMachine.reset()
                                action = 1
                            } else {
                                stateMachine.flushNode = stateMachine.currentNode as TrieNode
                                stateMachine.reset()
                                action = 3
                            }
                        } else {
                            stateMachine.flushNode = current
                            stateMachine.reset()
                            action = 3
                        }
                    } else {
                        stateMachine.reset()
                        action = 1
                    }
                } else {
                    // emoji variation selector
                    action = 2
                }
                // The code point is recorded after every decision, including the variation
                // selectors.
                stateMachine.lastCodepoint = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // A skipped emoji does not count toward the limit. i is not advanced, so
                        // the code point that ended the match starts the next candidate.
                        if (!processAll && isGlyphRendered(sequence, spanStart, i, (stateMachine.flushNode as TrieNode).emoji)) {
                            continue@outer
                        }
                        // The span passed is spanStart up to i, exclusive. A false return stops
                        // the loop for any further emojis.
                        keepGoing = callback.handleEmoji(sequence, spanStart, i, (stateMachine.flushNode as TrieNode).emoji)
                        emojiCount++
                        continue@outer
                    }
                    // Moves past one code point, which is two chars for a surrogate pair. The next
                    // code point is only read while still before end.
                    i = Character.charCount(codePoint) + i
                    if (i < end) {
                        codePoint = Character.codePointAt(sequence, i)
                    }
                    continue
                }
                // On no match, scanning restarts one code point after spanStart, not after i. For
                // example, with trie path A B C and text A B D, failing at D resumes at B.
                i = Character.charCount(Character.codePointAt(sequence, spanStart)) + spanStart
                if (i < end) {
                    codePoint = Character.codePointAt(sequence, i)
                }
                continue@outer
            }
            // After the loop ends, a match still open at the end of the text is reported if it
            // qualifies, the limit and keepGoing allow it, and the glyph test passes.
            if (stateMachine.state == 2 && (stateMachine.currentNode as TrieNode).emoji != null &&
                (stateMachine.matchCount > 1 || stateMachine.isEmojiPresentation()) &&
                emojiCount < maxEmojiCount && keepGoing &&
                (processAll || !isGlyphRendered(sequence, spanStart, i, (stateMachine.currentNode as TrieNode).emoji))
            ) {
                callback.handleEmoji(sequence, spanStart, i, (stateMachine.currentNode as TrieNode).emoji)
            }
            // The outer loop only leaves through this return, so getResult runs exactly once per
            // call.
            return callback.getResult()
        }
    }

    /**
     * The token must have been issued by this wrapper. Otherwise the removal returns null and the
     * !! throws. The owner's counter is lowered under the counter's own lock.
     */
    fun releaseToken(token: AllocatedBlock) {
        val owner = (primary as HashMap<AllocatedBlock, AllocationOwner?>).remove(token)!!
        val counter = (tertiary as SharedAllocator).usageCounters[owner] as UsageCounter?
        if (counter != null) {
            synchronized(counter) {
                counter.count--
            }
        }
    }

    /**
     * Only the class name is stored, because a Bundle can hold a String but not a Class.
     */
    fun setReceiverClass(receiverClass: Class<*>) {
        (primary as Bundle).putString("RECEIVER_CLASS_NAME", receiverClass.name)
    }

    /**
     * Joins the host with its scheme, the collection kind's path segment and the collection id,
     * separated by slashes.
     */
    fun buildShareUrl(params: CollectionInfo): String {
        return UrlUtils.withScheme(((primary as ShareEnvironment) as ShareEnvironmentImpl).baseHost) +
            "/" +
            params.kind.pathSegment +
            "/" +
            params.id
    }

    fun showDialog(fragmentManager: FragmentManager, tag: String?) {
        // Refuses to show a dialog with neither a title nor a message, and only logs a warning.
        if (!hasDialogArguments()) {
            CommonUtils.warn("DefaultFormDialog", "Dialog show but with not enough arguments to it.")
            return
        }
        buildDialog().show(fragmentManager, tag)
    }

    fun showDialogAllowingStateLoss(fragmentManager: FragmentManager, tag: String?) {
        // Same guard as showDialog, then adds the dialog through a fragment transaction instead of
        // DialogFragment.show.
        if (!hasDialogArguments()) {
            CommonUtils.warn("DefaultFormDialog", "Dialog show (w/ state loss) but with not enough arguments to it.")
            return
        }
        val dialog = buildDialog()
        val transaction = fragmentManager.beginTransaction()
        transaction.doAddOp(0, dialog, tag, 1)
        (transaction as BackStackRecord).p(true, true)
    }

    /**
     * Kind 14. Shows the consent UI as a dialog inside the activity's content frame. The manager
     * is marked shown before the dialog is displayed.
     */
    fun showConsentDialog(fragmentManager: FragmentManager) {
        val ctx = primary as Context
        val consentManager = secondary as ConsentManager
        val callback = tertiary as ConsentCallback?
        val uiManager = ConsentUi.createManager(ctx, fragmentManager, consentManager)
        // android.R.id.content is the platform's root content container of the activity.
        uiManager.containerId = android.R.id.content
        val bundle = Bundle()
        FS.log_d("DorrotroSDK", "ConsentDialog: customColors bundle size: " + bundle.size())
        if (bundle.size() > 0) {
            FS.log_d("DorrotroSDK", "DorrotroUiManager: Setting custom colors bundle with " + bundle.size() + " entries")
            for (key in bundle.keySet()) {
                FS.log_d("DorrotroSDK", "DorrotroUiManager: Custom color " + key + " = " + bundle.getInt(key))
            }
            uiManager.customColors = bundle
        }
        if (callback != null) {
            // The caller's callback is wrapped before it is given to the UI manager as its
            // listener.
            uiManager.listener = CallbackWrapper(callback)
        }
        // The shown state is recorded before show is called, so it is already set even if showing
        // fails.
        consentManager.markShown()
        uiManager.show(DisplayMode.DIALOG, false)
    }

    /**
     * Unlike the other id setters, a zero title id is stored without a warning.
     */
    fun setTitleId(titleId: Int) {
        (primary as Bundle).putInt("TITLE_ID", titleId)
    }

    /**
     * Kind 21. Content types 0, 1 and 2 use a segmented factory, taken from the cache or created
     * on first use. Type 4 builds a single-file downloader over an optional byte range. Any other
     * type goes to ErrorUtils.illegalArgument and gives null.
     */
    override fun createMediaSource(request: DownloadSpec): ContentDownloader? {
        val executor = secondary as ExecutorService
        val cacheFactory = primary as CacheSourceFactory
        val uri = request.uri
        val contentType = MediaUtil.inferContentType(uri, request.mimeType)
        if (contentType != 0 && contentType != 1 && contentType != 2) {
            if (contentType == 4) {
                val byteRange = request.byteRange
                val clippingBuilder = ClippingBuilder()
                val drmBuilder = DrmConfigBuilder()
                val streamKeys = Collections.emptyList<Any>()
                val subtitles = ImmutableSeq.EMPTY
                val liveBuilder = LiveConfigBuilder()
                val requestInfo = RequestInfo.EMPTY
                val customCacheKey = request.customCacheKey
                // A license URI is only allowed together with a DRM scheme. The same check runs on
                // the segmented path below.
                Checks.checkState(drmBuilder.licenseUri as Uri? == null || drmBuilder.scheme as UUID? != null)
                val localConfig = if (uri != null) {
                    PlaybackConfig(
                        uri, null, if (drmBuilder.scheme as UUID? != null) DrmConfig(drmBuilder) else null, null,
                        streamKeys, customCacheKey, subtitles, -9223372036854775807L
                    )
                } else {
                    null
                }
                val mediaItem = MediaEntry(
                    "", ClippingConfig(clippingBuilder), localConfig, LiveConfig(liveBuilder),
                    MediaDetails.EMPTY, requestInfo
                )
                // Without a byte range the download starts at 0 with length -1.
                val position = if (byteRange != null) byteRange.offset else 0L
                val length = if (byteRange != null) byteRange.length else -1L
                return SingleFileDownloader(mediaItem, cacheFactory, executor, position, length)
            }
            ErrorUtils.illegalArgument("Unsupported type: $contentType")
            return null
        }
        val factories = tertiary as SparseArray<SegmentedDownloaderFactory?>
        // A factory cached for this type is reused. Otherwise getOrCreateFactory creates it and
        // caches it.
        val factory: SegmentedDownloaderFactory? = if (MediaUtil.contains(factories, contentType)) {
            factories.get(contentType)
        } else {
            try {
                getOrCreateFactory(contentType, cacheFactory)
            } catch (e: ClassNotFoundException) {
                CrashUtils.fail("Module missing for content type $contentType", e)
                return null
            }
        }
        val clippingBuilder = ClippingBuilder()
        val drmBuilder = DrmConfigBuilder()
        val subtitles = ImmutableSeq.EMPTY
        val liveBuilder = LiveConfigBuilder()
        val requestInfo = RequestInfo.EMPTY
        val timeRange = request.timeRange
        val requestedKeys = request.streamKeys
        // The requested stream keys are copied into an unmodifiable list, so later changes to the
        // request's list do not reach the media item.
        val streamKeys = if (requestedKeys != null && !requestedKeys.isEmpty()) {
            Collections.unmodifiableList(ArrayList(requestedKeys))
        } else {
            Collections.emptyList()
        }
        val customCacheKey = request.customCacheKey
        Checks.checkState(drmBuilder.licenseUri as Uri? == null || drmBuilder.scheme as UUID? != null)
        val localConfig = if (uri != null) {
            PlaybackConfig(
                uri, null, if (drmBuilder.scheme as UUID? != null) DrmConfig(drmBuilder) else null, null,
                streamKeys, customCacheKey, subtitles, -9223372036854775807L
            )
        } else {
            null
        }
        val mediaItem = MediaEntry(
            "", ClippingConfig(clippingBuilder), localConfig, LiveConfig(liveBuilder),
            MediaDetails.EMPTY, requestInfo
        )
        // A time range sets the factory's start and duration before the downloader is created.
        if (timeRange != null) {
            factory!!.setStartPositionUs(timeRange.startPositionUs).setDurationUs(timeRange.durationUs)
        }
        // The executor from secondary is set on the factory just before creation.
        return factory!!.setExecutor(executor).create(mediaItem)
    }

    fun setTitle(title: String?) {
        (primary as Bundle).putString("TITLE_STR", title)
    }

    /**
     * Size, density, layout direction and canvas all read and write the draw parameters of the
     * CanvasScope held in tertiary.
     */
    override var size: Size
        get() = (tertiary as CanvasScope).params.size
        set(value) {
            (tertiary as CanvasScope).params.size = value
        }

    /**
     * Lowers the counter that tryAcquire raised, under the same lock. Going below zero throws
     * IllegalStateException.
     */
    fun unblock() {
        synchronized(this) {
            (secondary as AtomicInteger).decrementAndGet()
            if ((secondary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Returns the adapter made in the kind 2 constructor. It is the same object on every call.
     */
    override val transform: DrawTransform
        get() = primary as TransformAdapter

    /**
     * The graphics layer is kept in secondary and stays null until it is set.
     */
    override var graphicsLayer: GraphicsLayer?
        get() = secondary as GraphicsLayer?
        set(value) {
            secondary = value
        }

    /**
     * The delegate issues the token. The token is then mapped to this wrapper's owner and that
     * owner's usage counter is raised. Locks are always taken in the order of this instance, then
     * the counter.
     */
    @Synchronized
    override fun acquireToken(): AllocatedBlock {
        val token = (tertiary as SharedAllocator).delegate.acquireToken()
        (primary as HashMap<AllocatedBlock, AllocationOwner?>).put(token, secondary as AllocationOwner?)
        val counter = (tertiary as SharedAllocator).usageCounters[secondary as AllocationOwner?] as UsageCounter?
        if (counter != null) {
            synchronized(counter) {
                counter.count++
            }
        }
        return token
    }

    override var density: Density
        get() = (tertiary as CanvasScope).params.density
        set(value) {
            (tertiary as CanvasScope).params.density = value
        }

    override var layoutDirection: LayoutDirection
        get() = (tertiary as CanvasScope).params.layoutDirection
        set(value) {
            (tertiary as CanvasScope).params.layoutDirection = value
        }

    override var canvas: Canvas
        get() = (tertiary as CanvasScope).params.canvas
        set(value) {
            (tertiary as CanvasScope).params.canvas = value
        }

    /**
     * Picks the view type from kind. A kind not listed is treated as a DownloadBookpageButton, so
     * a non-view primary throws ClassCastException.
     */
    override fun getRoot(): View {
        return when (kind) {
            3 -> primary as OldCarouselPortraitMetadata
            6 -> primary as ConstraintLayout
            10 -> primary as FrameLayout
            26 -> primary as ConstraintLayout
            else -> primary as DownloadBookpageButton
        }
    }

    /**
     * Releases through the delegate first, then walks the linked nodes. Each block is removed from
     * the owner map and its counter lowered. The walk stops at a null next node or a node with a
     * null block.
     */
    @Synchronized
    override fun releaseAll(head: BlockNode) {
        (tertiary as SharedAllocator).delegate.releaseAll(head)
        var node: BlockNode? = head
        while (node != null) {
            val block = node.block as AllocatedBlock
            releaseToken(block)
            node = node.next as BlockNode?
            if (node != null && node.block as AllocatedBlock? != null) {
                continue
            }
            node = null
        }
    }

    /**
     * Media without a DRM configuration gets DRM_UNSUPPORTED. The session manager is rebuilt only
     * when the config differs from the last one by equals. Otherwise the cached manager is
     * returned.
     */
    override fun createManifest(configuration: MediaEntry): DrmProvider {
        val drmConfig = configuration.localConfiguration!!.drmConfiguration ?: return DrmProvider.DRM_UNSUPPORTED
        val manager: DrmSessionManagerImpl
        // Locks on the object in primary, so every lookup and rebuild for this provider runs one
        // at a time.
        synchronized(primary!!) {
            if (drmConfig != secondary as DrmConfig?) {
                secondary = drmConfig
                tertiary = buildSessionManager(drmConfig)
            }
            manager = tertiary as DrmSessionManagerImpl
        }
        return manager
    }

    /**
     * Creates a new DefaultByteSource on every call, over a fresh upstream factory from secondary.
     * The transfer listener is attached only when tertiary holds one.
     */
    override fun createDataSourceFactory(): ByteSource {
        val dataSource = DefaultByteSource(primary as Context, (secondary as SourceFactory).createDataSourceFactory())
        val listener = tertiary as TransferObserver?
        if (listener != null) {
            dataSource.addTransferListener(listener)
        }
        return dataSource
    }

    @Synchronized
    override fun releaseAndRemove(token: AllocatedBlock) {
        (tertiary as SharedAllocator).delegate.releaseAndRemove(token)
        // Removes the token from the owner map after the delegate releases it, which also lowers
        // the owner's counter.
        releaseToken(token)
    }

    @Synchronized
    override fun suspendAll() {
        (tertiary as SharedAllocator).delegate.suspendAll()
    }

    @Synchronized
    override fun getActiveCount(): Int {
        // Reports the delegate's count for the whole shared allocator, not only blocks issued
        // through this wrapper.
        return (tertiary as SharedAllocator).delegate.allocatedCount
    }

    /**
     * Ordinal 0 adds the node to the first and third sets, and ordinal 1 to the second and third.
     * Ordinals 2 and 3 use the third set when layoutNode.h is non-null, and otherwise the first or
     * second set respectively. Any other ordinal goes to CrashUtils.failUnreachable.
     */
    fun sortNode(layoutNode: LayoutNode, sortDirection: InvalidationKind) {
        val first = primary as NodeSetHolder
        val second = secondary as NodeSetHolder
        val third = tertiary as NodeSetHolder
        when (sortDirection.ordinal) {
            0 -> {
                first.add(layoutNode)
                third.add(layoutNode)
            }
            1 -> {
                second.add(layoutNode)
                third.add(layoutNode)
            }
            2 -> {
                if (layoutNode.h != null) {
                    third.add(layoutNode)
                } else {
                    first.add(layoutNode)
                }
            }
            3 -> {
                if (layoutNode.h != null) {
                    third.add(layoutNode)
                } else {
                    second.add(layoutNode)
                }
            }
            else -> CrashUtils.failUnreachable()
        }
    }

    /**
     * Saves the country, region and variant response headers under keys for this config and
     * environment, and copies them onto the config object. Country and variant are only written
     * when present.
     */
    fun storeConfigHeaders(headers: Headers, ij: ConsentConfig, config: String, env: String) {
        val c = (secondary as ConfigCache).prefs as SharedPreferences
        headers.get("x-dorrotro-country")?.let {
            FS.log_d("DorrotroSDK", "Received country from server: $it (was: ${c.getString("Country.$config.$env", null)})")
            c.edit().putString("Country.$config.$env", it).apply()
            ij.country = it
        }
        // Region is written whenever a header with that name exists, in any letter case. An empty
        // value is stored as an empty string, while a missing header leaves the old value.
        if (headers.names().any { it.equals("x-dorrotro-region", ignoreCase = true) }) {
            val region = headers.get("x-dorrotro-region").orEmpty()
            FS.log_d("DorrotroSDK", "Received region from server: $region (was: ${c.getString("Region.$config.$env", null)})")
            c.edit().putString("Region.$config.$env", region).apply()
            ij.region = region
        }
        headers.get("x-dorrotro-variant")?.let {
            FS.log_d("DorrotroSDK", "Received variant from server: $it (was: ${c.getString("Variant.$config.$env", null)})")
            c.edit().putString("Variant.$config.$env", it).apply()
            ij.variant = it
        }
    }

    /**
     * Fills the given Bundle from the model and returns that same Bundle. Null texts are skipped.
     * Cancellable is always written, and the no-dismiss and analytics flags are always false.
     */
    fun fillDialogBundle(c9: DialogModel, bundle: Bundle): Bundle {
        c9.message()?.let { bundle.putString("MSG_STR", it) }
        c9.title()?.let { bundle.putString("TITLE_STR", it) }
        c9.positiveText()?.let { bundle.putString("POSITIVE_MSG_STR", it) }
        c9.neutralText()?.let { bundle.putString("NEUTRAL_MSG_STR", it) }
        c9.negativeText()?.let { bundle.putString("NEGATIVE_MSG_STR", it) }
        bundle.putBoolean("CANCELLABLE", c9.isCancellable())
        // A toggle text both turns the toggle on and sets its label.
        c9.toggleText()?.let { value ->
            bundle.putBoolean("SHOW_TOGGLE", true)
            bundle.putString("TOGGLE_CTA_STRING", value)
        }
        bundle.putBoolean("NO_DISMISS_ON_ACCEPT", false)
        bundle.putBoolean("SEND_ANALYTICS", false)
        // Form models also get the form flag and hint, plus any prefilled content.
        if (c9 is Form) {
            bundle.putBoolean("SHOW_FORM", true)
            bundle.putString("FORM_HINT_STR", c9.formHint())
            c9.prefilledContent()?.let { bundle.putString("FORM_PREFILLED_CONTENT", it) }
        }
        return bundle
    }

    /**
     * Fails while the flag in tertiary is true. Otherwise it raises the counter and succeeds, and
     * each success needs one unblock call.
     */
    fun tryAcquire(): Boolean {
        synchronized(this) {
            if (!(tertiary as AtomicBoolean).get()) {
                (secondary as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    /**
     * Builds the dialog from the stored arguments and listener. tertiary is cleared afterwards, so
     * the target fragment is attached only to the first dialog built.
     */
    fun buildDialog(): DefaultFormDialog {
        val target = tertiary as Fragment?
        val arguments = primary as Bundle
        val listener = secondary as DialogListener?
        val dialog = DefaultFormDialog()
        dialog.applyArguments(arguments)
        dialog.listener = listener
        DefaultFormDialog.attachTarget(dialog, target, arguments)
        tertiary = null
        return dialog
    }

    fun setCancellable(cancellable: Boolean) {
        (primary as Bundle).putBoolean("CANCELLABLE", cancellable)
    }

    /**
     * True only when layoutNode.h is non-null and the node is in the first or second set. The
     * third set is not consulted.
     */
    fun isTrackedNode(layoutNode: LayoutNode): Boolean {
        val hasLookaheadRoot = layoutNode.h != null
        val tracked = ((primary as NodeSetHolder).items as NodeTreeSet).contains(layoutNode) ||
            ((secondary as NodeSetHolder).items as NodeTreeSet).contains(layoutNode)
        return hasLookaheadRoot && tracked
    }

    /**
     * Progressive media (type 4) may be built without source support in primary, which gives a
     * null media source. Every other type requires primary, or checkArgument fails.
     */
    fun buildPlayerSource(mediaItem: MediaEntry): PlayerSource {
        val localConfig = mediaItem.localConfiguration!!
        val isProgressive = MediaUtil.inferContentType(localConfig.uri, localConfig.mimeType) == 4
        Checks.checkArgument(isProgressive || primary as SwitchableHolder? != null)
        val mediaSource = if (isProgressive && primary as SwitchableHolder? == null) {
            null
        } else {
            val sourceSupport = primary as SwitchableHolder?
            val builder: MediaSourceBuilder = if (MediaUtil.inferContentType(localConfig.uri, localConfig.mimeType) == 4) {
                ProgressiveSourceBuilder(sourceSupport)
            } else {
                AdaptiveSourceBuilder(sourceSupport, ExtractorDefaults.DEFAULT)
            }
            builder.createMediaSource(mediaItem)
        }
        val config = tertiary as PlayerConfig
        val bridge = secondary as WorkerBridge?
        val renderers: RenderersSource
        // With a worker bridge, a single audio renderer is built from the worker's application
        // context. Without one, the renderer set is empty.
        if (bridge != null) {
            val audioRenderers = arrayOfNulls<AudioRendererImpl>(1)
            val handler = MediaUtil.createHandler(null)
            val listener = AudioEventListener(29)
            val worker: BaseWorker = bridge.worker as AudioContentDownloadWorker
            val sinkBuilder = AudioSinkBuilder(worker.appContext)
            // An empty processor array gives a chain of only the silence and speed-pitch
            // processors.
            sinkBuilder.processorChain = SwitchableHolder(arrayOf<PcmProcessor>())
            sinkBuilder.enabled = true
            val sink = sinkBuilder.build()
            val appContext = worker.appContext
            val selector = CodecSelector(appContext)
            audioRenderers[0] = AudioRendererImpl(appContext, selector, handler, listener, sink)
            // The one-element renderer array is wrapped as the renderer source passed to
            // PlayerSource.
            renderers = NodeSetHolder(audioRenderers)
        } else {
            renderers = EmptyRenderers(arrayOf<RendererBase>())
        }
        return PlayerSource(mediaItem, mediaSource, config, renderers)
    }
}
