/*
 * Holds resume state for SuspendingProcessor.process: on resume it saves the result and sets
 * label's top bit before calling process again.
 */
package unnamed;

public final class ProcessContinuation2 extends Continuation3 {
   public ProcessResult firstResult;
   public ProcessResult secondResult;
   public Object result;
   public int label;
   public final SuspendingProcessor owner;

   public ProcessContinuation2(SuspendingProcessor owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // process receives this object, so it can read the flagged label, the result and both
      // ProcessResult fields.
      this.label |= Integer.MIN_VALUE;
      return SuspendingProcessor.process(this.owner, this);
   }
}
