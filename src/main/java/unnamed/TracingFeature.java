/*
 * Implements the tracing feature. A no-op sink serves until initialize builds the real tracer from
 * the environment's config and sets started. stop only clears the started flag and leaves the
 * current tracer in place. The tracer provider is created once, on first request.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TracingFeature implements Feature {
    public final AppComponent environment;
    public final Analytics logger;
    public ListSink tracer;
    public final AtomicBoolean started;
    public final String featureName;
    public final DataStoreProperty lazyTracer;
    public final TracingMode scope;

    public TracingFeature(AppComponent environment, Analytics logger) {
        this.environment = environment;
        this.logger = logger;
        this.tracer = new NoOpListSink();
        this.started = new AtomicBoolean(false);
        this.featureName = "tracing";
        // Kotlin's lazy computes the provider on the first getValue and reuses it after that.
        this.lazyTracer = kotlin.LazyKt.lazy(new LazyInitializer(6, this));
        this.scope = TracingMode.DEFAULT;
    }

    @Override
    public final void stop() {
        this.started.set(false);
    }

    @Override
    public final TracingMode getMode() {
        return this.scope;
    }

    @Override
    public final void initialize(Context context) {
        context.getClass();
        AppComponent component = this.environment;
        // One config object is shared by the callback handler, the clock and the tracer.
        Config2 config = component.getConfig();
        this.tracer = new TracingFeature2(this.environment, new PlayerError(27), new GenericCallbackHandler(this.logger, config), new ClockSource(config), config);
        this.started.set(true);
    }

    @Override
    public final String getName() {
        return this.featureName;
    }

    @Override
    public final TracerProvider2 getTracerProvider() {
        return (TracerProvider2) this.lazyTracer.getValue();
    }
}
