/*
 * Suspension state for LoaderOwner.load. On resume it records the result, sets the top bit of
 * state and calls load again, passing null for the first two arguments and itself as the third.
 */
package unnamed;

public final class LoaderContinuation extends Continuation3 {
   public int label;
   public final LoaderOwner owner;
   public Object result;
   public int state;

   public LoaderContinuation(LoaderOwner owner, Continuation3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      LoaderOwner owner = this.owner;
      return owner.load(null, null, this);
   }
}
