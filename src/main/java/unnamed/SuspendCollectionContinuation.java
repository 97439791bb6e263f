/*
 * Holds the state for suspending buildCreditTypeDocuments; its fields keep the loop's collections,
 * iterator, element and counters across suspension. On resume it stores the result and re-enters
 * that method with itself as the continuation.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class SuspendCollectionContinuation extends Continuation3 {
   public int index;
   public int label;
   public Object result;
   public final CreditTypeReporter reporter;
   public int count;
   public int total;
   public Collection source;
   public Collection destination;
   public Iterator iterator;
   public Object element;

   public SuspendCollectionContinuation(CreditTypeReporter reporter, Continuation3 completion) {
      super(completion);
      this.reporter = reporter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR sets only the sign bit and leaves the lower bits as they were; for example, 1
      // becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      // Re-entry passes null for the first argument and this continuation as the second.
      return this.reporter.buildCreditTypeDocuments(null, this);
   }
}
