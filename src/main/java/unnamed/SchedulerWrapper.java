/*
 * Abstract ScheduledHandle whose subclasses derive a handle from a Request2, with or without a
 * timeout and unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class SchedulerWrapper implements ScheduledHandle {
    public abstract ScheduledHandle withScheduler(Request2 request2);

    public abstract ScheduledHandle withSchedulerAndDelay(Request2 request2, long timeout, TimeUnit timeUnit);
}
