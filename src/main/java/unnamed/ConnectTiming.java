/*
 * Immutable pair of a connection's duration and start time, with equality, hashing and text built
 * from both values.
 */
package unnamed;

public final class ConnectTiming {
    public final long duration;
    public final long start;

    public ConnectTiming(long duration, long start) {
        this.duration = duration;
        this.start = start;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectTiming)) {
            return false;
        }
        ConnectTiming connectTiming = (ConnectTiming) obj;
        if (this.duration != connectTiming.duration) {
            return false;
        }
        return this.start == connectTiming.start;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based mix: for duration 2 and start 5, Long.hashCode gives 2 and 5, so the
        // result is 2*31+5 = 67.
        return Long.hashCode(this.start) + (Long.hashCode(this.duration) * 31);
    }

    @Override
    public final String toString() {
        // The duration goes to StringFormatter.startBuilder with its label text, and the start
        // goes to StringFormatter.finishBuilder with the closing parenthesis.
        return StringFormatter.finishBuilder(this.start, ")", StringFormatter.startBuilder(this.duration, "Connect(duration=", ", start="));
    }
}
