/*
 * Base for a coroutine that is both its own job and its own continuation. The constructor attaches
 * it under the parent job and adds it to the context. resumeWith turns a failed result into
 * FailedState and completes the job once. onCompletion then sends the final value to the onResult
 * or handleException hook, which subclasses override. startCoroutine chooses how the block begins,
 * based on the ordinal of the start mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineTask2 extends JobBase implements Continuation2, CoroutineScopeOwner {
    public final CoroutineContext context;

    public CoroutineTask2(CoroutineContext parentContext, boolean active) {
        super(active);
        // The lookup reads parentContext, not this.context, so it finds the enclosing job and
        // never this one.
        attachParent((JobElement) parentContext.get(BenchmarkTracker.jobKey));
        // This combined context is what both getContext and getCoroutineContext return.
        this.context = parentContext.plus(this);
    }

    @Override
    public final void handleCompletionException(CompletionFailure exception) {
        EventParams.handleCoroutineException(this.context, exception);
    }

    @Override
    public final void onCompletion(Object value) {
        if (value instanceof FailedState) {
            FailedState state = (FailedState) value;
            // The handled flag is true only when the updater on the state reads 1.
            handleException(state.cause, FailedState.HANDLED_UPDATER.get(state) == 1);
        } else {
            onResult(value);
        }
    }

    @Override
    public final String cancellationMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable exception = ResultBox.exceptionOrNull(result);
        if (exception != null) {
            // A failure arriving through resume is wrapped as not yet handled.
            result = new FailedState(exception, false);
        }
        Object state = completeOnce(result);
        // While children are still running, completion is deferred, so afterResume is skipped.
        if (state == JobStates.WAITING_CHILDREN) {
            return;
        }
        afterResume(state);
    }

    public void handleException(Throwable cause, boolean handled) {
    }

    public void onResult(Object result) {
    }

    public final void startCoroutine(CoroutineStartMode start, CoroutineTask2 receiver, Function2 block) {
        // Ordinal 0 starts cancellably and ordinal 2 creates, intercepts and resumes. Ordinal 3
        // runs the block at once on this thread. Ordinal 1 starts nothing here, and any other
        // ordinal reaches noBranchMatched.
        int ordinal = start.ordinal();
        if (ordinal == 0) {
            DescriptionFormatter.startCancellable(block, receiver, this);
        } else if (ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                WhenErrors.noBranchMatched();
                return;
            }
            Object outcome;
            try {
                CoroutineContext context = this.context;
                // The thread context is swapped in for the call, and the finally block restores it
                // even when the block throws.
                Object previousState = ThreadContexts.update(context, null);
                try {
                    // A ContinuationFrame block is invoked directly after its arity is checked to
                    // be 2.
                    if (block instanceof ContinuationFrame) {
                        TypeChecks.checkArity(2, block);
                        outcome = block.invoke(receiver, this);
                    } else {
                        outcome = CoroutineIntrinsics.startCoroutine(block, receiver, this);
                    }
                } finally {
                    ThreadContexts.restore(context, previousState);
                }
            } catch (Throwable error) {
                // Unwrapping makes the job fail with the underlying cause rather than with the
                // wrapper.
                if (error instanceof WrappedException) {
                    error = ((WrappedException) error).cause;
                }
                ResultCompanion companion = ResultBox.Companion;
                resumeWith(ResultUtils.failure(error));
                return;
            }
            // A suspended block resumes this continuation itself later; otherwise its returned
            // value completes the job now.
            if (outcome != SuspendMarkers.COROUTINE_SUSPENDED) {
                ResultCompanion companion = ResultBox.Companion;
                resumeWith(outcome);
            }
        } else if (ordinal == 2) {
            block.getClass();
            // Intercepting the created coroutine sends the resume through the context's
            // interceptor instead of running inline.
            Continuation2 continuationIntercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutine(receiver, this, block));
            Unit unit = Unit.INSTANCE;
            ResultCompanion companion = ResultBox.Companion;
            continuationIntercepted.resumeWith(unit);
        }
    }
}
