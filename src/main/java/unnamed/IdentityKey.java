/*
 * Map key pairing an int with an object matched by reference, not by equals().
 */
package unnamed;

public final class IdentityKey {
    public final Object value;
    public final int key;

    public IdentityKey(final int key, final Object value) {
        this.value = value;
        this.key = key;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof IdentityKey && this.value == ((IdentityKey)o).value && this.key == ((IdentityKey)o).key;
    }

    @Override
    public final int hashCode() {
        // Identity hash 2 with key 3 gives 131073, consistent with reference equality.
        return System.identityHashCode(this.value) * 65535 + this.key;
    }
}
