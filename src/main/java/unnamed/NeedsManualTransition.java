/*
 * Stateless singleton marker of one error case. Equality is by type, so any instance equals
 * INSTANCE, and the constant hash keeps hashing consistent with that.
 */
package unnamed;

public final class NeedsManualTransition extends ErrorHandler {
    public static final NeedsManualTransition INSTANCE = new NeedsManualTransition();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NeedsManualTransition;
    }

    @Override
    public final int hashCode() {
        return -558909057;
    }

    @Override
    public final String toString() {
        return "NeedsManualTransition";
    }
}
