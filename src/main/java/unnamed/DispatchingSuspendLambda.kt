/*
 * Runs one of many unrelated suspend actions, chosen by caseId, against target. Each branch casts
 * target to the type it expects, so pairing a target with the wrong caseId fails with a
 * ClassCastException when invoke runs. Most branches run a use case through CaseRunner, collect a
 * Flow with a collector built around the target, or switch dispatcher with withContext. Every
 * branch ends in Unit, so callers never get a result back, and any caseId above 21 falls into the
 * else branch.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import com.solvirel.app.account.SolvvyWebActivity
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentationia.dialogs.account.UpdatePaymentDialogPresenter
import com.solvirel.presentationia.dialogs.following.UnfollowConfirmationDialogPresenter
import com.talsano.surveys.entities.models.ContactAction

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Suspend block shared by several call sites; [caseId] selects the work done for [target].
 * Case 9 receives an Int argument, every other case a coroutine scope.
 */
class DispatchingSuspendLambda(
    val target: Any?,
    val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * The when is an expression, so each branch's final Unit becomes the return value. arg is read
     * only in case 9, where a null or non-Number arg fails on the cast.
     */
    override suspend fun invoke(arg: Any?): Any? = when (caseId) {
        0 -> {
            val handler = target as ShareActionHandler
            // The use case's Flow is consumed element by element by ShareCollectAction, which
            // holds the handler. The call suspends until the flow completes.
            val flow = CaseRunner.execute(handler.observeCase, CaseParams(handler.firstParam, handler.secondParam)) as Flow<*>
            FlowOps.collectEach(flow, ShareCollectAction(handler, null, 2))
            Unit
        }
        1 -> {
            val presenter = target as InternetConnectionPresenter
            val flow = CaseRunner.execute(presenter.caseToViewInternetConnection, Unit) as Flow<*>
            flow.collect(SideEffectCollector(25, presenter))
            Unit
        }
        2 -> {
            val useCase = (target as PaymentRepository).caseToViewPendingFollowToolTip
            CaseRunner.execute(useCase, Unit)
            Unit
        }
        3 -> {
            val activity = target as SolvvyWebActivity
            // The SKU lookup runs on the IO dispatcher. A null result leads to the failure toast
            // in the else branch, and an empty string shows the cancel dialog instead of opening
            // the store.
            val sku = withContext(Dispatchers.IO, IndexedSuspendAction(2, 10, null)) as String?
            if (sku != null) {
                val shown: Any? = if (sku.length == 0) {
                    AppDialogBuilder(activity)
                        .setTitle(R.string.not_pmp_cancel_title)
                        .setMessage(R.string.not_pmp_cancel_body)
                        .setCancelable(false)
                        .setPositiveButton(R.string.not_pmp_cancel_positive_button, ActivityClickListener(5, activity))
                        .setNegativeButton(R.string.not_pmp_cancel_negative_button, IndexedClickListener(6))
                        .show()
                } else {
                    val url = "https://play.google.com/store/account/subscriptions?sku=" + sku + "&package=com.example.app"
                    // A non-empty SKU, for example "abc", is placed into the query of the
                    // subscriptions address and opened with an ACTION_VIEW intent.
                    activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                    Unit
                }
                // Only the dialog path can yield null here, because the intent path sets shown to
                // Unit. A null result from show() is reported as a failed plan request.
                if (shown == null) {
                    ToastMaker.show(R.string.PlanRequestFailed, 0)
                }
            } else {
                ToastMaker.show(R.string.PlanRequestFailed, 0)
            }
            Unit
        }
        4 -> {
            val holder = target as AudioCacheHolder
            try {
                val keyProvider = holder.keyProvider
                // The key is produced before the two cache setup steps, which then run in order on
                // the cache dispatcher. Completing encryptionKey first lets waiting readers
                // proceed even if a later step throws.
                val key = withContext(keyProvider.dispatcher, LoaderAction(keyProvider, null, 18)) as ByteArray
                holder.encryptionKey.complete(key)
                LogHelper.info("AudioCacheManager", "Initialized encryption key, count: " + key.size)
                withContext(holder.cacheDispatcher, CacheInitAction(holder, null, 0))
                withContext(holder.cacheDispatcher, CacheInitAction(holder, null, 2))
            } catch (e: CancellationException) {
                LogHelper.verbose("AudioCacheManager", "Cache initialization cancelled")
                // Cancellation is logged and rethrown so the coroutine stops rather than falling
                // into the fallback handler below.
                throw e
            } catch (e: Exception) {
                LogHelper.error(e, "AudioCacheManager", "Error initializing caches")
                // Any other failure fills each deferred that is still incomplete with a fallback,
                // so code awaiting mainCache, secondaryCache or encryptionKey is not left
                // suspended. Deferreds that were already completed keep their values.
                if (!holder.mainCache.isCompleted) holder.mainCache.complete(holder.createMainCache())
                if (!holder.secondaryCache.isCompleted) holder.secondaryCache.complete(holder.createSecondaryCache())
                if (!holder.encryptionKey.isCompleted) {
                    val cachedKey: ByteArray? = synchronized(holder.keyLock) { holder.cachedKey }
                    // The key cached under keyLock is preferred, and a fresh 16-byte random key is
                    // generated only when it is null.
                    val fallbackKey = cachedKey ?: ByteArray(16).also { holder.random.nextBytes(it) }
                    holder.encryptionKey.complete(fallbackKey)
                    LogHelper.error(e, "AudioCacheManager", "Using fallback encryption key due to initialization error")
                }
            }
            Unit
        }
        5 -> {
            val useCase = (target as UnacknowledgedHolder).caseToCheckUnacknowledgedPurchases
            CaseRunner.execute(useCase, Unit)
            Unit
        }
        6 -> {
            val presenter = target as ContactPresenter
            // After a fixed 3 s delay, the state is locked while every InvokeEvent gets its fifth
            // field set to true. This happens both in the list handed to callbacks and in the
            // stored actions, and isPending is cleared in the same lock.
            delay(3000L)
            val list: MutableList<ContactAction.InvokeEvent>
            synchronized(presenter.state) {
                list = ContactPresenter.invokeEventsOf(presenter.state.actions.readAll()).map {
                    // The copy keeps the first four components unchanged.
                    it.copy(it.component1(), it.component2(), it.component3(), it.component4(), true)
                }.toMutableList()
                val actions = presenter.state.actions
                val updated = actions.readAll().map {
                    if (it is ContactAction.InvokeEvent) {
                        it.copy(it.component1(), it.component2(), it.component3(), it.component4(), true)
                    } else {
                        it
                    }
                }
                actions.replaceAll(updated)
                presenter.isPending = false
            }
            // Callbacks run after the lock is released, so onInvokeEvent can use presenter.state
            // without contending with this block. When there are no InvokeEvent actions the loop
            // does nothing.
            for (event in list) {
                presenter.onInvokeEvent.invoke(event)
            }
            Unit
        }
        7 -> {
            val node = target as SuspendingPointerInputNode
            val handler: PointerInputEventHandler = node.pointerInputHandler
            // handler is brought into scope as a receiver, so node.invoke() resolves against it.
            with(handler) { node.invoke() }
            Unit
        }
        8 -> {
            val useCase = (target as NavigationTarget).caseNavigateTOC
            CaseRunner.execute(useCase, Unit)
            Unit
        }
        9 -> {
            val owner = target as DispatchLambdaOwner
            // The argument arrives as Any?, so any Number is accepted and narrowed; for example,
            // 3L and 3.7 both publish 3.
            owner.pageData.publish((arg as Number).toInt())
            Unit
        }
        10 -> {
            val holder = target as CoroutineScopeHolder
            ScopeRunner.runScoped(FlowAction(holder, null, 18))
            Unit
        }
        11 -> {
            // The suspend block's own result is discarded.
            val block = target as suspend () -> Any?
            block.invoke()
            Unit
        }
        12 -> {
            val holder = target as ScreenHolder
            val buffer = ElementBuffer()
            // A fresh ElementBuffer is created on every invocation and shared with the collector,
            // so buffered elements never carry over between runs.
            holder.events.collect(MultiCaseFlowCollector(24, buffer, holder))
            Unit
        }
        13 -> {
            val collectorHolder = FlowCollectorHolder(0)
            val holder = target as MultiModeHolder
            val updates = holder.updates
            // The adapter shares the newly created collectorHolder with the target, and collect
            // suspends until updates completes.
            val adapter = FlowCollectorAdapter(0, collectorHolder, holder)
            updates.collect(adapter)
            Unit
        }
        14 -> {
            val callback = target as LoadingCallback
            callback.invoke()
            Unit
        }
        15 -> {
            val holder = target as VisibilityHolder
            holder.refresh()
            Unit
        }
        16 -> {
            val presenter = target as UnfollowConfirmationDialogPresenter
            run<Unit> unfollow@{
                // If arguments or the source string is missing, the block ends without
                // unfollowing.
                val arguments = presenter.arguments ?: return@unfollow
                val source = arguments.getString("source") ?: return@unfollow
                val currentArguments = presenter.arguments ?: return@unfollow
                val docId = currentArguments.getInt("doc_id")
                // The source is compared with each PageKind key, and a source that matches no key
                // falls back to ISSUE_PAGE.
                val pageKind = PageKind.values().firstOrNull { source == it.key } ?: PageKind.ISSUE_PAGE
                val unfollowCase = presenter.caseToUnfollowItem
                // The third FollowParams value is false for this unfollow request.
                CaseRunner.execute(unfollowCase, FollowParams(docId, pageKind, false))
            }
            Unit
        }
        17 -> {
            val useCase = (target as UpdatePaymentDialogPresenter).caseToNavigateUpdatePaymentInfo
            // This case and case 18 both pass true to their update-payment navigation use case.
            CaseRunner.execute(useCase, true)
            Unit
        }
        18 -> {
            val useCase = (target as UpdatePaymentHolder).caseToNavigateUpdatePaymentInfo
            CaseRunner.execute(useCase, true)
            Unit
        }
        19 -> {
            val useCase = (target as PaymentUpdatedHolder).caseOnPaymentUpdated
            CaseRunner.execute(useCase, Unit)
            Unit
        }
        20 -> {
            val holder = target as BoundedCacheHolder
            val replay: List<Any?> = holder.events.replayCache
            // A new coroutine is started in the caller's context only when no event has been
            // replayed yet and the flag is false; otherwise nothing happens.
            if (replay.isEmpty() && !(holder.flagState.value as Boolean)) {
                CoroutineScopeFactory.start(currentCoroutineContext(), ViewCallbackAction(holder, null, 13))
            }
            Unit
        }
        21 -> {
            val owner = target as StateHolderOwner
            val value = owner.holderLazy.value as BoundedCacheHolder
            val binding = owner.createBinding()
            // A new binding is created and bound on every invocation.
            value.bind(binding)
            Unit
        }
        22 -> {
            val holder = target as ViewModelHolder
            val updates = holder.source.updates
            val collector = SideEffectCollector(27, holder)
            updates.flow.collect(collector)
            Unit
        }
        else -> {
            val holder = target as DelayedStateHolder
            // The session flag is set before the start use case runs, and the state is flipped
            // only after a further 4 s delay.
            SessionFlags.isActive = true
            CaseRunner.execute(holder.caseToStart, Unit)
            delay(4000L)
            // Retry until the state is swapped without a concurrent change in between.
            do {
                // Each attempt rereads the current value and keeps its content while setting the
                // second field to true. If another writer replaced the value in between,
                // compareAndSet returns false and the attempt repeats with the newer value.
                val value = holder.state.value as StateValue
            } while (!holder.state.compareAndSet(value, StateValue(value.content, true)))
            Unit
        }
    }
}
