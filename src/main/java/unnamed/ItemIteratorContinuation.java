/*
 * State object for the suspending ApiServiceImpl.collectItems. Its fields keep the list, iterator,
 * index, size, total, collector and source across suspension points. On resume, invokeSuspend
 * stores the result, flags the resume in the top bit of label, and calls collectItems again with
 * this object.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ItemIteratorContinuation extends ContinuationImpl3 {
    public List items;
    public final ApiServiceImpl owner;
    public Object result;
    public int label;
    public ItemCollector collector;
    public int total;
    public ApiServiceImpl source;
    public Iterator iterator;
    public int size;
    public int index;

    public ItemIteratorContinuation(ApiServiceImpl apiServiceImpl, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = apiServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.owner.collectItems(this);
    }
}
