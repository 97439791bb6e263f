/*
 * Holds the resumable state of a suspended ApiServiceImpl.loadPage call: saved locals, the last
 * result and the resume label.
 */
package unnamed;

public final class SuspendingContinuation
extends CoroutineFrame {
    public int savedCount;
    public int savedIndex;
    public int savedOffset;
    public ApiServiceImpl savedTarget;
    public PageSource savedSource;
    public Object result;
    public int label;
    public final ApiServiceImpl owner;

    public SuspendingContinuation(ApiServiceImpl apiServiceImpl, CoroutineFrame completion) {
        super(completion);
        this.owner = apiServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks the frame as resumed, so loadPage, re-entered with
        // this frame, continues from its saved state instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPage(0, this);
    }
}
