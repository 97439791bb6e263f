/*
 * Dispatcher singleton that hands every task to the shared scheduler. Normal dispatch and yield
 * pass the same flags except the third.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class IoDispatcher extends TaskDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism) {
        DescriptionFormatter.checkParallelism(parallelism);
        // At or above Limits.maxParallelism this dispatcher itself is returned; smaller values are
        // checked first and then handled by the superclass.
        if (parallelism >= Limits.maxParallelism) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        SchedulerHolder.INSTANCE.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        SchedulerHolder.INSTANCE.scheduler.dispatch(runnable, true, true);
    }
}
