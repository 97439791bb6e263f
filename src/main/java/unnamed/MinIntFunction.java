/*
 * Kotlin function-reference object for an int minimum, shared through one static instance.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;

public final class MinIntFunction extends FunctionReferenceImpl implements Function2 {
    public static final MinIntFunction MIN_INSTANCE = new MinIntFunction(2, IntMath.class, "min", "min(II)I", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments are unboxed through Number, so any numeric box is accepted, and the
        // result is always a boxed Integer; invoke(3, 7L) gives 3.
        return Integer.valueOf(Math.min(((Number) obj).intValue(), ((Number) obj2).intValue()));
    }

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
