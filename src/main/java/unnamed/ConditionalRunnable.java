/*
 * When run, dispatches an owner's update state: mode 0 needs only that the state still has an
 * owner, while any other mode also needs a low flag bit.
 */
package unnamed;

public final class ConditionalRunnable implements Runnable {
   public final int mode;
   public final UpdateOwner owner;

   public ConditionalRunnable(UpdateOwner owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   public final void run() {
      switch(this.mode) {
         case 0:
            UpdateState state = this.owner.updateState;
            if((UpdateOwner)state.owner != null) {
               state.dispatch();
            }
            break;
         default:
            UpdateState pending = this.owner.updateState;
            // flags & 3 is nonzero when bit 0 or bit 1 is set; for example, flags 2 dispatches and
            // flags 4 does not.
            if((UpdateOwner)pending.owner != null && (pending.flags & 3) != 0) {
               pending.dispatch();
            }
      }

   }
}
