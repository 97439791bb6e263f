/*
 * Runs one Callable task chosen by caseId: one of twenty-four numbered tasks, or a default task
 * for any other id. Each task casts receiver and argument to the types it needs and returns its
 * result, or null. Several cases do their work inline: writing an event's JSON to a file, reading
 * a map under a read lock, starting the messaging service with a cached target class, and applying
 * a worker's outcome to stored task state. The remaining cases forward to static helpers. The
 * caller must pair each caseId with matching receiver and argument types, because only the casts
 * check them.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import android.view.MotionEvent

import com.airbnb.lottie.LottieAnimationView
import com.fullstory.FS
import com.pspdfkit.annotations.Annotation
import com.pspdfkit.bookmarks.Bookmark
import com.pspdfkit.forms.FormElement
import com.pspdfkit.internal.D0
import com.pspdfkit.internal.Ea
import com.pspdfkit.internal.J9
import com.pspdfkit.internal.U7
import com.pspdfkit.internal.Y7
import com.pspdfkit.internal.Z8

import java.io.InputStream
import java.util.ArrayDeque
import java.util.concurrent.Callable
import java.util.concurrent.locks.ReadWriteLock
import java.util.zip.ZipInputStream

import org.apache.commons.compress.archivers.zip.ParallelScatterZipCreator
import org.apache.commons.compress.archivers.zip.ZipArchiveEntryRequest
import org.apache.commons.compress.archivers.zip.ZipArchiveEntryRequestSupplier

/**
 * Runs one of several small tasks; [caseId] selects the task, [receiver] and [argument] are its inputs.
 */
