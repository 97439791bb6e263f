/*
 * Resume frame for ApiServiceImpl.fetchModules. On resumption it stores the result, sets the
 * label's sign bit and calls fetchModules again with a null first argument and itself as
 * continuation; the collection, module array and five indexes are kept with that call.
 */
package unnamed;

import java.util.Collection;

public final class CollectionSuspendState extends ContinuationImpl3 {
   public Collection collection;
   public DiscoverModule[] items;
   public int firstIndex;
   public int secondIndex;
   public int thirdIndex;
   public int fourthIndex;
   public int fifthIndex;
   public Object result;
   public int resultLabel;
   public final ApiServiceImpl owner;

   public CollectionSuspendState(ApiServiceImpl owner, ContinuationImpl3 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resultLabel |= Integer.MIN_VALUE;
      return this.owner.fetchModules(null, this);
   }
}
