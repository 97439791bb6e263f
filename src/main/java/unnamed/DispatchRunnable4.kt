/*
 * Runs one deferred action chosen by the integer kind, so a single Runnable type can be posted for
 * many unrelated callers. Each branch casts target to the type its kind expects, so a kind paired
 * with a target of another type throws ClassCastException when run. Any kind without its own
 * branch falls through to the sharing-controller call at the end. Several branches clear a
 * scheduling flag only after their work finishes, so an exception leaves the flag set. The
 * animation branch posts another Choreographer frame callback for as long as animations remain.
 */
package unnamed

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.ActionMode
import android.view.Choreographer
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.core.app.ActivityCompat
import com.google.android.material.carousel.CarouselLayoutManager
import com.pspdfkit.document.sharing.DefaultDocumentSharingController
import com.pspdfkit.internal.C1
import com.pspdfkit.internal.Db
import com.pspdfkit.ui.search.AbstractPdfSearchView
import com.pspdfkit.ui.toolbar.AnnotationCreationToolbar
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import com.solvirel.app.articles.ArticleReaderFragment
import com.solvirel.app.configuration.ConfigurationActivity
import java.io.File
import kotlin.text.Charsets

class DispatchRunnable4(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {

        when (kind) {
            21 -> {
                val callback = target as DeferredCallback
                callback.invoke()
            }

            27 -> {
                val opener = target as DocumentOpener
                // Opens the current document with the fixed arguments 1028 and OpenOptions(8),
                // then hides the loading indicator once openDocument returns.
                opener.openDocument(opener.currentDocument(), 1028, OpenOptions(8))
                opener.loadingIndicator.hide()
            }

            24 -> {
                Db.G(target as TextView)
            }

            26 -> {
                val cleaner = target as DocumentCacheCleaner
                val store = cleaner.storage as DocumentStore
                LogHelper.verbose(store.logTag(), "Attempting to clear all cached and downloaded documents")
                val library = DocumentLibrary.getInstance()
                // Fetches the store's documents by id and keeps only those that shouldRemove
                // accepts.
                val documents = library.getDocuments(true, *store.documentIds())
                val documentsFilteredByRetention: List<DocumentWrapper> =
                    documents.filter { documentWrapper: DocumentWrapper -> store.shouldRemove(documentWrapper) }
                // The removal itself is handed to a background executor as Runnable6 kind 9 with
                // the cleaner and the filtered list; this branch only selects the documents.
                BackgroundExecutor.instance.execute(Runnable6(9, cleaner, documentsFilteredByRetention))
            }

            20 -> {
                ContextualToolbarMenuItem.a(target as ContextualToolbarMenuItem)
            }

            16 -> {
                val textField = target as com.google.android.material.textfield.b
                textField.s(true)

            }

            10 -> {
                // The registration's context and receiver are cast back to Context and
                // StateReceiver before the receiver is unregistered.
                val registration = target as ReceiverRegistration
                (registration.context as Context).unregisterReceiver(registration.receiver as StateReceiver)
            }

            11 -> {
                val receiver = target as StateReceiver
                // The listener is not notified when the state is inactive at run time, even if it
                // was active when this runnable was posted.
                if (receiver.state.active) {
                    receiver.listener.onStateChanged()
                }
            }


            12 -> {
                val action = target as DeferredAction
                action.execute()
            }

            28 -> {
                val session = target as PlaybackSession
                // At 299999 ms nothing changes; at 300000 ms or more the sync is marked pending
                // and the elapsed counter restarts from 0.
                if (session.elapsedSinceSyncMillis >= 300000L) {
                    (session.stateHolder.state as SyncState).syncPending = true
                    session.elapsedSinceSyncMillis = 0L
                }
            }

            19 -> {
                ConfigurationActivity.refreshConfiguration(target as ConfigurationActivity)
            }

            4 -> {
                val captureTracker = target as CaptureStateTracker
                // When capture is disabled, this branch does nothing and changeCheckScheduled
                // keeps its value.
                val enabled: Boolean = captureTracker.isCaptureEnabled()
                val view: AndroidComposeView = captureTracker.view

                if (enabled) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        view.b(true)
                        val previousNodes = captureTracker.previousNodes
                        // previousNodes keeps its entries as keys plus metadata: each Long in
                        // metadata packs eight one-byte slot states for keys[group*8] through
                        // keys[group*8+7], and groups 0 through metadata.size - 2 are visited.
                        val keys: IntArray = previousNodes.keys
                        val metadata: LongArray = previousNodes.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            while (true) {
                                var slot = metadata[group]
                                // Skip metadata groups that hold no occupied slot
                                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // With lastIndex 3, group 1 gives (1-3).inv() = 1, and 1 ushr
                                    // 31 = 0, so all 8 slots are scanned; group 3 gives 0.inv() =
                                    // -1, which shifts to 1, so only 7 slots are scanned.
                                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until slotCount) {
                                        // A slot byte below 128, with its high bit clear, holds an
                                        // entry; shifting right by 8 after each slot brings the
                                        // next slot's byte into the low position.
                                        if ((slot and 0xffL) < 128L) {
                                            val nodeId = keys[(group shl 3) + slotIndex]
                                            // Each previous node ID that is missing from the
                                            // current semantics nodes queues a VIEW_DISAPPEAR
                                            // event stamped with captureTime and signals
                                            // eventSignal.
                                            if (!captureTracker.currentSemanticsNodes().contains(nodeId)) {
                                                captureTracker.pendingEvents.add(
                                                    CaptureEvent(
                                                        nodeId,
                                                        captureTracker.captureTime,
                                                        CaptureEventType.VIEW_DISAPPEAR,
                                                        null
                                                    )
                                                )
                                                captureTracker.eventSignal.offer(Unit)
                                            }
                                        }
                                        slot = slot shr 8
                                    }
                                    // Only the last group is scanned with seven slots, so a short
                                    // count ends the scan.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            // Appear events are computed only after the disappear events have been
                            // queued, from the current root node and previousRootNode.
                            captureTracker.sendAppearEvents(view.semanticsOwner.a(), captureTracker.previousRootNode)
                        } finally {
                            Trace.endSection()
                        }
                        captureTracker.updateSemanticsNodes(captureTracker.currentSemanticsNodes())
                        captureTracker.sendPendingEvents()
                        // The flag is cleared only after pending events are sent; an exception
                        // earlier leaves it set, although both trace sections are still closed.
                        captureTracker.changeCheckScheduled = false
                    } finally {
                        Trace.endSection()
                    }

                }

            }


            23 -> {
                val loader = target as CrashLogLoader
                val directory = loader.directory as File
                val logger = loader.logger as SdkLogger
                // If existsSafe reports that the directory is missing, nothing runs, not even
                // markLoaded.
                if (SafeFileOps.existsSafe(directory, logger)) {
                    try {
                        // runtimeInfo is refreshed before the scan, so it is set even when no
                        // crash log file is found.
                        loader.runtimeInfo = (loader.runtimeInfoProvider as InfoProvider).invoke() as RuntimeInfo
                        val files = SafeFileOps.listFilesSafe(directory, logger)
                        if (files != null) {
                            for (file in files) {
                                // Only files named exactly crash_log are parsed; a null read sets
                                // lastCrashLog to null instead of keeping the old value.
                                if (file.name == "crash_log") {
                                    val content = SafeFileOps.readTextSafe(file, Charsets.UTF_8, logger)
                                    loader.lastCrashLog =
                                        if (content != null) (loader.crashLogParser as CrashLogParser).parse(content) as CrashLog else null
                                }
                            }
                        }
                    } catch (e: SecurityException) {
                        // A SecurityException from any step is logged at level 5 to both the
                        // maintainer and telemetry targets instead of propagating.
                        InternalLogs.log(
                            loader.logger as SdkLogger,
                            5,
                            listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                            CrashLogMessages.readFailed,
                            e,
                            48
                        )
                    } finally {
                        // Whenever the directory existed, markLoaded runs both on success and
                        // after any exception.
                        loader.markLoaded()
                    }
                }
            }

            3 -> {
                val layoutOwner = target as ComposeLayoutOwner
                // Layout is measured before semantics are checked, and each step has its own trace
                // section.
                Trace.beginSection("measureAndLayout")
                try {
                    layoutOwner.layoutDelegate.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    layoutOwner.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // The flag is cleared only after both steps succeed, so an exception leaves it
                // set.
                layoutOwner.measureAndLayoutPosted = false
            }

            9 -> {
                val counter = target as PendingTaskCounter
                val lock = counter.lock
                // The counter is decremented only while it is not cancelled. From 1 it reaches 0
                // and calls complete; from 0 it drops to -1 and records an IllegalStateException
                // as failure instead. The inner synchronized block re-enters the same lock, which
                // works because JVM monitors are reentrant.
                synchronized(lock) {
                    if (!counter.cancelled) {
                        counter.pendingCount -= 1L
                        val remaining = counter.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val e = IllegalStateException()
                                synchronized(counter.lock) {
                                    counter.failure = e
                                }
                            } else {
                                counter.complete()
                            }
                        }
                    }
                }
            }

            13 -> {
                val task = target as ThreadBoundTask
                // When run from any thread other than ownerThread, this branch does nothing.
                if (Thread.currentThread() === task.ownerThread) {
                    task.finish(-1, Assertions(24))
                }
            }

            18 -> {
                DelayedViewTask.execute(target as DelayedViewTask)
            }

            25 -> {
                val presenter = target as StatePresenter
                // The state is read on the thread that runs this branch, then handed to the UI
                // thread inside StateRunnable with kind 2.
                val state = presenter.currentState()
                UiThread.post(StateRunnable(2, presenter, state))
            }

            15 -> {
                (target as CarouselLayoutManager).E()
            }

            17 -> {

                val runner = target as DeferredRunner
                // The pending action runs at most once per run and is cleared only afterwards, so
                // an action that throws stays pending.
                val animationAction: Runnable? = runner.pendingAction
                if (animationAction != null) {
                    animationAction.run()
                    runner.pendingAction = null
                }

            }

            14 -> {
                C1.a(target as C1)
            }

            8 -> {
                val articleFragment = target as ArticleReaderFragment
                // Tracking is enabled before trackDocumentView is called.
                articleFragment.trackingEnabled = true
                articleFragment.trackDocumentView()
            }

            6 -> {
                // The frame work uses the handler held in the target's reference, not the target
                // itself.
                val handler = (target as AnimationFrameHandler).reference.value as AnimationFrameHandler
                val uptimeMillis: Long = SystemClock.uptimeMillis()
                val animations = handler.animations
                // uptimeMillis becomes each item's lastFrameTime and feeds deltaT, while the
                // separately read frameTime only decides whether delayed starts have passed.
                val frameTime: Long = SystemClock.uptimeMillis()

                var index = 0
                // The index advances before any skip, so null entries and items whose delayed
                // start is still ahead are passed over without ending the loop; nulls are removed
                // only in the compaction step below.
                while (index < animations.size) {
                    val motionItem = animations[index] as MotionItem?
                    index++
                    if (motionItem == null) {
                        continue
                    }
                    val delayedStartTimes = handler.delayedStartTimes
                    val startTime = delayedStartTimes.get(motionItem) as Long?
                    if (startTime != null) {
                        // An item whose start time is at or after frameTime keeps waiting; once
                        // frameTime passes it, its entry is dropped and the item animates from
                        // this frame on.
                        if (startTime >= frameTime) {
                            continue
                        }
                        delayedStartTimes.remove(motionItem)
                    }

                    val lastFrameTime = motionItem.lastFrameTime
                    // On an item's first frame, only the time is recorded and the current value
                    // pushed; no spring step is taken because there is no earlier time to measure
                    // from.
                    if (lastFrameTime == 0L) {
                        motionItem.lastFrameTime = uptimeMillis
                        motionItem.setPropertyValue(motionItem.value)
                    } else {
                        motionItem.lastFrameTime = uptimeMillis
                        val durationScale: Float = MotionItem.frameHandler().durationScale
                        // Elapsed time is divided by the duration scale, so 16 ms at scale 0.5
                        // becomes a 32 ms step and at scale 2 an 8 ms step; a scale of zero
                        // replaces the step with 2147483647 ms.
                        val deltaT: Long =
                            if (durationScale == 0.0f) 2147483647L else ((uptimeMillis - lastFrameTime) / durationScale).toLong()
                        val endRequested = motionItem.endRequested
                        val pendingPosition = motionItem.pendingPosition
                        val finished: Boolean
                        if (endRequested) {
                            // Float.MAX_VALUE means there is no pending target; a pending target
                            // is applied before snapping, so the item ends on the latest target.
                            if (pendingPosition != Float.MAX_VALUE) {
                                motionItem.spring.finalPosition = pendingPosition.toDouble()
                                motionItem.pendingPosition = Float.MAX_VALUE
                            }
                            motionItem.value = motionItem.spring.finalPosition.toFloat()
                            motionItem.velocity = 0.0f
                            motionItem.endRequested = false
                            finished = true
                        } else {
                            val spring = motionItem.spring
                            val startValue = motionItem.value
                            val startVelocity = motionItem.velocity
                            if (pendingPosition != Float.MAX_VALUE) {
                                // Move half the step towards the old target, then the rest towards the new one
                                val halfDeltaT = deltaT / 2L
                                // halfDeltaT uses integer division, so an odd step loses a
                                // millisecond: 17 ms becomes two 8 ms steps.
                                val firstHalf = spring.updateValues(startValue, startVelocity, halfDeltaT)
                                val updatedSpring = motionItem.spring
                                updatedSpring.finalPosition = motionItem.pendingPosition.toDouble()
                                motionItem.pendingPosition = Float.MAX_VALUE
                                val secondHalf = updatedSpring.updateValues(firstHalf.value, firstHalf.velocity, halfDeltaT)
                                motionItem.value = secondHalf.value
                                motionItem.velocity = secondHalf.velocity
                            } else {
                                val state = spring.updateValues(startValue, startVelocity, deltaT)
                                motionItem.value = state.value
                                motionItem.velocity = state.velocity
                            }
                            // The value is clamped to the item's range before the rest test, so a
                            // spring that overshoots maxValue is judged from maxValue.
                            motionItem.value = Math.max(motionItem.value, motionItem.minValue)
                            motionItem.value = Math.min(motionItem.value, motionItem.maxValue)
                            val position: Float = motionItem.value
                            val velocity: Float = motionItem.velocity
                            val currentSpring = motionItem.spring
                            // The item finishes only when its speed is under velocityThreshold and
                            // its distance to finalPosition is under valueThreshold; it then snaps
                            // exactly onto finalPosition with zero velocity.
                            if (!(Math.abs(velocity) < currentSpring.velocityThreshold) ||
                                !(Math.abs(position - currentSpring.finalPosition.toFloat()) < currentSpring.valueThreshold)
                            ) {
                                finished = false
                            } else {
                                motionItem.value = motionItem.spring.finalPosition.toFloat()
                                motionItem.velocity = 0.0f
                                finished = true
                            }

                        }
                        // The value is clamped again here because the endRequested path skips the
                        // earlier clamp, so a finalPosition outside the range is still held to it
                        // before being pushed.
                        motionItem.value = Math.min(motionItem.value, motionItem.maxValue)
                        motionItem.value = Math.max(motionItem.value, motionItem.minValue)
                        motionItem.setPropertyValue(motionItem.value)
                        // endAnimation runs only after the final value has been pushed through
                        // setPropertyValue.
                        if (finished) {
                            motionItem.endAnimation(false)
                        }
                    }
                }
                // Removal walks from the end, so deleting an entry does not shift the indices
                // still to be checked.
                if (handler.listDirty) {
                    for (removeIndex in animations.size - 1 downTo 0) {
                        if (animations[removeIndex] == null) {
                            animations.removeAt(removeIndex)
                        }
                    }
                    // On API 33 and later, an empty list also unregisters the duration scale
                    // listener and clears the holder.
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val listenerHolder = handler.durationScaleListenerHolder
                        ValueAnimator.unregisterDurationScaleChangeListener(listenerHolder.listener as DurationScaleListener)
                        listenerHolder.listener = null
                    }
                    handler.listDirty = false
                }
                // While any animation remains, the handler's frameRunnable is posted for the next
                // Choreographer frame; an empty list posts nothing.
                if (animations.size > 0) {
                    val scheduler = handler.frameScheduler
                    val frameRunnable = handler.frameRunnable
                    (scheduler.choreographer as Choreographer).postFrameCallback(FrameCallbackAdapter(frameRunnable, 0))
                }
            }

            1 -> {
                AbstractPdfSearchView.a(target as AbstractPdfSearchView)
            }

            22 -> {
                (target as ScreenController).refresh()
            }

            7 -> {
                AnnotationCreationToolbar.e(target as AnnotationCreationToolbar)
            }

            0 -> {
                val composeView = target as AbstractComposeView
                val j = AbstractComposeView.j
                composeView.b()
            }

            2 -> {
                ActivityCompat.a(target as Activity)
            }

            5 -> {

                val actionModeHost = target as ActionModeHost
                val contextualActionBar: ActionMode? = actionModeHost.actionMode
                // The action mode is finished only when actionMode is non-null.
                if (contextualActionBar != null) {
                    contextualActionBar.finish()
                }

            }

            else -> {
                // Every kind not matched above, including any unknown value, lands here and casts
                // target to DefaultDocumentSharingController.
                DefaultDocumentSharingController.a(target as DefaultDocumentSharingController)
            }
        }


    }

}
