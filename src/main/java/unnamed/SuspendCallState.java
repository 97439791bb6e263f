/*
 * Continuation for CaseSubmitter.submitCase. On resume it stores the result, sets the sign bit of
 * resumeFlags and calls submitCase again with null arguments and itself.
 */
package unnamed;

public final class SuspendCallState extends Continuation3 {
    public final CaseSubmitter owner;
    public Object result;

    public SuspendCallState(CaseSubmitter owner, Continuation3 continuation3) {
        super(continuation3);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Integer.MIN_VALUE is only the sign bit, so any other flag bits are kept.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.submitCase(null, null, this);
    }

    public PlanSelection firstArg;
    public PlanSelection secondArg;
    public SubmissionPayload thirdArg;
    public long offset;
    public int resumeFlags;
}
