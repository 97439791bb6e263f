package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

@SuppressWarnings("all")
public class CoroutineIntrinsics {

    public CoroutineIntrinsics() {
    }

    /**
     * Creates a continuation for the given function without interception; lambdas that already
     * are continuations create it themselves.
     */
    public static Continuation2 createUnintercepted(Continuation2 receiver, Continuation2 completion, Function2 function) {
        if (function instanceof BaseContinuation) {
            return ((BaseContinuation) function).create(receiver, completion);
        }
        CoroutineContext context = completion.getContext();
        if (context == EmptyCoroutineContext.INSTANCE) {
            return new EmptyContextLambdaStarter(completion, receiver, function);
        }
        return new ContextLambdaStarter(completion, context, function, receiver);
    }

    /**
     * Returns the intercepted form of the continuation when it has one, otherwise the continuation itself.
     */
    public static Continuation2 intercepted(Continuation2 $this$intercepted) {
        ContinuationImpl3 impl = $this$intercepted instanceof ContinuationImpl3 ? (ContinuationImpl3)$this$intercepted : null;
        Continuation2 intercepted = null != impl ? impl.intercepted() : null;
        return null != intercepted ? intercepted : $this$intercepted;
    }

    /**
     * Invokes the function with a continuation wrapping the given completion.
     */
    public static Object invokeWithContinuation(Function2 function, Object receiver, Continuation2 completion) {
        CoroutineContext context = completion.getContext();
        BaseContinuation continuation = context == EmptyCoroutineContext.INSTANCE
                ? new EmptyContextContinuation(completion)
                : new ContextContinuation(completion, context);
        return function.invoke(receiver, continuation);
    }

    public CoroutineIntrinsics(int i) {
    }
}
