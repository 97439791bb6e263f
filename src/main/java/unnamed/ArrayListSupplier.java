/*
 * Supplies a new, empty ArrayList on each get(), presized with an initial capacity of two.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier
implements ValueSupplier,
Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier() {
        // The constant 2 is non-negative, so this check never throws.
        ArgumentChecks.checkNonNegative(2, "expectedValuesPerKey");
        this.expectedValuesPerKey = 2;
    }

    @Override
    public final Object get() {
        // Each call allocates a separate list, so callers never share one; the capacity only
        // presizes the list, which still grows past two.
        return new ArrayList<>(this.expectedValuesPerKey);
    }
}
