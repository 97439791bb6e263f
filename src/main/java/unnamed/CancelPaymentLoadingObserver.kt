/*
 * Runs one of two coroutine bodies chosen by kind, both tied to a cancel-payment web view fragment
 * and its layout and progress bar. Kind 1 builds a kind-0 copy and hands it, with the fragment's
 * view lifecycle owner, to LifecycleScopes.whileAlive. Kind 0 collects the view model's loading
 * state, with repeats filtered by distinctBy, into a LoadingStateCollector that holds the layout
 * and progress bar. The label field records the resume point: 0 starts the work, and 1 means the
 * one suspending call has finished and only its result is checked. Every invoke goes through
 * create, so each start runs on a fresh instance.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ProgressBar
import com.solvirel.presentation.account.CancellPaymentWebViewFragment

class CancelPaymentLoadingObserver(
    val fragment: CancellPaymentWebViewFragment,
    val layout: FrameLayout,
    val progressBar: ProgressBar,
    continuation: Continuation?,
    val kind: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation): Continuation {
        // Copies keep kind 0 as 0; any other kind becomes 1.
        when (kind) {
            0 -> return CancelPaymentLoadingObserver(fragment, layout, progressBar, completion, 0)
            else -> return CancelPaymentLoadingObserver(fragment, layout, progressBar, completion, 1)
        }
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return (this.create(p1 as CoroutineScope, p2 as Continuation) as CancelPaymentLoadingObserver).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val states = FlowOperators.distinctBy(
                            fragment.viewModel.loadingState,
                            FlowKeySelector(12),
                            FlowOperators.DEFAULT_EQUIVALENCE
                        )
                        val collector = LoadingStateCollector(fragment, layout, progressBar, 2)
                        label = 1
                        // Label is already 1 when collect suspends, so the resume enters the
                        // second branch.
                        if (states.collect(collector, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> {
                        // Any label other than 0 or 1 means the state machine was resumed out of
                        // order.
                        ThrowHelpers.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val observer = CancelPaymentLoadingObserver(fragment, layout, progressBar, null, 0)
                        label = 1
                        if (LifecycleScopes.whileAlive(viewLifecycleOwner, observer, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> {
                        ThrowHelpers.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }

    var label: Int = 0

}
