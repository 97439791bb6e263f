/*
 * Value pair saying whether a timer may increase by one minute and whether it may increase by five
 * minutes. Both flags take part in equals, hashCode and toString.
 */
package unnamed;

public final class TimerCanIncrease {

    public final boolean oneMinute;
    public final boolean fiveMinutes;

    public TimerCanIncrease(boolean oneMinute, boolean fiveMinutes) {
        this.oneMinute = oneMinute;
        this.fiveMinutes = fiveMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimerCanIncrease)) {
            return false;
        }
        TimerCanIncrease timer = (TimerCanIncrease) other;
        if (this.oneMinute != timer.oneMinute) {
            return false;
        }
        return this.fiveMinutes == timer.fiveMinutes;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to 1231
        // * 31 + 1237 = 39398.
        int result = Boolean.hashCode(this.oneMinute) * 31;
        return Boolean.hashCode(this.fiveMinutes) + result;
    }

    @Override
    public final String toString() {
        return "TimerCanIncrease(oneMinute=" + this.oneMinute + ", fiveMinutes=" + this.fiveMinutes + ")";
    }
}
