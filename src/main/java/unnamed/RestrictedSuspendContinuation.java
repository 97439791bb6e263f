/*
 * Base for continuations that may only run with an empty coroutine context. Its own context is
 * always EmptyCoroutineContext, and the constructor rejects any completion whose context is not
 * empty.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

@SuppressWarnings("all")
public abstract class RestrictedSuspendContinuation extends BaseContinuation {
    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    public RestrictedSuspendContinuation(Continuation2 completion) {
        super(completion);
        // A null completion is accepted. The throw after throwIllegalArgument runs only if that
        // call returns normally.
        if (null != completion && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            MultiModeHandler.throwIllegalArgument("Coroutines with restricted suspension must have EmptyCoroutineContext");
            throw null;
        }
    }
}
