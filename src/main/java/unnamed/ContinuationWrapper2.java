/*
 * Continuation for StorageRepository.fetch that keeps result, collector, keys, key and counters
 * between suspensions; resuming stores the result, sets the sign bit of state and calls fetch
 * again with this object.
 */
package unnamed;

public final class ContinuationWrapper2 extends ContinuationImpl3 {

    public Object result;
    public ResultCollector collector;
    public String[] keys;
    public String key;
    public int index;
    public int count;
    public int state;
    public int step;
    public final StorageRepository owner;

    public ContinuationWrapper2(StorageRepository owner, ContinuationImpl3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE is the sign bit alone, so OR-ing it sets that bit and leaves the lower
        // bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return StorageRepository.fetch(owner, null, 0, this);
    }
}
