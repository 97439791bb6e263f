/*
 * Describes how far a seek may land before or after a requested time, and picks a position from
 * two candidates inside that window. Both tolerances are non-negative microsecond counts, checked
 * at construction. The shared EXACT and PREVIOUS_SYNC constants are built in the static block.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import com.google.common.math.LongMath;

public final class SeekTolerance {
    public static final SeekTolerance PREVIOUS_SYNC;
    public static final SeekTolerance EXACT;
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekTolerance(long toleranceBeforeUs, long toleranceAfterUs) {
        Assertions.checkArgument(toleranceBeforeUs >= 0L);
        Assertions.checkArgument(toleranceAfterUs >= 0L);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public final long resolveSeekPosition(long timeUs, long minUs, long maxUs) {
        long before = this.toleranceBeforeUs;
        long after = this.toleranceAfterUs;
        // Zero tolerance on both sides returns the requested time and ignores both candidates.
        if (before == 0L && after == 0L) {
            return timeUs;
        }

        long difference = timeUs - before;
        long lowerBound;
        // Saturate the subtraction when it overflows.
        if (((before ^ timeUs) >= 0L) | ((timeUs ^ difference) >= 0L)) {
            lowerBound = difference;
        } else {
            lowerBound = ((difference >>> 63) ^ 1L) + Long.MAX_VALUE;
        }

        // Because before is never negative, the subtraction can only overflow downward, and a
        // saturated bound ends as Long.MIN_VALUE.
        if (lowerBound == Long.MIN_VALUE && difference != Long.MIN_VALUE
                || lowerBound == Long.MAX_VALUE && difference != Long.MAX_VALUE) {
            lowerBound = Long.MIN_VALUE;
        }

        long upperBound = LongMath.saturatedAdd(timeUs, after);

        boolean minInRange = lowerBound <= minUs && minUs <= upperBound;
        boolean maxInRange = lowerBound <= maxUs && maxUs <= upperBound;

        // Example: tolerances of 1000 and 500 around 10,000 give the window 9,000 to 10,500.
        // Candidates 9,200 and 10,400 both fall inside, and 10,400 wins because it is 400 away
        // rather than 800. Ties go to minUs.
        if (minInRange && maxInRange) {
            boolean maxCloser = Math.abs(minUs - timeUs) > Math.abs(maxUs - timeUs);
            if (maxCloser) {
                return maxUs;
            } else {
                return minUs;
            }
        }

        long result = 0L;
        if (minInRange) {
            result = minUs;
        } else if (maxInRange) {
            result = maxUs;
        } else {
            result = lowerBound;
        }

        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SeekTolerance that = (SeekTolerance) o;
        return toleranceBeforeUs == that.toleranceBeforeUs && toleranceAfterUs == that.toleranceAfterUs;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits before the two are combined.
        return (((int) toleranceBeforeUs) * 31) + ((int) toleranceAfterUs);
    }

    static {
        SeekTolerance exact = new SeekTolerance(0L, 0L);
        new SeekTolerance(Long.MAX_VALUE, Long.MAX_VALUE);
        PREVIOUS_SYNC = new SeekTolerance(Long.MAX_VALUE, 0L);
        new SeekTolerance(0L, Long.MAX_VALUE);
        EXACT = exact;
    }
}
