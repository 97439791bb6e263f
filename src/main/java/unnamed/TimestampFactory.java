package unnamed;

/**
 * Produces TimeValue stamps from the system wall clock in milliseconds.
 */
public final class TimestampFactory {
    public static final TimestampFactory INSTANCE = new TimestampFactory();

    public static TimeValue now() {
        return new TimeValue(System.currentTimeMillis());
    }
}
