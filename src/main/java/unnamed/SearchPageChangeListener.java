package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.solvirel.app.search.SearchFragment;

public final class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final SearchFragment fragment;

    public SearchPageChangeListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void onPageSelected(int i) {
        SearchFragment searchFragment = this.fragment;
        // With no activity attached, the page change is dropped before reaching the view model.
        if (searchFragment.getActivity() == null) {
            return;
        }
        searchFragment.getViewModel().onAction(SearchPageSelectedEvent.instance);
    }
}
