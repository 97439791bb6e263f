/*
 * ViewPager listener that sends a page-selected event to the search fragment's view model.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.solvirel.app.search.SearchFragment;

public final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SearchFragment fragment;

    public SearchPageChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // The event is skipped while the fragment has no activity; the selected position is never
        // forwarded.
        if (this.fragment.getActivity() == null) {
            return;
        }
        this.fragment.getViewModel().onAction(SearchPageSelectedEvent.instance);
    }
}
