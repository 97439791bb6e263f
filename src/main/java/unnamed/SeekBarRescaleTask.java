package unnamed;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.HistorySeekBar;

/**
 * Recomputes a HistorySeekBar's usable width from its own width (scaled down in preview mode),
 * then moves the thumb, the progress and the history markers to the new width.
 */
public final class SeekBarRescaleTask implements Runnable {
    public final HistorySeekBar seekBar;

    public SeekBarRescaleTask(HistorySeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        HistorySeekBar bar = seekBar;
        int halfThumb = bar.getResources().getDimensionPixelSize(R.dimen.history_seek_bar_pressed_thumb_size) / 2;
        if (bar.previewActive) {
            bar.seekBarWidth = (int) Math.round(bar.previewScale * (bar.getWidth() - halfThumb));
            bar.updateThumbSizes();
        } else {
            bar.seekBarWidth = bar.getWidth() - halfThumb;
            bar.rescaleHistoryThumbs();
        }
        bar.updateThumbPosition((bar.currentPosition / bar.getOldSeekBarWidth()) * bar.getSeekBarWidth());
        bar.setProgress(bar.progress);
        bar.rebuildHistoryThumbs();
    }
}
