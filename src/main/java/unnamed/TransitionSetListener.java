/*
 * Merges the per-view start and end callbacks of an animator group into a single start and a
 * single end sent to the group's listener. The listener receives null as the view.
 */
package unnamed;

import android.view.View;

public final class TransitionSetListener extends ConsentAction {
   public final AnimatorGroup transitionSet;
   public boolean started;
   /**
    * Number of end callbacks seen in the current run; it is reset to 0 once all animators have
    * ended.
    */
   public int endedCount;

   public TransitionSetListener(AnimatorGroup transitionSet) {
      this.transitionSet = transitionSet;
      this.started = false;
      this.endedCount = 0;
   }

   @Override
   public final void onAnimationEnd(View v) {
      ++this.endedCount;
      AnimatorGroup transitionSet = this.transitionSet;
      // With three animators, only the third end call notifies the listener. The counter, the
      // started flag and the group's isStarted are then reset, so the next run reports again.
      if (this.endedCount == transitionSet.animators.size()) {
         TransitionListener listener = transitionSet.listener;
         if (listener != null) {
            listener.onAnimationEnd(null);
         }

         this.endedCount = 0;
         this.started = false;
         transitionSet.isStarted = false;
      }
   }

   @Override
   public final void onAnimationStart(View v) {
      // Only the first start in a run is forwarded, and later starts are ignored until the run
      // ends.
      if (!this.started) {
         this.started = true;
         TransitionListener listener = this.transitionSet.listener;
         if (listener != null) {
            listener.onAnimationStart(null);
         }
      }
   }
}
