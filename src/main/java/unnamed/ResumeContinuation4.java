/*
 * Saved state for a suspended CaseSubmitter.submit call: the L$ fields keep its locals across
 * suspension. invokeSuspend stores the resumed result and calls submit again with this same
 * object.
 */
package unnamed;

public final class ResumeContinuation4 extends ContinuationImpl3 {
    public String L$0;
    public CaseDetails L$1;
    public String L$2;
    public Object result;
    public int label;
    public final CaseSubmitter this$0;

    public ResumeContinuation4(CaseSubmitter caseSubmitter, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.this$0 = caseSubmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as being resumed, so submit can reuse it
        // and clear the bit rather than allocate a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submit(this);
    }
}
