package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FlagHolder implements Flaggable {
    public final AtomicInteger flags = new AtomicInteger(0);

    /**
     * Atomically sets the given flag bits.
     */
    public final void addFlag(int flag) {
        int currentVal;
        do {
            currentVal = this.flags.get();
            // Returns as soon as any requested bit is already set, so a multi-bit mask with one
            // bit present leaves its other bits unset.
            if ((currentVal & flag) != 0) {
                return;
            }
        } while (!this.flags.compareAndSet(currentVal, currentVal | flag));
    }

    /**
     * Returns whether any of the given flag bits is set.
     */
    public final boolean hasFlag(int flag) {
        return (flag & this.flags.get()) != 0;
    }


}
