/*
 * Stores a CallbackAdapter, and resolve returns this object rather than the delegate.
 */
package unnamed;

public final class SelfProvider implements SelfSupplier
{
    public final CallbackAdapter delegate;

    public SelfProvider(final CallbackAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object resolve() {
        return this;
    }
}
