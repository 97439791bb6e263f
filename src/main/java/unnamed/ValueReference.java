/*
 * An AtomicReference that also carries a fixed value in its own field. The atomic slot itself
 * starts as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueReference extends AtomicReference
{
    private static final long serialVersionUID = 6404226426336033100L;
    public final Object value;
    
    public ValueReference(final Object value) {
        this.value = value;
    }
}
