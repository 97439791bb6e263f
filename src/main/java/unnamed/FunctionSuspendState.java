/*
 * Resume frame for CallbackRunner.runWithCallback: it stores the result, sets the label's sign bit
 * and calls runWithCallback again with 0, null and itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FunctionSuspendState extends ContinuationImpl3 {
   public int index;
   public Function1 callback;
   public Object result;
   public int resultLabel;
   public final CallbackRunner owner;

   public FunctionSuspendState(CallbackRunner owner, ContinuationImpl3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultLabel |= Integer.MIN_VALUE;
      return this.owner.runWithCallback(0, null, this);
   }
}
