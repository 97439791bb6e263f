package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Steps of hand-written coroutine state machines that Kotlin source cannot reach directly: the
 * library keeps them for compiled code only (published but internal), or they take the
 * continuation as an explicit argument.
 */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /** Throws the exception when a resumed value is a failed result; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * Runs block on context (e.g. a repository's dispatcher) and resumes continuation with its
     * result. Returns the result, or the suspension marker while the block is still running.
     */
    public static Object withDispatcher(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
