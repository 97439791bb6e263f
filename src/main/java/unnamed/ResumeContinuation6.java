/*
 * Continuation frame for AnnotationRepository.process: its fields hold a collection, iterator,
 * index and count for process to keep between suspensions, and invokeSuspend stores the resumed
 * result, sets the top bit of state and reenters process with itself.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ResumeContinuation6 extends ContinuationImpl3 {
    public int count;
    public Collection collection;
    public Collection pendingCollection;
    public int index;
    public Object result;
    public int state;
    public Iterator iterator;
    public final AnnotationRepository owner;

    public ResumeContinuation6(AnnotationRepository owner, ContinuationImpl3 previous) {
        super(previous);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
