package unnamed;

public final class SentinelIterator extends IndexedIteratorBase {

    public static final Object SENTINEL = new Object();

    public Object nextValue;

    public SentinelIterator(int i) {
        super(i);
    }

    @Override
    public final boolean hasNext() {
        // SENTINEL means no pending value; it is compared by identity, so no stored element can
        // equal it.
        return this.nextValue != SENTINEL;
    }

    @Override
    public final Object next() {
        Object obj = this.nextValue;
        Object obj2 = SENTINEL;
        // Returning a value resets to SENTINEL, so each stored value is yielded once.
        if (obj != obj2) {
            this.nextValue = obj2;
            return obj;
        }
        ErrorReporter.reportExhausted();
        return null;
    }
}
