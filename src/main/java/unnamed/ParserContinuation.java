/*
 * Holds the state of a suspended DocumentActionCase.parse call between resumptions, so the fields
 * carry its locals across suspension points.
 */
package unnamed;

import kotlin.Pair;

public final class ParserContinuation extends ContinuationImpl3 {
    public Object result;
    public int label;
    public int index;
    public int count;
    public int total;
    public AnalyticsTracker tracker;
    public ScreenId screen;
    public String title;
    public String body;
    public Pair[] params;
    public EventData event;
    public String eventName;
    public Pair[] extraParams;
    public String source;
    public final DocumentActionCase useCase;

    public ParserContinuation(DocumentActionCase documentActionCase, ContinuationImpl3 iVar) {
        super(iVar);
        this.useCase = documentActionCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit follows the Kotlin coroutine convention that marks the call as a
        // resumption of this state, not a new start.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.parse(0, null, this);
    }
}
