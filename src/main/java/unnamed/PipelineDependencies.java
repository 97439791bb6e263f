/*
 * Bundles a pipeline's dependencies behind DependencyProvider: store, clock, logger scope, config
 * source, coroutine context and analytics tracker.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class PipelineDependencies implements DependencyProvider {
    public final DataHub store;
    public final ClockSource clock;
    public final CoroutineScope logger;
    public final ConfigSource config;
    public final CoroutineContext coroutineContext;
    public final AnalyticsTracker2 analytics;

    public PipelineDependencies(final DataHub store, final ClockSource clock, final CoroutineScope logger, final ConfigSource config, final CoroutineContext coroutineContext, final AnalyticsTracker2 analytics) {
        // getClass() acts as a null check, throwing NullPointerException for a null clock, logger,
        // config, coroutineContext or analytics. store is not checked and may be null.
        clock.getClass();
        logger.getClass();
        config.getClass();
        coroutineContext.getClass();
        analytics.getClass();
        this.store = store;
        this.clock = clock;
        this.logger = logger;
        this.config = config;
        this.coroutineContext = coroutineContext;
        this.analytics = analytics;
    }
}
