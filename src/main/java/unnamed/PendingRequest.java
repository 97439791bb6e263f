/*
 * Holds a flow controller, a scope owner and a scheduler fixed at construction, plus a mutable
 * cachedId that the constructor leaves null for any code to set later.
 */
package unnamed;

public final class PendingRequest {
    public final SuspendingFlowController config;
    public final CoroutineScopeOwner store;
    public Integer cachedId;
    public final RequestScheduler scheduler;

    public PendingRequest(SuspendingFlowController suspendingFlowController, CoroutineScopeOwner coroutineScopeOwner, RequestScheduler requestScheduler) {
        super();
        this.config = suspendingFlowController;
        this.store = coroutineScopeOwner;
        this.scheduler = requestScheduler;
    }
}
