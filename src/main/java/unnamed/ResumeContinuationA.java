/*
 * Holds the state of a suspended ApiServiceImpl.load call. invokeSuspend stores the resumed value,
 * sets the top bit of suspendState, and calls load again with this object. client and kClass carry
 * values across the suspension.
 */
package unnamed;

public final class ResumeContinuationA extends ContinuationImpl3 {
    public final /* synthetic */ ApiServiceImpl owner;
    public Object result;
    public int suspendState;
    public ApiServiceImpl client;
    public TypeRef kClass;

    public ResumeContinuationA(ApiServiceImpl owner, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
