/*
 * Success marker: any two instances are equal, all hash to the same fixed constant and print as
 * Success, so a new instance behaves like SUCCESS in comparisons and hash maps.
 */
package unnamed;

public final class SuccessResult3 extends AnalyticsParams {
    public static final SuccessResult3 SUCCESS = new SuccessResult3(13);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult3)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -46155229;
    }

    @Override
    public final String toString() {
        return "Success";
    }

    public SuccessResult3(int i) {
        super(i);
    }
}
