/*
 * Suspend lambda that checks whether a number, read as a float, is greater than zero, and finishes
 * at once without suspending. invoke builds a fresh instance holding the argument and runs that
 * one, so the instance it is called on keeps its value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PositiveFloatPredicate extends SuspendLambda implements Function2 {
    public float value;
    public PositiveFloatPredicate(int arity, Continuation2 continuation) {
        super(arity, continuation);
    }

    @Override // unnamed.SuspendLambda
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        PositiveFloatPredicate predicate = new PositiveFloatPredicate(2, continuation);
        predicate.value = ((Number) obj).floatValue();
        return predicate;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        float fFloatValue = ((Number) obj).floatValue();
        Continuation2 continuation = (Continuation2) obj2;
        return ((PositiveFloatPredicate) create(Float.valueOf(fFloatValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // unnamed.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The test is strict. 0.0 and -0.0 give false, and NaN gives false because every
        // comparison with NaN is false. For example, 0.5 gives true.
        return Boolean.valueOf(this.value > 0.0f);
    }
}
