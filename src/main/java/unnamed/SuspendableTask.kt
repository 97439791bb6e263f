package unnamed

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ScrollCaptureSession
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.textclassifier.TextClassifier
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.adsbynimbus.render.NimbusAdView
import com.datadog.android.trace.GlobalDatadogTracer
import com.fullstory.FS
import com.google.common.util.concurrent.ListenableFuture
import com.solvirel.data.db.room.AbstractSolvirelRoomDb
import com.solvirel.data.downloadv2.workers.BaseDownloadWorker
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLConnection
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

/**
 * Shared state machine for several suspend lambdas: [variant] selects the body,
 * [label] holds the resume point, the other fields hold captured values and spilled locals.
 */
class SuspendableTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in create, invoke and invokeSuspend. Values 0 to 28 have explicit branches;
     * any other value falls to the traced database-transaction body, which create always rebuilds
     * with variant 29.
     */
    val variant: Int
    /**
     * Last captured argument. It is set only by the constructors and never reassigned, so unlike
     * the other three slots it is never reused to hold a local across a suspension.
     */
    val captured: Any?
    var primary: Any? = null
    /**
     * Second general slot, used like primary: a captured argument, the invoke value for variants
     * 14 and 21, the channel holder for 18, or a local kept across a suspension (a provider, a
     * block, a span scope or a finished outcome).
     */
    var secondary: Any? = null
    /**
     * Third general slot, used like primary; for variant 7 it receives the invoke value, and
     * several bodies store captured maps, providers or locks here.
     */
    var tertiary: Any? = null
    /**
     * Resume point: 0 on first entry, and set to a new state just before each suspending call so
     * that the next invokeSuspend continues after that call. A value a body does not expect ends
     * in the illegal-state failure and a null result. Variant 3 instead stores its page number
     * here, which works only because that body never suspends.
     */
    var label: Int = 0

    /**
     * Download-worker form for variant 7; create later fills tertiary with the scope passed to
     * invoke.
     */
    constructor(worker: BaseDownloadWorker?, completion: TaskContinuation?) : super(2, completion) {
        variant = 7
        captured = worker
    }

    /**
     * Four-value form: stores its arguments in primary, secondary, tertiary and captured, in that
     * order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: TaskContinuation?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        primary = first
        secondary = second
        tertiary = third
        captured = fourth
    }

    /**
     * Three-value form that leaves primary null. create uses it for the variants whose primary
     * receives the value passed to invoke, such as 1, 6, 9, 15, 16 and 19, and for variant 11,
     * which later uses primary for the playback controller.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: TaskContinuation?,
        variant: Int,
    ) : super(2, completion) {
        this.variant = variant
        secondary = first
        tertiary = second
        captured = third
    }

    /**
     * Two-value form filling only tertiary and captured. create then puts the invoke value in
     * secondary for 14 and 21, and the channel holder in secondary for 18, while 24, 26 and 29
     * leave primary and secondary empty until the body fills them.
     */
    constructor(first: Any?, second: Any?, completion: TaskContinuation?, variant: Int) : super(2, completion) {
        this.variant = variant
        tertiary = first
        captured = second
    }

    /**
     * Search form for variant 3. The page number goes into label rather than a slot; the body
     * reads it back once, and it never suspends, so label is never needed as a resume point there.
     */
    constructor(
        query: String?,
        contentType: String?,
        page: Int,
        filters: Map<*, *>?,
        dataSource: SearchDataSource?,
        completion: TaskContinuation?,
    ) : super(2, completion) {
        variant = 3
        primary = query
        secondary = contentType
        label = page
        tertiary = filters
        captured = dataSource
    }

    /**
     * Body of variant 16. It finds which views are drawn above the ad, trims the ad's exposed
     * rectangle by them, and turns the remaining area into a whole-number percentage of the ad's
     * full size. The ad view, the overlapping views and their rects, the percentage and the
     * trimmed rect are then handed to a report run on the main dispatcher. tertiary collects
     * covering views with their hit rects, and captured holds child groups to check after each
     * level. The ad's exposureRect, tmpRect and offset fields serve as working storage.
     */
    private fun measureExposure(result: Any?): Any? {
        val obscuringViews = tertiary as LinkedHashMap<View, Rect>
        val adView = secondary as NimbusAdView
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        // Label 0 starts the measurement. Label 1 means the report on the main dispatcher has
        // finished, so nothing is left to do.
        when (label) {
            0 -> ResultChecks.throwOnFailure(result)
            1 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Cleared before any branch below, so every run clears it, whether or not the ad ends up
        // being measured.
        adView.needsExposureUpdate = false
        // current tracks the view whose coordinates the exposure rect is expressed in. It starts
        // at the ad and moves up one parent per level, and at the end it is the group that the
        // cover rects are mapped into.
        val current = ObjectHolder(0)
        current.value = adView
        // Measured only when b is set and the ad has a non-zero size; otherwise the exposure rect
        // is emptied and the percentage below comes out as 0.
        if (adView.b && adView.width > 0 && adView.height > 0) {
            val containers = captured as LinkedHashMap<View, Rect>
            val startedAt = System.currentTimeMillis()
            val parent: ViewParent? = (current.value as ViewGroup).parent
            // A parent that is not a ViewGroup leaves group null, so the climb below ends at once.
            var group: ViewGroup? = if (parent is ViewGroup) parent else null
            if (adView.alpha > 0.0f) {
                // getGlobalVisibleRect fills exposureRect in global coordinates and offset with
                // the ad's global origin. Subtracting the offset brings the rect back into the
                // ad's own coordinates, so a fully visible 300x250 ad yields (0,0,300,250).
                val globalVisibleRect = adView.getGlobalVisibleRect(adView.exposureRect, adView.offset)
                if (globalVisibleRect) {
                    adView.exposureRect.offset(-adView.offset.x, -adView.offset.y)
                } else {
                    adView.exposureRect.setEmpty()
                }
                // An ad with no visible part, or one that is fully transparent (the else branch),
                // skips the climb by leaving group null.
                if (!globalVisibleRect) {
                    group = null
                }
            } else {
                group = null
            }
            // Walk up the parents, collecting views drawn above the ad that cover part of it
            ascend@ while (true) {
                // A single-pass do/while, so that break@measure can abandon the rest of a level
                // and go straight to the time check and the final break.
                measure@ do {
                    if (group != null) {
                        // Rebuilt for each level, so it only ever holds child groups of the group
                        // being scanned.
                        containers.clear()
                        // An invisible or fully transparent ancestor hides the ad. The else branch
                        // below drops the covers found so far and empties the exposure rect.
                        if (group.visibility == View.VISIBLE && !(group.alpha <= 0.0f)) {
                            val offsetResult: Any = try {
                                // Maps the exposure rect from current's coordinates into this
                                // group's. The call throws if current is not a descendant of the
                                // group, and the failure is caught and handled below as no
                                // exposure.
                                group.offsetDescendantRectToMyCoords(current.value as View, adView.exposureRect)
                                Unit
                            } catch (e: Throwable) {
                                FailureResult(e)
                            }
                            if (offsetResult !is FailureResult) {
                                // Holds the index of the child on the path to the ad once the
                                // reverse scan reaches it. It starts at -1, so every child seen
                                // before that point passes the i > adIndex test.
                                val adIndex = IntHolder(0)
                                adIndex.value = -1
                                // Scans from the last child to the first, which is from the
                                // topmost drawn child down.
                                for (i in group.childCount - 1 downTo 0) {
                                    var child: View? = group.getChildAt(i)
                                    if (child != null) {
                                        val overlapResult: Any = try {
                                            val z = child.z
                                            val overlaps: Boolean
                                            // A child is tested only if its elevation is higher
                                            // than current's or it comes later in drawing order.
                                            // intersect leaves the overlap of its hit rect with
                                            // the exposure rect in tmpRect.
                                            if (z > (current.value as View).z || i > adIndex.value) {
                                                val exposureRect = adView.exposureRect
                                                val tmpRect = adView.tmpRect
                                                child.getHitRect(tmpRect)
                                                overlaps = tmpRect.intersect(exposureRect)
                                            } else {
                                                overlaps = false
                                            }
                                            overlaps
                                        } catch (e: Throwable) {
                                            FailureResult(e)
                                        }
                                        // A failure while testing one child counts as no overlap,
                                        // and the scan goes on.
                                        val overlapping = if (overlapResult is FailureResult) false else overlapResult as Boolean
                                        if (!overlapping) {
                                            child = null
                                        }
                                        if (child != null) {
                                            // The child that leads to the ad only records its
                                            // index; it is never counted as a cover.
                                            if (child == current.value) {
                                                adIndex.value = i
                                            } else if (child.visibility == View.VISIBLE && !(child.alpha <= 0.0f)) {
                                                // A child group with children is not a cover itself.
                                                // Its overlap is queued in containers for the check
                                                // after the scan.
                                                if (child is ViewGroup && child.childCount > 0) {
                                                    containers.put(child, Rect(adView.tmpRect))
                                                } else {
                                                    // A view that does not draw counts only if its
                                                    // background or its foreground is present, visible
                                                    // and not fully transparent; otherwise continue
                                                    // moves on to the next child.
                                                    if (child.willNotDraw()) {
                                                        val background: Drawable? = child.background
                                                        if (background == null || !background.isVisible || background.alpha <= 0) {
                                                            val foreground: Drawable? = child.foreground
                                                            if (foreground == null || !foreground.isVisible || foreground.alpha <= 0) {
                                                                continue
                                                            }
                                                        }
                                                    }
                                                    // Reuses the Rect already stored for this view, so a
                                                    // later run updates the entry in place rather than
                                                    // allocating.
                                                    var rect = obscuringViews.get(child)
                                                    if (rect != null) {
                                                        rect.set(adView.tmpRect)
                                                    } else {
                                                        rect = Rect(adView.tmpRect)
                                                    }
                                                    obscuringViews.put(child, rect)
                                                    // A single cover that contains the whole exposure
                                                    // rect ends the climb: current becomes this group,
                                                    // and break@measure skips the rest of this level.
                                                    if (adView.tmpRect.contains(adView.exposureRect)) {
                                                        current.value = group
                                                        break@measure
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // The exposure rect is now in this group's coordinates, so current
                                // moves up to the group before the queued child groups are
                                // checked.
                                current.value = group
                                val iterator = containers.entries.iterator()
                                // Tries each queued group. If one both contains the exposure rect
                                // and passes ExposureMath.coversExposure, the loop exits and the
                                // climb ends at the time check and break below. If none qualifies,
                                // the walk moves up to the next parent through continue@ascend.
                                do {
                                    if (!iterator.hasNext()) {
                                        val nextParent: ViewParent? = (current.value as ViewGroup).parent
                                        group = if (nextParent is ViewGroup) nextParent else null
                                        continue@ascend
                                    }
                                    val entry = iterator.next()
                                    val key = entry.key as ViewGroup
                                    val value = entry.value
                                    val contains = value.contains(adView.exposureRect)
                                } while (!ExposureMath.coversExposure(key, value, obscuringViews, group, adView.tmpRect) || !contains)
                            } else {
                                // When the rect cannot be mapped into this group, the ad is
                                // treated as having no exposed area.
                                obscuringViews.clear()
                                adView.exposureRect.setEmpty()
                            }
                        } else {
                            obscuringViews.clear()
                            adView.exposureRect.setEmpty()
                        }
                    }
                } while (false)
                if (System.currentTimeMillis() - startedAt > 100L) {
                    val listeners = ExposureListeners.slowListeners.iterator()
                    if (listeners.hasNext()) {
                        throw IteratorFailures.failFor(listeners)
                    }
                }
                // Every path that reaches this point ends the climb; only continue@ascend goes on
                // to another level.
                break
            }
        } else {
            adView.exposureRect.setEmpty()
        }
        val width = adView.width
        val adArea = adView.height * width
        // The ad's full area, or null when either side is zero, which makes the percentage 0
        // without dividing.
        val totalArea: Int? = if (adArea > 0) adArea else null
        val exposedPercent: Int
        if (totalArea != null) {
            val exposureRect = adView.exposureRect
            // current ended as the last group reached, which is the coordinate space of the
            // exposure rect, so every cover rect is mapped into it too.
            val container = current.value as ViewGroup
            val intersection = Rect()
            var visibleArea: Int
            if (exposureRect.isEmpty()) {
                visibleArea = 0
            } else {
                // Keeps only covers that are laid out and can be mapped into that group.
                // offsetDescendantRectToMyCoords rewrites each stored Rect in place, so the map in
                // tertiary now holds rects in the group's coordinates.
                val laidOut = LinkedHashMap<View, Rect>()
                for (entry in obscuringViews.entries) {
                    val key = entry.key
                    val value = entry.value
                    if (key.isLaidOut) {
                        val offsetResult: Any = try {
                            container.offsetDescendantRectToMyCoords(key, value)
                            Unit
                        } catch (e: Throwable) {
                            FailureResult(e)
                        }
                        if (offsetResult !is FailureResult) {
                            laidOut.put(entry.key, entry.value)
                        }
                    }
                }
                // The area step below pairs each cover with the one before it, so this order
                // decides which overlaps get subtracted.
                val sorted = laidOut.values.sortedWith(SortComparator(28))
                // Shrink the exposed rect by covers spanning its full height or width
                for (cover in sorted) {
                    // For example, with exposure (0,0,300,250) and a cover (250,0,320,260), the
                    // cover is at least as tall and spans the right edge, so right becomes 250 and
                    // the exposure shrinks to 250x250.
                    if (cover.height() >= exposureRect.height()) {
                        val exposureLeft = exposureRect.left
                        if (cover.left <= exposureLeft && cover.right >= exposureLeft) {
                            exposureRect.left = cover.right
                        }
                        val exposureRight = exposureRect.right
                        if (cover.right >= exposureRight && cover.left <= exposureRight) {
                            exposureRect.right = cover.left
                        }
                    }
                    // The same test runs vertically. A cover (0,200,400,260) spanning the full
                    // width across the bottom edge moves bottom up to 200.
                    if (cover.width() >= exposureRect.width()) {
                        val exposureTop = exposureRect.top
                        if (cover.top <= exposureTop && cover.bottom >= exposureTop) {
                            exposureRect.top = cover.bottom
                        }
                        val exposureBottom = exposureRect.bottom
                        if (cover.bottom >= exposureBottom && cover.top <= exposureBottom) {
                            exposureRect.bottom = cover.top
                        }
                    }
                }
                val iterator = sorted.iterator()
                val coveredAreas: Iterable<*>
                if (!iterator.hasNext()) {
                    coveredAreas = EmptyListHolder.EMPTY
                } else {
                    // The first cover adds the part of it still inside the exposed rect, so one
                    // that the edge trim above already cut away is not subtracted twice. Each
                    // cover after it adds its own area minus its overlap with the cover just
                    // before it, so an overlapping neighbour is not counted twice. For example,
                    // two 50x50 covers sharing a 10x50 strip give 2500 + 2500 - 500 = 4500.
                    val areas = ArrayList<Int>()
                    var previous = iterator.next()
                    // intersection is reused as scratch for every overlap test. A first cover
                    // lying fully outside the trimmed rect adds 0.
                    areas.add(if (intersection.setIntersect(previous, exposureRect) && !intersection.isEmpty()) intersection.height() * intersection.width() else 0)
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // An empty cover adds nothing of its own, although its overlap with the
                        // previous cover is still subtracted.
                        val nextArea = if (next.isEmpty()) 0 else next.height() * next.width()
                        val sharedArea = if (intersection.setIntersect(previous, next) && !intersection.isEmpty()) {
                            intersection.height() * intersection.width()
                        } else {
                            0
                        }
                        areas.add(nextArea - sharedArea)
                        previous = next
                    }
                    coveredAreas = areas
                }
                // The trimmed exposed area minus the summed covered areas. For a 300x250 ad
                // trimmed to 250x250 with one inner 50x50 cover, this gives 62500 - 2500 = 60000.
                visibleArea = if (exposureRect.isEmpty()) 0 else exposureRect.height() * exposureRect.width()
                for (area in coveredAreas) {
                    visibleArea -= (area as Number).toInt()
                }
            }
            // Integer percent, truncated toward zero: 60000 * 100 / 75000 = 80 for the example
            // above.
            exposedPercent = visibleArea * 100 / totalArea
        } else {
            exposedPercent = 0
        }
        val exposureRect = adView.exposureRect
        // Set before the hand-off, so that if the report suspends, the resumed call takes the
        // finished branch.
        label = 1
        val report = ExposureReportLambda(adView, obscuringViews, exposedPercent, exposureRect, null, 9)
        if (ContextSwitch.runIn(MainDispatchers.main, report, this) === suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Body of variant 23. It first records a recommendation click through the tracker in primary.
     * Then, if the item has a module id, it runs the interactor's module-clicked use case with the
     * page view id, that id and the click source. Items without a module id skip the use case.
     * Label 1 resumes after tracking, and label 2 after the use case.
     */
    private fun reportModuleClick(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val tracker: RecommendationTracker = primary as RecommendationTrackerImpl
                label = 1
                // When tracking completes without suspending, control falls through to the use
                // case step, as it does for label 1 on resume.
                if (tracker.track(RecommendationEvent.REC_CLICKED, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        val interactor = (secondary as ModuleHost).moduleInteractor()
        val item = tertiary as ModuleItem
        val source = captured as ModuleClickSource
        // Set before the module id check; it only matters when the use case below suspends.
        label = 2
        val moduleId = item.moduleId()
        val outcome: Any?
        if (moduleId != null) {
            val clickedCase = interactor.caseOfModuleClicked
            val params = ModuleClickedParams(interactor.pageContext.pageViewUUID.toString(), moduleId, source)
            outcome = UseCases.execute(clickedCase, params, this)
        } else {
            outcome = Unit
        }
        if (outcome === suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Body of variant 24. It takes the provider's lock, reuses the provider's classifier when one
     * exists and is not destroyed, or otherwise creates one under Timeouts.runWithin with 300. It
     * then releases the lock and runs the captured block with that classifier under
     * Timeouts.runWithin with 200, returning the block's result. The lock stays in primary through
     * creation, and the provider sits in secondary only while waiting for the lock.
     */
    private fun classifyText(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val lock: AsyncLock
        var classifier: TextClassifier? = null
        when (label) {
            0, 1 -> {
                val provider: TextClassifierProvider
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    provider = tertiary as TextClassifierProvider
                    val providerLock = provider.lock
                    lock = providerLock
                    primary = lock
                    secondary = provider
                    label = 1
                    // If the lock is taken without suspending, execution continues straight into
                    // the try block below with provider and lock already set.
                    if (providerLock.lock(this) === suspended) {
                        return suspended
                    }
                } else {
                    provider = secondary as TextClassifierProvider
                    lock = primary as AsyncLock
                    ResultChecks.throwOnFailure(result)
                }
                // Any throw while the lock is held unlocks before rethrowing, so a failed lookup
                // or creation does not leave the lock taken.
                try {
                    val existing = provider.classifier
                    if (existing != null && !existing.isDestroyed) {
                        classifier = existing
                    } else {
                        val create = ClassifierCreateLambda(provider, null, 25)
                        primary = lock
                        secondary = null
                        label = 2
                        // When creation suspends, the lock stays held until label 2 resumes with
                        // the created classifier.
                        val created = Timeouts.runWithin(300L, create, this)
                        if (created === suspended) {
                            return suspended
                        }
                        classifier = created as TextClassifier?
                    }
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
            }
            2 -> {
                lock = primary as AsyncLock
                try {
                    ResultChecks.throwOnFailure(result)
                    // On resume the created classifier arrives as result and may be null.
                    classifier = result as TextClassifier?
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
            }
            // Label 3 means the captured block has finished; its result is the lambda's result.
            3 -> {
                ResultChecks.throwOnFailure(result)
                return result
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The lock is released before the block runs, so the block itself runs without holding it.
        lock.unlock(null)
        val task = TaskLambda(classifier, captured as Function2<Any?, Any?, Any?>, null, 13)
        primary = null
        secondary = null
        label = 3
        val outcome = Timeouts.runWithin(200L, task, this)
        if (outcome !== suspended) {
            return outcome
        }
        return suspended
    }

    /**
     * Body of variant 25. It sends a GET to the endpoint in primary with the extra headers from
     * secondary. On status 200 it reads the whole body, parses it as a JSONObject and passes it to
     * the success callback in tertiary. Any other status sends a bad-response message to the error
     * callback in captured. An Exception from the request, the read, the parse or either callback
     * during this step is also reported to the error callback. Labels 1 and 2 resume after a
     * callback, and label 3 after the error report.
     */
    private fun fetchJson(result: Any?): Any? {
        val onError = captured as ErrorCallbackLambda
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val failure: Exception
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                failure = try {
                    val connection: URLConnection =
                        FS.urlconnection_wrapInstance(EndpointConfig.urlOf(primary as EndpointConfig).openConnection())
                    val httpsConnection = connection as HttpsURLConnection
                    httpsConnection.requestMethod = "GET"
                    httpsConnection.setRequestProperty("Accept", "application/json")
                    // Each header key and value is cast to String; a value of another type throws
                    // and is reported through the error callback.
                    for (entry in (secondary as Map<*, *>).entries) {
                        httpsConnection.setRequestProperty(entry.key as String, entry.value as String)
                    }
                    val responseCode = httpsConnection.responseCode
                    if (responseCode == 200) {
                        val inputStream: InputStream = httpsConnection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val builder = StringBuilder()
                        try {
                            // readLine strips line terminators, so the body is joined without
                            // them; between JSON tokens these are only whitespace.
                            while (true) {
                                val line = reader.readLine() ?: break
                                builder.append(line)
                            }
                        } finally {
                            reader.close()
                            inputStream.close()
                        }
                        val json = JSONObject(builder.toString())
                        val onSuccess = tertiary as TaskLambda
                        label = 1
                        if (onSuccess.invoke(json, this) === suspended) {
                            return suspended
                        }
                        return Unit
                    }
                    // For example, a 404 response produces the message "Bad response code: 404"
                    // for the error callback.
                    val message = "Bad response code: " + responseCode
                    label = 2
                    if (onError.invoke(message, this) === suspended) {
                        return suspended
                    }
                    return Unit
                } catch (e: Exception) {
                    e
                }
            }
            // A callback that resumes with a failure throws here, and that exception is reported
            // to the error callback like a request failure.
            1, 2 -> {
                failure = try {
                    ResultChecks.throwOnFailure(result)
                    return Unit
                } catch (e: Exception) {
                    e
                }
            }
            3 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // An exception with no message is reported by its toString instead.
        val message = failure.message ?: failure.toString()
        label = 3
        if (onError.invoke(message, this) === suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Body of variant 26. It takes the lock in tertiary, runs the captured block inside
     * ScopeBuilders.runScoped through a ScopedBlockLambda, and releases the lock once the block
     * finishes or throws. It returns Unit rather than the block's result. While waiting for the
     * lock, primary holds the lock and secondary the block; while the block runs, only the lock is
     * kept.
     */
    private fun runLocked(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val lock: AsyncLock
        when (label) {
            0, 1 -> {
                val block: Function2<Any?, Any?, Any?>
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    val providerLock = tertiary as AsyncLockImpl
                    lock = providerLock
                    block = captured as Function2<Any?, Any?, Any?>
                    primary = lock
                    // The cast requires the captured block to be a SuspendLambdaBase instance; any
                    // other kind of function fails here, before the lock is requested.
                    secondary = block as SuspendLambdaBase
                    label = 1
                    if (providerLock.lock(this) === suspended) {
                        return suspended
                    }
                } else {
                    block = (secondary as SuspendLambdaBase) as Function2<Any?, Any?, Any?>
                    lock = primary as AsyncLock
                    ResultChecks.throwOnFailure(result)
                }
                val outcome: Any?
                try {
                    val scoped = ScopedBlockLambda(block, null, 3)
                    primary = lock
                    secondary = null
                    label = 2
                    outcome = ScopeBuilders.runScoped(scoped, this)
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
                if (outcome === suspended) {
                    return suspended
                }
            }
            2 -> {
                lock = primary as AsyncLock
                try {
                    ResultChecks.throwOnFailure(result)
                } catch (e: Throwable) {
                    lock.unlock(null)
                    throw e
                }
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        lock.unlock(null)
        return Unit
    }

    /**
     * Body of variant 28. It builds a context from the invoking scope's ContinuationInterceptor
     * plus a TransactionContextElement and a ThreadLocalContextElement tied to the database's
     * transaction id holder. It runs the captured block in that context, then resumes the
     * continuation in tertiary with the block's result. The continuation is kept in primary across
     * the switch, and the lambda itself returns Unit.
     */
    private fun runInTransactionContext(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val continuation: TaskContinuation
        var outcome = result
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                // The !! requires the scope's context to carry a ContinuationInterceptor; without
                // one, this throws a NullPointerException before anything runs.
                val element = (primary as TaskScope).coroutineContext.get(ContinuationInterceptor)!!
                val interceptor = element as ContinuationInterceptor
                val database = secondary as TransactionDatabase
                val transactionElement = TransactionContextElement(interceptor)
                // Both elements are added on top of the same interceptor, so the block keeps the
                // scope's dispatcher while carrying the transaction elements.
                val context: CoroutineContext = interceptor.plus(transactionElement)
                val idHolder = database.transactionIdHolder
                val fullContext = context.plus(ThreadLocalContextElement(context, idHolder))
                continuation = tertiary as CancellableContinuationRef
                val block = captured as TaskLambda
                primary = continuation
                label = 1
                outcome = ContextSwitch.runIn(fullContext, block, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            1 -> {
                continuation = primary as TaskContinuation
                ResultChecks.throwOnFailure(result)
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // By this point throwOnFailure has already thrown any failure, so only a successful block
        // result is forwarded to the continuation.
        continuation.resumeWith(outcome)
        return Unit
    }

    /**
     * Copies this task's slots into a new instance of the same variant bound to completion, so
     * each call starts from label 0 with fresh locals (variant 3 copies label because it holds the
     * page). Where a body reads the invoke argument, that value goes into the slot the body
     * expects: primary for 1, 6, 9, 15, 16, 17, 19, 22, 27 and 28, tertiary for 7, secondary for
     * 14 and 21, and the channel result's holder for 18. Any variant outside 0 to 28 is rebuilt as
     * 29.
     */
    override fun create(value: Any?, completion: TaskContinuation): TaskContinuation {
        val variant = this.variant
        val captured = this.captured
        when (variant) {
            0 -> return SuspendableTask(
                primary as AuthScreenModel?, secondary as AuthPageType?, tertiary as AuthConfig?,
                captured as AuthEntryPoint?, completion, 0,
            )
            1 -> {
                val task = SuspendableTask(
                    secondary as Function1<*, *>?, tertiary as StateConfig?, captured as StateTarget?, completion, 1,
                )
                task.primary = value
                return task
            }
            2 -> return SuspendableTask(
                primary, secondary as AnimatableValue?, tertiary as MutableStateHolder?,
                captured as MutableStateHolder?, completion, 2,
            )
            3 -> return SuspendableTask(
                primary as String?, secondary as String?, label, tertiary as Map<*, *>?,
                captured as SearchDataSource?, completion,
            )
            4 -> return SuspendableTask(
                primary as AsyncStore?, secondary as String?, tertiary as Class<*>?, captured as Consumer<*>?,
                completion, 4,
            )
            5 -> return SuspendableTask(
                primary as AsyncStore?, secondary as String?, tertiary, captured as Long?, completion, 5,
            )
            6 -> {
                val task = SuspendableTask(
                    secondary as ListDiffOwner?, tertiary as ArrayList<*>?, captured as ArrayList<*>?, completion, 6,
                )
                task.primary = value
                return task
            }
            7 -> {
                val task = SuspendableTask(captured as BaseDownloadWorker?, completion)
                task.tertiary = value
                return task
            }
            8 -> return SuspendableTask(
                primary as LibraryActions?, secondary as DocumentRef?, tertiary as String?,
                captured as UpdateSource?, completion, 8,
            )
            9 -> {
                val task = SuspendableTask(
                    secondary as FeatureFlags?, tertiary as RepositoryHolder?, captured as Int?, completion, 9,
                )
                task.primary = value
                return task
            }
            10 -> return SuspendableTask(
                primary as ScrollCaptureCallbackHelper?, secondary as ScrollCaptureSession?, tertiary as Rect?,
                captured as Consumer<*>?, completion, 10,
            )
            11 -> return SuspendableTask(
                secondary as String?, tertiary as MutableStateHolder?, captured as PlaybackController?, completion, 11,
            )
            12 -> return SuspendableTask(
                primary as ConstraintsTracker?, secondary as WorkSpecRecord?, tertiary as AtomicInteger?,
                captured as ListenableFuture<*>?, completion, 12,
            )
            13 -> return SuspendableTask(
                primary as ConstraintTrackingWorker?, secondary as DelegateWorker?, tertiary as ConstraintsTracker?,
                captured as WorkSpecRecord?, completion, 13,
            )
            14 -> {
                val task = SuspendableTask(tertiary as DataRepositoryImpl?, captured as DocumentKey?, completion, 14)
                task.secondary = value
                return task
            }
            15 -> {
                val task = SuspendableTask(
                    secondary as BookPageViewModel?, tertiary as ClickContext?, captured as VolumeItem?, completion, 15,
                )
                task.primary = value
                return task
            }
            16 -> {
                val task = SuspendableTask(
                    secondary as NimbusAdView?, tertiary as LinkedHashMap<*, *>?, captured as LinkedHashMap<*, *>?,
                    completion, 16,
                )
                task.primary = value
                return task
            }
            17 -> {
                val task = SuspendableTask(
                    secondary as LifecycleHandle?, tertiary as LifecycleStage?, captured as DataFlow?, completion, 17,
                )
                task.primary = value
                return task
            }
            18 -> {
                val task = SuspendableTask(tertiary as ObjectHolder?, captured as ValueCollector?, completion, 18)
                task.secondary = (value as ChannelResultValue).holder
                return task
            }
            19 -> {
                val task = SuspendableTask(
                    secondary as DataFlow?, tertiary as SharedFlowSink?, this.captured, completion, 19,
                )
                task.primary = value
                return task
            }
            20 -> return SuspendableTask(
                primary as ShareStartPolicy?, secondary as DataFlow?, tertiary as SharedFlowSink?, this.captured,
                completion, 20,
            )
            21 -> {
                val task = SuspendableTask(
                    tertiary as MutableStateHolder?, captured as AnimationTarget?, completion, 21,
                )
                task.secondary = value
                return task
            }
            22 -> {
                val task = SuspendableTask(
                    secondary as String?, tertiary as Media3DurationResolver?, captured as DataSourceProvider?,
                    completion, 22,
                )
                task.primary = value
                return task
            }
            23 -> return SuspendableTask(
                primary as RecommendationTrackerImpl?, secondary as ModuleHost?, tertiary as ModuleItem?,
                captured as ModuleClickSource?, completion, 23,
            )
            24 -> return SuspendableTask(
                tertiary as TextClassifierProvider?, captured as Function2<*, *, *>?, completion, 24,
            )
            25 -> return SuspendableTask(
                primary as EndpointConfig?, secondary as Map<*, *>?, tertiary as TaskLambda?,
                captured as ErrorCallbackLambda?, completion, 25,
            )
            26 -> return SuspendableTask(tertiary as AsyncLockImpl?, captured as Function2<*, *, *>?, completion, 26)
            27 -> {
                val task = SuspendableTask(
                    secondary as LifecycleHandle?, tertiary as LifecycleStage?, captured as Function2<*, *, *>?,
                    completion, 27,
                )
                task.primary = value
                return task
            }
            28 -> {
                val task = SuspendableTask(
                    secondary as TransactionDatabase?, tertiary as CancellableContinuationRef?,
                    captured as TaskLambda?, completion, 28,
                )
                task.primary = value
                return task
            }
            else -> return SuspendableTask(tertiary as DatabaseSession?, captured as Function1<*, *>?, completion, 29)
        }
    }

    /**
     * Entry point for calling the lambda with a value and a continuation: it builds a fresh task
     * through create and runs its first step. For variants 1 and 21, the result of that first step
     * is dropped and COROUTINE_SUSPENDED is always returned to the caller.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        when (variant) {
            1, 21 -> {
                (create(value, completion as TaskContinuation) as SuspendableTask).invokeSuspend(Unit)
                return CoroutineMarker.COROUTINE_SUSPENDED
            }
            // Builds the task directly, placing the channel result's holder in secondary, which
            // matches what create does for variant 18.
            18 -> {
                val received = (value as ChannelResultValue).holder
                val task = SuspendableTask(
                    tertiary as ObjectHolder?, captured as ValueCollector?, completion as TaskContinuation, 18,
                )
                task.secondary = received
                return task.invokeSuspend(Unit)
            }
            else -> return (create(value, completion as TaskContinuation) as SuspendableTask).invokeSuspend(Unit)
        }
    }

    /**
     * Runs the body for variant from the state in label, with result holding the outcome of the
     * call that last suspended. Six variants delegate to the private helpers above, and any
     * variant outside 0 to 28 runs the traced database transaction.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (variant) {
            // Variant 0 stores the auth entry point on the repository and tracks a page-opened
            // event for page ordinal 0 (sign in) or 1 (sign up). It returns AuthResult.DEFAULT
            // without suspending. Other ordinals track nothing, and a SkippedException from this
            // work is swallowed.
            0 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val dependencies = (primary as AuthScreenModel).dependencies
                        val pageType = secondary as AuthPageType
                        val entryPoint = captured as AuthEntryPoint
                        label = 1
                        val tracker = dependencies.tracker as AnalyticsTracker
                        val repository = dependencies.repository as DataRepository
                        try {
                            (repository as DataRepositoryImpl).authEntryPoint = entryPoint
                            when (pageType.ordinal) {
                                0 -> tracker.track("SIGN_IN_PAGE_OPENED", null)
                                1 -> tracker.track("SIGN_UP_PAGE_OPENED", null)
                            }
                        } catch (ignored: SkippedException) {
                        }
                        return AuthResult.DEFAULT
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Variant 1 runs a StateCollectorLambda over the scope in primary inside
            // ScopeBuilders.runScoped. Once that returns, directly or after resuming,
            // NothingValue.fail is called.
            1 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scope = primary as StateScope
                        val collector = StateCollectorLambda(
                            scope, secondary as Function1<Any?, Any?>, tertiary as StateConfig,
                            captured as StateTarget, null, 0,
                        )
                        label = 1
                        if (ScopeBuilders.runScoped(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                NothingValue.fail()
                return null
            }
            // Variant 2 animates the animatable toward the target in primary, using the spec read
            // from tertiary, and then passes the animatable's current value to the optional
            // callback held in captured.
            2 -> {
                val animatable = secondary as AnimatableValue
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A target equal to the current target state returns at once, without
                        // animating or calling the callback.
                        if (primary == animatable.targetState.value) {
                            return Unit
                        }
                        val target = primary
                        val spec = (tertiary as MutableStateHolder).value as AnimSpec
                        label = 1
                        if (AnimatableValue.animateToDefault(animatable, target, spec, null, this, 12) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The callback is read from its state holder after the animation, so whatever
                // callback the holder has then is the one called; a null callback is skipped.
                val onValue = (captured as MutableStateHolder).value as Function1<Any?, Any?>?
                onValue?.invoke(animatable.currentValue())
                return Unit
            }
            // Variant 3 builds the dynamic search request from the query, content type, page and
            // filters, runs it and returns the body checked by SearchDataSource.requireBody. It
            // has no suspension point.
            3 -> {
                ResultChecks.throwOnFailure(result)
                val query = primary as String?
                val contentType = secondary as String?
                val page = label
                val filters = tertiary as Map<*, *>?
                val request: ApiRequest = GetRequest("search_v2/search_dynamic", SearchDynamicResponse::class.java, false)
                val params = request.params
                params.put("query", query)
                params.put("content_type", contentType)
                request.addParam(
                    arrayOf(
                        "type", "default_background_color", "interests", "reads_count",
                        "series_collection", "current_user_review", "short_description",
                        "global_reading_speed_wpm", "released_at", "contribution_counts",
                    ),
                    "extras",
                )
                // A page of 0 or less omits the parameter; page 2 adds page=2.
                if (page > 0) {
                    request.addParam(page, "page")
                }
                if (filters != null) {
                    // Filters are serialized to a single JSON string; a null map omits the
                    // parameter.
                    request.addParam(JsonSupport.serializer.toJson(filters), "filters")
                }
                val response = ApiClient.prepare(request).execute()
                return SearchDataSource.requireBody(response, "Get search result dynamic")
            }
            // Variant 4 reads the key as the given type from the store, then delivers the read
            // result to the consumer in captured by switching to the store's callback context.
            // Label 1 resumes after the read, and label 2 after delivery.
            4 -> {
                val store = primary as AsyncStore
                val readResult: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val key = secondary as String
                        val type = tertiary as Class<*>
                        label = 1
                        readResult = store.read(key, type, this)
                        if (readResult === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        readResult = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val value = readResult as StoreReadResult
                val callbackContext: CoroutineContext = store.callbackContext
                val delivery = ConsumerDeliveryLambda(captured as Consumer<Any?>, value, null, 5)
                label = 2
                if (ContextSwitch.runIn(callbackContext, delivery, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Variant 5 writes the value in tertiary under the key, with the optional expiry in
            // captured, and returns Unit once the write completes.
            5 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val store = primary as AsyncStore
                        val key = secondary as String
                        val value = tertiary
                        val expiry = captured as Long?
                        label = 1
                        if (store.write(key, value, expiry, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Variant 6 computes a diff between the old list in tertiary and the new list in
            // captured using the owner's differ, then emits it to the collector. The collector
            // stays in primary across the diff and is cleared before emitting.
            6 -> {
                val collector: ValueCollector
                val diff: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        collector = primary as ValueCollector
                        val differ = (secondary as ListDiffOwner).differ as ListDiffer
                        val oldItems = tertiary as ArrayList<*>
                        val newItems = captured as ArrayList<*>
                        primary = collector
                        label = 1
                        diff = (differ as ListDifferImpl).diff(oldItems, newItems, this)
                        if (diff === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        collector = primary as ValueCollector
                        ResultChecks.throwOnFailure(result)
                        diff = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                primary = null
                label = 2
                if (collector.emit(diff, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Variant 7 runs a download worker. Label 1 loads the document, label 2 shows a
            // progress notification when the request asks for one, and label 3 performs the
            // download. On success the worker's onCompleted runs and the outcome is returned
            // directly. A missing document returns the worker's failure without reaching
            // handleFailure. Any Exception from loading, notifying or downloading goes to
            // handleFailure (label 4), and only that path reaches onFinished (label 5).
            7 -> {
                val worker = captured as BaseDownloadWorker
                val request = worker.downloadRequest
                val scope = tertiary as TaskScope?
                val outcome: WorkOutcome
                when (label) {
                    5 -> {
                        val finished = secondary as WorkOutcome
                        ResultChecks.throwOnFailure(result)
                        // onFinished has completed; the outcome saved in secondary before that
                        // call is now returned.
                        return finished
                    }
                    4 -> {
                        ResultChecks.throwOnFailure(result)
                        outcome = result as WorkOutcome
                    }
                    // Labels 0 to 3 share one try block, so a failure at any of those steps
                    // reaches the same failure handling below.
                    0, 1, 2, 3 -> {
                        if (label == 0) {
                            ResultChecks.throwOnFailure(result)
                        }
                        val failure: Exception = try {
                            var record: DocumentRecord? = null
                            var downloadResult: Any? = null
                            var needsDownload = false
                            when (label) {
                                0, 1 -> {
                                    val loaded: Any?
                                    if (label == 0) {
                                        val logger = worker.logger()
                                        val name = worker.workerName()
                                        val message = "Starting " + worker.workerName() + " for docId=" +
                                            request.docId + ", downloadType=" + worker.downloadType().name
                                        (logger as DownloadLoggerImpl).info(name, message)
                                        val docId = request.docId
                                        tertiary = scope
                                        label = 1
                                        loaded = worker.downloadHelper.loadDocument(docId, this)
                                        if (loaded === suspended) {
                                            return suspended
                                        }
                                    } else {
                                        ResultChecks.throwOnFailure(result)
                                        loaded = result
                                    }
                                    record = loaded as DocumentRecord?
                                    val currentRequest = worker.downloadRequest
                                    if (record == null) {
                                        DownloadLogger.logError(
                                            worker.logger(), worker.workerName(),
                                            "Document not found for docId=" + currentRequest.docId,
                                        )
                                        return worker.failure("Document not found")
                                    }
                                    // Without a notification request, control goes straight to the
                                    // download step.
                                    if (currentRequest.showNotification) {
                                        val context: Context = worker.appContext
                                        val docId = request.docId
                                        val title = record.getString("title")
                                        val downloadType = worker.downloadType().name
                                        val foreground = worker.isForegroundDownload()
                                        tertiary = null
                                        // The record is kept in primary so that label 2 can
                                        // recover it after the notification step.
                                        primary = record
                                        label = 2
                                        if (worker.downloadHelper.showProgressNotification(
                                                worker, context, docId, 0, title, false, downloadType, foreground, this,
                                            ) === suspended
                                        ) {
                                            return suspended
                                        }
                                    }
                                    needsDownload = true
                                }
                                2 -> {
                                    record = primary as DocumentRecord?
                                    ResultChecks.throwOnFailure(result)
                                    needsDownload = true
                                }
                                3 -> {
                                    ResultChecks.throwOnFailure(result)
                                    downloadResult = result
                                }
                            }
                            if (needsDownload) {
                                tertiary = null
                                primary = null
                                label = 3
                                downloadResult = worker.performDownload(record, this)
                                if (downloadResult === suspended) {
                                    return suspended
                                }
                            }
                            // downloadResult comes either from the call above or, under label 3,
                            // from the resumed result.
                            val completed = downloadResult as WorkOutcome
                            worker.onCompleted()
                            val logger = worker.logger()
                            val name = worker.workerName()
                            val message = worker.workerName() + " completed for docId=" + request.docId
                            (logger as DownloadLoggerImpl).info(name, message)
                            return completed
                        } catch (e: Exception) {
                            e
                        }
                        val docId = request.docId
                        val fromUser = request.fromUser
                        val downloadType = worker.downloadType().name
                        val name = worker.workerName()
                        // The run attempt count, maximum attempts and the canRetry flag are passed
                        // to handleFailure together with a RetryCallback for the worker.
                        val attempt = worker.workerParams.runAttemptCount
                        val maxAttempts = worker.maxAttempts()
                        val retryable = worker.canRetry()
                        val retryCallback = RetryCallback(worker, null, 0)
                        tertiary = null
                        primary = null
                        label = 4
                        val handled = worker.downloadHelper.handleFailure(
                            failure, docId, fromUser, downloadType, name, attempt, maxAttempts, retryable,
                            retryCallback, this,
                        )
                        if (handled === suspended) {
                            return suspended
                        }
                        outcome = handled as WorkOutcome
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // failed tells onFinished whether the handled outcome is a FailedOutcome. The
                // outcome waits in secondary so that label 5 can return it.
                val failed = outcome is FailedOutcome
                tertiary = null
                primary = null
                secondary = outcome
                label = 5
                if (worker.onFinished(failed, this) === suspended) {
                    return suspended
                }
                return outcome
            }
            // Variant 8 updates a library item by document id, with the optional text and the
            // update source, and returns Unit when done.
            8 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val actions = primary as LibraryActions
                        val documentId = (secondary as DocumentRef).id
                        val text = tertiary as String?
                        val source = captured as UpdateSource
                        label = 1
                        if (LibraryActions.updateItem(actions, documentId, text, source, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Variant 9 emits to the collector in primary. If the feature is disabled, it emits
            // null. Otherwise it emits false first, then whether the repository returns any items
            // for the document id in captured. For example, an enabled flag with two items emits
            // false and then true.
            9 -> {
                val collector: ValueCollector
                val loaded: Any?
                when (label) {
                    0, 1 -> {
                        // Both label 0 and label 1 read the collector here; label 1 skips the flag
                        // check and the first emit and goes straight to loading.
                        collector = primary as ValueCollector
                        ResultChecks.throwOnFailure(result)
                        if (label == 0) {
                            if (!FeatureChecks.isEnabled(secondary as FeatureFlags)) {
                                primary = null
                                label = 4
                                // A disabled feature emits null and stops; label 4 only marks that
                                // this emit has finished.
                                if (collector.emit(null, this) === suspended) {
                                    return suspended
                                }
                                return Unit
                            }
                            primary = collector
                            label = 1
                            if (collector.emit(false, this) === suspended) {
                                return suspended
                            }
                        }
                        val repository = (tertiary as RepositoryHolder).repository
                        val documentId = captured as Int
                        primary = collector
                        label = 2
                        loaded = (repository as DataRepositoryImpl).loadForDocument(documentId, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    2 -> {
                        collector = primary as ValueCollector
                        ResultChecks.throwOnFailure(result)
                        loaded = result
                    }
                    3, 4 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // loaded must be a List; an empty list emits false, and any item emits true.
                val hasItems = !(loaded as List<*>).isEmpty()
                primary = null
                label = 3
                if (collector.emit(hasItems, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Variant 10 converts the capture rect to IntBounds, asks the helper to capture an
            // image for the session within those bounds, and hands the bounds it returns to the
            // consumer as an android Rect.
            10 -> {
                val captureResult: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val helper = primary as ScrollCaptureCallbackHelper
                        val session = secondary as ScrollCaptureSession
                        val rect = tertiary as Rect
                        val bounds = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                        label = 1
                        captureResult = ScrollCaptureCallbackHelper.captureImage(helper, session, bounds, this)
                        if (captureResult === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        captureResult = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val bounds = captureResult as IntBounds
                (captured as Consumer<Rect>).accept(BoundsConversions.toAndroidRect(bounds))
                return Unit
            }
            // Variant 11 waits and then advances playback, but only when secondary equals "one"
            // and the config from tertiary exists, is enabled and has a positive delay. In that
            // case it waits delaySeconds times 1000 through delayMillis, then resets and advances
            // the controller. A delay of 5 gives delayMillis(5000); a delay of 0 does nothing.
            11 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        if (secondary as String? == "one") {
                            val config = (tertiary as MutableStateHolder).value as AutoAdvanceConfig?
                            if (config != null) {
                                val controller = captured as PlaybackController
                                if (config.enabled) {
                                    val delaySeconds = config.delaySeconds
                                    if (delaySeconds > 0) {
                                        primary = controller
                                        label = 1
                                        if (DelaySupport.delayMillis(delaySeconds * 1000L, this) === suspended) {
                                            return suspended
                                        }
                                        // Reached when the delay returns without suspending; the
                                        // resumed path under label 1 makes the same two calls.
                                        controller.reset()
                                        controller.advance()
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        val controller = primary as PlaybackController
                        ResultChecks.throwOnFailure(result)
                        controller.reset()
                        controller.advance()
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Variant 12 waits for ConstraintWaiter.awaitStopReason on the work spec, stores the
            // numeric reason in the AtomicInteger in tertiary, then cancels the future in captured
            // with interruption allowed.
            12 -> {
                val stopReason: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val tracker = primary as ConstraintsTracker
                        val workSpec = secondary as WorkSpecRecord
                        label = 1
                        stopReason = ConstraintWaiter.awaitStopReason(tracker, workSpec, this)
                        if (stopReason === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        stopReason = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val reason = (stopReason as Number).toInt()
                (tertiary as AtomicInteger).set(reason)
                (captured as ListenableFuture<*>).cancel(true)
                return Unit
            }
            // Variant 13 returns whatever ConstraintTrackingWorker.l returns for the worker,
            // delegate, tracker and work spec, including COROUTINE_SUSPENDED; label 1 returns the
            // resumed result unchanged.
            13 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val worker = primary as ConstraintTrackingWorker
                        val delegate = secondary as DelegateWorker
                        val tracker = tertiary as ConstraintsTracker
                        val workSpec = captured as WorkSpecRecord
                        label = 1
                        return ConstraintTrackingWorker.l(worker, delegate, tracker, workSpec, this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            // Variant 14 looks up a document record by key through the repository's DAO and maps
            // it with the repository's mapper config. A missing record gives null, and any
            // Throwable, including a failure delivered on resume, also gives null.
            14 -> {
                val repository: DataRepositoryImpl
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        repository = tertiary as DataRepositoryImpl
                    }
                    1 -> repository = primary as DataRepositoryImpl
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val mapped: Any? = try {
                    val found: Any?
                    if (label == 0) {
                        val key = captured as DocumentKey
                        val dao = repository.documentDao
                        secondary = null
                        // The repository is kept in primary so that label 1 can map the record
                        // after resuming.
                        primary = repository
                        label = 1
                        found = (dao as DocumentDaoImpl).findByKey(key, this)
                        if (found === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                        found = result
                    }
                    val record = found as DocumentRecord?
                    if (record != null) DocumentMapper.toModel(record, repository.mapperConfig) else null
                } catch (e: Throwable) {
                    FailureResult(e)
                }
                if (mapped is FailureResult) {
                    return null
                }
                return mapped
            }
            // Variant 15 tracks a click event built from the click context and the volume, then
            // fetches the embedded message for the volume. It sends a ShowMessageEvent on the view
            // model's events when the fetched result is anything other than MessageResult.NONE.
            15 -> {
                val volume = captured as VolumeItem
                val clickContext = tertiary as ClickContext
                val viewModel = secondary as BookPageViewModel
                val scope = primary as TaskScope
                val messageResult: Any?
                if (label == 2) {
                    ResultChecks.throwOnFailure(result)
                    messageResult = result
                } else {
                    when (label) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            val trackUseCase = viewModel.trackClickUseCase
                            val sourceName = clickContext.sourceName()
                            val event = ClickEvent(clickContext.sessionId(), sourceName, volume.id, clickContext.position())
                            primary = scope
                            label = 1
                            if (UseCases.execute(trackUseCase, event, this) === suspended) {
                                return suspended
                            }
                        }
                        1 -> ResultChecks.throwOnFailure(result)
                        else -> {
                            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    val fetchUseCase = viewModel.fetchMessageUseCase
                    val request = MessageRequest(volume.id, "embedded_message")
                    primary = scope
                    label = 2
                    messageResult = UseCases.execute(fetchUseCase, request, this)
                    if (messageResult === suspended) {
                        return suspended
                    }
                }
                if (messageResult as MessageResult != MessageResult.NONE) {
                    val event = ShowMessageEvent(volume.id)
                    viewModel.events.send(scope, event)
                }
                return Unit
            }
            16 -> return measureExposure(result)
            // Variant 17 passes a FlowForwardLambda, built from the flow in captured and the
            // producer, to LifecycleRepeat.repeatOnStage for the lifecycle and stage. It closes
            // the producer with no cause once that call returns.
            17 -> {
                val producer: ChannelProducer
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        producer = primary as ChannelProducer
                        val lifecycle = secondary as LifecycleHandle
                        val stage = tertiary as LifecycleStage
                        val forward = FlowForwardLambda(captured as DataFlow, producer, null, 29)
                        primary = producer
                        label = 1
                        if (LifecycleRepeat.repeatOnStage(lifecycle, stage, forward, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        producer = primary as ChannelProducer
                        ResultChecks.throwOnFailure(result)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                (producer as ChannelProducerImpl).close(null)
                return Unit
            }
            // Variant 18 handles one channel result. A received value is stored in the holder. On
            // close, a close cause is thrown; without one, any pending value is emitted to the
            // collector, and the holder is then set to DONE_MARKER.
            18 -> {
                val received = secondary
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val holder = tertiary as ObjectHolder
                        val closed = received is ChannelClosed
                        if (!closed) {
                            holder.value = received
                        }
                        val collector = captured as ValueCollector
                        if (closed) {
                            val cause = ChannelResultValue.closeCauseOf(received)
                            if (cause != null) {
                                throw cause
                            }
                            val pending = holder.value
                            if (pending != null) {
                                // NULL_MARKER is emitted as null and any other pending value as
                                // itself; a null holder value emits nothing.
                                val emitted = if (pending === FlowSymbols.NULL_MARKER) null else pending
                                secondary = null
                                primary = holder
                                label = 1
                                if (collector.emit(emitted, this) === suspended) {
                                    return suspended
                                }
                            }
                            // Set after the final emit, whether or not anything was pending; label
                            // 1 does the same after a suspended emit.
                            holder.value = FlowSymbols.DONE_MARKER
                        }
                    }
                    1 -> {
                        val holder = primary as ObjectHolder
                        ResultChecks.throwOnFailure(result)
                        holder.value = FlowSymbols.DONE_MARKER
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Variant 19 acts on one share command. Ordinal 0 collects upstream into the sink, 1
            // does nothing, and 2 clears the sink's replay when captured is NoValue.MARKER and
            // offers captured to it otherwise.
            19 -> {
                val sink = tertiary as SharedFlowSink
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val command = primary as ShareCommand
                        when (command.ordinal) {
                            0 -> {
                                val upstream = secondary as DataFlow
                                primary = null
                                label = 1
                                if (upstream.collect(sink, this) === suspended) {
                                    return suspended
                                }
                            }
                            1 -> {
                            }
                            2 -> {
                                if (captured === NoValue.MARKER) {
                                    sink.clearReplay()
                                } else {
                                    sink.offer(captured)
                                }
                            }
                            else -> {
                                WhenFailures.noBranch()
                                return null
                            }
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            // Variant 20 starts sharing according to the policy. EAGER collects upstream into the
            // sink at once (label 1). LAZY waits until a subscriber count passes
            // PositiveCountPredicate (label 2) and then collects (label 3). Any other policy maps
            // subscriber counts to distinct commands and handles the latest through variant 19
            // tasks (label 4).
            20 -> {
                val upstream = secondary as DataFlow
                val sink = tertiary as SharedFlowSink
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val policy = primary as ShareStartPolicy
                        if (policy === ShareStartPolicies.EAGER) {
                            label = 1
                            if (upstream.collect(sink, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        if (policy !== ShareStartPolicies.LAZY) {
                            val commands = FlowOps.distinctValues(policy.commands((sink as SharedFlowBase).subscriberCount()))
                            // The command task has a null completion; create copies its slots into
                            // a new task for each invocation, placing the command in primary.
                            val commandTask = SuspendableTask(upstream, sink, captured, null, 19)
                            label = 4
                            if (FlowOps.collectLatestWith(commands, commandTask, this) === suspended) {
                                return suspended
                            }
                            return Unit
                        }
                        val subscribers = (sink as SharedFlowBase).subscriberCount()
                        val predicate = PositiveCountPredicate(2, null)
                        label = 2
                        if (FlowOps.firstMatching(subscribers, predicate, this) === suspended) {
                            return suspended
                        }
                    }
                    1, 3, 4 -> {
                        ResultChecks.throwOnFailure(result)
                        return Unit
                    }
                    2 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                label = 3
                if (upstream.collect(sink, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Variant 21 runs a per-frame loop. Scale starts at 1, and each pass runs a
            // FrameTickLambda through the context's frame clock. Whenever scale is 0 after a
            // frame, it waits until ScaleConditionPredicate accepts a value from the ScaleReader
            // snapshot flow. Label 1 resumes after a frame and label 2 after that wait. The body
            // returns only COROUTINE_SUSPENDED, or null for an unsupported frame policy.
            21 -> {
                val scale: FloatHolder
                val scope: TaskScope
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        scope = secondary as TaskScope
                        scale = FloatHolder()
                        scale.value = 1.0f
                    }
                    1 -> {
                        scale = primary as FloatHolder
                        scope = secondary as TaskScope
                        ResultChecks.throwOnFailure(result)
                        if (scale.value == 0.0f) {
                            val scaleFlow = SnapshotFlows.observe(ScaleReader(14, scope))
                            val predicate = ScaleConditionPredicate(2, null)
                            secondary = scope
                            primary = scale
                            label = 2
                            if (FlowOps.firstMatching(scaleFlow, predicate, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    2 -> {
                        scale = primary as FloatHolder
                        scope = secondary as TaskScope
                        ResultChecks.throwOnFailure(result)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Runs once per frame until suspended; waits while the scale is zero
                while (true) {
                    val state = tertiary as MutableStateHolder
                    val target = captured as AnimationTarget
                    val tick = FrameTickLambda(state, target, scale, scope, 4)
                    secondary = scope
                    primary = scale
                    label = 1
                    // A FramePolicy.KEY element in the context is rejected through
                    // FrameFailures.unsupported before any frame is awaited.
                    if (context.get(FramePolicy.KEY) != null) {
                        FrameFailures.unsupported()
                        return null
                    }
                    if (FrameClocks.of(context).awaitFrame(tick, this) === suspended) {
                        // When awaitFrame does not suspend, the loop checks scale and asks for the
                        // next frame directly.
                        break
                    }
                    if (scale.value == 0.0f) {
                        val scaleFlow = SnapshotFlows.observe(ScaleReader(14, scope))
                        val predicate = ScaleConditionPredicate(2, null)
                        secondary = scope
                        primary = scale
                        label = 2
                        if (FlowOps.firstMatching(scaleFlow, predicate, this) === suspended) {
                            break
                        }
                    }
                }
                return suspended
            }
            // Variant 22 looks for a media duration. It first runs a DrmDurationLambda on the
            // resolver's io context and accepts only a positive result. Otherwise it reads up to
            // 8192 bytes from the start of the URI and passes them, decoded as UTF-8, to
            // parseManifestDuration.
            22 -> {
                val dataSourceProvider = captured as DataSourceProvider
                val resolver = tertiary as Media3DurationResolver
                val uriString = secondary as String
                val scope = primary as TaskScope
                val extracted: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        Logs.debug("Media3DurationResolver", "Attempting DRM duration extraction for " + uriString)
                        primary = scope
                        label = 1
                        extracted = ContextSwitch.runIn(
                            resolver.ioContext, DrmDurationLambda(dataSourceProvider, uriString, null, 16), this,
                        )
                        if (extracted === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        extracted = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val duration = extracted as Long?
                if (duration != null && duration > 0L) {
                    Logs.debug(
                        "Media3DurationResolver",
                        "Successfully extracted DRM duration from DASH manifest: " + duration + " ms",
                    )
                    // A null or non-positive result from the first attempt falls through to the
                    // fallback below.
                    return duration
                }
                // Fall back to reading the start of the manifest directly
                val parsed: Any? = try {
                    val dataSource = dataSourceProvider.createDataSource()
                    val headers = Collections.EMPTY_MAP
                    val uri = Uri.parse(uriString)
                    Checks.checkArgumentNotNull(uri, "The uri must be set.")
                    val spec = MediaDataSpec(uri, 0L, 1, null, headers, 0L, -1L, null, 0)
                    val stream = MediaDataStream(dataSource, spec)
                    val buffer = ByteArray(8192)
                    val read = try {
                        stream.read(buffer, 0, 8192)
                    } finally {
                        stream.close()
                    }
                    // A single read may return fewer bytes than the buffer holds; only what it
                    // returned is decoded. A read of zero or less gives null.
                    if (read > 0) {
                        Media3DurationResolver.parseManifestDuration(resolver, String(buffer, 0, read, Charsets.UTF_8))
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    FailureResult(e)
                }
                // A null from exceptionOf means no failure was captured, so the parsed value,
                // possibly null, is returned; a captured failure is logged and gives null.
                val error = ResultBox.exceptionOf(parsed)
                if (error == null) {
                    return parsed
                }
                Logs.error(error, "Media3DurationResolver", "Failed to extract DRM duration from manifest")
                return null
            }
            23 -> return reportModuleClick(result)
            24 -> return classifyText(result)
            25 -> return fetchJson(result)
            26 -> return runLocked(result)
            // Variant 27 runs a LifecycleBlockLambda, built from the lifecycle, stage, scope and
            // captured block, on the main dispatcher's immediate form, and returns Unit after it
            // completes.
            27 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val scope = primary as TaskScope
                        val immediate = MainDispatchers.main.immediate
                        val block = LifecycleBlockLambda(
                            secondary as LifecycleHandle, tertiary as LifecycleStage, scope,
                            captured as Function2<Any?, Any?, Any?>, null, 8,
                        )
                        label = 1
                        if (ContextSwitch.runIn(immediate, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            28 -> return runInTransactionContext(result)
            else -> {
                // Any other variant wraps the captured block in a root span named db-transaction,
                // tagged with the operation name, and runs it through
                // RoomTransactions.runInTransaction on the session's database. A failure, whether
                // thrown at once or delivered on resume, is recorded on the span and rethrown
                // after the span is finished and its scope closed. On success, both are closed and
                // the block's value is returned.
                val span: TraceSpan
                val spanScope: SpanScope?
                var value: Any? = null
                if (label == 0) {
                    ResultChecks.throwOnFailure(result)
                    val session = tertiary as DatabaseSession
                    val block = captured as Function1<Any?, Any?>
                    val tracer = GlobalDatadogTracer.a()
                    span = tracer.buildSpan("db-transaction").asRootSpan().start()
                    spanScope = tracer.activateSpan(span)
                    try {
                        span.setTag("operation.name", "withDatabaseTransaction")
                        val database: AbstractSolvirelRoomDb = session.solvirelDB
                        // The span and its scope go into primary and secondary before the call, so
                        // that label 1 can close them after resuming.
                        primary = span
                        secondary = spanScope
                        label = 1
                        value = RoomTransactions.runInTransaction(
                            database, TransactionBlockLambda(database, block, null, 11), this,
                        )
                    } catch (e: Throwable) {
                        // The nested try rethrows the error, while its finally still finishes the
                        // span and closes the scope.
                        try {
                            span.recordError(e)
                            throw e
                        } finally {
                            span.finish()
                            spanScope?.close()
                        }
                    }
                    // On suspension the span stays open; it is finished when the task resumes
                    // under label 1.
                    if (value === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    spanScope = secondary as SpanScope?
                    span = primary as TraceSpan
                    try {
                        ResultChecks.throwOnFailure(result)
                        value = result
                    } catch (e: Throwable) {
                        try {
                            span.recordError(e)
                            throw e
                        } finally {
                            span.finish()
                            spanScope?.close()
                        }
                    }
                }
                // Reached only on success, from either a direct result or a resumed one, so the
                // span is finished exactly once on this path.
                span.finish()
                spanScope?.close()
                return value
            }
        }
    }
}
