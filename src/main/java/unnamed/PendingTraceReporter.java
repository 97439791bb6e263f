/*
 * Trace writer that reports nothing. Each enqueued trace produces only a log line carrying its
 * root span, and close and drain do nothing.
 */
package unnamed;

public final class PendingTraceReporter extends TraceWriter {
    public final ScopeRegistry logger;

    public PendingTraceReporter(FileErrorHandler logHandler) {
        String simpleName = PendingTraceReporter.class.getSimpleName();
        // The logger is named after this class's simple name.
        this.logger = new ScopeRegistry(simpleName, logHandler, false);
    }

    @Override
    public final void enqueue(TraceHandle trace) {
        // Every trace passed in must be a PendingTraceImpl, or the cast throws ClassCastException.
        PendingTraceImpl pendingTrace = (PendingTraceImpl)trace;
        this.logger.logWithArg(pendingTrace.rootSpan, "PendingTrace enqueued but won't be reported. Root span: {}");
    }

    @Override
    public final void close() {
    }

    @Override
    public final void drain() {
    }
}
