/*
 * Frame of a suspending call into SuspendOperations.execute, whose fields hold the values it saves
 * between suspensions. invokeSuspend records the resumed result, marks the label and re-enters
 * execute with this frame as its only non-null argument.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SuspendingContinuation3 extends ContinuationImpl3 {
    public Object saved0;
    public Object saved1;
    public Object saved2;
    public Function1 savedFunction;
    public Object saved3;
    public Object saved4;
    public Object saved5;
    public Object saved6;
    public Object saved7;
    public Object result;
    public int label;

    public SuspendingContinuation3(CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin coroutine convention for marking a
        // resumption.
        this.label |= Integer.MIN_VALUE;
        return SuspendOperations.execute(null, null, null, null, null, null, null, this);
    }
}
