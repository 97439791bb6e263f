/*
 * Suspension state for AccountRepository.fetch. On resume, invokeSuspend stores the result, sets
 * the sign bit of stateFlags, and calls fetch again with null and this state object.
 */
package unnamed;

public final class OwnerSuspendState extends ContinuationImpl3 {
    public Object result;
    public int stateFlags;
    public final AccountRepository owner;
    public long savedLong;
    public int savedInt;

    public OwnerSuspendState(AccountRepository accountRepository, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
