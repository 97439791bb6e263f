package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.solvirel.app.search.SearchFragment
import com.solvirel.presentation.modules.SearchResultsFragment

/**
 * The results pages of the search screen: one SearchResultsFragment per tab the view model has
 * loaded, each searching the shown query in the tab's content type. The pages are rebuilt when
 * the tabs arrive and when the shown query changes (notifyDataSetChanged() rebuilds every page).
 * Made in the fragment's onViewCreated: it follows the view model while the fragment's view lives.
 */
class SearchPagerAdapter(
    private val fragment: SearchFragment,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabs: List<SearchFragmentViewModel.SearchTab> = emptyList()
    private var query: String = ""

    /** Set by a rebuild: the pages made next are for other tabs or another query. */
    private var rebuilt = false

    init {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.stateHolder.flow.collect { state ->
                val loaded = state.holder?.items ?: emptyList()
                if (loaded != tabs) {
                    tabs = loaded
                    notifyDataSetChanged()
                }
            }
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.uiState.flow.map { it.query }.distinctUntilChanged().collect { shown ->
                if (shown != query) {
                    query = shown
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun getCount(): Int = tabs.size

    override fun notifyDataSetChanged() {
        rebuilt = true
        super.notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // A rebuilt page starts afresh: the saved state of the old page at its position (with the
        // old query in its view model's SavedStateHandle) is dropped, and the live pages are kept.
        if (rebuilt) restoreState((saveState() as Bundle?)?.apply { remove("states") }, null).also { rebuilt = false }
        return SearchResultsFragment().apply {
            arguments = Bundle().apply {
                putString(SearchResultsViewModel.ARG_QUERY, query)
                putString(SearchResultsViewModel.ARG_CONTENT_TYPE, tabs[position].tabId)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence = tabs.getOrNull(position)?.title ?: ""

    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE
}
