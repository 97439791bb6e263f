/*
 * Continuation for GooglePlayBillingManager.query that holds the suspended call's locals and
 * re-enters query on host when resumed.
 */
package unnamed;

public final class ContinuationImpl2 extends zu4 {
    public String key;
    public GooglePlayBillingManager manager;
    public int index;
    public Object lastResult;
    public int label;
    public final GooglePlayBillingManager host;

    public ContinuationImpl2(GooglePlayBillingManager host, zu4 continuation) {
        super(continuation);
        this.host = host;
    }

    // Flags the call as resumed and re-enters the suspended function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // The high bit is set on label before re-entry, and query is called again with a null
        // first argument.
        this.label |= 0x80000000;
        return host.query(null, this);
    }
}
