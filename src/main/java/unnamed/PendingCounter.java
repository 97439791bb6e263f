/*
 * Counts pending work in an AtomicInteger that release lowers by one with no lower bound, so
 * unmatched calls drive it negative; two shared defaults are built once at class load.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PendingCounter extends PendingCounterBase {
    public static final CounterSetting DEFAULT_CONFIG;
    public static final CounterAction DEFAULT_TASK;
    public final AtomicInteger pendingCount;

    static {
        DEFAULT_CONFIG = new CounterSetting(3);
        DEFAULT_TASK = new CounterAction(19);
    }

    public PendingCounter() {
        this.pendingCount = new AtomicInteger();
    }

    @Override
    public final void release() {
        this.pendingCount.decrementAndGet();
    }
}
