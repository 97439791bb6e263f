/*
 * Holds the suspended state of ServiceClient.call, so that when resumed, invokeSuspend stores the
 * result and reenters call with this same state object.
 */
package unnamed;

public final class ServiceCallContinuation2 extends ContinuationImpl3
{
    public int I$0;
    public CallState L$0;
    public Object result;
    public int label;
    public final ServiceClient this$0;
    
    public ServiceCallContinuation2(final ServiceClient this$0, final ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.this$0 = this$0;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit marks this state as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.call(0, this);
    }
}
