/*
 * Resume frame for DocumentRepository.fetchPage: it stores the resumed result, sets the sign bit
 * of state, and calls fetchPage again with index argument 0 and this frame.
 */
package unnamed;

public final class IndexedContinuation extends ContinuationImpl3 {
    public int index;
    public Object result;
    public int state;
    public final DocumentRepository owner;

    public IndexedContinuation(DocumentRepository documentRepository, ContinuationImpl3 continuationImpl3) {
        super(continuationImpl3);
        this.owner = documentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchPage(0, this);
    }
}
