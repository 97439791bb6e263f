/*
 * Duration given as a whole number of minutes, with equality, hashing and text form all based on
 * that one value.
 */
package unnamed;

public final class DurationMinutes extends DurationBase {
    public final int minutes;

    public DurationMinutes(int minutes) {
        this.minutes = minutes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DurationMinutes)) {
            return false;
        }
        DurationMinutes durationMinutes = (DurationMinutes) obj;
        return this.minutes == durationMinutes.minutes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.minutes);
    }

    @Override
    public final String toString() {
        // The minute count is placed between the prefix and the closing parenthesis.
        return StringFormatter.format(this.minutes, "MinutesOnly(minutes=", ")");
    }
}
