package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Supplier whose result is selected by {@code kind}: a new {@link Memo} of the owner,
 * or the value computed by the owner.
 */
public final class DeferredSupplier implements Function0<Object> {
    public final int kind;
    public final Container owner;

    public DeferredSupplier(final Container owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns a new Memo on every call. Any other kind calls computeValue on every
        // invoke; nothing is cached here.
        switch (this.kind) {
            default: {
                return this.owner.computeValue();
            }
            case 0: {
                return new Memo(this.owner);
            }
        }
    }
}
