/*
 * Continuation frame for CaseSubmitter.load. Its many public fields are not used here. On resume
 * it stores the result, sets the top bit of label and calls load again with this frame.
 */
package unnamed;

import java.util.List;

public final class StateLoadContinuation extends ContinuationImpl3 {
    public boolean ready;
    public boolean loading;
    public int retryCount;
    public float progress;
    public Object result;
    public int label;
    public DocumentCreditInfo request;
    public CryptoUtils source;
    public LoadConfig config;
    public String title;
    public String subtitle;
    public DocumentRef actionItem;
    public Mode stateHolder;
    public Status error;
    public List items;
    public Rating selection;
    public boolean enabled;
    public boolean visible;
    public final CaseSubmitter repository;

    public StateLoadContinuation(CaseSubmitter repository, ContinuationImpl3 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The other arguments are passed as null or false on this path.
        return CaseSubmitter.load(this.repository, null, false, false, false, null, this);
    }
}
