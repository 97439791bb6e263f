/*
 * Value type for a single date in seconds. Equality, hashing and the text form all depend only on
 * dateSec, and the constructor passes a fixed 20 to ReaderUtil.
 */
package unnamed;

public final class CancellingAppleSubscriberWithoutUnlocks extends ReaderUtil {
    public final long dateSec;

    public CancellingAppleSubscriberWithoutUnlocks(long date) {
        super(20);
        this.dateSec = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancellingAppleSubscriberWithoutUnlocks)) {
            return false;
        }
        CancellingAppleSubscriberWithoutUnlocks other2 = (CancellingAppleSubscriberWithoutUnlocks) other;
        // Two instances with the same dateSec are equal whatever state they inherit from
        // ReaderUtil.
        return this.dateSec == other2.dateSec;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.dateSec);
    }

    @Override
    public final String toString() {
        return StringFormatter.formatLong(this.dateSec, "CancellingAppleSubscriberWithoutUnlocks(dateSec=", ")");
    }
}
