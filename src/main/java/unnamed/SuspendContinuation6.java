/*
 * Continuation for Owner2.awaitNext: the spill fields keep that call's int values across a
 * suspension, and a resume stores the result and calls awaitNext again with this object.
 */
package unnamed;

public final class SuspendContinuation6 extends ContinuationImpl3 {
   public final Owner2 owner;
   public int resultState;
   public Object result;
   public int spillA;
   public int spillB;
   public int spillC;
   public int spillD;
   public int spillE;

   public SuspendContinuation6(Owner2 owner, ContinuationImpl3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of resultState before re-entry and leaves the lower bits unchanged.
      this.resultState |= Integer.MIN_VALUE;
      return Owner2.awaitNext(this.owner, 0, this);
   }
}
