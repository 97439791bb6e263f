/*
 * Continuation frame for ApiServiceImpl.fetchAll. It keeps the resumed value, a label and two
 * saved values, and hands control back to fetchAll when resumed.
 */
package unnamed;

public final class CollectContinuation2 extends ContinuationImpl3 {
    public ApiServiceImpl service;
    public TypeClass typeClass;
    public Object result;
    public int label;
    public final ApiServiceImpl owner;

    public CollectContinuation2(ApiServiceImpl apiServiceImpl, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = apiServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells fetchAll that it is being resumed with this existing frame, so it
        // should not build a new one.
        this.label |= 0x80000000;
        return this.owner.fetchAll(null, this);
    }
}
