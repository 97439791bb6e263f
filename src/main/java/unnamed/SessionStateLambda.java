/*
 * Packs fourteen one-argument suspend lambdas into one class, told apart by caseIndex (0 to 12,
 * with any other index running the default). invoke casts its argument to the type that case
 * expects, has create build a fresh instance with the same caseIndex holding the argument as
 * receiver, and runs invokeSuspend on that copy with Unit. invokeSuspend first rethrows a failed
 * result and then finishes at once: most cases test the receiver and return a boxed Boolean, while
 * others flush a buffer, wrap a string in a TextResult or log an error and return Unit. caseIndex
 * must select the same case in all three methods.
 */
package unnamed;

import com.fullstory.FS;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionStateLambda extends SuspendLambda implements Function2 {
    /**
     * Set only by create; each invokeSuspend case casts it to its own type, so a mismatched value
     * fails with ClassCastException.
     */
    public Object receiver;
    public final int caseIndex;

    public SessionStateLambda(int arity, final int caseIndex, Continuation completion) {
        super(arity, completion);
        this.caseIndex = caseIndex;
    }

    @Override
    public final Continuation create(final Object receiver, final Continuation continuation) {
        // Every branch copies its own index, and the default maps any index outside 0 to 12 onto
        // 13, so a copy runs the same body as this lambda.
        switch(caseIndex) {
            case 0: {
                SessionStateLambda lambda = new SessionStateLambda(2, 0, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 1: {
                SessionStateLambda lambda = new SessionStateLambda(2, 1, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 2: {
                SessionStateLambda lambda = new SessionStateLambda(2, 2, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 3: {
                SessionStateLambda lambda = new SessionStateLambda(2, 3, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 4: {
                SessionStateLambda lambda = new SessionStateLambda(2, 4, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 5: {
                SessionStateLambda lambda = new SessionStateLambda(2, 5, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 6: {
                SessionStateLambda lambda = new SessionStateLambda(2, 6, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 7: {
                SessionStateLambda lambda = new SessionStateLambda(2, 7, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 8: {
                SessionStateLambda lambda = new SessionStateLambda(2, 8, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 9: {
                SessionStateLambda lambda = new SessionStateLambda(2, 9, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 10: {
                SessionStateLambda lambda = new SessionStateLambda(2, 10, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 11: {
                SessionStateLambda lambda = new SessionStateLambda(2, 11, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            case 12: {
                SessionStateLambda lambda = new SessionStateLambda(2, 12, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
            default: {
                SessionStateLambda lambda = new SessionStateLambda(2, 13, continuation);
                lambda.receiver = receiver;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(final Object value, final Object continuation) {
        // The cast is evaluated before create runs, so a wrongly typed argument fails before any
        // copy exists.
        switch(caseIndex) {
            case 0: {
                // A fresh copy is made on each call, so this instance's receiver is never
                // overwritten by a later invocation.
                return ((SessionStateLambda)this.create(((ItemBuffer)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((SessionStateLambda)this.create(((LoadStateHolder)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                return ((SessionStateLambda)this.create(((PlayerState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 3: {
                return ((SessionStateLambda)this.create(((PlayerState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 4: {
                return ((SessionStateLambda)this.create(((String)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 5: {
                return ((SessionStateLambda)this.create(((TaskState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 6: {
                return ((SessionStateLambda)this.create(((TaskState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 7: {
                return ((SessionStateLambda)this.create(((TaskState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 8: {
                return ((SessionStateLambda)this.create(((ViewEvent)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 9: {
                return ((SessionStateLambda)this.create(((ItemHolder)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 10: {
                return ((SessionStateLambda)this.create(((TaskState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 11: {
                return ((SessionStateLambda)this.create(((ServiceState)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            case 12: {
                return ((SessionStateLambda)this.create(((String)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((SessionStateLambda)this.create(((SessionPhase)value), ((Continuation)continuation))).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Used only by case 3.
        boolean sourceEmpty = false;
        switch(caseIndex) {
            case 0: {
                // Every case opens with these two lines; no case returns COROUTINE_SUSPENDED, so
                // each call finishes synchronously.
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resumed result is a failure.
                ResultUtils.throwOnFailure(result);
                ItemBuffer buffer = (ItemBuffer)receiver;
                buffer.flush();
                // The list is emptied only after flush returns; if flush throws, the items stay.
                buffer.items.clear();
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // True only for a FlaggedState whose flag is false; any other state type, or a set
                // flag, gives false.
                return ((LoadStateHolder)receiver).state instanceof FlaggedState && !((FlaggedState)((LoadStateHolder)receiver).state).flag ? true : false;
            }
            case 2: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // A null source counts as empty; a playing item with an empty source falls through
                // to the final false.
                if((((PlayerState)receiver).playbackState == PlaybackState.PLAYING) && (((PlayerState)receiver).item.source != null && ((PlayerState)receiver).item.source.length() != 0)) {
                    // Booleans come back boxed because invokeSuspend returns Object.
                    return true;
                }
                break;
            }
            case 3: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                if((((PlayerState)receiver).item.source == null) || (((PlayerState)receiver).item.source.length() == 0)) {
                    sourceEmpty = true;
                }
                // True when the source is empty in any playback state, or when playback has ENDED
                // with a source; e.g. PLAYING with an empty source gives true, PLAYING with a
                // non-empty one gives false.
                int matched = ((PlayerState)receiver).playbackState == PlaybackState.ENDED && !sourceEmpty || sourceEmpty ? 1 : 0;
                if(matched != 0) {
                    return true;
                }
                break;
            }
            case 4: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Returns a new TextResult holding the receiver string rather than a Boolean.
                return new TextResult(((String)receiver));
            }
            case 5: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Cases 5, 6, 7 and 10 share this test: true when the task reports finished or is
                // a FinalTaskState.
                return ((TaskState)receiver).isFinished() || (((TaskState)receiver) instanceof FinalTaskState) ? true : false;
            }
            case 6: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return ((TaskState)receiver).isFinished() || (((TaskState)receiver) instanceof FinalTaskState) ? true : false;
            }
            case 7: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return ((TaskState)receiver).isFinished() || (((TaskState)receiver) instanceof FinalTaskState) ? true : false;
            }
            case 8: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // True for every event except an IdleViewEvent.
                return !(((ViewEvent)receiver) instanceof IdleViewEvent);
            }
            case 9: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // The null check comes first, so isValid and enabled are only reached for a real
                // item; failing any of the three falls through to false.
                if((((ItemHolder)receiver).item != null) && (ItemChecks.isValid(((ItemHolder)receiver).item)) && (((ItemHolder)receiver).item.enabled)) {
                    return true;
                }
                break;
            }
            case 10: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                return ((TaskState)receiver).isFinished() || (((TaskState)receiver) instanceof FinalTaskState) ? true : false;
            }
            case 11: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Compared by reference against the ShutDown constant.
                return ((ServiceState)receiver) == ServiceState.ShutDown ? true : false;
            }
            case 12: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Logs through FS.log_e under the tag FirebaseSessions and returns Unit rather
                // than a true or false answer.
                FS.log_e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String)receiver));
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Index 13 and any other unmatched index: true for every phase except START.
                return ((SessionPhase)receiver) != SessionPhase.START ? true : false;
            }
        }
        // Reached only by cases 2, 3 and 9 when their test fails.
        return false;
    }
}
