package unnamed

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.solvirel.app.library.CollectionListFragment
import com.solvirel.app.library.LibraryTabFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.library.LibraryFollowingFragment
import com.solvirel.presentation.modules.RecentTitlesFragment

/**
 * The pages of the main menu's library tab, in page order: a page's position is its ordinal
 * (PagerTabSelectListener reads values() by position). A page with no screen in the app has no
 * fragment class and is not shown; such pages come last, so the shown pages keep their ordinals.
 */
enum class LibraryTab(@StringRes val titleRes: Int, val fragmentClass: Class<out Fragment>?) {
    TITLE(R.string.library_documents_tab_page_title, LibraryTabFragment::class.java),
    LIST(R.string.library_collections_tab_page_title, CollectionListFragment::class.java),
    FOLLOWING(R.string.library_following_tab_page_title, LibraryFollowingFragment::class.java),
    HISTORY(R.string.library_history_tab_page_title, RecentTitlesFragment::class.java),
    NOTEBOOK(R.string.library_notebook_tab_page_title, null);

    companion object {
        /** The pages the library tab shows, in order. */
        @JvmStatic
        fun shown(): List<LibraryTab> = values().filter { it.fragmentClass != null }
    }
}
