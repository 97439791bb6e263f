/*
 * Schedules a repeating command on the ScheduledRunner's executor, wrapping it in a
 * ScheduledRunnable along with the given hazard pointer. Mode 0 repeats at a fixed rate. Every
 * other mode repeats with a fixed delay and tags the wrapper with 2 instead of 0.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask implements ScheduleStrategy {
    public final Runnable command;
    public final long initialDelay;
    public final int mode;
    public final long period;
    public final ScheduledRunner scheduler;
    public final TimeUnit unit;

    public ScheduledTask(final ScheduledRunner scheduler, final Runnable command, final long initialDelay, final long period, final TimeUnit unit, final int mode) {
        this.mode = mode;
        this.scheduler = scheduler;
        this.command = command;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(final HazardPointer hazardPointer) {
        // Case order does not matter, and 0 still selects fixed rate. With initialDelay 1, period
        // 5 and seconds, fixed rate starts runs near 1, 6 and 11, while fixed delay waits 5 after
        // each run ends.
        switch (this.mode) {
            default: {
                return this.scheduler.executor.scheduleWithFixedDelay(new ScheduledRunnable(this.scheduler, this.command, hazardPointer, 2), this.initialDelay, this.period, this.unit);
            }
            case 0: {
                return this.scheduler.executor.scheduleAtFixedRate(new ScheduledRunnable(this.scheduler, this.command, hazardPointer, 0), this.initialDelay, this.period, this.unit);
            }
        }
    }
}
