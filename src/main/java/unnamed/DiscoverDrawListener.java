/*
 * Reports the first draw of the discover screen exactly once. The first onDraw sets a flag and
 * posts work to the module list view; that work calls removeDrawListener and then tells the
 * load-tracking view model the screen was drawn.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.solvirel.presentation.modules.DiscoverFragment;
import com.solvirel.presentation.modules.ModuleListFragment;

public final class DiscoverDrawListener implements ViewTreeObserver.OnDrawListener {
   public boolean drawn = false;
    public final DiscoverFragment fragment;

   public DiscoverDrawListener(DiscoverFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onDraw() {
      // The flag stops further posts from draws that happen before the posted work has run.
      if (!this.drawn) {
         this.drawn = true;
         ModuleListFragment target = this.fragment;
         // Posting defers the removal and the report until the current draw pass has finished.
         target.getModuleListView().post(() -> {
            this.fragment.removeDrawListener();
            this.fragment.getLoadTrackingViewModel().onDiscoverDrawn();
         });
      }
   }
}
