/*
 * Range that passes its owner and its bounds to BaseRange and also keeps a separate start and end
 * in milliseconds, stored as given with no ordering check.
 */
package unnamed;

public final class TimeRange extends BaseRange
{
    public final long endMillis;
    public final long startMillis;

    public TimeRange(RangeOwner base, long rangeStart, long rangeEnd, long startMillis, long endMillis)
    {
        super(base, rangeStart, rangeEnd);
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }
}
