/*
 * Holds the state of a suspended PaymentRepository.fetchPlans call. invokeSuspend stores the
 * result, marks the label as resuming, and re-enters fetchPlans.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final PaymentRepository repository;

    public SuspendContinuation3(PaymentRepository subscriptionPlansRepository, ContinuationImpl3 iVar) {
        super(iVar);
        this.repository = subscriptionPlansRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPlans(this);
    }
}
