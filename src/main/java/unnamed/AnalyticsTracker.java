package unnamed;

import java.util.Map;

/**
 * Tracks analytics events of the app's screens and use cases (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class AnalyticsTracker {
    /** Logs an event through {@link Analytics}; timed starts its timer. */
    public void logEvent(String eventName, Map<String, ?> params, boolean timed) {
        Analytics.track(eventName, params, timed);
    }
}
