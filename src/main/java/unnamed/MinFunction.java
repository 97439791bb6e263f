/*
 * Kotlin function-reference object standing for the int overload of Math.min, which callers invoke
 * through Function2.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function2;

public final class MinFunction extends FunctionReferenceImpl implements Function2 {
    /**
     * Shared reference to Math.min; both Numbers go through intValue, so (3, 2.9) gives 2.
     */
    public static final MinFunction INSTANCE = new MinFunction(2, Math.class, "min", "min(II)I", 1);

    @Override
    public final Object invoke(Object first, Object second) {
        return Math.min(((Number) first).intValue(), ((Number) second).intValue());
    }

    /**
     * The arguments go to FunctionReferenceImpl unchanged: the arity, the owner class, the name,
     * the JVM signature and the flags.
     */
    public MinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
