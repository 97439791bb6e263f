/*
 * Immutable pair of two ints, offsetFrom and referencePageFrom, with equality, hashing and a
 * readable toString built from both fields.
 */
package unnamed;

public final class EpubPageJump {
    public final int offsetFrom;
    public final int referencePageFrom;

    public EpubPageJump(int offsetFrom, int referencePageFrom) {
        this.offsetFrom = offsetFrom;
        this.referencePageFrom = referencePageFrom;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof EpubPageJump)) return false;
        object = (EpubPageJump)object;
        // Two jumps are equal only when both fields match.
        if (this.offsetFrom != ((EpubPageJump)object).offsetFrom) return false;
        if (this.referencePageFrom != ((EpubPageJump)object).referencePageFrom) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 5) hashes to 2*31+5 = 67.
        return Integer.hashCode(this.offsetFrom) * 31 + Integer.hashCode(this.referencePageFrom);
    }

    @Override
    public final String toString() {
        int offsetFrom = this.offsetFrom;
        int referencePageFrom = this.referencePageFrom;
        // For (3, 7) this builds "EpubPageJump(offsetFrom=3, referencePageFrom=7)".
        StringBuilder stringBuilder = new StringBuilder("EpubPageJump(offsetFrom=");
        stringBuilder.append(offsetFrom);
        stringBuilder.append(", referencePageFrom=");
        stringBuilder.append(referencePageFrom);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
