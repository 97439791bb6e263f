/*
 * Coroutine context element that lets a caller suspend until a block registered in its internal
 * buffer is served. awaitResult parks the caller in a cancellable waiter built on the intercepted
 * frame and hands the request and the scope to the buffer. If the caller is cancelled, it disposes
 * the registration. The remaining context methods pass through to the helpers in
 * kotlin.coroutines.e.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CoroutineSubscriber implements SubscriptionSource {
    public final HighlightManager buffer;
    public final RecomposerAction scope;

    public CoroutineSubscriber(RecomposerAction kernelSubscriberScope) {
        this.scope = kernelSubscriberScope;
        this.buffer = new HighlightManager();
    }

    @Override
    public final Object awaitResult(Function1 block, Continuation2 frame) {
        CancellableWaiter cancellableContinuationImpl = new CancellableWaiter(1, CoroutineIntrinsics.intercepted(frame));
        cancellableContinuationImpl.initCancellability();
        // The request carries both the waiter to resume and the block to run, so the buffer needs
        // nothing else from this call.
        AwaitRequest awaitRequest = new AwaitRequest();
        awaitRequest.continuation = cancellableContinuationImpl;
        awaitRequest.block = block;
        RecomposerAction kernelSubscriberScope = this.scope;
        Registration registration = this.buffer.register(awaitRequest, kernelSubscriberScope);
        // Cancelling the waiting caller disposes its registration, so the buffer stops holding a
        // request that nobody awaits.
        cancellableContinuationImpl.invokeOnCancellation(new DisposeHandler(7, registration));
        Object result = cancellableContinuationImpl.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // Folding applies the function to the accumulator and this single element.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext.Element get(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.a(this, key);
    }

    @Override
    public final CoroutineContext minusKey(kotlin.coroutines.f key) {
        return kotlin.coroutines.e.b(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return kotlin.coroutines.e.c(this, coroutineContext);
    }
}
