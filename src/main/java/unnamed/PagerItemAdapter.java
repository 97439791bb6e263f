/*
 * Snap helper bound to a ViewPager2 that returns the same snap view as its parent class.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerItemAdapter extends CenterSnapHelper {
    /**
     * The pager's internal state is read on each snap lookup.
     */
    public final ViewPager2 pager;

    public PagerItemAdapter(ViewPager2 viewPager2) {
        this.pager = viewPager2;
    }

    @Override
    public final View findSnapView(androidx.recyclerview.widget.i layoutManager) {
        Object dragState = this.pager.n.b;
        return super.findSnapView(layoutManager);
    }
}
