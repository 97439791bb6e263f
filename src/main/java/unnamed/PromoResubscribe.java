/*
 * An ErrorHandler that carries one flag, requiresPlus; equality, hash and string form depend only
 * on that flag.
 */
package unnamed;

public final class PromoResubscribe extends ErrorHandler {
    public final boolean requiresPlus;

    public PromoResubscribe(boolean z) {
        this.requiresPlus = z;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromoResubscribe)) {
            return false;
        }
        PromoResubscribe promoResubscribe = (PromoResubscribe) obj;
        return this.requiresPlus == promoResubscribe.requiresPlus;
    }

    public final int hashCode() {
        // Equal objects share the same flag, so Boolean.hashCode gives them equal hashes.
        return Boolean.hashCode(this.requiresPlus);
    }

    public final String toString() {
        return TextJoin.wrapBoolean("PromoResubscribe(requiresPlus=", ")", this.requiresPlus);
    }
}
