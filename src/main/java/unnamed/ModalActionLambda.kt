/*
 * Runs one of five suspending actions against a PreviewHost, chosen by kind, and reports back to
 * the host when it is done. label records the resume point (0 before the first await, 1 after it,
 * 2 after the task join in kind 2), and savedScope carries the CoroutineScope across suspensions.
 * invoke builds a fresh instance through create and runs it with Unit; whenever an awaited call
 * returns COROUTINE_SUSPENDED, that marker is returned and the instance is resumed later with the
 * result. Kinds 0, 1 and 3 await one host dependency and then send ReturnValue, kind 2 also joins
 * the returned task, and other kinds branch on an ActionResult.
 */
package unnamed

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda run for a [PreviewHost]; [kind] selects which action it performs.
 */
class ModalActionLambda(
    val host: PreviewHost,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * label starts at 0; any value the current kind does not handle reaches the illegal-state
     * branch.
     */
    var label: Int = 0
    /**
     * Holds the scope given to create, and is re-stored before each suspension so it is still
     * available after the resume.
     */
    var savedScope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<*> {
        // A new instance per call starts with label 0, so invoke never continues an earlier run.
        val wrapper = ModalActionLambda(host, completion as Continuation<Any?>?, kind)
        wrapper.savedScope = value
        return wrapper
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val result = create(p1, p2) as ModalActionLambda
        // Starts with Unit as the result; state 0 only passes it to throwOnFailure.
        return result.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = this.savedScope as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val repo = host.repository
                        this.savedScope = scope
                        // label is set before awaiting, so a resume lands in state 1, which checks
                        // the result and falls through to sendAction.
                        this.label = 1
                        val r = SuspendCalls.await(repo, Unit, this)
                        // Unless the suspended marker comes back, the value arrived at once and
                        // execution continues to sendAction below.
                        if (r === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        ErrorReporter2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                host.sendAction(scope, ReturnValue)
                return Unit
            }
            1 -> {
                val scope = this.savedScope as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val display = host.requestQueue
                        // The request pairs the host's docId with ModalType.BOOKPAGE and a false
                        // flag, and is awaited through requestQueue.
                        val pending = PendingRequest(
                            host.docId,
                            ModalType.BOOKPAGE,
                            false,
                            kotlin.collections.a.c(ModalOptions)
                        )
                        this.savedScope = scope
                        this.label = 1
                        val r = SuspendCalls.await(display, pending, this)
                        if (r === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        ErrorReporter2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                host.sendAction(scope, ReturnValue)
                return Unit
            }
            2 -> {
                val scope = this.savedScope as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                var outcome = result
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val repo = host.taskStarter
                        this.savedScope = scope
                        this.label = 1
                        // outcome holds the awaited value on a direct return; on resume it keeps
                        // the incoming result, so both routes reach the join below.
                        outcome = SuspendCalls.await(repo, Unit, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    // State 2 is the resume after the join; its value is ignored and only
                    // completion matters.
                    2 -> {
                        ResultUtils.throwOnFailure(result)
                        host.sendAction(scope, ReturnValue)
                        return Unit
                    }
                    else -> {
                        ErrorReporter2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Wait for the started task before reporting back.
                val task = outcome as AwaitableTask
                // savedScope and label 2 are set before join, so a resume skips straight to
                // sendAction.
                this.savedScope = scope
                this.label = 2
                if (task.join(this) === suspended) return suspended
                host.sendAction(scope, ReturnValue)
                return Unit
            }
            3 -> {
                val scope = this.savedScope as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val repo = host.secondaryRepository
                        this.savedScope = scope
                        this.label = 1
                        val r = SuspendCalls.await(repo, Unit, this)
                        if (r === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        ErrorReporter2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                host.sendAction(scope, ReturnValue)
                return Unit
            }
            else -> {
                val scope = this.savedScope as CoroutineScope
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                // As in kind 2, outcome ends up as the awaited ActionResult whether it returned at
                // once or arrived through resume.
                var outcome = result
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val repo = host.actionResolver
                        this.savedScope = scope
                        this.label = 1
                        outcome = SuspendCalls.await(repo, Unit, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        ErrorReporter2.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val actionResult = outcome as ActionResult
                return when (actionResult) {
                    is SuccessAction -> {
                        // On success, the HostCallback with code 6 is dispatched before
                        // currentPlanType changes, and the analytics event then records the new
                        // plan type.
                        host.eventDispatcher.dispatch(HostCallback(6, actionResult, host))
                        host.currentPlanType = actionResult.planType
                        // Logs a view of the pay-now modal on the content preview for the trialer
                        // context, with the doc id boxed as an Integer.
                        host.analytics.track(
                            "MODAL_ACTION",
                            MapBuilder.of(
                                Pair("action", "view"),
                                Pair("page", "content_preview"),
                                Pair("doc_id", Integer(host.docId)),
                                Pair("modal_type", "pay_now"),
                                Pair("subscription_context", "trialer"),
                                Pair("current_plan_type", actionResult.planType),
                            )
                        )
                        Unit
                    }
                    FailureAction -> {
                        // On failure, UnitResult goes through the host first and ReturnValue
                        // through actionSender second.
                        host.sendAction(scope, UnitResult)
                        host.actionSender.send(scope, ReturnValue)
                        Unit
                    }
                }
            }
        }
    }
}
