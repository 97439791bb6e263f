/*
 * Holds resume state for ValueEmitter.emit: on resume it saves the result, sets label's top bit
 * and calls emit again, passing itself.
 */
package unnamed;

public final class EmitContinuation12 extends Continuation3 {
   public Object result;
   public int label;
   public final ValueEmitter owner;

   public EmitContinuation12(ValueEmitter owner, CoroutineContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
