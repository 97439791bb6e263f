/*
 * A singleton error state printed as "DataError". Every DataErrorInstance is equal to any other,
 * and all share one fixed hash code.
 */
package unnamed;

public final class DataErrorInstance extends ErrorState {
    public static final DataErrorInstance INSTANCE = new DataErrorInstance();

    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof DataErrorInstance;
        }
        return true;
    }

    public final int hashCode() {
        return -535945132;
    }

    public final String toString() {
        return "DataError";
    }
}
