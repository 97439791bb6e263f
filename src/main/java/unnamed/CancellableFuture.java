/*
 * Ties a CompletableFuture to a cancelable call so that cancel(true) also cancels the call.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class CancellableFuture
extends CompletableFuture {

    public final CancelableCall delegate;

    public CancellableFuture(CancelableCall delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean cancel(boolean bl) {
        // With false, only the future is cancelled and the delegate is left untouched.
        if (bl) {
            this.delegate.cancel();
        }
        return super.cancel(bl);
    }
}
