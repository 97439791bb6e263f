/*
 * Continuation for DocumentRepository.load: invokeSuspend stores the resumed result, marks the
 * label and calls load again with a null argument and this object.
 */
package unnamed;

import java.util.Map;

public final class ResumableCall extends ContinuationImpl3 {
    public PendingRequest pending;
    public CallState callState;
    public int limit;
    public int marker;
    public int index;
    public int position;
    public Map bindings;
    public int count;
    public int offset;
    public Object result;
    public int label;
    public final DocumentRepository this$0;

    @Override public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit and keeps the step number in the low bits; for example, label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, this);
    }

    public ResumableCall(final DocumentRepository this$0, final ContinuationImpl3 completion) {
        super(completion);
        this.this$0 = this$0;
    }
}
