/*
 * One click listener class serves two buttons of the end-of-reading fragment. The action code
 * given at construction picks the handler: 0 goes to the return handler, and any other value goes
 * to the share handler.
 */
package unnamed;

import android.view.View;

import com.solvirel.presentation.document.EndOfReadingNonEpubFragment;

public final class EndOfReadingClickListener implements android.view.View.OnClickListener {
   public final EndOfReadingNonEpubFragment fragment;
   public final int action;

   public EndOfReadingClickListener(EndOfReadingNonEpubFragment fragment, int i) {
      this.action = i;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view is passed unchanged to the fragment's static handler.
      int action = this.action;
      EndOfReadingNonEpubFragment fragment = this.fragment;
      switch (action) {
         case 0:
            EndOfReadingNonEpubFragment.onReturnButtonClick(fragment, view);
            return;
         default:
            EndOfReadingNonEpubFragment.onShareButtonClick(fragment, view);
            return;
      }
   }
}
