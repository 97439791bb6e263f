/*
 * Reports the current thread's tracing context. It looks up the active scope from the tracer in
 * holder.state, and when that scope yields a context it sends the trace id and span id, under the
 * key "tracing" and tagged with the thread name, to the component in holder.reporter. With no
 * active scope or no context, nothing is reported.
 */
package unnamed;

public final class TracingContextReporter
{
    public final ImageResources holder;

    public TracingContextReporter(final ImageResources holder) {
        this.holder = holder;
    }

    public final void reportTracingContext() {
        final ImageResources holder = this.holder;
        final TracerHolder tracerHolder = (TracerHolder)holder.state;
        final ActiveScope scope = tracerHolder.tracer.scopeManager.activeScope();
        TraceContext context = null;
        ScopeContext scopeContext;
        if (scope != null) {
            scopeContext = new ScopeContext(scope, tracerHolder.config);
        } else {
            scopeContext = null;
        }
        if (scopeContext != null) {
            context = scopeContext.context();
        }
        if (context != null) {
            final String value = String.valueOf(context.getTraceId());
            final String n = context.getSpanId().toText();
            final AppComponent component = (AppComponent)holder.reporter;
            component.report("tracing", true, new ContextAttribute("context@" + Thread.currentThread().getName(), value, n, 7));
        }
    }
}
