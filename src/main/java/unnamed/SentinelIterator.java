/*
 * Iterator that hands out one pending value at a time. nextValue holds the item, and the shared
 * SENTINEL object marks that nothing is left.
 */
package unnamed;

public final class SentinelIterator extends IndexedIteratorBase {

    public static final Object SENTINEL = new Object();

    public Object nextValue;

    public SentinelIterator(int index) {
        super(index);
    }

    @Override
    public final boolean hasNext() {
        return this.nextValue != SENTINEL;
    }

    @Override
    public final Object next() {
        Object value = this.nextValue;
        if (value != SENTINEL) {
            // next resets nextValue to SENTINEL, so a second call reports exhaustion through
            // ErrorReporter and returns null.
            this.nextValue = SENTINEL;
            return value;
        }
        ErrorReporter.reportExhausted();
        return null;
    }
}
