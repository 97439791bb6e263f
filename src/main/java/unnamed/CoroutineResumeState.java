/*
 * Continuation for StateProcessor.process. Each resume stores the incoming result, marks labelBits
 * and calls process again with this object, so the owner can continue from its saved label.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

// Keeps the state of StateProcessor.process across suspension points.
public final class CoroutineResumeState extends ContinuationImpl3 {
    public int labelBits;

    public final StateProcessor owner;
    public Object secondArgument;
  public Object resultValue;
   public PlayerError savedState;
    public boolean ignoreNext;
   public Context2 firstContinuation;
    public CoroutineContext savedContext;
    public Object firstArgument;
    public Context2 secondContinuation;

    public CoroutineResumeState(StateProcessor owner, ContinuationImpl3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit of labelBits while keeping the low bits intact, so process can tell a
        // resumed call from a first call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.process(false, null, this);
    }
}
