/*
 * Binds one owner object and forwards two callbacks to static methods of the owner's class, always
 * passing the owner first.
 */
package unnamed;

import com.pspdfkit.internal.R8;

public final class ConsumerAdapter implements MappingFunction, R8.a {
    public final com.pspdfkit.internal.qb owner;

    public ConsumerAdapter(com.pspdfkit.internal.qb owner) {
        this.owner = owner;
    }

    @Override
    public void a(R8 event) {
        com.pspdfkit.internal.qb.b(this.owner, event);
    }

    @Override
    public Object apply(Object input) {
        // The input is cast to com.pspdfkit.internal.oe, so an object of another type throws
        // ClassCastException.
        return com.pspdfkit.internal.qb.a(this.owner, (com.pspdfkit.internal.oe) input);
    }
}
