/*
 * Value object holding one long seconds value; equality, hashing and the text form depend only on
 * it.
 */
package unnamed;

public final class DocumentThrottled extends SingletonBase {
    public final long availableOnSeconds;

    public DocumentThrottled(long availableOnSeconds) {
        this.availableOnSeconds = availableOnSeconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentThrottled)) {
            return false;
        }
        return this.availableOnSeconds == ((DocumentThrottled) obj).availableOnSeconds;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the upper 32 bits into the lower, so a small value such as 60 hashes
        // to 60.
        return Long.hashCode(this.availableOnSeconds);
    }

    @Override
    public final String toString() {
        long seconds = this.availableOnSeconds;
        return LongStringTemplates.formatLong(seconds, "DocumentThrottled(availableOnSeconds=", ")");
    }
}
