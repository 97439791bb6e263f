/*
 * Sink that hands each written batch to the host's "tracing" feature. It registers a
 * TracingCallback, which holds the list and this sink, under the default tracing scope. close does
 * nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class TracingFeature2 implements ListSink {
    /**
     * Contains exactly 0 and -1, held in a set for quick membership checks.
     */
    public static final Set SENTINEL_CODES = ArrayAccessKt.toSet(new Integer[]{Integer.valueOf(0), Integer.valueOf(-1)});
    public final AppComponent host;
    public final ConfigSource config;
    public final MarkerCallback lazyFeature;
    public final PlayerError reporter;
    public final ClockSource sessionState;
    public final Config2 store;

    @Override
    public final void close() {
    }

    public TracingFeature2(AppComponent appComponent, PlayerError playerError, GenericCallbackHandler genericCallbackHandler, ClockSource clockSource, Config2 config2) {
        this.host = appComponent;
        this.reporter = playerError;
        this.config = genericCallbackHandler;
        this.sessionState = clockSource;
        this.store = config2;
        this.lazyFeature = new MarkerCallback(14, new TracingFeatureProvider(appComponent, 0));
    }

    @Override
    public final void write(ArrayList arrayList) {
        FeatureHandle feature = this.host.getFeature("tracing");
        // When the host has no "tracing" feature, the batch is dropped without an error.
        if (feature != null) {
            TracingCallback callback = new TracingCallback(1, arrayList, this);
            ((ConfigurableFeature) feature).register(TracingScope.DEFAULT, callback);
        }
    }
}
