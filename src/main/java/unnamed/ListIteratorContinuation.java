/*
 * State object for the suspending ListSource.collect, keeping its list, iterator and index across
 * suspensions. On resume, invokeSuspend saves the result, sets the top bit of label and re-enters
 * collect with itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ListIteratorContinuation extends ContinuationImpl3 {
    public List list;
    public Object result;
    public int label;
    public final ListSource owner;
    public int index;
    public Iterator iterator;

    public ListIteratorContinuation(ListSource listSource, ContinuationImpl3 continuation) {
        super(continuation);
        owner = listSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.owner.collect(this);
    }
}
