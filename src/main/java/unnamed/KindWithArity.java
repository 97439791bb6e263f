/*
 * Immutable value that pairs a FunctionKind with an arity; equality, hashing and text all use both
 * fields, so it works as a map key.
 */
package unnamed;

public final class KindWithArity {

    public final FunctionKind kind;
    public final int arity;

    public KindWithArity(final FunctionKind kind, final int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this != other) {
            boolean result = false;
            if (other instanceof KindWithArity) {
                final KindWithArity o = (KindWithArity) other;
                if (this.kind.equals(o.kind) && this.arity == o.arity) {
                    result = true;
                }
            }
            return result;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as 31 times the kind hash plus the arity hash, so equal pairs hash
        // alike. kind must not be null.
        return Integer.hashCode(this.arity) + this.kind.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "KindWithArity(kind=" + this.kind + ", arity=" + this.arity + ')';
    }
}
