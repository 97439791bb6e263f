/*
 * Bundles scheduler configuration with two thread-safe lists that start empty. It also holds a
 * state holder built around a logger, which the constructor throttles to a one-second window.
 * currentHandle reads the current entry from the state that the holder returns.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class RequestScheduler {
    public final MediaTypeHandler mediaTypeHandler;
    public final TimeSource timeSource;
    public final boolean enabled;
    public final int limit;
    public final CopyOnWriteArrayList primaryItems;
    public final CopyOnWriteArrayList secondaryItems;
    public final LoggerStateHolder stateHolder;
    public final ThrottledLogger logger;
    public final ScopeRegistry registry;

    static {
        // The converted value is not stored.
        long timeoutSeconds = TimeoutSettings.REQUEST_TIMEOUT.seconds;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        timeUnit.toMillis(timeoutSeconds);
    }

    public RequestScheduler(int limit, boolean reserved, boolean enabled, FileErrorHandler fileErrorHandler) {
        this.mediaTypeHandler = MediaTypeHandler.DEFAULT;
        TimeSource systemTimeSource = TimeSource.SYSTEM;
        // A limit of 0 means no limit and becomes Integer.MAX_VALUE; any other value, negative
        // included, is kept as given.
        this.limit = limit == 0 ? Integer.MAX_VALUE : limit;
        this.enabled = enabled;
        this.primaryItems = new CopyOnWriteArrayList();
        this.secondaryItems = new CopyOnWriteArrayList();
        this.timeSource = systemTimeSource;
        String simpleName = RequestScheduler.class.getSimpleName();
        ScopeRegistry mixinKey = new ScopeRegistry(simpleName, fileErrorHandler, false);
        this.registry = mixinKey;
        // The logger is built over the registry named after this class, so the state holder
        // created next shares that throttled logger.
        this.logger = new ThrottledLogger(mixinKey, 1, TimeUnit.SECONDS);
        this.stateHolder = new LoggerStateHolder(this.logger);
    }

    /**
     * Returns null when the current state has no entry; otherwise it returns that entry's handle.
     */
    public final RequestHandle currentHandle() {
        ScheduledEntry entry = ((SchedulerState) this.stateHolder.get()).currentEntry;
        if (entry == null) {
            return null;
        }
        return entry.handle;
    }
}
