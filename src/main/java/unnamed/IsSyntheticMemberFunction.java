/*
 * Kotlin function reference of arity 1 to Member.isSynthetic, shared through INSTANCE; invoking it
 * with a Member returns its synthetic flag as a boxed Boolean.
 */
package unnamed;

import java.lang.reflect.Member;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function1;

public final class IsSyntheticMemberFunction extends FunctionReferenceImpl implements Function1 {
    public static final IsSyntheticMemberFunction INSTANCE = new IsSyntheticMemberFunction(1, Member.class, "isSynthetic", "isSynthetic()Z", 0);

    public IsSyntheticMemberFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        Member member = (Member) obj;
        // getClass() makes a null argument fail here with a NullPointerException.
        member.getClass();
        return member.isSynthetic();
    }
}
