/*
 * Continuation for an AccountRepository.fetch call that stores the resumed result and calls fetch
 * again.
 */
package unnamed;

public final class SuspendContinuation7 extends Continuation3 {
    public int intState;
    public Object result;
    public int label;
    public final AccountRepository repository;

    public SuspendContinuation7(AccountRepository repository, Continuation3 completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering fetch with 0 and this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetch(0, this);
    }
}
