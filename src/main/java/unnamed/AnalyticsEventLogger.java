package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues analytics events and sends them, in order, to Analytics on flush. Safe to use from any
 * thread.
 */
public class AnalyticsEventLogger {
    private static final class Event {
        final String name;
        final Map<String, ?> params;

        Event(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params;
        }
    }

    private final List<Event> pending = new ArrayList<>();

    public synchronized void log(String name, Map<String, ?> params) {
        pending.add(new Event(name, params));
    }

    /** Sends every queued event and empties the queue. */
    public void flush() {
        List<Event> events;
        synchronized (this) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (Event event : events) {
            Analytics.trackEvent(event.name, event.params);
        }
    }
}
