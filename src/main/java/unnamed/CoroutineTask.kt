/*
 * Runs one of thirty suspendable bodies, chosen by index, and each body is written as a resumable
 * state machine. On every call, invokeSuspend dispatches on index, checks label to find where the
 * body last stopped, and rethrows any failure carried in the resumed result before going on. The
 * fields first and second hold the receiver and any values that must survive a suspension, and
 * captured holds the value fixed when the task was built. The create method copies the captured
 * state into a fresh task bound to a completion, and invoke runs that copy from label 0.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.view.InputEvent

import com.fullstory.FS
import com.dorrotro.mobile_sdk.workers.ConsentRecordWorker
import com.solvirel.api.models.CheckoutInfo
import com.solvirel.api.models.MembershipInfo
import com.solvirel.api.models.UserAccountInfo

import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import okhttp3.Response

/**
 * Suspend lambda shared by several call sites; [index] selects the body that [invokeSuspend] runs.
 */
class CoroutineTask : SuspendLambda, Function2<Any?, Any?, Any?> {

    /** Position in the state machine of the running body. */
    @JvmField
    var label: Int = 0

    /** Selects the body run by [invokeSuspend]. */
    @JvmField
    val index: Int

    /** Receiver, or a value kept across a suspension. */
    @JvmField
    var first: Any? = null

    /** Captured value, or a second value kept across a suspension. */
    @JvmField
    var second: Any? = null

    /** Captured value. */
    @JvmField
    val captured: Any?

    constructor(first: Any?, second: Any?, captured: Any?, completion: TaskContinuation?, index: Int) : super(2, completion) {
        // Used by create for indexes whose state is copied whole, so first comes from the source
        // task and the value passed to create is ignored.
        this.index = index
        this.first = first
        this.second = second
        this.captured = captured
    }

    /**
     * Leaves first null. For indexes 6, 7, 13, 14, 17, 18 and 26, create then assigns first from
     * its value argument. For indexes 4, 12 and 24, first stays null until the body stores
     * something in it.
     */
    constructor(second: Any?, captured: Any?, completion: TaskContinuation?, index: Int) : super(2, completion) {
        this.index = index
        this.second = second
        this.captured = captured
    }

    /**
     * Only captured is set. Bodies 3 and 23 keep first null. Body 5 and the file-watch body (29)
     * get first from create's value afterwards.
     */
    constructor(captured: Any?, completion: TaskContinuation?, index: Int) : super(2, completion) {
        this.index = index
        this.captured = captured
    }

    /**
     * Always builds body 0. The sender goes into captured and the element to send goes into
     * second. Create then puts its value into first.
     */
    constructor(sender: MessageSender, second: Any?, completion: TaskContinuation?) : super(2, completion) {
        this.index = 0
        this.captured = sender
        this.second = second
    }

    /**
     * Builds body 20 or 21. Second holds the flows to combine and captured holds the transform
     * lambda. The collector arrives later through first.
     */
    constructor(flows: Array<ValueFlow>, completion: TaskContinuation?, transform: SuspendLambda, index: Int) : super(2, completion) {
        this.index = index
        this.second = flows
        this.captured = transform
    }

