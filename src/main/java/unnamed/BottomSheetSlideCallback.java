/*
 * SlideCallback whose onSlide override ignores the sheet and the offset and does nothing.
 */
package unnamed;

import android.view.View;

public final class BottomSheetSlideCallback extends SlideCallback {
   @Override
   public final void onSlide(View bottomSheet, float slideOffset) {
   }
}
