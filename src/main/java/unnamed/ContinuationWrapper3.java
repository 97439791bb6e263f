/*
 * Continuation state for a suspended fetch in PremiumInfoSource. On resume it stores the result,
 * sets the sign bit of label, and re-enters resumeFetch with itself.
 */
package unnamed;

public final class ContinuationWrapper3 extends Continuation3 {
   public Object result;
   public int label;
   public final PremiumInfoSource owner;

   public ContinuationWrapper3(PremiumInfoSource owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return PremiumInfoSource.resumeFetch(this.owner, this);
   }
}
