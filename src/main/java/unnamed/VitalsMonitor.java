/*
 * Periodic vitals sampler that reschedules itself after each run. onEvent keeps the latest
 * settings parsed from "rum" events, and each run records one sample only while those settings
 * report tracking state 2. The same run then schedules the next run after periodMillis, so the
 * cycle keeps going even when sampling is skipped.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class VitalsMonitor implements Runnable, FeatureEventListener {
    public final AppComponent session;
    public final VitalSampler sampler;
    public final VitalReporter reporter;
    public final ScheduledExecutorService scheduler;
    /**
     * Volatile because onEvent writes it and run reads it, which may happen on different threads.
     * It stays null until the first "rum" event arrives.
     */
    public volatile RumSettings rumMetrics;
    public final long periodMillis;

    public VitalsMonitor(AppComponent session, VitalSampler sampler, VitalReporter reporter, ScheduledExecutorService scheduler, long periodMillis) {
        // Session, reporter and scheduler are null-checked; sampler is not.
        session.getClass();
        reporter.getClass();
        scheduler.getClass();
        this.session = session;
        this.sampler = sampler;
        this.reporter = reporter;
        this.scheduler = scheduler;
        this.periodMillis = periodMillis;
    }

    @Override
    public final void onEvent(String eventName, Map payload) {
        eventName.getClass();
        payload.getClass();
        // Payloads of any other event name are ignored, and the previous settings stay in place.
        if (eventName.equals("rum")) {
            rumMetrics = TabTextStyles.parseSettings(payload);
        }
    }

    @Override
    public final void run() {
        Double d;
        RumSettings settings = rumMetrics;
        // Settings are read once into a local, so a concurrent update cannot change them
        // mid-check. Null settings count as state 0, so nothing is sampled before the first "rum"
        // event, and a null sample is skipped.
        if ((settings != null ? settings.trackingState : 0) == 2 && (d = sampler.sample()) != null) {
            reporter.record(d);
        }
        // Rescheduling runs on every call, whether or not a sample was recorded.
        SchedulerUtils.scheduleSafely(scheduler, "Vitals monitoring", periodMillis, session.getLogger(), this);
    }
}
