/*
 * A ComparisonResult whose outcome is already settled. Every comparison method ignores its
 * arguments and returns this same instance, so further calls cannot change the outcome. result()
 * reports the count given at construction.
 */
package unnamed;

import java.util.Comparator;

public final class FixedCountResult extends ComparisonResult {
    public final int count;

    public FixedCountResult(int count) {
        this.count = count;
    }

    @Override
    public final ComparisonResult getSign(int left, int right) {
        return this;
    }

    @Override
    public final ComparisonResult compareObjects(Object left, Object right, Comparator comparator) {
        return this;
    }

    @Override
    public final ComparisonResult receive(boolean left, boolean right) {
        return this;
    }

    @Override
    public final ComparisonResult toInt(boolean left, boolean right) {
        return this;
    }

    @Override
    public final int result() {
        return this.count;
    }
}
