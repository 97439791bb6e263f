package unnamed;

import android.view.View;

/**
 * Mutable holder. A history marker of HistorySeekBar: its view and its position on the bar in pixels.
 */
public final class AnchorState {
    public View view;
    public double weight;
}
