/*
 * Continuation frame for a suspending load on AccountRepository: on resume it stores the result,
 * sets the sign bit of label and calls load again with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl3 {

    public final AccountRepository repository;
    public Object result;
    public int label;

    public SuspendContinuation2(AccountRepository accountRepository, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(this);
    }
}
