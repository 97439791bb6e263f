/*
 * Supplier that creates one SuppliedValue at construction and returns whatever its holder stores
 * from get. DEFAULT is one shared instance.
 */
package unnamed;

public final class DefaultSupplier implements ValueSupplier {

    public static final DefaultSupplier DEFAULT = new DefaultSupplier();
    public final ValueHolder holder;

    public DefaultSupplier() {
        SuppliedValue suppliedValue = new SuppliedValue();
        this.holder = new ValueHolder(suppliedValue);
    }

    @Override // unnamed.ValueSupplier
    public final SuppliedValue get() {
        return (SuppliedValue) this.holder.value;
    }
}
