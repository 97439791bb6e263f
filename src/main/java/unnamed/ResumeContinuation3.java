/*
 * Continuation object for ResumeLoader.load. invokeSuspend stores the delivered result, sets the
 * sign bit of label, and then calls load again with itself and a null argument.
 */
package unnamed;

public final class ResumeContinuation3 extends ContinuationImpl3 {
    public Object L$0;
    public Object result;
    public int label;
    public final ResumeLoader this$0;

    public ResumeContinuation3(ResumeLoader resumeLoader, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.this$0 = resumeLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ResumeLoader.load(this.this$0, null, this);
    }
}
