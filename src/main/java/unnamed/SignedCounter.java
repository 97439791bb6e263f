/*
 * Counter that starts at -1; each update replaces the value with its negation, floored at zero. So
 * -1 becomes 1, then 0, and stays 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SignedCounter extends AbstractCounter {
    public static final int INITIAL_STATE = 0;
    public final AtomicLong counter = new AtomicLong(-1);

    static {
        new CounterKind(1);
    }

    @Override
    public final void update() {
        this.counter.set(Math.max(-this.counter.get(), 0L));
    }
}
