/*
 * An immutable group of four longs with value equality: equals compares each pair through
 * Duration2.areEqual, and hashCode mixes Long.hashCode of each field in order.
 */
package unnamed;

public final class LongQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof LongQuad)) {
            return false;
        }
        LongQuad other = (LongQuad) obj;
        return Duration2.areEqual(this.first, other.first) && Duration2.areEqual(this.second, other.second) && Duration2.areEqual(this.third, other.third) && Duration2.areEqual(this.fourth, other.fourth);
    }

    @Override
    public final int hashCode() {
        int i = Duration2.DEFAULT;
        UnsignedCompanion companion = UnsignedValues.COMPANION;
        // Starts from Long.hashCode(first) * 31, folds second and then third through
        // HashUtils.combineLong with 31, and adds fourth's hash last.
        return Long.hashCode(this.fourth) + HashUtils.combineLong(HashUtils.combineLong(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
    }

}
