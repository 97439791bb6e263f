/*
 * Holds a time in milliseconds, plus microseconds and seconds derived from it, and is serializable
 * through TimeValueSerializer. Equality and hash use millis only, so two values with the same
 * millis are equal even if their deserialized micros or seconds differ, and toString shows only
 * millis.
 */
package unnamed;

@SerialModel
public final class TimeValue {
    public static final TimeValueCompanion Companion = new TimeValueCompanion();
    public final long millis;
    public final long micros;
    public final long seconds;

    // Deserialization constructor: bits of seen0 tell which fields were present.
    public TimeValue(int seen0, long millis, long micros, long seconds) {
        // Bit 0, for millis, is required; without it throwMissingFields is called with the
        // serializer's descriptor. A missing bit 1 or bit 2 derives micros or seconds from millis.
        if (1 != (seen0 & 1)) {
            TabTextStyles.throwMissingFields(seen0, 1, TimeValueSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.millis = millis;
            if ((seen0 & 2) == 0) {
                this.micros = this.millis * (long)1000;
            } else {
                this.micros = micros;
            }

            if ((seen0 & 4) == 0) {
                this.seconds = this.millis / (long)1000;
            } else {
                this.seconds = seconds;
            }
        }
    }

    public TimeValue(long millis) {
        super();
        this.millis = millis;
        // Example: 2500 ms gives 2,500,000 microseconds and 2 seconds. The division truncates
        // toward zero, so -1500 ms gives -1 second.
        this.micros = this.millis * (long)1000;
        this.seconds = this.millis / (long)1000;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeValue)) {
            return false;
        } else {
            long n = this.millis;
            return n == ((TimeValue)other).millis;
        }
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.millis);
    }

    @Override
    public final String toString() {
        return ReaderUtils.appendLongChar(new StringBuilder("Time(ms="), this.millis, ')');
    }
}
