package unnamed;

import com.solvirel.app.ui.HistorySeekBar;

/**
 * What a HistorySeekBar tells about a touch: the thumb moving (percent of the bar and the
 * progress under it) and the touch released where the thumb settled.
 */
public interface HistorySeekBarChangeListener {
    void onSeekBarChanging(HistorySeekBar historySeekBar, double percent, int currentDragSeekPage, boolean isMoving);

    void onChangeFinished(HistorySeekBar historySeekBar, double progress, boolean isMoving);
}
