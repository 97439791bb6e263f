/*
 * One-shot coroutine step that runs a two-argument block with the parent continuation as its first
 * argument and itself as the continuation, then returns the value it is resumed with.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ScopedBlockCoroutine extends ContinuationImpl3 {
    public int label;
    public final Function2 block;
    public final Continuation2 parentContinuation;

    public ScopedBlockCoroutine(Continuation2 continuation, CoroutineContext context, Function2 block, Continuation2 continuation2) {
        super(continuation, context);
        this.block = block;
        this.parentContinuation = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Label 0 starts the block, label 1 finishes with the resumed value, and any later resume
        // throws because the step already completed.
        if (this.label != 0) {
            if (this.label == 1) {
                this.label = 2;
                ResultUtils.throwOnFailure(obj);
                return obj;
            }
            MultiModeHandler.throwIllegalState("This coroutine had already completed");
            return null;
        }
        this.label = 1;
        // A failure passed in on first entry is rethrown before the block runs.
        ResultUtils.throwOnFailure(obj);
        Function2 function2 = this.block;
        function2.getClass();
        FunctionArity.markFunctionArity(2, function2);
        return function2.invoke(this.parentContinuation, this);
    }
}
