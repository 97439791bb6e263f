/*
 * Dispatches one zero-argument call to one of many unrelated actions: taskId values 0 through 24
 * each pick a branch, and any other value falls to the last one. Each branch casts payload to the
 * single type it expects, so the creator must pair the id with a matching payload or invoke throws
 * ClassCastException. Branches return a built object, a flag, Unit, or, for the SVG branch,
 * possibly null. The largest branches merge and store user properties, purge expired ones, decode
 * an SVG into a bitmap drawable, and clear and reschedule background jobs.
 */
package unnamed

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.work.impl.WorkDatabase
import com.fullstory.FS
import com.pspdfkit.annotations.stamps.StampPickerItem
import com.pspdfkit.internal.T3
import com.pspdfkit.internal.V2
import com.solvirel.app.account.WebViewOnboardingFragment
import com.solvirel.app.ui.SplashActivity
import com.solvirel.presentation.account.SubscribeModalFragment
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import com.solvirel.presentation.modules.UserDocumentListFragment
import java.math.BigInteger
import okio.BufferedSource

/**
 * Runs one of several deferred actions, selected by [taskId], on [payload].
 */
class TaskRunner(
    @JvmField val taskId: Int,
    @JvmField val payload: Any?
) : () -> Any? {
    override operator fun invoke(): Any? = when (taskId) {
        0 -> {
            // Inflating with no parent means the root's layout_ attributes are not applied; the
            // cast throws if the layout's root view is not a ViewGroup.
            val view = View.inflate(
                (payload as ImageResources).activity as SplashActivity,
                com.solvirel.app.reader0.docs.R.layout.splash_screen_view,
                null
            )
            view as ViewGroup
        }
        1 -> {
            // The bundle may be null and is passed on as is.
            val arguments: Bundle? = (payload as SubscribeModalFragment).arguments
            ArgumentsHolder(0, arguments)
        }
        2 -> SubscriptionPlanListFragment.createViewModelFactory(payload as SubscriptionPlanListFragment)
        3 -> {
            // A null onAction makes this branch do nothing; it returns Unit either way.
            val callback = (payload as ActionHandler).onAction as ActionCallback?
            callback?.invoke()
            Unit
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            val properties = payload as ArrayList<UserProperty>
            val manager = UserPropertyManager.INSTANCE
            val store = manager.store as UserPropertyStore
            val cleaner = manager.cleaner as ExpiredPropertyCleaner
            // Properties with an empty key are dropped here and take no part in the identity
            // check, merge or save; the rest keep their input order.
            val incoming = ArrayList<UserProperty>()
            for (property in properties) {
                if (property.key.length > 0) {
                    incoming.add(property)
                }
            }
            val stored: List<UserProperty> = store.dao.getAll()
            val incomingIdentity = UserPropertyLookup.findIdentity(incoming)
            val storedIdentity = UserPropertyLookup.findIdentity(stored)
            // Expiring properties are purged only when the stored identity has a non-empty value,
            // the incoming batch has an identity, and the two values differ; stored value a with
            // incoming value b purges, while an empty stored value or no incoming identity purges
            // nothing.
            if (storedIdentity != null) {
                val storedValue = storedIdentity.value
                if (storedValue != null && storedValue.length > 0 && incomingIdentity != null &&
                    incomingIdentity.value != storedValue
                ) {
                    // The identity changed, so every property that carries an expiry is dropped
                    val current: List<UserProperty> = (cleaner.store as UserPropertyStore).dao.getAll()
                    val expiring = ArrayList<UserProperty>()
                    for (property in current) {
                        if (property.expiresAt != null) {
                            expiring.add(property)
                        }
                    }
                    if (!expiring.isEmpty()) {
                        cleaner.remove(expiring, current)
                    }
                }
            }
            manager.clock as SystemClockSource
            // All incoming properties get the same timestamp, replacing whatever updatedAt they
            // carried; the elapsed-time rule below measures from this value.
            val currentTimeMillis = System.currentTimeMillis()
            for (property in incoming) {
                property.updatedAt = currentTimeMillis
            }
            // stored was read before any purge above and is not read again, so the key map and the
            // uploader see the list as it was before removal. The capacity is never below 16, and
            // if two stored entries share a key, the later one wins.
            val capacity = MapSizing.capacityFor(CollectionSizing.sizeOrDefault(stored, 10))
            val storedByKey = LinkedHashMap<String, UserProperty>(if (capacity >= 16) capacity else 16)
            for (property in stored) {
                storedByKey.put(property.key, property)
            }
            val merged = ArrayList<UserProperty>(CollectionSizing.sizeOrDefault(incoming, 10))
            for (property in incoming) {
                var result = property
                val key = property.key
                val previous = storedByKey.get(key)
                // The keys user_id and user_key, new keys, and keys whose stored entry has no
                // updatedAt pass through as the same incoming object; any other key gets a fresh
                // copy, so the caller's object is not altered.
                if (previous != null && key != "user_id" && key != "user_key" && previous.updatedAt != null) {
                    val copy = UserProperty(key, property.value)
                    copy.updatedAt = property.updatedAt
                    copy.expiresAt = property.expiresAt
                    val updatedAt = property.updatedAt ?: 0L
                    val previousUpdatedAt = previous.updatedAt ?: 0L
                    val elapsed = updatedAt - previousUpdatedAt
                    val refreshWindow = UserPropertyTimeouts.refreshWindow
                    // A value refreshed within the window inherits an expiry based on the previous update
                    copy.expiresAt = if (elapsed < DurationUnits.toMillis(refreshWindow) && previous.expiresAt == null) {
                        DurationUnits.toMillis(refreshWindow) + previousUpdatedAt
                    } else {
                        previous.expiresAt
                    }
                    result = copy
                }
                merged.add(result)
            }
            // Only merged properties with no expiry go to the uploader, together with the stored
            // list; properties given an expiry are still saved below but are not passed to sync.
            val withoutExpiry = ArrayList<UserProperty>()
            for (property in merged) {
                if (property.expiresAt == null) {
                    withoutExpiry.add(property)
                }
            }
            (manager.uploader as UserPropertyUploader).sync(withoutExpiry, stored)
            // Saving happens after the sync call and writes every merged property, with or without
            // an expiry.
            store.saveAll(merged)
            Unit
        }
        5 -> {
            val cleaner = payload as ExpiredPropertyCleaner
            val stored: List<UserProperty> = (cleaner.store as UserPropertyStore).dao.getAll()
            // A property counts as expired once now reaches its expiresAt, so expiresAt 5000 at
            // time 5000 is removed; entries without an expiry are never removed here, and remove
            // is skipped when nothing matched.
            val currentTimeMillis = System.currentTimeMillis()
            val expired = ArrayList<UserProperty>()
            for (property in stored) {
                val expiresAt = property.expiresAt
                if (expiresAt != null && currentTimeMillis >= expiresAt) {
                    expired.add(property)
                }
            }
            if (!expired.isEmpty()) {
                cleaner.remove(expired, stored)
            }
            Unit
        }
        6 -> {
            val decoder = payload as SvgDecoder
            val imageSource = decoder.imageSource
            val options = decoder.options
            val source: BufferedSource = imageSource.source()
            // use closes the source after parsing, including when the parse throws.
            val svg = source.use { SvgParser().parse(it.inputStream()) }
            var result: DecodeResult? = null
            val root = svg.root
            if (root != null) {
                val viewBox = root.viewBox
                val bounds = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.left, viewBox.top, viewBox.right(), viewBox.bottom())
                }
                val width: Float
                val height: Float
                // The intrinsic size comes from the viewBox when there is one, otherwise from the
                // document size; each empty-root check calls Failures.illegalArgument and, if that
                // returns, makes invoke return null.
                if (bounds != null) {
                    width = bounds.width()
                    height = bounds.height()
                } else {
                    if (svg.root == null) {
                        Failures.illegalArgument("SVG document is empty")
                        return result
                    }
                    width = svg.documentSize().width
                    if (svg.root == null) {
                        Failures.illegalArgument("SVG document is empty")
                        return result
                    }
                    height = svg.documentSize().height
                }
                val scale = options.scale
                val size = options.size
                // ORIGINAL keeps the intrinsic size but substitutes 512 for any non-positive side,
                // so 0 by 300 becomes 512 by 300; any other size is converted to pixels using the
                // scale.
                val targetSize: Pair<Float, Float> = if (size == TargetSize.ORIGINAL) {
                    val fallbackHeight = if (height > 0.0f) height else 512.0f
                    Pair(if (width > 0.0f) width else 512.0f, fallbackHeight)
                } else {
                    Pair(Dimensions.toPx(size.width, scale), Dimensions.toPx(size.height, scale))
                }
                val targetWidth = targetSize.first.toFloat()
                val targetHeight = targetSize.second.toFloat()
                val bitmapWidth: Int
                val bitmapHeight: Int
                // With a positive intrinsic size, one ratio scales both sides, so the aspect ratio
                // is kept. Intrinsic 100 by 50 into 200 by 200 gives ratios 2 and 4: ordinal 0
                // takes 4 for 400 by 200, ordinal 1 takes 2 for 200 by 100, truncated to whole
                // pixels. Otherwise the target size is rounded and used as is.
                if (width > 0.0f && height > 0.0f) {
                    val scaleMode = options.scale
                    val widthRatio = targetWidth / width
                    val heightRatio = targetHeight / height
                    val ordinal = scaleMode.ordinal
                    val multiplier: Float
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            Branches.unreachable()
                            return result
                        }
                        multiplier = Math.min(widthRatio, heightRatio)
                    } else {
                        multiplier = Math.max(widthRatio, heightRatio)
                    }
                    bitmapWidth = (multiplier * width).toInt()
                    bitmapHeight = (multiplier * height).toInt()
                } else {
                    bitmapWidth = Rounding.round(targetWidth)
                    bitmapHeight = Rounding.round(targetHeight)
                }
                // Without a viewBox, one covering the intrinsic size is set; together with the
                // 100% width and height set below, this lets the renderer scale the document to
                // the viewport it is given.
                if (bounds == null && width > 0.0f && height > 0.0f) {
                    val svgRoot = svg.root
                    if (svgRoot == null) {
                        Failures.illegalArgument("SVG document is empty")
                        return result
                    }
                    svgRoot.viewBox = ViewBox(0.0f, 0.0f, width, height)
                }
                val element: SvgElement? = svg.root
                if (element != null) {
                    element.width = SvgParser.parseLength("100%")
                    val sameElement: SvgElement? = svg.root
                    if (sameElement != null) {
                        sameElement.height = SvgParser.parseLength("100%")
                        val config = options.config
                        val bitmap = Bitmap.createBitmap(
                            bitmapWidth,
                            bitmapHeight,
                            if (config == null || Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
                                Bitmap.Config.ARGB_8888
                            } else {
                                config
                            }
                        )
                        // Rendering happens only when the options carry no coil#css parameter;
                        // otherwise Features.notSupported is called and the result stays null.
                        if (options.parameters.map.get("coil#css") == null) {
                            val canvas = Canvas(bitmap)
                            val renderSettings = RenderSettings(16)
                            // The viewport spans the whole bitmap, so the renderer maps the
                            // document onto the full bitmap area.
                            renderSettings.viewPort =
                                ViewBox(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
                            SvgRenderer(0, canvas).render(svg, renderSettings)
                            val drawable = BitmapDrawable(options.context.resources, bitmap)
                            result = DecodeResult(drawable, true)
                        } else {
                            Features.notSupported()
                        }
                    } else {
                        Failures.illegalArgument("SVG document is empty")
                    }
                } else {
                    Failures.illegalArgument("SVG document is empty")
                }
            } else {
                Failures.illegalArgument("SVG document is empty")
            }
            result
        }
        7 -> T3.i(payload as StampPickerItem)
        8 -> {
            val node = payload as TextLayoutNode
            // Clears the cached layout before invalidating drawing, semantics and measurement,
            // then returns true; branch 12 repeats these steps for a StyledTextLayoutNode.
            node.layoutCache = null
            DrawNodes.invalidateDraw(node)
            SemanticsNodes.invalidateSemantics(node)
            LayoutNodes.invalidateMeasurement(node)
            true
        }
        9 -> {
            val actionIntent = (payload as RemoteAction).actionIntent
            // From API 34 the intent is sent with options that allow a background activity start,
            // and a cancelled intent is only logged; below 34 send has no catch, so a
            // CanceledException reaches the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    actionIntent.send(ActivityOptionsHelper.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle())
                } catch (e: PendingIntent.CanceledException) {
                    FS.log_e("TextClassification", "error sending pendingIntent: $actionIntent error: $e")
                }
            } else {
                actionIntent.send()
            }
            Unit
        }
        10 -> {
            val node: AttachableNode = payload as LocalNode
            // A detached node reads no local value and gets LocalDefaults.DEFAULT instead.
            if (node.isAttached) NodeLocals.current(node) else LocalDefaults.DEFAULT
        }
        11 -> {
            val position = (payload as PositionSource).position()
            Position(position)
        }
        12 -> {
            val node = payload as StyledTextLayoutNode
            node.layoutCache = null
            DrawNodes.invalidateDraw(node)
            SemanticsNodes.invalidateSemantics(node)
            LayoutNodes.invalidateMeasurement(node)
            true
        }
        13 -> {
            val toggle = payload as ToggleNode
            // Passes the opposite of checked to the callback and leaves checked itself unchanged
            // here.
            toggle.onToggle.invoke(!toggle.checked)
            Unit
        }
        14 -> UserDocumentListFragment.createViewModelFactory(payload as UserDocumentListFragment)
        15 -> {
            val host = payload as UserDocumentListHost
            // Each call builds a new controller from the host's use case and scope.
            UserDocumentListController(host.caseToViewUserDocumentList, host.scope())
        }
        16 -> {
            val subscriber = payload as EventSubscriber
            val relay = subscriber.dependencies.events.relay as EventRelay
            // The subscriber is wrapped in an EventCallback, then an EventConsumer, then a
            // ConsumerObserver with the default error handler, and handed to an observable built
            // on the relay.
            val observable = RelayObservable(relay)
            val callback = EventCallback(21, subscriber)
            val consumer = EventConsumer(21, callback)
            val onError = ErrorHandlers.DEFAULT
            observable.b(ConsumerObserver(consumer, onError))
            Unit
        }
        17 -> V2.b(payload as V2)
        18 -> {
            // Packs the three parts into one value, 32 bits apart
            val id = payload as PackedId
            // With high 1, middle 2 and low 3 the result is 1 shifted left 64 bits, plus 2 shifted
            // left 32 bits, plus 3, because high is shifted twice.
            BigInteger.valueOf(id.high.toLong()).shiftLeft(32).or(BigInteger.valueOf(id.middle.toLong())).shiftLeft(32)
                .or(BigInteger.valueOf(id.low.toLong()))
        }
        19 -> WebViewOnboardingFragment.hideSpinner(payload as WebViewOnboardingFragment)
        20 -> (payload as ValueHolder).value
        21 -> {
            PendingTasks.execute(payload as PendingTask)
            Unit
        }
        22 -> {
            val state = payload as WorkManagerState
            val workDatabase: WorkDatabase = state.workDatabase
            val context: Context = state.context
            val tag = SystemJobs.TAG
            // On API 34 and later, every job in the work scheduler's own namespace is cancelled
            // first. Then each pending job found through the system scheduler is cancelled by id
            // and a blocking database call runs. Only after all of that are jobs rescheduled from
            // the configuration, so no old job stays queued alongside the new ones.
            if (Build.VERSION.SDK_INT >= 34) {
                JobSchedulers.forWorkManager(context).cancelAll()
            }
            // getSystemService may return null here, and that nullable scheduler is passed on
            // unchanged.
            val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
            val pendingJobs = SystemJobs.getPendingJobs(context, jobScheduler)
            if (pendingJobs != null && !pendingJobs.isEmpty()) {
                for (info: JobInfo in pendingJobs) {
                    SystemJobs.cancelJob(jobScheduler, info.id)
                }
            }
            (RoomCalls.performBlocking(workDatabase.w().a, false, true, DaoLambda(28)) as Number).toInt()
            WorkScheduling.schedule(state.configuration, workDatabase, state.schedulers)
            Unit
        }
        23 -> com.pspdfkit.internal.k3.m(payload as com.pspdfkit.internal.k3)
        24 -> com.pspdfkit.internal.q5.b(payload as com.pspdfkit.internal.q5)
        else -> com.pspdfkit.internal.t.f(payload as com.pspdfkit.internal.t)
    }
}
