/*
 * Global layout listener that moves imageView horizontally to the x position
 * HistorySeekBar.computeThumbX returns for progress, once the view has been laid out.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solvirel.app.ui.HistorySeekBar;

import component.SolvirelImageView;

public final class SeekBarPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final SolvirelImageView imageView;
   public final double progress;

   public SeekBarPositionListener(HistorySeekBar seekBar, SolvirelImageView imageView, double progress) {
      this.imageView = imageView;
      this.progress = progress;
   }

   @Override
   public final void onGlobalLayout() {
      View view = this.imageView;
      // The width is 0 before layout, so the listener stays registered and tries again on the next
      // pass. After one placement it removes itself.
      if (view.getWidth() > 0) {
         view.setX((float)HistorySeekBar.computeThumbX(view, this.progress));
         view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

   }
}
