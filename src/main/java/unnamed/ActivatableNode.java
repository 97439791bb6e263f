/*
 * Tracks whether one node is active and keeps its scope's count of active nodes in step. The
 * scope's onActive fires when the count rises from zero, and onInactive fires when it falls to
 * zero. In this class only setActive changes the count. Subclasses supply isTracked and may
 * override detach and dispatchEvent, whose defaults do nothing and return false.
 */
package unnamed;

public abstract class ActivatableNode {
   public final ObservedValue scope;
   public boolean active;
   public int index;
   public final ValueObserver descriptor;

   public ActivatableNode(ObservedValue scope, ValueObserver descriptor) {
      // Starts at -1; nothing in this class assigns another value.
      this.index = -1;
      this.scope = scope;
      this.descriptor = descriptor;
   }

   public void detach() {
   }

   public boolean dispatchEvent(LifecycleSource owner) {
      return false;
   }

   public abstract boolean isTracked();

   /**
    * A call with the value the node already has does nothing, so the count moves only on a real
    * change.
    */
   public final void setActive(boolean value) {
      if(value != this.active) {
         this.active = value;
         int delta = value ? 1 : -1;
         ObservedValue source = this.scope;
         int previous = source.activeCount;
         source.activeCount = delta + previous;
         // A nested call made from onActive or onInactive only adjusts the count and skips this
         // loop; the outer loop sees the new value on its next pass.
         if(!source.changingActiveState) {
            source.changingActiveState = true;

            // callbacks may change the count again, so repeat until it is stable
            while(true) {
               try {
                  int current = source.activeCount;
                  if(previous == current) {
                     break;
                  }

                  // Only crossings of zero fire callbacks. A move from 0 to 1 runs onActive, then
                  // previous becomes 1 and the next pass breaks. A move from 2 to 1 fires nothing.
                  boolean becameInactive = previous > 0 && current == 0;
                  boolean becameActive = previous == 0 && current > 0;

                  if(becameActive) {
                     source.onActive();
                  } else if(becameInactive) {
                     source.onInactive();
                  }

                  previous = current;
               } catch(Throwable error) {
                  // The guard is cleared before rethrowing so that later calls can run the loop
                  // again.
                  source.changingActiveState = false;

                  throw error;
               }
            }

            source.changingActiveState = false;
         }

         // A newly active node is handed to the scope for dispatch; deactivation dispatches
         // nothing.
         if(this.active) {
            source.dispatchValue(this);
         }
      }
   }
}
