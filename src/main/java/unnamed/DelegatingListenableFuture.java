/*
 * Forwards every future and listener call to a wrapped ListenableFuture, so it can be used where a
 * ChainableFuture is expected. Cancellation, completion checks, listeners and toString all reflect
 * the delegate's state, and this class keeps none of its own.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingListenableFuture extends ChainableFuture {
    public final ListenableFuture delegate;

    public DelegatingListenableFuture(ListenableFuture listenableFuture) {
        this.delegate = listenableFuture;
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override // java.util.concurrent.Future
    public final Object get() {
        try {
            return this.delegate.get();
        } catch (Throwable throwable) {
            // The untimed get declares no checked exceptions, yet InterruptedException or
            // ExecutionException from the delegate still reach the caller unchanged. sneakyThrow
            // always throws, and its RuntimeException return type only lets the call sit in a
            // throw statement.
            throw sneakyThrow(throwable);
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timed get keeps the checked exceptions in its signature, so callers must handle
        // timeout and interruption themselves.
        return this.delegate.get(j, timeUnit);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    // Rethrows the delegate's checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast a no-op at run time, so any Throwable is thrown as it is.
        throw (T) thrown;
    }
}
