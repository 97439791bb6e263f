/*
 * Updates an AggregateState under its own monitor. attach sets the seen-items set only when none
 * is set yet, so the first set wins. decrementCount lowers remaining by one and returns the new
 * value.
 */
package unnamed;

import java.util.Set;

public final class RefCountHelper extends ContentSource {
    @Override
    public final void attach(AggregateState state, Set set) {
        synchronized (state) {
            if (state.seenItems == null) {
                state.seenItems = set;
            }
        }
    }

    @Override
    public final int decrementCount(AggregateState state) {
        int decrementAndFetch;
        synchronized (state) {
            // Under the lock, concurrent callers each get a distinct result; for example,
            // remaining 3 becomes 2 and 2 is returned.
            decrementAndFetch = state.remaining - 1;
            state.remaining = decrementAndFetch;
        }
        return decrementAndFetch;
    }
}
