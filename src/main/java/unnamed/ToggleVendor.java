/*
 * Consent action that turns one vendor on or off, and is compared and hashed by its vendor id and
 * enabled flag.
 */
package unnamed;

public final class ToggleVendor extends ConsentAction {

    public final int vendorId;
    public final boolean enabled;

    public ToggleVendor(final int vendorId, final boolean enabled) {
        super();
        this.vendorId = vendorId;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleVendor)) return false;
        final ToggleVendor o = (ToggleVendor) other;
        if (this.vendorId != o.vendorId) return false;
        if (this.enabled != o.enabled) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int r = Integer.hashCode(this.vendorId);
        // For example, vendor 5 enabled hashes to 31 * 5 + Boolean.hashCode(true) = 155 + 1231 =
        // 1386.
        r = 31 * r + Boolean.hashCode(this.enabled);
        return r;
    }

    @Override
    public final String toString() {
        return StringConcat.of(this.vendorId, "ToggleVendor(vendorId=", ", enabled=", this.enabled, ")");
    }
}
