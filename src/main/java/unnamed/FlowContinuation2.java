/*
 * Continuation for AccountRepository.load. It records the value it is resumed with, sets the top
 * bit of label, and re-enters load with zero, two nulls and itself.
 */
package unnamed;

public final class FlowContinuation2 extends ContinuationImpl3 {

    public int label;

    public Object result;

    public final AccountRepository repository;

    public FlowContinuation2(AccountRepository accountRepository, ContinuationImpl3 continuation) {
        super(continuation);
        this.repository = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.repository.load(0, null, null, this);
    }
}