    /**
     * Body 17. Wraps a new empty list, the TaskScope in first and the ItemHandler in captured into
     * an IndexedCollector, then collects the EventSourceImpl's flow into it. A resume at label 1
     * only rethrows a failure and returns Unit.
     */
    private fun collectIntoList(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label == 1) {
                CoroutineHelpers.throwOnFailure(result)
                return Unit
            }
            // Any label other than 0 or 1 means the body was resumed without first being started,
            // so it fails.
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        CoroutineHelpers.throwOnFailure(result)
        val scope = first as TaskScope
        val items = ArrayList<Any?>()
        val flow = (second as EventSourceImpl).flow
        val collector = IndexedCollector(items, scope, captured as ItemHandler, 12)
        label = 1
        flow.collect(collector, this)
        // The flow never completes, so this body always stays suspended.
        return suspended
    }

    /**
     * Body 18. Calls the three-argument lambda in second with the scope from first and the
     * ValueCollector in captured, and returns its result as Unit once it finishes.
     */
    private fun invokeWithCollector(result: Any?): Any? {
        val scope = first as TaskScope?
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val block = second as Function3<Any?, Any?, Any?, Any?>
            val collector = captured as ValueCollector
            // Clears first before the call so the task no longer holds the scope while the lambda
            // is suspended. The local copy is still passed in.
            first = null
            label = 1
            if (block.invoke(scope, collector, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 19. Forwards every value of the flow in second into the ChannelSink in captured. With
     * EmptyCoroutineContext it collects in place at label 1; with any other context it wraps
     * collection in a CollectBlock run through inContext at label 2. Both labels resume the same
     * way.
     */
    private fun collectInContext(result: Any?): Any? {
        val sink = captured as ChannelSink
        val flow = second as ValueFlow
        val context = first as CoroutineContext
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label == 0) {
            CoroutineHelpers.throwOnFailure(result)
            // Only the exact empty context takes the direct path. Any non-empty context, even one
            // that changes nothing, goes through inContext.
            if (context == EmptyCoroutineContext) {
                val forwarder = ForwardingCollector(sink, 0)
                label = 1
                if (flow.collect(forwarder, this) == suspended) {
                    return suspended
                }
            } else {
                val block = CollectBlock(flow, sink, null, 0)
                label = 2
                if (CoroutineStarters.inContext(context, block, this) == suspended) {
                    return suspended
                }
            }
        } else {
            // Labels 1 and 2 only record which branch suspended; after a resume they are handled
            // the same way.
            if (label != 1 && label != 2) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        }
        return Unit
    }

    /**
     * Body 20. Combines the flows in second into the collector from first. CombineSupport.combine
     * receives an ArrayFactory and a CombineBlock built with mode 0, and the CombineBlock wraps
     * the transform in captured.
     */
    private fun combineFlows(result: Any?): Any? {
        val collector = first as ValueCollector?
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val flows = second as Array<ValueFlow>
            // Mode 0 here is the only difference from body 21, which passes 1 to both ArrayFactory
            // and CombineBlock.
            val factory = ArrayFactory(flows, 0)
            val block = CombineBlock(null, captured as SuspendLambda, 0)
            first = null
            label = 1
            if (CombineSupport.combine(this, collector, factory, block, flows) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 21. Same steps as body 20, but ArrayFactory and CombineBlock are built with mode 1.
     * First is cleared before combining so the collector is held only by the call.
     */
    private fun combineFlowsTransforming(result: Any?): Any? {
        val collector = first as ValueCollector?
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val flows = second as Array<ValueFlow>
            val factory = ArrayFactory(flows, 1)
            val block = CombineBlock(null, captured as SuspendLambda, 1)
            first = null
            label = 1
            if (CombineSupport.combine(this, collector, factory, block, flows) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 22. Sends the EventMessage in second through the EventSourceImpl in first. Once the
     * send has finished, either at once or on resume at label 1, it disposes the Releasable in
     * captured.
     */
    private fun sendMessage(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val source = first as EventSourceImpl
            val message = second as EventMessage
            label = 1
            if (source.send(message, this) == suspended) {
                return suspended
            }
        }
        // Captured may be null, in which case nothing is disposed.
        val releasable = captured as Releasable?
        if (releasable != null) {
            releasable.dispose()
        }
        return Unit
    }

    /**
     * Body 23. Drains the BufferedChannel in captured until hasNext reports false, then cancels it
     * with a null cause. Each received element is discarded; it only triggers a check of the
     * global snapshot. Channel and cursor are stored in first and second before every hasNext so
     * they survive suspension.
     */
    private fun drainChannel(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        var outcome: Any? = result
        val channel: CancellableChannel
        var cursor: ChannelCursor? = null
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, the channel and cursor come back from the fields saved before hasNext
            // suspended, and the resumed result becomes the hasNext answer.
            cursor = second as ChannelCursor
            channel = first as CancellableChannel
        } else {
            CoroutineHelpers.throwOnFailure(result)
            channel = captured as BufferedChannel
        }
        try {
            // A null cursor means this is the first entry. A cursor is created once and reused for
            // every later element.
            if (cursor == null) {
                cursor = ChannelCursor(channel as BufferedChannel)
                first = channel
                second = cursor
                label = 1
                outcome = cursor.hasNext(this)
                if (outcome == suspended) {
                    return suspended
                }
            } else {
                CoroutineHelpers.throwOnFailure(result)
            }
            // Outcome holds the Boolean from hasNext. True means an element is ready for next, and
            // false ends the loop and reaches the normal cancel.
            while (outcome as Boolean) {
                cursor.next()
                // The flag is reset for every element, before the modification check, whether or
                // not anything changed.
                SnapshotApply.pendingApply.set(false)
                var changed = false
                // The modified set is read under Snapshots.lock, but advanceGlobal is called after
                // the lock is released. A null set or one with no entries leaves the global
                // snapshot alone.
                synchronized(Snapshots.lock) {
                    val modified = Snapshots.globalSnapshot.modified
                    if (modified != null && modified.hasEntries()) {
                        changed = true
                    }
                }
                if (changed) {
                    Snapshots.advanceGlobal()
                }
                first = channel
                second = cursor
                label = 1
                outcome = cursor.hasNext(this)
                if (outcome == suspended) {
                    return suspended
                }
            }
        } catch (e: Throwable) {
            // Cancel the consumed channel with the failure before rethrowing it.
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
            channel.cancel(cause)
            throw e
        }
        // Normal completion also cancels the channel, with no cause, so the channel is always
        // cancelled when this body ends, by this line or by the catch.
        channel.cancel(null)
        return Unit
    }

    /**
     * Body 24. Second maps download ids to statuses, and captured is the data source whose state,
     * activeIds and fileSizes are updated in place. If nothing is pending or in progress,
     * everything is reset and published. Otherwise finished ids are dropped, missing sizes are
     * looked up on ioContext, and overall progress is recomputed.
     */
    private fun updateDownloadStatus(result: Any?): Any? {
        val statuses = second as Map<Int, DownloadStatus>
        val source = captured as GlobalStatusBarDataSource
        val state = source.state
        val activeIds = source.activeIds
        val fileSizes = source.fileSizes
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val target: LinkedHashMap<Int, Long>
        val loaded: Any?
        if (label == 0) {
            CoroutineHelpers.throwOnFailure(result)
            // One pending or in-progress entry is enough to take the aggregating path. With an
            // empty map, any() is false and the source is reset to zero.
            if (statuses.any { it.value is DownloadPending || it.value is DownloadInProgress }) {
                val missing = ArrayList<Int>()
                // Only ids present in statuses are visited. A fileSizes entry whose id is absent
                // from the map stays and later counts as 0 percent.
                for ((id, status) in statuses) {
                    if (status !is DownloadPending && status !is DownloadInProgress) {
                        if (status == DownloadNotStarted) {
                            fileSizes.remove(id)
                            activeIds.remove(id)
                            continue
                        }
                        // The statuses listed here are handled; any other DownloadStatus type
                        // reaches BranchErrors.unexpected and the body returns null without
                        // publishing.
                        if (status != DownloadCompleted && status != DownloadCancelled && status != DownloadFailed) {
                            BranchErrors.unexpected()
                            return null
                        }
                        fileSizes.remove(id)
                        activeIds.remove(id)
                        continue
                    }
                    // A missing entry and a stored size of 0 are treated alike. Both are logged
                    // and queued for a database lookup.
                    val size = fileSizes[id]
                    if ((size ?: 0L) == 0L) {
                        DebugLog.log(
                            "GlobalStatusBarDataSource",
                            "File size for " + id
                                + "doesn't exist in the map -- looking up file size from the database"
                        )
                        missing.add(id)
                    }
                }
                // The lookup runs on source.ioContext even when no id is missing, and its map is
                // merged into fileSizes after it returns.
                val lookup = LookupBlock(source, missing, null, 5)
                first = fileSizes
                label = 1
                loaded = CoroutineStarters.inContext(source.ioContext, lookup, this)
                if (loaded == suspended) {
                    return suspended
                }
                target = fileSizes
            } else {
                fileSizes.clear()
                activeIds.clear()
                state.downloadCount = 0
                state.totalBytes = 0L
                state.progressPercent = 0
                source.publish(state)
                return Unit
            }
        } else {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume, the fileSizes map saved in first becomes the merge target, and the
            // resumed result is the loaded size map.
            target = first as LinkedHashMap<Int, Long>
            CoroutineHelpers.throwOnFailure(result)
            loaded = result
        }
        // Loaded sizes replace any existing entry with the same id, including the zero entries
        // that caused the lookup.
        target.putAll(loaded as Map<Int, Long>)
        var totalBytes = 0L
        for (size in fileSizes.values) {
            totalBytes += size
        }
        // Each file contributes its size weighted by its download percentage.
        var weightedBytes = 0L
        for ((id, size) in fileSizes) {
            val status = statuses[id]
            // Completed files count as 100 percent, in-progress files use their reported progress,
            // and every other status, or none at all, counts as 0.
            var percent = 100
            if (status is DownloadInProgress) {
                val progress = status.progress
                // Progress above 100 is ignored, so such a file keeps the default of 100.
                if (progress <= 100) {
                    percent = progress
                }
            } else if (status !is DownloadCompleted) {
                percent = 0
            }
            weightedBytes += percent * size
        }
        // WeightedBytes is divided by 100 with integer division before the floating-point ratio.
        // For example, a 200-byte file at 50 percent and a completed 300-byte file give 50*200 +
        // 100*300 = 40000, which becomes 400, then 400/500*100 = 80 percent.
        state.progressPercent = Math.floor((weightedBytes / 100L).toDouble() / totalBytes * 100.0).toInt()
        state.totalBytes = totalBytes
        state.downloadCount = activeIds.size
        // The state fields are always updated, but publish is only called while the source is
        // visible.
        if (source.isVisible) {
            source.publish(state)
        }
        return Unit
    }

    /**
     * Body 25. Runs a TaggedBlock holding the ProgressEntity from second and the optional Long
     * from captured on the ReadingRepository's dispatcher, and returns whatever that block
     * returns.
     */
    private fun loadProgress(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label == 1) {
                CoroutineHelpers.throwOnFailure(result)
                return result
            }
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        CoroutineHelpers.throwOnFailure(result)
        val dispatcher = (first as ReadingRepository).dispatcher
        val block = TaggedBlock(second as ProgressEntity, captured as Long?, null, 12)
        label = 1
        // Whether the value comes back directly or through a resume at label 1, it is passed
        // through unchanged as this body's result.
        val loaded = CoroutineHelpers.withDispatcher(dispatcher, block, this)
        if (loaded == suspended) {
            return suspended
        }
        return loaded
    }

    /**
     * Body 26. Runs the lambda in second with the scope from first and hands the outcome to the
     * FutureCompleter in captured. A value is set on success, a CancellationException cancels the
     * wrapped future, and any other throwable is set as the exception. The body itself always
     * returns Unit once it gets past the label check.
     */
    private fun completeFuture(result: Any?): Any? {
        val completer = captured as FutureCompleter
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0 && label != 1) {
            Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // The label 0 failure check sits outside the try, so a failure there propagates instead of
        // reaching the completer.
        if (label == 0) {
            CoroutineHelpers.throwOnFailure(result)
        }
        try {
            val value = if (label != 0) {
                CoroutineHelpers.throwOnFailure(result)
                result
            } else {
                val scope = first as TaskScope?
                val block = second as Function2<Any?, Any?, Any?>
                label = 1
                val output = block.invoke(scope, this)
                if (output == suspended) {
                    return suspended
                }
                output
            }
            completer.set(value)
        } catch (e: CancellationException) {
            // AttemptedSetting is marked even when cancel fails. The completer's references are
            // cleared only when delegate.cancel(true) returns true.
            completer.attemptedSetting = true
            val future = completer.future
            if (future != null && future.delegate.cancel(true)) {
                completer.tag = null
                completer.future = null
                completer.cancellationFuture = null
            }
        } catch (e: Throwable) {
            // Failures resumed at label 1 are also caught here, because their throwOnFailure runs
            // inside the try.
            completer.setException(e)
        }
        return Unit
    }

    /**
     * Body 27. Passes the Uri from second and the InputEvent from captured to the
     * AdMeasurementClient's manager.registerSource, and returns Unit once registration completes.
     */
    private fun registerSource(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val manager = (first as AdMeasurementClient).manager
            val uri = second as Uri
            val event = captured as InputEvent
            label = 1
            if (manager.registerSource(uri, event, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Body 28. Makes two calls in order: it tracks REC_CLICKED through the tracker in first (label
     * 1), then runs the view model handler's caseOfRecommendationClicked with the clicked item
     * (label 2). A resume at label 2 finishes at once.
     */
    private fun trackRecommendationClick(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                if (label == 2) {
                    CoroutineHelpers.throwOnFailure(result)
                    return Unit
                }
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            CoroutineHelpers.throwOnFailure(result)
        } else {
            CoroutineHelpers.throwOnFailure(result)
            val tracker: EventTracker = first as RecommendationTracker
            label = 1
            if (tracker.track(TrackedEvent.REC_CLICKED, this) == suspended) {
                return suspended
            }
        }
        // This step is reached either directly after tracking or after a label 1 resume. The
        // handler's page view UUID is converted to a String for the params.
        val handler = (second as RecommendationViewModel).handler()
        val item = captured as RecommendationItem
        label = 2
        val clickedCase = handler.caseOfRecommendationClicked
        val params = RecommendationClickParams(item, handler.pageInfo.pageViewUUID.toString())
        if (UseCaseRunner.run(clickedCase, params, this) == suspended) {
            return suspended
        }
        return Unit
    }

    /**
     * Makes a fresh copy of this task for the same index, carrying captured state over and bound
     * to the given completion. Indexes that take a receiver store value into first; the others
     * ignore value and copy first from this task.
     */
    override fun create(value: Any?, completion: TaskContinuation): TaskContinuation {
        when (index) {
            // Index 0 uses the MessageSender constructor, so captured must be a MessageSender
            // here.
            0 -> {
                val task = CoroutineTask(captured as MessageSender, second, completion)
                task.first = value
                return task
            }
            // The five-argument constructor copies first, second and captured as they stand. Value
            // is dropped for indexes 1, 2, 8 to 11, 15, 16, 19, 22, 25, 27 and 28.
            1 -> return CoroutineTask(first, second, captured, completion, 1)
            2 -> return CoroutineTask(first, second, captured, completion, 2)
            3 -> return CoroutineTask(captured, completion, 3)
            4 -> return CoroutineTask(second, captured, completion, 4)
            5 -> {
                val task = CoroutineTask(captured, completion, 5)
                task.first = value
                return task
            }
            6 -> {
                val task = CoroutineTask(second, captured, completion, 6)
                task.first = value
                return task
            }
            7 -> {
                val task = CoroutineTask(second, captured, completion, 7)
                task.first = value
                return task
            }
            8 -> return CoroutineTask(first, second, captured, completion, 8)
            9 -> return CoroutineTask(first, second, captured, completion, 9)
            10 -> return CoroutineTask(first, second, captured, completion, 10)
            11 -> return CoroutineTask(first, second, captured, completion, 11)
            12 -> return CoroutineTask(second, captured, completion, 12)
            13 -> {
                val task = CoroutineTask(second, captured, completion, 13)
                task.first = value
                return task
            }
            14 -> {
                val task = CoroutineTask(second, captured, completion, 14)
                task.first = value
                return task
            }
            15 -> return CoroutineTask(first, second, captured, completion, 15)
            16 -> return CoroutineTask(first, second, captured, completion, 16)
            17 -> {
                val task = CoroutineTask(second, captured, completion, 17)
                task.first = value
                return task
            }
            18 -> {
                val task = CoroutineTask(second, captured, completion, 18)
                task.first = value
                return task
            }
            19 -> return CoroutineTask(first, second, captured, completion, 19)
            20 -> {
                val task = CoroutineTask(second as Array<ValueFlow>, completion, captured as SuspendLambda, 20)
                task.first = value
                return task
            }
            21 -> {
                val task = CoroutineTask(second as Array<ValueFlow>, completion, captured as SuspendLambda, 21)
                task.first = value
                return task
            }
            22 -> return CoroutineTask(first, second, captured, completion, 22)
            23 -> return CoroutineTask(captured, completion, 23)
            24 -> return CoroutineTask(second, captured, completion, 24)
            25 -> return CoroutineTask(first, second, captured, completion, 25)
            26 -> {
                val task = CoroutineTask(second, captured, completion, 26)
                task.first = value
                return task
            }
            27 -> return CoroutineTask(first, second, captured, completion, 27)
            28 -> return CoroutineTask(first, second, captured, completion, 28)
            else -> {
                // Every index outside 0 to 28 becomes 29, the file-watch body, and captured must
                // then be a File.
                val task = CoroutineTask(captured as File, completion, 29)
                task.first = value
                return task
            }
        }
    }

    /**
     * The task invoke is called on is never run itself; it only supplies the captured values for
     * the fresh copy. P2 must be a TaskContinuation, and the copy starts at label 0 with Unit as
     * its result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as TaskContinuation) as CoroutineTask).invokeSuspend(Unit)

    /**
     * Indexes 0 to 16 are handled inline, 17 to 28 go to the private bodies above, and every other
     * index runs the file watch.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (index) {
            // Body 0. Sends the element in second through the sender in captured, without letting
            // send failures escape. Whether the failure is thrown or delivered on resume, it is
            // turned into a value, so the caller receives a SendResult either way.
            0 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume is caught and wrapped instead of rethrown.
                    outcome = try {
                        CoroutineHelpers.throwOnFailure(result)
                        Unit
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                } else {
                    // This first check is outside the try, so a failure passed in at label 0 still
                    // throws.
                    CoroutineHelpers.throwOnFailure(result)
                    val sender = captured as MessageSender
                    val element = second
                    outcome = try {
                        first = null
                        label = 1
                        if (sender.send(this, element) == suspended) {
                            return suspended
                        }
                        Unit
                    } catch (e: Throwable) {
                        FailureResult(e)
                    }
                }
                // Success yields SendResult(Unit). A failure yields SendResult wrapping SendClosed
                // with the caught exception.
                val value: Any = if (outcome !is FailureResult) {
                    Unit
                } else {
                    SendClosed(ResultSupport.exceptionOf(outcome))
                }
                return SendResult(value)
            }
            // Body 1. Fetches reading progress for the document id in first through the
            // ProgressRepository's api. It returns a ReadingProgress built from the response, or
            // falls back to the ReadingProgress in captured, or to one with null progress.
            1 -> {
                val documentId = first as Long?
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    // A null, zero or negative id is logged and the body returns null without
                    // calling the api. For example, an id of 0 stops here.
                    if (documentId == null || documentId <= 0L) {
                        ErrorLog.logInvalid(documentId, "Invalid ID ", " passed to api get for progress")
                        return null
                    }
                }
                try {
                    val response: Any?
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        response = result
                    } else {
                        val api = (second as ProgressRepository).api
                        // Long.toInt keeps only the low 32 bits, so ids above Int range reach the
                        // api changed.
                        val id = documentId!!.toInt()
                        label = 1
                        response = api.getReadingProgress(id, this)
                        if (response == suspended) {
                            return suspended
                        }
                    }
                    // Non-null progress from the response wins over the captured fallback.
                    val progress = (response as ProgressResponse).progress
                    if (progress != null) {
                        return ReadingProgress(documentId!!.toInt(), progress)
                    }
                    return (captured as ReadingProgress?) ?: ReadingProgress(documentId!!.toInt(), null)
                } catch (e: Exception) {
                    // Every Exception from the call or the response handling, including failures
                    // delivered on resume, is rethrown as a DataException with ErrorSource.API.
                    throw DataException(
                        "Error while getting reading progress for document " + documentId,
                        ErrorDetails(false, null, e, null, null, 0, false, ErrorSource.API, 506), null
                    )
                }
            }
            // Body 2. Saves the consents in second to the ConsentStore in first (label 1), then
            // runs the success DispatchBlock on the main dispatcher (label 2). Any Exception in
            // those steps is logged and reported through a failure DispatchBlock on the main
            // dispatcher (label 3).
            2 -> {
                val callbacks = captured as ConsentCallbacks
                val consents = second as LinkedHashSet<*>
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                // A resume after the failure callback returns straight away, outside the try, so
                // errors from that callback are not handled again.
                if (label == 3) {
                    CoroutineHelpers.throwOnFailure(result)
                    return Unit
                }
                if (label != 0 && label != 1 && label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (label == 0) {
                    CoroutineHelpers.throwOnFailure(result)
                }
                try {
                    if (label == 2) {
                        CoroutineHelpers.throwOnFailure(result)
                    } else {
                        if (label == 1) {
                            CoroutineHelpers.throwOnFailure(result)
                        } else {
                            val store = first as ConsentStore
                            label = 1
                            if (store.saveConsents(consents, this) == suspended) {
                                return suspended
                            }
                        }
                        // This step is reached both after an immediate save and after a resume at
                        // label 1; label 2 skips it.
                        val block = DispatchBlock(callbacks, consents, null, 16)
                        label = 2
                        if (CoroutineStarters.inContext(MainDispatcherHolder.dispatcher, block, this) == suspended) {
                            return suspended
                        }
                    }
                } catch (e: Exception) {
                    // Failures delivered on resume at labels 1 or 2 also land here, because their
                    // checks run inside the try.
                    FS.log_e("DorrotroSDK", "Error storing consent", e)
                    val block = DispatchBlock(callbacks, e, null, 17)
                    label = 3
                    if (CoroutineStarters.inContext(MainDispatcherHolder.dispatcher, block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 3. Runs one consent sync for the worker in captured and returns a work result.
            // It returns failure with no active config, success with nothing pending, and
            // otherwise maps the HTTP response to success, retry or failure.
            3 -> {
                val worker = captured as ConsentRecordWorker
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    FS.log_d("DorrotroSDK", "ConsentRecordWorker starting")
                }
                try {
                    val storage: ConsentStorage
                    val scopeKey: String
                    val response: Any?
                    if (label == 1) {
                        scopeKey = second as String
                        storage = first as ConsentStorage
                        CoroutineHelpers.throwOnFailure(result)
                        response = result
                    } else {
                        // ConsentStorage comes from the worker's application context, and its
                        // prefs hold the active ids and the per-scope flags.
                        storage = ConsentStorage.getInstance(worker.applicationContext)
                        val prefs = storage.prefs as SharedPreferences
                        var config: ConsentConfig? = null
                        // Both the active customer id and the active config id must be stored, or
                        // config stays null and the worker fails.
                        val activeCustomerId = prefs.getString("Config.ActiveCustomerId", null)
                        if (activeCustomerId != null) {
                            val activeConfigId = prefs.getString("Config.ActiveConfigId", null)
                            if (activeConfigId != null) {
                                config = storage.loadConfig(activeCustomerId, activeConfigId)
                            }
                        }
                        if (config == null) {
                            FS.log_w("DorrotroSDK", "ConsentRecordWorker: Missing config")
                            return WorkFailure()
                        }
                        // Input data overrides the stored config field by field. Missing
                        // customerId or configId fall back to the config's values, and the
                        // platform defaults to "android".
                        val customerId = worker.inputData.getString("customerId") ?: config.customerId
                        val configId = worker.inputData.getString("configId") ?: config.configId
                        val consentingDomain = worker.inputData.getString("consentingDomain")
                            ?: (config.domains.firstOrNull() as String? ?: "")
                        val extUsrData = worker.inputData.getString("extUsrData")
                        val consentingPlatform = worker.inputData.getString("consentingPlatform") ?: "android"
                        // The scope key is built from customer id, config id and extUsrData, and
                        // it selects the pending flag, the synced flag and the pending records.
                        scopeKey = ConsentStorage.scopeKey(customerId, configId, extUsrData)
                        // Only a scope with pending, not yet synced consent needs a request.
                        if (!(prefs.getBoolean(ConsentStorage.pendingKey(scopeKey), false)
                                && !prefs.getBoolean(ConsentStorage.syncedKey(scopeKey), true))) {
                            FS.log_i("DorrotroSDK", "ConsentRecordWorker: Nothing to sync for this scope, exiting")
                            return WorkSuccess.create()
                        }
                        val records = storage.pendingRecords(scopeKey)
                        val client = ConsentApiClient(SdkSettings.current.endpoint())
                        val userId = storage.currentUserId()
                        // The request receives its own copy of the pending records list.
                        val recordsCopy = ArrayList(records)
                        // Storage and scopeKey are kept in first and second so the response
                        // handling below can use them after a resume.
                        first = storage
                        second = scopeKey
                        label = 1
                        response = client.recordConsent(
                            consentingDomain, customerId, configId, userId, extUsrData, recordsCopy,
                            consentingPlatform, this
                        )
                        if (response == suspended) {
                            return suspended
                        }
                    }
                    // IsSuccessful is the OkHttp check for a 2xx code. Only that path marks the
                    // scope synced.
                    val raw: Response = (response as ConsentApiResponse).raw
                    if (raw.isSuccessful) {
                        FS.log_i("DorrotroSDK", "ConsentRecordWorker: Consent synced successfully")
                        storage.markSynced(scopeKey)
                        return WorkSuccess.create()
                    }
                    // Codes of 500 and above request a retry. Any other non-2xx code, for example
                    // 404, records the failure and does not retry.
                    if (raw.code >= 500) {
                        FS.log_w("DorrotroSDK", "ConsentRecordWorker: Server error " + raw.code + ", will retry")
                        storage.onSyncFailed()
                        return WorkRetry()
                    }
                    FS.log_e("DorrotroSDK", "ConsentRecordWorker: Client error " + raw.code + ", not retrying")
                    storage.onSyncFailed()
                    return WorkFailure()
                } catch (e: Exception) {
                    // Every Exception, including a failure delivered on resume at label 1, leads
                    // to a retry instead of a failure.
                    FS.log_e("DorrotroSDK", "ConsentRecordWorker exception", e)
                    return WorkRetry()
                }
            }
            // Body 4. Completes a purchase in three steps: it posts the CheckoutRequest fields to
            // the api (label 1), acknowledges the purchase by package name (label 2), and copies
            // the membership info onto the cached current account. It returns Outcome.of with the
            // membership info.
            4 -> {
                val request = captured as CheckoutRequest
                val repository = second as CheckoutRepository
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val info: CheckoutInfo
                // A resume at label 3 returns the membership info from the CheckoutInfo saved in
                // first.
                if (label == 3) {
                    val saved = first as CheckoutInfo
                    CoroutineHelpers.throwOnFailure(result)
                    return Outcome.of(saved.membershipInfo)
                }
                if (label == 2) {
                    info = first as CheckoutInfo
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    val response: Any?
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        response = result
                    } else if (label == 0) {
                        CoroutineHelpers.throwOnFailure(result)
                        val api = repository.api
                        label = 1
                        response = api.checkout(
                            request.productId, request.orderId, request.purchaseToken, request.packageName,
                            request.purchaseTime, request.signature, this
                        )
                        if (response == suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The response is stored in first before acknowledging, so it is still
                    // available after a label 2 resume.
                    info = response as CheckoutInfo
                    val purchases = repository.purchases
                    first = info
                    label = 2
                    if (purchases.acknowledge(request.packageName, this) == suspended) {
                        return suspended
                    }
                }
                // When the store has no current account, only the cache update is skipped; the
                // membership info is still returned.
                val accountCache = repository.accountCache
                val membershipInfo: MembershipInfo? = info.membershipInfo
                first = info
                label = 3
                val account: UserAccountInfo? = accountCache.store.currentAccount()
                if (account != null) {
                    account.membershipInfo = membershipInfo
                }
                return Outcome.of(info.membershipInfo)
            }
            // Body 5. Streams values from the PreferenceStore in captured to the collector in
            // first. It reads the current state inside the store's scope context (label 1), emits
            // its value (label 2), then emits every later update through emitAll (label 3).
            5 -> {
                val store = captured as PreferenceStore
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val collector: ValueCollector
                val state: StoreData
                // A resume after emitAll finishes the body without further work.
                if (label == 3) {
                    CoroutineHelpers.throwOnFailure(result)
                    return Unit
                }
                if (label == 2) {
                    state = second as StoreData
                    collector = first as ValueCollector
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    val loaded: Any?
                    if (label == 1) {
                        collector = first as ValueCollector
                        CoroutineHelpers.throwOnFailure(result)
                        loaded = result
                    } else if (label == 0) {
                        CoroutineHelpers.throwOnFailure(result)
                        collector = first as ValueCollector
                        first = collector
                        label = 1
                        // The store's current state is produced by a StoreBlock run in
                        // store.scope's context, not in the caller's context.
                        loaded = CoroutineStarters.inContext(store.scope.coroutineContext, StoreBlock(store, null, 2), this)
                        if (loaded == suspended) {
                            return suspended
                        }
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Only StoreData leads to an emit. A read failure rethrows its stored error, a
                    // closed store ends quietly, and uninitialized or version-marker states fail
                    // with an illegal-state error.
                    val current = loaded as StoreState
                    if (current !is StoreData) {
                        if (current !is StoreUninitialized) {
                            if (current is StoreReadFailure) {
                                throw current.error
                            }
                            if (current is StoreClosed) {
                                return Unit
                            }
                            if (current is StoreVersionMarker) {
                                Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                return null
                            }
                            BranchErrors.unexpected()
                            return null
                        }
                        Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        return null
                    }
                    // Collector and state are kept in first and second across the emit so the
                    // update stream can start from this state on resume.
                    first = collector
                    second = current
                    label = 2
                    if (collector.emit(current.value, this) == suspended) {
                        return suspended
                    }
                    state = current
                }
                // The update stream is built from the cache flow and passes through two
                // FlowOperators, a filtering map and a wrapper. The second operator gets the state
                // just emitted through a DispatchBlock, and the chain ends in a FinallyFlow whose
                // CompletionBlock belongs to the store.
                val updates = store.cache.flow as StateStream
                val stream = FlowOperator(updates, StoreBlock(store, null, 0))
                val filter = FlowLambda(2, 8, null)
                val mapped = MappedFlow(18, stream, filter)
                val fromState = FlowOperator(mapped, DispatchBlock(state, null, 19), 1)
                val wrapped = WrappedFlow(11, fromState)
                val finished = FinallyFlow(wrapped, CompletionBlock(store, null, 2), 0)
                // Both fields are cleared before emitAll, which keeps running for as long as
                // updates are collected.
                first = null
                second = null
                label = 3
                if (FlowOps.emitAll(collector, finished, this) == suspended) {
                    return suspended
                }
                return Unit
            }
            // Body 6. Queues an update for the PreferenceStore in second and waits for its answer.
            // The transform in captured, a fresh ResultDeferred, the state last seen and the
            // caller's context go into an UpdateRequest sent to the store's actor, and the body
            // returns what the deferred completes with.
            6 -> {
                val store = second as PreferenceStore
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                var output: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        output = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = first as TaskScope
                    val ack = ResultDeferred()
                    val current = store.cache.currentState()
                    // When the cache holds data, only its version is sent, wrapped in a
                    // StoreVersionMarker. Any other state is sent as is.
                    val seen = if (current is StoreData) StoreVersionMarker(current.version) else current
                    val request = UpdateRequest(captured as Function2<Any?, Any?, Any?>, ack, seen, scope.coroutineContext)
                    val actor = store.actor
                    val sent = (actor.messages as BufferedChannel).trySend(request)
                    // A closed channel throws its close cause, or a ChannelClosedException when it
                    // closed without one.
                    if (sent is SendClosed) {
                        val cause = SendResult.closeCause(sent)
                        throw cause ?: ChannelClosedException("Channel was closed normally")
                    }
                    // Only a successful trySend goes on to start the actor and wait. A plain
                    // SendFailed result fails the check instead.
                    if (sent !is SendFailed) {
                        // The first queued message starts the loop that consumes them.
                        if (((actor.counter as Counter).value as AtomicInteger).getAndIncrement() == 0) {
                            CoroutineStarters.launch(actor.scope, null, null, ActorLoopBlock(actor, null, 22), 3)
                        }
                        // The result of await, whether returned directly or delivered on resume,
                        // is this body's value.
                        label = 1
                        output = ack.await(this)
                    } else {
                        Failures.illegalState("Check failed.")
                    }
                }
                return output
            }
            // Body 7. Marks the DraggableController in second as dragging, runs the lambda in
            // captured with the scope in first, and sets dragging back to false when it ends.
            7 -> {
                val dragging = (second as DraggableController).isDragging
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        CoroutineHelpers.throwOnFailure(result)
                    } catch (e: Throwable) {
                        // A failure delivered on resume also resets the dragging flag before it is
                        // rethrown, so the flag cannot stay true after an error.
                        dragging.value = false
                        throw e
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = first
                    // The flag is set before the lambda starts and reset on every exit: on normal
                    // return, on a thrown error and on a failed resume.
                    dragging.value = true
                    try {
                        val block = captured as Function2<Any?, Any?, Any?>
                        label = 1
                        if (block.invoke(scope, this) == suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        dragging.value = false
                        throw e
                    }
                }
                // Reached both when the lambda finishes without suspending and after a successful
                // resume.
                dragging.value = false
                return Unit
            }
            // Body 8. Runs a body 7 task for the controller in first inside a MutateBlock, through
            // ScopeSupport.runScoped. The MutateBlock holds the DragPriority in second and the
            // controller's mutex and dragScope.
            8 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val controller = first as DraggableController
                    val mutex = controller.mutex
                    val dragScope = controller.dragScope
                    val priority = second as DragPriority
                    // The inner task is built with a null completion and the lambda from captured;
                    // it is passed to MutateBlock, not run here.
                    val task = CoroutineTask(controller, captured, null, 7)
                    label = 1
                    if (ScopeSupport.runScoped(MutateBlock(priority, mutex, task, dragScope, null), this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 9. When a key is selected, it stores that key's position in the IntState in
            // captured and scrolls the list in second so that position becomes the first visible
            // item.
            9 -> {
                val selected = captured as IntState
                val content = first as IndexedContent
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    // An empty selectedKey does nothing and returns Unit at once.
                    if (content.selectedKey.length > 0) {
                        // The selected key must be present in positions, otherwise the !! throws.
                        val position = content.positions[content.selectedKey]!!
                        selected.value = (position as Number).toInt()
                        val listState = second as ListScrollState
                        val target = (selected.value as Number).toInt()
                        label = 1
                        val spec = SpecBlock(7, null)
                        // The scroll amount is relative to the current first visible index. For
                        // example, a target of 10 with item 4 visible first scrolls by 6, and a
                        // target of 2 scrolls by -2.
                        if (ScrollSupport.scrollBy(listState, target - listState.layout.firstVisibleIndex(), spec, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Body 10. Builds a reader for the Document in first and emits it into the repo's
            // readerFlow. A null document clears the repo instead.
            10 -> {
                val assets = captured as List<*>?
                val repo = second as DocumentRepo
                val document = first as Document?
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    // The null case returns without emitting anything.
                    if (document == null) {
                        repo.clear()
                    } else {
                        DocumentTracker.track(document.documentKey())
                        val readerFlow = repo.readerFlow
                        var reader: Any? = null
                        // The reader is picked from document.readerType(). An unrecognized type
                        // logs a warning and emits null.
                        when (document.readerType()) {
                            "epub" -> {
                                val epubAssets: List<*>
                                // EPUB readers receive only the EpubAsset entries from assets, and
                                // an empty list when assets is null.
                                if (assets != null) {
                                    val list = ArrayList<EpubAsset>()
                                    epubAssets = list
                                    for (asset in assets) {
                                        val epub = asset as? EpubAsset
                                        if (epub != null) {
                                            list.add(epub)
                                        }
                                    }
                                } else {
                                    epubAssets = emptyList<Any?>()
                                }
                                reader = EpubReader(document.epubSource, document, epubAssets)
                            }
                            "pdf" -> reader = PdfReader(document, assets ?: emptyList<Any?>())
                            "article" -> reader = ArticleReader(document)
                            else -> (repo.logger as EventLogger)
                                .warn(null, "DocumentRepo", "Unrecognized reader type set into Document Repo")
                        }
                        // The emit runs for every non-null document, including the null reader
                        // left by an unknown type.
                        label = 1
                        if (readerFlow.emit(reader, this) == suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Body 11. Collects the ChangeFlow in first, throttled and buffered, into a
            // PairCollector built from the PageState in second and the DocumentRepo in captured.
            11 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    // Throttle is applied before buffering.
                    val changes = FlowOps.buffered(FlowOps.throttle(first as ChangeFlow, 100L), -1)
                    // Every change that reaches the collector is handled together with the page
                    // state and the repo captured when the task was built.
                    val collector = PairCollector(13, second as PageState, captured as DocumentRepo)
                    label = 1
                    if (changes.collect(collector, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 12. Loads the view menu options through caseViewMenuOption (label 1), picks the
            // first ToggleOption and applies its checked state to the MenuUiState in captured. It
            // then collects the view model's state updates with a TaggedBlock (label 2).
            12 -> {
                val menuState = captured as MenuUiState
                val viewModel = second as ViewMenuViewModel
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val loaded: Any?
                val target: ViewMenuViewModel
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineHelpers.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the view model saved in first is the target. It is the same
                    // object as the one in second.
                    target = first as ViewMenuViewModel
                    CoroutineHelpers.throwOnFailure(result)
                    loaded = result
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val optionCase = viewModel.caseViewMenuOption
                    first = viewModel
                    label = 1
                    loaded = UseCaseRunner.run(optionCase, ViewMenuRequest, this)
                    if (loaded == suspended) {
                        return suspended
                    }
                    target = viewModel
                }
                // SelectedToggle becomes null when no option is a ToggleOption, and then the menu
                // is set to unchecked.
                target.selectedToggle = ((loaded as ViewMenuResult).options as Iterable<*>)
                    .firstOrNull { it is ToggleOption } as ToggleOption?
                val toggle = viewModel.selectedToggle
                menuState.setChecked(if (toggle != null) toggle.isChecked else false)
                val source = viewModel.stateSource
                // The updates come from a FlowBlock over stateSource and are buffered. First is
                // cleared before collecting them.
                val updates = FlowOps.buffered(FlowOps.fromBlock(FlowBlock(source, null, 1)), -1)
                val block = TaggedBlock(menuState, viewModel, null, 6)
                first = null
                label = 2
                if (FlowOps.collectEach(updates, block, this) == suspended) {
                    return suspended
                }
                return Unit
            }
            // Body 13. Wraps the pointer scope in first and the DraggableNode in captured into a
            // DragEventAdapter, then passes it to the DragHandler in second.
            13 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val pointerScope = first
                    val handler = second as DragHandler
                    val node = captured as DraggableNode
                    // The adapter is built for each run from the scope this task received, so each
                    // run gets its own adapter.
                    val adapter = DragEventAdapter(3, pointerScope, node)
                    label = 1
                    if (handler.invoke(adapter, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 14. Reports the end of a drag: it takes the DragStopped velocity from captured
            // and passes one signed component of it to the node's onDragStopped, together with the
            // scope in first.
            14 -> {
                val node = second as DraggableNode
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    val scope = first
                    val onDragStopped = node.onDragStopped as Function3<Any?, Any?, Any?, Any?>
                    val velocity = (captured as DragStopped).velocity
                    // Reverse direction flips the sign of both components before the axis is
                    // chosen.
                    val scaled = Velocities.scale(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                    val axis = node.orientation
                    // The vertical axis uses y and any other orientation uses x. For example,
                    // velocity (3, -5) reversed on a vertical node gives (-3, 5) and reports 5.
                    val amount = if (axis == DragAxis.Vertical) Velocities.y(scaled) else Velocities.x(scaled)
                    label = 1
                    if (onDragStopped.invoke(scope, amount, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Body 15. Toggles following for the FollowItem in first through the view model's
            // followCase. The request is built from the item's content type, content id and
            // analytics source and the origin in the FollowContext.
            15 -> {
                val viewModel = second as FollowViewModel
                val context = captured as FollowContext
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                if (label == 0) {
                    CoroutineHelpers.throwOnFailure(result)
                    val item = first as FollowItem
                    val following = item.isFollowing
                    val followCase = viewModel.followCase
                    // An item that is already followed sends an UnfollowRequest (label 1) and then
                    // returns without posting any event.
                    if (following) {
                        val contentId = item.contentId
                        val request = UnfollowRequest(item.contentType, contentId, context.origin, item.analyticsSource)
                        label = 1
                        if (UseCaseRunner.run(followCase, request, this) != suspended) {
                            return Unit
                        }
                        return suspended
                    }
                    // Following sends a FollowRequest (label 2). Only this path goes on to post
                    // the change event.
                    val contentId = item.contentId
                    val request = FollowRequest(item.contentType, contentId, context.origin, item.analyticsSource)
                    label = 2
                    if (UseCaseRunner.run(followCase, request, this) == suspended) {
                        return suspended
                    }
                } else {
                    if (label == 1) {
                        CoroutineHelpers.throwOnFailure(result)
                        return Unit
                    }
                    if (label != 2) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    CoroutineHelpers.throwOnFailure(result)
                }
                // The FollowChangedEvent is posted within the view model's own scope, with the
                // origin from captured.
                val scope = ViewModelScopes.scopeOf(viewModel)
                val event = FollowChangedEvent(context.origin)
                viewModel.events.post(scope, event)
                return Unit
            }
            // Body 16. Loads an image and completes the ResultFuture in captured with a bitmap or
            // an exception. The loader comes from the ImageSource context in first, and the
            // request comes from calling the lambda in second.
            16 -> {
                val future = captured as ResultFuture
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failed resume sets the exception on the future and ends with Unit instead
                    // of throwing.
                    loaded = try {
                        CoroutineHelpers.throwOnFailure(result)
                        result
                    } catch (e: Exception) {
                        future.setException(e)
                        return Unit
                    }
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    loaded = try {
                        // Errors while getting the loader or building the request are also set on
                        // the future, in the same way as errors from execute.
                        val fetcher = ImageLoaders.get((first as ImageSource).context as Context)
                        val request = (second as Function0<*>).invoke() as ImageRequest
                        label = 1
                        val output = fetcher.execute(request, this)
                        if (output == suspended) {
                            return suspended
                        }
                        output
                    } catch (e: Exception) {
                        future.setException(e)
                        return Unit
                    }
                }
                // A success sets the converted bitmap and a failure sets its throwable. Any other
                // result throws a NoMatchException, which is caught and set on the future, so
                // every result ends up completing the future.
                try {
                    val image = loaded
                    if (image is ImageSuccess) {
                        future.set(Bitmaps.toBitmap(image.image))
                    } else if (image is ImageFailure) {
                        future.setException(image.throwable)
                    } else {
                        throw NoMatchException(0)
                    }
                } catch (e: Exception) {
                    future.setException(e)
                }
                return Unit
            }
            // Bodies 17 to 28 are in the private methods above; each has the same label checks as
            // the inline bodies.
            17 -> return collectIntoList(result)
            18 -> return invokeWithCollector(result)
            19 -> return collectInContext(result)
            20 -> return combineFlows(result)
            21 -> return combineFlowsTransforming(result)
            22 -> return sendMessage(result)
            23 -> return drainChannel(result)
            24 -> return updateDownloadStatus(result)
            25 -> return loadProgress(result)
            26 -> return completeFuture(result)
            27 -> return registerSource(result)
            28 -> return trackRecommendationClick(result)
            else -> {
                // Body 29. Watches the File in captured through a producer scope held in first. It
                // registers a change callback with a watcher for the file's directory, sends one
                // Unit at once, and then waits in awaitClose with a CloseBlock holding the watch
                // handle.
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val scope: EmitterScope
                val handle: WatchHandle
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            CoroutineHelpers.throwOnFailure(result)
                            return Unit
                        }
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume at label 1, the handle and scope saved before the send come back
                    // from the fields.
                    handle = second as WatchHandle
                    scope = first as EmitterScope
                    CoroutineHelpers.throwOnFailure(result)
                } else {
                    CoroutineHelpers.throwOnFailure(result)
                    scope = first as EmitterScope
                    val file = captured as File
                    val callback = FileChangeCallback(12, file, scope)
                    // A file with no parent directory throws here, before anything is registered.
                    val parentFile = file.parentFile!!
                    // The canonical path is the watchers key, so different spellings of the same
                    // directory share one watcher.
                    val path = parentFile.canonicalFile.path
                    // One watcher per directory; it starts with its first callback.
                    synchronized(DirectoryWatcher.lock) {
                        val watchers = DirectoryWatcher.watchers
                        var existing = watchers[path]
                        // A watcher is created and stored the first time a path is seen; later
                        // callers reuse it.
                        if (existing == null) {
                            existing = DirectoryWatcher(path)
                            watchers.put(path, existing)
                        }
                        val watcher = existing as DirectoryWatcher
                        watcher.callbacks.add(callback)
                        // Only the callback that brings the count to 1 starts watching; later
                        // callbacks are only added to the list.
                        if (watcher.callbacks.size == 1) {
                            watcher.startWatching()
                        }
                    }
                    // The handle keeps the directory path and this callback, and it is passed to
                    // the CloseBlock when the producer closes.
                    handle = WatchHandle(1, path, callback)
                    first = scope
                    second = handle
                    label = 1
                    // The collector receives one Unit as soon as the watch is set up, before any
                    // change is reported.
                    if ((scope as EmitterScopeImpl).channel.send(this, Unit) == suspended) {
                        return suspended
                    }
                }
                // Both fields are cleared because the handle now lives only in the CloseBlock
                // while awaitClose waits.
                val closeBlock = CloseBlock(15, handle)
                first = null
                second = null
                label = 2
                if (Producers.awaitClose(scope, closeBlock, this) == suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
