/*
 * Abstract step in a chained comparison. Each compare method returns the ComparisonResult to
 * continue with, and getSign gives the outcome. ORDER_ASC is an ActiveComparison, while ORDER_LESS
 * and ORDER_GREATER are FixedCountResult instances built with -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final ActiveComparison ORDER_ASC = new ActiveComparison();
    public static final FixedCountResult ORDER_LESS = new FixedCountResult(-1);
    public static final FixedCountResult ORDER_GREATER = new FixedCountResult(1);

    public abstract ComparisonResult compareBooleansAsc(boolean z, boolean z2);

    public abstract ComparisonResult compareBooleansDesc(boolean z, boolean z2);

    public abstract ComparisonResult compareInts(int i, int i2);

    public abstract ComparisonResult compareObjects(Object obj, Object obj2, Comparator comparator);

    public abstract int getSign();
}
