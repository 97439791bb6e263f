/*
 * Holds the resume state for a suspended DataHub.fetchProfile call and calls fetchProfile again
 * with itself when resumed.
 */
package unnamed;

public final class ServiceCallContinuation extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final DataHub dataHub;

    public ServiceCallContinuation(DataHub dataHub, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.dataHub = dataHub;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label.
        this.label |= Integer.MIN_VALUE;
        return this.dataHub.fetchProfile(this);
    }
}
