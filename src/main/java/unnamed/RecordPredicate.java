/*
 * Abstract test over PointIdHolder records that also reports a size and a timestamp.
 */
package unnamed;

public abstract class RecordPredicate {

    public abstract boolean matches(PointIdHolder record);

    public abstract int getSize();

    public abstract long getTimestamp();
}
