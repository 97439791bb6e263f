/*
 * Shows the library's following list, adding a search field, a bulk-edit action, an
 * explore-podcasts button and an empty state on top of ModuleListFragment. The view model is
 * created from the fragment arguments, and its LiveData drive button visibility, the content state
 * and a load trace. The scroll tracker and the view binding live only between view creation and
 * onDestroyView, which releases both. The performance tracker is injected in onCreate, before any
 * view callback reads it.
 */
package com.solvirel.presentation.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.reader0.docs.databinding.FragmentLibraryFollowingBinding
import com.solvirel.presentation.modules.ModuleListFragment
import component.ContentStateView
import unnamed.AppInjector
import unnamed.BundleArgs
import unnamed.FollowingEditModeCallback
import unnamed.FollowingSearchListener
import unnamed.LibraryPerformanceTracker as Analytics2
import unnamed.LibraryFollowingViewModel as OfflinePresenter
import unnamed.ModuleLoadState as LoadState
import unnamed.ScrollPerformanceListener as ScrollTracker
import unnamed.ViewVisibility

class LibraryFollowingFragment : ModuleListFragment() {

    override val viewModel: OfflinePresenter by viewModels(factoryProducer = { BundleArgs(0, arguments) })

    override val layoutId: Int = R.layout.fragment_library_following

    private var binding: FragmentLibraryFollowingBinding? = null
    private var scrollTracker: ScrollTracker? = null
    lateinit var libraryPerformanceTracker: Analytics2

    init {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryPerformanceTracker = AppInjector.component.libraryPerformanceTracker()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_library_following, menu)
        val searchItem = menu.findItem(R.id.searchFilter)
        searchItem?.actionView?.let {
            if (it is SearchView) {
                with(it) {
                    queryHint = getString(R.string.hint_search_in_following)
                    // Separate listener instances handle query text here and expand/collapse on
                    // the menu item below. An action view that is not a SearchView gets neither.
                    setOnQueryTextListener(FollowingSearchListener(this, this@LibraryFollowingFragment))
                }
                searchItem.setOnActionExpandListener(FollowingSearchListener(it, this))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.bulk_edit -> {
            // The action mode starts before edit mode is switched on, and the selection is
            // reloaded only once editing is true. Returning true marks the item as handled.
            requireActivity().startActionMode(actionModeCallback)
            val selection = viewModel.selection
            selection.state.isEditing.value = true
            selection.reload()
            true
        }
        else             -> {
            false
        }
    }

    private val actionModeCallback =
        FollowingEditModeCallback(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_library_following, container, false)
        val binding = FragmentLibraryFollowingBinding.bind(root)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null only from onCreateView until onDestroyView, so this call must stay
        // in that window.
        binding!!.run {
            viewModel.listState.observe(viewLifecycleOwner, { ViewVisibility.setVisible(explorePodcasts, it) })
            explorePodcasts.setOnClickListener(viewModel::explorePodcasts)
        }

        scrollTracker = ScrollTracker(libraryPerformanceTracker, "following")
        scrollTracker?.run {
            moduleListView.addOnScrollListener(this)
        }

        val loadState = viewModel.loadState.value
        // A trace starts only for a fresh load: a null state starts one, while LOADED, EMPTY or an
        // in-flight load skip it. The trace is stopped on every later LOADED or EMPTY value.
        if (loadState != LoadState.LOADED && loadState != LoadState.EMPTY && loadState?.isInFlight() != true) {
            libraryPerformanceTracker.startTrace("LIBRARY_FOLLOWING_LOAD_COMPLETE")
            viewModel.loadState.observe(viewLifecycleOwner, {
                if (it == LoadState.LOADED || it == LoadState.EMPTY) libraryPerformanceTracker.stopTrace("LIBRARY_FOLLOWING_LOAD_COMPLETE")
            })
        }

        (view.findViewById(R.id.contentState) as ContentStateView?)?.apply {
            setEmptyImage(R.drawable.gr_em_nosavedbooks)
            setEmptyTitle(getString(R.string.library_following_empty_state_title))
            setEmptyDescription(getString(R.string.library_following_empty_state_subtitle))
            setEmptyButtonText(null)
        }

        // The same view is looked up again without a null check, so the layout must contain
        // contentState.
        val contentStateView = view.findViewById<ContentStateView>(R.id.contentState)
        viewModel.contentViewState.observe(viewLifecycleOwner, { contentStateView.state = it })
    }

    override fun onDestroyView() {
        // Release and detach the tracker, then drop both references so the destroyed view is not
        // held.
        scrollTracker?.let {
            it.release()
            moduleListView.removeOnScrollListener(it)
        }
        scrollTracker = null
        binding = null
        super.onDestroyView()
    }
}
