/*
 * Duration option holding explicit hours, minutes and seconds, compared field by field.
 */
package unnamed;

public final class CustomDuration extends DurationOption {
    public final int hours;
    public final int minutes;
    public final int seconds;

    /**
     * Values are stored as given with no normalisation, so 90 minutes and 1 hour 30 minutes are
     * not equal.
     */
    public CustomDuration(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CustomDuration)) {
            return false;
        }
        CustomDuration customDuration = (CustomDuration) obj;
        if (this.hours != customDuration.hours) {
            return false;
        }
        if (this.minutes != customDuration.minutes) {
            return false;
        }
        return this.seconds == customDuration.seconds;
    }

    @Override
    public final int hashCode() {
        // The hours hash times 31 is folded with minutes through StringFormatter.mixHash, then the
        // seconds hash is added.
        return Integer.hashCode(this.seconds) + StringFormatter.mixHash(this.minutes, Integer.hashCode(this.hours) * 31, 31);
    }

    @Override
    public final String toString() {
        return TextJoiner.appendAndBuild(StringFormatter.startBuilder(this.hours, "UserCustom(hours=", ", minutes=", this.minutes, ", seconds="), this.seconds, ")");
    }
}
