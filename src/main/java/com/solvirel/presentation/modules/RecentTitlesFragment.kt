/*
 * Lists recently opened titles, adding search, bulk edit, load timing and back handling to the
 * shared module list. onCreate gets the performance tracker from the app injector. onViewCreated
 * builds the menu provider, attaches a scroll tracker, starts a load trace while loading is
 * unfinished, and registers a back callback. The menu callbacks read menuProvider, so they need
 * onViewCreated to have run first. onDestroyView detaches and releases the scroll tracker and
 * finishes any open action mode.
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
import unnamed.AppInjector
import unnamed.HistoryBackCallback as BackCallback
import unnamed.ContentState
import unnamed.ContentStateObserver
import unnamed.HistoryViewModel
import unnamed.LibraryPerformanceTracker
import unnamed.ModuleLoadState
import unnamed.RecentTitlesMenuProvider
import unnamed.ScrollPerformanceListener as ScrollTracker
import unnamed.SearchExpandListener
import unnamed.SearchQueryListener
import unnamed.ViewModelFactory

class RecentTitlesFragment : ModuleListFragment() {

    /**
     * Assigned in onCreate, before onViewCreated uses it for the scroll tracker and the load
     * trace.
     */
    lateinit var libraryPerformanceTracker: LibraryPerformanceTracker

    /**
     * Non-null only while a view exists; onDestroyView releases it, removes it from the list and
     * sets it back to null.
     */
    var scrollTracker: ScrollTracker? = null
    /**
     * Assigned in each onViewCreated; as a lateinit, reading it before the first assignment
     * throws.
     */
    lateinit var menuProvider: RecentTitlesMenuProvider

    override val layoutId: Int get() = R.layout.recent_titles_modules_container
    override val viewModel: HistoryViewModel by viewModels { ViewModelFactory(0, arguments) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryPerformanceTracker = AppInjector.component.libraryPerformanceTracker()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuProvider = menuProvider
        // Bulk edit activates the provider's search view model and consumes the click.
        if (item.itemId == R.id.bulk_edit) {
            menuProvider.searchViewModel.setActive(true)
            return true
        }

        // Search is reported as handled; every other item returns false.
        return item.itemId == R.id.search
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuProvider = menuProvider
        inflater.inflate(R.menu.library_default, menu)
        // Returns quietly if the inflated menu has no search item or its action view is not a
        // SearchView.
        val item = menu.findItem(R.id.search) ?: return
        val searchView = item.actionView as? SearchView ?: return
        searchView.queryHint = menuProvider.queryHint
        searchView.setOnQueryTextListener(SearchQueryListener(searchView, menuProvider))
        item.setOnActionExpandListener(SearchExpandListener(menuProvider))
    }

    override fun onDestroyView() {
        // The tracker is released and detached from the list before super tears the view down.
        scrollTracker?.let {
            it.release()
            moduleListView.removeOnScrollListener(it)
        }
        scrollTracker = null
        super.onDestroyView()
        menuProvider.actionMode?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilt on every view creation with the view model's current config, active search view
        // model and the history search hint.
        menuProvider = RecentTitlesMenuProvider(
            this,
            viewModel.config,
            viewModel.activeSearchViewModel,
            getString(R.string.hint_search_in_history)
        )

        val contentStateView = view.findViewById<ContentStateView>(R.id.contentState)
        // Every edit of recent titles forces the state view to OK_HIDDEN.
        viewModel.recentTitlesHaveBeenEdited.observe(viewLifecycleOwner) {
            contentStateView.state = ContentState.OK_HIDDEN
        }

        scrollTracker = ScrollTracker(libraryPerformanceTracker, "history").also {
            moduleListView.addOnScrollListener(it)
        }

        // Not finished loading yet: start tracking and wait for the final state
        if (viewModel.contentState.value.let {
                // A null value also counts as unfinished, so the trace starts even when no state
                // has been set yet.
                it != ModuleLoadState.LOADED && it != ModuleLoadState.EMPTY && it != ModuleLoadState.FAILED
            }) {
            libraryPerformanceTracker.startTrace("LIBRARY_HISTORY_LOAD_COMPLETE")
            // ContentStateObserver is registered only in this branch, that is, only when a trace
            // was just started.
            viewModel.contentState.observe(viewLifecycleOwner, ContentStateObserver(this))
        }

        val onBackPressedCallback = BackCallback(this)
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Each sort config change is passed to the back callback together with the view model.
        viewModel.sortConfig.observe(viewLifecycleOwner) {
            onBackPressedCallback.dispatchSortUpdated(viewModel)
        }
    }
}
