/*
 * Serves two roles over one target, and each method casts the target to the type its role needs.
 * call chains a traced asynchronous step onto the future of a pending work item, using that item's
 * executor. logEvent forwards an analytics event to a worker, unless no app id is known.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;

public final class MeasurementEventLogger implements EventSink, AsyncTaskSource {
    public final Object target;

    public MeasurementEventLogger(Object target) {
        this.target = target;
    }

    @Override
    public ListenableFuture call() {
        PendingWork pendingWork = (PendingWork) this.target;
        WorkCallable workCallable = new WorkCallable(pendingWork, 3);
        int tracingMode = Tracing.mode;
        // Captures the caller's current trace context so the chained step runs under it.
        TraceContext traceContext = TraceContexts.current();
        TracedFunction tracedFunction = new TracedFunction(4, traceContext, workCallable);
        TaskExecutor executor = (TaskExecutor) pendingWork.executor;
        // The step runs after pendingWork.future, and its result is passed through
        // FutureUtils.nonCancelling before it is returned.
        return FutureUtils.nonCancelling(FutureUtils.transformAsync((ListenableFuture) pendingWork.future, tracedFunction, executor));
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle bundle) {
        AnalyticsHost host = (AnalyticsHost) this.target;
        // A null or empty app id drops the event. A warning is logged only if the host already has
        // a runtime.
        if (TextUtils.isEmpty(appId)) {
            MeasurementRuntime runtime = host.runtime;
            if (runtime != null) {
                RuntimeLog log = runtime.log;
                MeasurementRuntime.checkInitialized(log);
                log.warning.log(eventName, "AppId not known when logging event");
            }
            return;
        }
        // With a known app id, the event, its name and its bundle are handed to the worker to be
        // run later.
        host.scheduler().runOnWorker(new AnalyticsCollectionHandle(this, appId, eventName, bundle, 14));
    }
}
