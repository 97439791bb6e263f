/*
 * Accepts a TimedSample when it comes less than 100 ms after its previous sample, and rejects
 * samples with no previous time. Equality and hash depend only on the threshold, which is fixed.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class RecentSampleFilter implements DocumentFilter {
    public final long thresholdNanos = TimeUnit.MILLISECONDS.toNanos(100);

    @Override
    public final boolean accepts(TimedSample sample) {
        Number number = sample.previousTimeNanos;
        if (number == null) {
            return false;
        }
        // Example: a previous time of 10,000,000 ns and a time of 60,000,000 ns differ by 50 ms,
        // so the sample passes. A negative difference also passes.
        return sample.timeNanos - number.longValue() < this.thresholdNanos;
    }

    @Override
    public final boolean equals(Object obj) {
        Class cls;
        if (this != obj) {
            if (obj != null) {
                cls = obj.getClass();
            } else {
                cls = null;
            }
            if (RecentSampleFilter.class.equals(cls)) {
                obj.getClass();
                if (this.thresholdNanos != ((RecentSampleFilter) obj).thresholdNanos) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.thresholdNanos);
    }
}
