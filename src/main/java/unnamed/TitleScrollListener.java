/*
 * Fades a toolbar's text in as a list scrolls, fully shown once the net scroll passes threshold
 * pixels.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.ui.SolvirelToolbar;

public final class TitleScrollListener extends RecyclerView.OnScrollListener {
    public final int threshold;
    public final SolvirelToolbar toolbar;
    public int scrolledDistance;

    public TitleScrollListener(final int threshold, final SolvirelToolbar toolbar) {
        this.threshold = threshold;
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // Net vertical offset: scrolling down adds, up subtracts.
        this.scrolledDistance += dy;
        if (this.scrolledDistance > this.threshold) {
            this.toolbar.setTextViewsAlpha(1.0f);
        }
        else {
            // Linear fade: threshold 200 with 50 pixels scrolled gives alpha 0.25.
            this.toolbar.setTextViewsAlpha((float) this.scrolledDistance / this.threshold);
        }
    }
}
