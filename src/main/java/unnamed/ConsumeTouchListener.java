/*
 * Touch listener that swallows touches: because onTouch returns true, the view's own touch
 * handling is skipped, whatever mode was given.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;


public final class ConsumeTouchListener implements View.OnTouchListener {
   public final int mode;

   public ConsumeTouchListener(int mode) {
      this.mode = mode;
   }

   // Every mode consumes the touch event
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.mode) {
         case 0:
            return true;
         default:
            return true;
      }
   }
}
