/*
 * Value type holding one long, dateSec, that passes 20 to its parent constructor; equality, hash
 * and text form all depend on dateSec alone.
 */
package unnamed;

public final class PlusSubscriberWithoutUnlocks extends ReaderUtil {
    public final long dateSec;

    public PlusSubscriberWithoutUnlocks(long dateSec) {
        super(20);
        this.dateSec = dateSec;
    }

    @Override
    public final String toString() {
        return StringFormatter.formatLong(this.dateSec, "PlusSubscriberWithoutUnlocks(dateSec=", ")");
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.dateSec);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof PlusSubscriberWithoutUnlocks)) {
            return false;
        }
        PlusSubscriberWithoutUnlocks that = (PlusSubscriberWithoutUnlocks) other;
        return this.dateSec == that.dateSec;
    }
}
