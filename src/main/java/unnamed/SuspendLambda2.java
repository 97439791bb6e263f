/*
 * One class covers four three-argument suspend lambdas, picked by kind. invoke casts the
 * arguments, builds a fresh instance with the same kind that captures the value it needs, and runs
 * that instance's invokeSuspend right away. Kind 0 returns the new state, kind 1 logs an error and
 * returns Unit, kind 2 returns the triggered state, and kind 3 calls its TickOwner's onFrame.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SuspendLambda2 extends SuspendBlockBase implements Function3 {

    public final int kind;
    /**
     * The value each invocation works on. It is set on the fresh instance, so separate calls do
     * not share it.
     */
    public Object captured;

    public SuspendLambda2(int i11, int i12, Continuation2 continuation2) {
        super(i11, continuation2);
        this.kind = i12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i11 = this.kind;
        if (i11 != 0) {
            if (i11 == 1) {
                ErrorCollector errorCollector = (ErrorCollector) obj;
                Throwable th2 = (Throwable) obj2;
                Continuation2 continuation = (Continuation2) obj3;
                // Kind 1 captures the Throwable. The ErrorCollector argument is not used.
                SuspendLambda2 lambda = new SuspendLambda2(3, 1, continuation);
                lambda.captured = th2;
                return lambda.invokeSuspend(Unit.INSTANCE);
            }
            if (i11 == 2) {
                TriggeredState triggeredState = (TriggeredState) obj;
                Unit unit = (Unit) obj2;
                Continuation2 continuation2 = (Continuation2) obj3;
                // Kind 2 captures the first argument. The Unit argument is not used.
                SuspendLambda2 lambda2 = new SuspendLambda2(3, 2, continuation2);
                lambda2.captured = triggeredState;
                return lambda2.invokeSuspend(Unit.INSTANCE);
            }
            AnimationScope animationScope = (AnimationScope) obj;
            ((Number) obj2).floatValue();
            Continuation2 continuation3 = (Continuation2) obj3;
            // Kind 3 ignores the scope and the float, and passes its own captured TickOwner to the
            // new instance.
            return new SuspendLambda2((TickOwner) this.captured, continuation3).invokeSuspend(Unit.INSTANCE);
        }
        OldState oldState = (OldState) obj;
        NewState newState = (NewState) obj2;
        Continuation2 continuation4 = (Continuation2) obj3;
        // Kind 0 drops the old state and captures only the new state, which invokeSuspend returns.
        SuspendLambda2 lambda4 = new SuspendLambda2(3, 0, continuation4);
        lambda4.captured = newState;
        return lambda4.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i11 = this.kind;
        if (i11 == 0) {
            NewState newState = (NewState) this.captured;
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            ResultUtils.checkResult(obj);
            return newState;
        }
        if (i11 == 1) {
            Throwable throwable = (Throwable) this.captured;
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            ResultUtils.checkResult(obj);
            // Errors are logged as fatal, and Unit is returned, so the error does not propagate
            // from here.
            LogHelper.fatal(throwable, "GlobalStatusBarAccessibilityHelper", "Error observing audio playback state");
            return Unit.INSTANCE;
        }
        if (i11 == 2) {
            TriggeredState triggeredState = (TriggeredState) this.captured;
            SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
            ResultUtils.checkResult(obj);
            return triggeredState;
        }
        SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
        ResultUtils.checkResult(obj);
        ((TickOwner) this.captured).onFrame.invoke();
        return Unit.INSTANCE;
    }

    /**
     * The only constructor that sets captured directly. It fixes kind 3 and arity 3.
     */
    public SuspendLambda2(TickOwner tickOwner, Continuation2 continuation2) {
        super(3, continuation2);
        this.kind = 3;
        this.captured = tickOwner;
    }
}