class SwitchCallable2(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : Callable<Any?> {

    /**
     * A mismatched receiver or argument type throws ClassCastException at the cast. Any caseId
     * outside 0 to 23, including negative ones, falls through to the last branch.
     */
    override fun call(): Any? {
        return when (caseId) {
            0 -> {
                val store = receiver as EventStore
                val storeEvent = argument as StoreEvent
                val storage = store.fileStorage
                // Locking on the storage object keeps concurrent case-0 calls on the same storage
                // from interleaving their writes to one file.
                synchronized(storage) {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces the file's contents, so the
                    // file holds only the latest event's JSON as UTF-8 bytes.
                    val stream = storage.context.openFileOutput(storage.fileName, 0)
                    try {
                        stream.write(storeEvent.jsonRepresentation.toString().toByteArray(charset("UTF-8")))
                    } finally {
                        // Closing in finally releases the stream even when the write throws, and
                        // the exception still propagates out of call().
                        stream.close()
                    }
                }
                null
            }
            // This case and the other forwarding cases pass receiver and argument to a static
            // helper and return its result unchanged.
            1 -> D0.t(receiver as D0, argument as Collection<*>)
            2 -> D0.x(receiver as D0, argument as String)
            3 -> {
                val transformer = receiver as ByteTransformer
                val bytes = argument as ByteArray
                // The byte count is passed separately from the array; here it is the array's full
                // size.
                CryptoUtils.transform(bytes.size, bytes, transformer.config)
            }
            4 -> {
                val manager = receiver as DataStoreManager
                val key = argument as String
                // A missing key yields the shared empty map instead of null, so case 4 never
                // returns null.
                val entry = manager.entries[key] as LockedEntry?
                val result: Map<*, *>
                if (entry == null) {
                    result = EmptyMapHolder.EMPTY
                } else {
                    val lock = (entry.lock as ReadWriteLock).readLock()
                    val reader = StoreReadAction(entry, 0)
                    var value: Any? = null
                    // The labelled run block lets the interrupted path skip the read. On
                    // InterruptedException the failure is logged, and return@locked leaves value
                    // null, which the fallback below turns into the empty map.
                    run locked@{
                        try {
                            lock.lock()
                        } catch (e: InterruptedException) {
                            StackTraceHolder.log(
                                manager.internalLogger,
                                5,
                                ArrayCollections.fromArray(arrayOf(UserRole.USER, UserRole.TELEMETRY)),
                                StoreMessage(lock, 2),
                                e,
                                48
                            )
                            return@locked
                        }
                        // The unlock sits in finally, so a reader that throws cannot leave the
                        // read lock held.
                        try {
                            value = reader.invoke()
                        } finally {
                            lock.unlock()
                        }
                    }
                    // A reader that returns null also maps to the empty map.
                    result = value as Map<*, *>? ?: EmptyMapHolder.EMPTY
                }
                result
            }
            5 -> {
                val manager = receiver as DataStoreManager
                val keys = argument as Set<*>
                val reader = manager.reader
                // A NoOpDataReader counts as no reader at all, so this case returns null instead
                // of reading the given keys.
                if (reader !is NoOpDataReader) reader.readAll(keys) else null
            }
            6 -> Ea.c(receiver as Ea, argument as Annotation)
            // Queues the intent in the shared store's pending deque before starting this package's
            // handler for the messaging event action. The outcome is reported as a status code: -1
            // when started, 404 when no service is found, 401 on a security refusal and 402 when a
            // background start is refused.
            7 -> {
                val context = receiver as Context
                val intent = argument as Intent
                val store = UnifiedStore.getInstance()
                // Level 3 is Log.DEBUG, so this message is emitted only when debug logging is
                // enabled for the tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    FS.log_d("FirebaseMessaging", "Starting service")
                }
                (store.pendingIntents as ArrayDeque<Intent>).offer(intent)
                val serviceIntent = Intent("com.google.firebase.MESSAGING_EVENT")
                // Setting the package keeps the action from resolving to services in other apps.
                serviceIntent.setPackage(context.packageName)
                // Resolves and caches the class name of the messaging service declared in this package
                val className: String? = synchronized(store) {
                    // The class name is cached on the store under its lock, so resolution stops
                    // once a name is stored. Failed resolutions store nothing and are tried again
                    // on the next call.
                    val cached = store.serviceClassName as String?
                    if (cached != null) {
                        cached
                    } else {
                        val info = context.packageManager.resolveService(serviceIntent, 0)
                        val serviceInfo = info?.serviceInfo
                        if (serviceInfo == null) {
                            FS.log_e(
                                "FirebaseMessaging",
                                "Failed to resolve target intent service, skipping classname enforcement"
                            )
                            null
                        } else if (context.packageName == serviceInfo.packageName && serviceInfo.name != null) {
                            // A name starting with a dot is relative to the package. For package
                            // a.b and name .Svc, the stored class becomes a.b.Svc; any other name
                            // is stored as is.
                            if (serviceInfo.name.startsWith(".")) {
                                store.serviceClassName = context.packageName + serviceInfo.name
                            } else {
                                store.serviceClassName = serviceInfo.name
                            }
                            store.serviceClassName as String?
                        } else {
                            // A service resolved from another package, or one without a name, is
                            // not used, and the intent stays limited to the package only.
                            FS.log_e(
                                "FirebaseMessaging",
                                "Error resolving target intent service, skipping classname enforcement. Resolved service was: "
                                        + serviceInfo.packageName + "/" + serviceInfo.name
                            )
                            null
                        }
                    }
                }
                if (className != null) {
                    if (Log.isLoggable("FirebaseMessaging", 3)) {
                        FS.log_d("FirebaseMessaging", "Restricting intent to a specific service: " + className)
                    }
                    // Pinning the component makes the start target exactly the cached class in
                    // this package.
                    serviceIntent.setClassName(context.packageName, className)
                }
                var status: Int
                try {
                    val name: ComponentName?
                    if (store.hasWakeLockPermission(context)) {
                        name = CryptoUtils.startWakefulService(context, serviceIntent)
                    } else {
                        name = context.startService(serviceIntent)
                        FS.log_d("FirebaseMessaging", "Missing wake lock permission, service start may be delayed")
                    }
                    // A null component means no matching service was found, which is reported as
                    // 404.
                    if (name == null) {
                        FS.log_e("FirebaseMessaging", "Error while delivering the message: ServiceIntent not found.")
                        status = 404
                    } else {
                        status = -1
                    }
                } catch (e: SecurityException) {
                    FS.log_e("FirebaseMessaging", "Error while delivering the message to the serviceIntent", e)
                    status = 401
                } catch (e: IllegalStateException) {
                    FS.log_e("FirebaseMessaging", "Failed to start service while in background: " + e)
                    status = 402
                }
                status
            }
            8 -> J9.a(receiver as J9, argument as Context)
            9 -> {
                val view = receiver as LottieAnimationView
                val assetName = argument as String
                val task: CompositionTask
                // When view.y is true, the asset name prefixed with asset_ is passed as the third
                // argument, so data.json becomes asset_data.json; otherwise null is passed.
                if (view.y) {
                    val context = view.context
                    val cache = CompositionLoader.taskCache
                    task = CompositionLoader.fromAsset(context, assetName, "asset_" + assetName)
                } else {
                    task = CompositionLoader.fromAsset(view.context, assetName, null)
                }
                task
            }
            // Cases 10 and 11 load from a plain stream and from a zip stream, with argument as the
            // accompanying string; the zip loader gets null as its first argument.
            10 -> CompositionLoader.fromInputStream(receiver as InputStream, argument as String)
            11 -> CompositionLoader.fromZipStream(null, receiver as ZipInputStream, argument as String)
            // Cases 12 to 14 forward to static helpers of ParallelScatterZipCreator with, in turn,
            // an entry request supplier, a Callable and an entry request.
            12 -> ParallelScatterZipCreator.a(
                receiver as ParallelScatterZipCreator,
                argument as ZipArchiveEntryRequestSupplier
            )
            13 -> ParallelScatterZipCreator.c(receiver as ParallelScatterZipCreator, argument as Callable<*>)
            14 -> ParallelScatterZipCreator.b(
                receiver as ParallelScatterZipCreator,
                argument as ZipArchiveEntryRequest
            )
            15 -> U7.a(receiver as U7, argument as String)
            // Applies a worker's outcome to stored task state and returns whether the task needs
            // rescheduling. The flag becomes true only on the retry, unfinished-state and
            // interrupted paths. An unrecognised outcome type returns null after
            // Assertions.noBranchMatched().
            16 -> {
                val outcome = receiver as WorkerOutcome
                val runner = argument as TaskRunner
                val description = runner.description
                val taskId = runner.taskId
                val stateStore = runner.stateStore
                val spec = runner.spec
                var needsReschedule = false
                if (outcome is FinishedOutcome) {
                    val result = outcome.result
                    val state = stateStore.getState(taskId)
                    val progressStore = runner.workDatabase.progressStore()
                    // This progress-store statement runs for every finished outcome, whether or
                    // not a state was found; a null state then ends the handling.
                    DatabaseUtils.perform(progressStore.database, false, true, TaskIdStatement(taskId, 29))
                    if (state != null) {
                        // A finished outcome is fully applied only to a RUNNING task. A task in
                        // any other unfinished state is rescheduled, and a finished task is left
                        // alone.
                        if (state == TaskState.RUNNING) {
                            if (result is SuccessResult) {
                                LogRegistry.get().info(TaskRunnerLog.TAG, "Worker result SUCCESS for " + description)
                                // Periodic tasks are reset for their next period instead of being
                                // marked succeeded, so no dependents are released on this path.
                                if (spec.isPeriodic()) {
                                    runner.resetPeriodic()
                                } else {
                                    stateStore.setState(TaskState.SUCCEEDED, taskId)
                                    val outputData = result.outputData
                                    DatabaseUtils.perform(
                                        stateStore.database,
                                        false,
                                        true,
                                        TaskOutputStatement(13, outputData, taskId)
                                    )
                                    // One timestamp is taken before the loop, so every dependent
                                    // released here gets the same last-enqueue time.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    val dependencyStore = runner.dependencyStore
                                    // Dependents whose prerequisites are all done become enqueued
                                    for (dependentId in dependencyStore.getDependents(taskId) as List<String>) {
                                        // The state check comes first, so the database statement
                                        // runs only for dependents that are still BLOCKED; all
                                        // other dependents are left unchanged.
                                        if (stateStore.getState(dependentId) == TaskState.BLOCKED
                                            && DatabaseUtils.perform(
                                                dependencyStore.database,
                                                true,
                                                false,
                                                TaskIdStatement(dependentId, 10)
                                            ) as Boolean
                                        ) {
                                            LogRegistry.get().info(
                                                TaskRunnerLog.TAG,
                                                "Setting status to enqueued for " + dependentId
                                            )
                                            stateStore.setState(TaskState.ENQUEUED, dependentId)
                                            stateStore.setLastEnqueueTime(currentTimeMillis, dependentId)
                                        }
                                    }
                                }
                            } else if (result !is RetryResult) {
                                // Any result that is neither SuccessResult nor RetryResult is
                                // handled as a failure.
                                LogRegistry.get().info(TaskRunnerLog.TAG, "Worker result FAILURE for " + description)
                                if (spec.isPeriodic()) {
                                    runner.resetPeriodic()
                                } else {
                                    runner.setFailed(result)
                                }
                            } else {
                                LogRegistry.get().info(TaskRunnerLog.TAG, "Worker result RETRY for " + description)
                                runner.reschedule(-256)
                                needsReschedule = true
                            }
                        } else if (!state.isFinished()) {
                            runner.reschedule(-512)
                            needsReschedule = true
                        }
                    }
                } else if (outcome is FailedOutcome) {
                    // A failed outcome skips the state lookup: periodic tasks are reset, and
                    // one-off tasks are marked failed with the outcome's result.
                    val result = outcome.result
                    LogRegistry.get().info(TaskRunnerLog.TAG, "Worker result FAILURE for " + description)
                    if (spec.isPeriodic()) {
                        runner.resetPeriodic()
                    } else {
                        runner.setFailed(result)
                    }
                } else {
                    if (outcome !is InterruptedOutcome) {
                        Assertions.noBranchMatched()
                        return null
                    }
                    val reason = outcome.reason
                    // The flag is compared to true, so a null or false value goes to the state
                    // check below.
                    if (spec.interrupted == true) {
                        LogRegistry.get().debug(
                            TaskRunnerLog.TAG,
                            "Worker " + spec.workerClassName + " was interrupted. Backing off."
                        )
                        runner.reschedule(reason)
                        needsReschedule = true
                    } else {
                        val state = stateStore.getState(taskId)
                        // A missing or finished state does nothing and leaves the flag false.
                        // Otherwise the task is re-enqueued, the reason is recorded and the
                        // schedule-requested time is set to -1.
                        if (state == null || state.isFinished()) {
                            LogRegistry.get().debug(
                                TaskRunnerLog.TAG,
                                "Status for " + taskId + " is " + state + " ; not doing any work"
                            )
                        } else {
                            LogRegistry.get().debug(
                                TaskRunnerLog.TAG,
                                "Status for " + taskId + " is " + state
                                        + "; not doing any work and rescheduling for later execution"
                            )
                            stateStore.setState(TaskState.ENQUEUED, taskId)
                            stateStore.setStopReason(reason, taskId)
                            stateStore.setScheduleRequestedAt(-1L, taskId)
                            needsReschedule = true
                        }
                    }
                }
                needsReschedule
            }
            // Cases 17 to 23 and the default branch also forward to static helpers, and the
            // default takes every remaining caseId.
            17 -> Z8.c(receiver as Y7, argument as Bitmap)
            18 -> com.pspdfkit.internal.a1.q(receiver as Annotation, argument as com.pspdfkit.internal.a1)
            19 -> com.pspdfkit.internal.ab.f(receiver as com.pspdfkit.internal.ab, argument as String)
            20 -> com.pspdfkit.internal.ab.h(receiver as com.pspdfkit.internal.ab, argument as List<*>)
            21 -> com.pspdfkit.internal.b6.h(receiver as Function1<*, *>, argument as FormElement)
            22 -> com.pspdfkit.internal.e2.c(receiver as Bookmark, argument as com.pspdfkit.internal.e2)
            23 -> com.pspdfkit.internal.nb.p(receiver as com.pspdfkit.internal.nb, argument as MotionEvent)
            else -> com.pspdfkit.internal.qg.b(
                receiver as com.pspdfkit.internal.qg,
                argument as com.pspdfkit.internal.nb.e
            )
        }
    }
}
