/*
 * Shows the latest-following module list with a search action in the options menu and an
 * empty-state view driven by the view model. The view model is built from fragment arguments that
 * also carry the screen title. onViewCreated creates the SearchMenuProvider over the view model's
 * search state, and onCreateOptionsMenu later wires the SearchView's query and expand listeners to
 * that same provider. Empty-state values from the view model are mapped onto the
 * ContentStateView's image and texts.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import component.ContentStateView
import unnamed.BundleArgs
import unnamed.EmptyHidden
import unnamed.EmptyResults
import unnamed.EmptyState
import unnamed.LatestFollowingViewModel
import unnamed.SearchExpandListener
import unnamed.SearchMenuProvider
import unnamed.SearchQueryListener

class LatestFollowingListFragment : ModuleListFragment() {

    override val viewModel: LatestFollowingViewModel by viewModels {
        // The screen title reaches the view model through the fragment arguments
        arguments?.putString("title", activity?.getString(R.string.latest_following_title))
        // The factory runs only on first access of viewModel, after the title put above; if
        // arguments is null, that put is skipped and BundleArgs receives null.
        BundleArgs(0, arguments)
    }

    /**
     * Assigned in onViewCreated, but the menu callbacks read it, so they must not run before the
     * view exists or the lateinit access throws.
     */
    private lateinit var menuProvider: SearchMenuProvider

    override val isScrollingTitle: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts in to the deprecated onCreateOptionsMenu and onOptionsItemSelected callbacks below.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        menuProvider = SearchMenuProvider(
            fragment = this,
            searchState = viewModel.searchState,
            queryHint = getString(R.string.search)
        )

        val contentState = view.findViewById<ContentStateView>(R.id.contentState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // contentState is never touched after that.
        viewModel
            .emptyState
            .observe(viewLifecycleOwner, { contentState.setEmptyState(it) })
    }


    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean = with(menuProvider) {
        // Reports the click as handled only for the search item id; every other item returns
        // false.
        item.itemId == R.id.search
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuProvider = menuProvider
        inflater.inflate(R.menu.search_filter_item, menu)

        // If the inflated menu lacks the filter item, or its action view is not a SearchView, the
        // method returns with no listeners attached.
        val searchFilterItem = menu.findItem(R.id.searchFilter) ?: return
        val searchView = searchFilterItem.actionView as? SearchView ?: return

        searchView.apply {
            queryHint = menuProvider.queryHint
            setOnQueryTextListener(
                SearchQueryListener(
                    searchView = searchView,
                    menuProvider = menuProvider
                )
            )
        }

        // The expand listener and the query listener share the same provider instance.
        searchFilterItem.setOnActionExpandListener(
            SearchExpandListener(menuProvider)
        )
    }

    private fun ContentStateView.setEmptyState(emptyState: EmptyState) {
        // EmptyResults shows the no-results image and a title formatted with the searched query,
        // so a query of "cat" fills the placeholder in search_no_results. EmptyHidden clears the
        // image (0) and all texts. Any other EmptyState subtype throws.
        when(emptyState) {
            is EmptyResults -> {
                setEmptyImage(R.drawable.gr_em_nosavedbooks)
                setEmptyTitle(getString(R.string.search_no_results, emptyState.query))
                setEmptyDescription(null)
                setEmptyButtonText(null)
            }

            is EmptyHidden -> {
                setEmptyImage(0)
                setEmptyTitle(null)
                setEmptyDescription(null)
                setEmptyButtonText(null)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
