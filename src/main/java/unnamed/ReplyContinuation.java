/*
 * Continuation for ReplySender.send. Each resumption stores the result, sets the top bit of label
 * and calls send again with a null first argument and itself.
 */
package unnamed;

public final class ReplyContinuation extends ContinuationImpl3 {
    public Object result;
    public int label;
    public final ReplySender owner;

    public ReplyContinuation(ReplySender owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override  // ContinuationImpl3
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.send(null, this);
    }
}
