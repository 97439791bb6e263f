/*
 * Value-type SubscriberState carrying one int, creditAccrualDate. Equality, hashing and text all
 * derive from that single field.
 */
package unnamed;

public final class CancelingGooglePlaySubscriberNoUnlocks extends SubscriberState {
    public final int creditAccrualDate;

    public CancelingGooglePlaySubscriberNoUnlocks(int creditAccrualDate) {
        this.creditAccrualDate = creditAccrualDate;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CancelingGooglePlaySubscriberNoUnlocks)) {
            return false;
        }
        CancelingGooglePlaySubscriberNoUnlocks other = (CancelingGooglePlaySubscriberNoUnlocks) o;
        // Two distinct instances with the same creditAccrualDate compare equal, and hashCode
        // hashes only that int, so the two stay consistent.
        return this.creditAccrualDate == other.creditAccrualDate;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.creditAccrualDate);
    }

    @Override
    public final String toString() {
        // The value, a prefix naming the class and field, and a closing parenthesis are handed to
        // TextFormat.wrap, which joins them.
        return TextFormat.wrap(
                this.creditAccrualDate,
                "CancelingGooglePlaySubscriberNoUnlocks(creditAccrualDate=",
                ")");
    }
}
