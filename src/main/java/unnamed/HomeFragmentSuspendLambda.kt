/*
 * Runs the home screen's start work as a coroutine state machine. A non-zero mode launches a fresh
 * mode-0 copy through LifecycleUtils.launchOnLifecycle on the fragment. Mode 0 sends the start
 * event to the view model, records the first home start on the app start tracker, then collects
 * the view model's side effects until that collection ends. Each branch sets resumeLabel to 1
 * before its suspending call, so a resume lands in the branch that only checks the result for
 * failure.
 */
package unnamed

import android.os.SystemClock

import com.solvirel.app.home.HomeFragment

class HomeFragmentSuspendLambda(
    val fragment: HomeFragment,
    continuation: Continuation<*>?,
    val mode: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not yet started and 1 means resumed after the single suspension point; any other
     * value is rejected as a resume before invoke.
     */
    var resumeLabel: Int = 0

    /**
     * Each start gets a new instance with the same fragment and mode, so resumeLabel is never
     * shared between runs; the value argument is not used.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<*> {
        return HomeFragmentSuspendLambda(fragment, continuation, mode)
    }

    override fun invoke(primary1: Any?, primary2: Any?): Any? {
        return (create(primary1 as CoroutineScopeOwner, primary2 as Continuation<*>) as HomeFragmentSuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (mode) {
            0 -> {
                val viewModelLazy = fragment.viewModelLazy
                val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
                when (resumeLabel) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        (viewModelLazy.value as HomeViewModel).onEvent(HomeStartEvent.INSTANCE)
                        val appStartTracker = fragment.appStartTracker
                        if (appStartTracker.isTracking()) {
                            appStartTracker.homeStarted = true
                            // Only the first start is timed: if homeStartTime is already 5000, a
                            // later start leaves it at 5000.
                            if (appStartTracker.homeStartTime == 0L) {
                                appStartTracker.homeStartTime = SystemClock.elapsedRealtime()
                            }
                        }
                        val sideEffects = (viewModelLazy.value as HomeViewModel).sideEffects
                        val handler = SideEffectHandler(13, fragment)
                        resumeLabel = 1
                        val collector = SideEffectCollector(handler, 27)
                        val collected = sideEffects.flow.collect(collector, this)
                        // Results that did not suspend collapse to Unit, so this returns
                        // COROUTINE_SUSPENDED only when collect actually suspended.
                        if ((if (collected !== coroutineSingletons) Unit else collected) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED
                when (resumeLabel) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val block = HomeFragmentSuspendLambda(fragment, null, 0)
                        resumeLabel = 1
                        // Suspends until the launched mode-0 block's call returns; the result is
                        // then checked for failure under label 1.
                        if (LifecycleUtils.launchOnLifecycle(fragment, block, this) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
