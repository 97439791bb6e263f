/*
 * Holds the suspended state of a ChunkLoader call. On resume it stores the result, sets the top
 * bit of state and re-enters ChunkLoader.resume with itself.
 */
package unnamed;

public final class ChunkLoaderContinuation extends Continuation3 {
   public final ChunkLoader loader;
   public Object result;
   public int state;

   public ChunkLoaderContinuation(ChunkLoader loader, Continuation3 completion) {
      super(completion);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.state |= Integer.MIN_VALUE;
      return ChunkLoader.resume(this.loader, this);
   }
}
