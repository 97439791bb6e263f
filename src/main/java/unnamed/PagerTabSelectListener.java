/*
 * Logs an analytics event whenever the library pager selects a page, mapping the page position to
 * a LibraryTab by its ordinal.
 */
package unnamed;

public final class PagerTabSelectListener extends androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {
        // getOrNull gives null for a position outside the enum's range. With five tabs, position 5
        // or -1 leads to the fatal log below, and no event is tracked.
        LibraryTab selectedTab = kotlin.collections.ArraysKt.getOrNull(LibraryTab.values(), position);
        if (selectedTab == null) {
            LogHelper.fatal("LibraryFragmentPager", "Unknown page selected. Cannot log analytics for the current tab");
            return;
        }
        switch (selectedTab) {
            case FOLLOWING:
                Analytics.track("FOLLOWING_TAB_TAPPED");
                break;
            case LIST:
                Analytics.track("LIST_TAB_TAPPED");
                break;
            case NOTEBOOK:
                Analytics.track("NOTEBOOK_TAB_TAPPED");
                break;
            case TITLE:
                Analytics.track("TITLE_TAB_TAPPED");
                break;
            case HISTORY:
                Analytics.track("LIBRARY_HISTORY_TAB_TAPPED");
                break;
            // Reached by any LibraryTab constant not listed above, which is logged the same way as
            // an out-of-range position.
            default:
                LogHelper.fatal("LibraryFragmentPager", "Unknown page selected. Cannot log analytics for the current tab");
                break;
        }
    }
}
