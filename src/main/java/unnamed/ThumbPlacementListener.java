package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solvirel.app.ui.HistorySeekBar;

/**
 * After a HistorySeekBar changed size: once its slider is laid out, the bar's usable width
 * becomes the new width less half the pressed thumb (scaled in preview mode), and the thumb and
 * markers move to the same fractions of it. Runs once.
 */
public final class ThumbPlacementListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HistorySeekBar seekBar;
    public final View slider;
    public final int width;
    public final int halfThumbWidth;

    public ThumbPlacementListener(HistorySeekBar seekBar, View slider, int width, int halfThumbWidth) {
        this.seekBar = seekBar;
        this.slider = slider;
        this.width = width;
        this.halfThumbWidth = halfThumbWidth;
    }

    @Override
    public void onGlobalLayout() {
        slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        HistorySeekBar bar = seekBar;
        int usable = width - halfThumbWidth;
        bar.seekBarWidth = bar.previewActive ? (int) Math.round(bar.previewScale * usable) : usable;
        if (bar.getOldSeekBarWidth() > 0) {
            bar.rescaleHistoryThumbs();
        }
        bar.setProgress(bar.progress);
        bar.rebuildHistoryThumbs();
    }
}
