/*
 * On resume, stores the result, sets the sign bit of label and re-enters source.fetch with two
 * zero arguments and itself as the continuation.
 */
package unnamed;

public final class SuspendResultContinuation extends Continuation3 {
   public int label;
   public Object result;
   public final SuspendingSource source;

   public SuspendResultContinuation(SuspendingSource source, Continuation3 completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.fetch(0, 0, this);
   }
}
