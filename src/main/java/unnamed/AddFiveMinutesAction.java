/*
 * Immutable value object holding one destination time in milliseconds, with equality, hashing and
 * toString all based on that single value.
 */
package unnamed;

public final class AddFiveMinutesAction implements DurationAction {
    public final long destinationValueMillis;

    public AddFiveMinutesAction(long destinationValueMillis) {
        this.destinationValueMillis = destinationValueMillis;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AddFiveMinutesAction) || this.destinationValueMillis != ((AddFiveMinutesAction) obj).destinationValueMillis) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long j = this.destinationValueMillis;
        // Folds the high 32 bits into the low 32, the same mixing Long.hashCode uses; for example
        // 2^32 + 5 gives 1 ^ 5 = 4.
        return (int) (j ^ (j >>> 32));
    }

    public final String toString() {
        return StringFormatter.format(this.destinationValueMillis, "AddFiveMinutes(destinationValueMillis=", ")");
    }
}
