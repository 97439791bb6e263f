/*
 * Kotlin function reference to the ConstructorWrapper constructor. Invoking the shared instance
 * with a reflective Constructor returns a new wrapper around it.
 */
package unnamed;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;

public final class ConstructorFactoryFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Arity 1, owner class, name and JVM signature describe the referenced constructor for Kotlin
     * reflection.
     */
    public static final ConstructorFactoryFunction instance = new ConstructorFactoryFunction(1, ConstructorWrapper.class, "<init>", "<init>(Ljava/lang/reflect/Constructor;)V", 0);

    public ConstructorFactoryFunction(int i2, Class cls, String str, String str2, int i3) {
        super(i2, cls, str, str2, i3);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Constructor constructor = (Constructor) obj;
        // getClass acts as a null check, so a null constructor throws NullPointerException before
        // wrapping.
        constructor.getClass();
        return new ConstructorWrapper(constructor);
    }
}
