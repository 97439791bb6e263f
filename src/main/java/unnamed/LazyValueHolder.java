/*
 * A LocalValueProvider built from a Function0. createValue wraps each value in a ProvidedEntry and
 * passes true for the flag exactly when the value is null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValueHolder extends LocalValueProvider {
    @Override
    public final ProvidedEntry createValue(Object obj) {
        return new ProvidedEntry(this, obj, obj == null, null, false);
    }

    public LazyValueHolder(Function0 function0) {
        super(function0);
    }
}
