/*
 * Value object that pairs a date in seconds with a count of Plus title unlocks; equality, hashing
 * and toString all use both fields.
 */
package unnamed;

public final class PlusSubscriberWithUnlock extends ReaderUtil {

    public final long dateSec;
    public final int plusTitleUnlocks;
    public PlusSubscriberWithUnlock(long dateSec, int plusTitleUnlocks) {
        super(20);
        this.dateSec = dateSec;
        this.plusTitleUnlocks = plusTitleUnlocks;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        // instanceof also returns false for null.
        if (!(object instanceof PlusSubscriberWithUnlock)) return false;
        PlusSubscriberWithUnlock plusSubscriberWithUnlock = (PlusSubscriberWithUnlock)object;
        if (this.dateSec != plusSubscriberWithUnlock.dateSec) return false;
        if (this.plusTitleUnlocks != plusSubscriberWithUnlock.plusTitleUnlocks) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, dateSec 1 and unlocks 2 give 31 * 1 + 2 = 33, because Long.hashCode(1) is
        // 1.
        return 31 * Long.hashCode(this.dateSec) + Integer.hashCode(this.plusTitleUnlocks);
    }

    @Override
    public final String toString() {
        // Produces text such as PlusSubscriberWithUnlock(dateSec=5, plusTitleUnlocks=2).
        StringBuilder sb = new StringBuilder("PlusSubscriberWithUnlock(dateSec=");
        sb.append(this.dateSec).append(", plusTitleUnlocks=").append(this.plusTitleUnlocks);
        sb.append(")");
        return sb.toString();
    }
}
