/*
 * Saves the suspended state of the repository's lookup call; on resumption it stores the incoming
 * value, sets the top bit of stateBits and calls lookup again with this continuation.
 */
package unnamed;

public final class ResultLookupContinuation extends zu4 {
    public ApiService owner;
    public final DocumentRepository this$0;
    public int label;
    public Object result;
    public CacheEntry cache;
    public Long key;
    public ResultSource source;
    public int stateBits;

    public ResultLookupContinuation(DocumentRepository documentRepository, zu4 continuation) {
        super(continuation);
        this.this$0 = documentRepository;
    }


    @Override
    public final Object invokeSuspend(Object it) {
        this.result = it;
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.lookup(null, this);
    }
}
