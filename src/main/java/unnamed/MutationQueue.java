/*
 * Keeps at most one current mutation request. mutate installs a new request atomically unless the
 * current one has a higher priority, and cancels the job of the request it displaced.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

public final class MutationQueue {
    public final AtomicReference current = new AtomicReference(null);
    public final MutationMutex mutex = new MutationMutex();

    public static final void mutate(MutationQueue queue, MutationRequest request) {
        AtomicReference atomicRef = queue.current;
        while (true) {
            MutationRequest expectRequest = (MutationRequest) atomicRef.get();
            // Only a strictly higher current priority rejects the new request; an equal priority
            // is replaced.
            if (expectRequest != null && request.priority.compareTo(expectRequest.priority) < 0) {
                throw new CancellationException("Current mutation had a higher priority");
            }
            // When compareAndSet fails because another thread installed a different request, the
            // outer loop reads that request and repeats the priority check against it.
            do {
                if (atomicRef.compareAndSet(expectRequest, request)) {
                    if (expectRequest != null) {
                        expectRequest.job.cancel(new MutationInterruptedException("Mutation interrupted", 0));
                    }
                    return;
                }
            } while (atomicRef.get() == expectRequest);
        }
    }
}
