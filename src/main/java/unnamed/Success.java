/*
 * A singleton result marker. Any Success equals any other, its hash code is a fixed constant, and
 * toString returns "Success".
 */
package unnamed;

public final class Success extends CryptoUtils {
    public static final Success INSTANCE = new Success();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Success;
    }

    @Override
    public final int hashCode() {
        return -775414858;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
