package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

    /** The items a content list (content name, id key) has reported as viewed, so each is reported once. */
    public static final class ContentViews {
        public final Set<Object> state = Collections.synchronizedSet(new HashSet<>());
    }

    private final Map<String, ContentViews> contentViews = new HashMap<>();

    /** The viewed items of the content {@code content} whose items are told by {@code idKey}. */
    public synchronized ContentViews forContent(String content, String idKey) {
        String key = content + "/" + idKey;
        ContentViews views = contentViews.get(key);
        if (views == null) {
            views = new ContentViews();
            contentViews.put(key, views);
        }
        return views;
    }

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
