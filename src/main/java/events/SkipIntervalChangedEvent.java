package events;

/** Posted on the EventBus when the listener picks a new skip interval (in milliseconds). */
public final class SkipIntervalChangedEvent {
    private final int intervalMillis;

    public SkipIntervalChangedEvent(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public int getIntervalMillis() {
        return intervalMillis;
    }
}
