/*
 * Shows a search screen for a document: a search field in the toolbar, a results list, a progress
 * bar and a content-state view, all driven by EpubSearchViewModel's LiveData. onViewCreated binds
 * the views, starts a reload search, registers the back-press callback and then wires each view to
 * an observer. Three separate observers of searchState update the list, the progress bar and the
 * content-state view, and a theme observer recolours everything. Every search start cancels
 * viewModel.searchJob before launching a new block in viewModelScope, so only the latest job is
 * kept. Leaving the screen always goes through endFragment.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.search.SearchAutoCompleteTextView
import com.solvirel.presentationia.document.EpubSearchResult
import com.solvirel.presentationia.document.EpubSearchViewModel
import com.solvirel.presentationia.document.ResultSelectionBlock
import component.ContentStateView
import kotlinx.coroutines.launch
import kotlin.text.isBlank
import unnamed.AppInjector
import unnamed.BundleArgs
import unnamed.BindingErrors
import unnamed.ColorFilterFactory
import unnamed.ContentState
import androidx.recyclerview.widget.DiffUtil
import unnamed.DrawableTint
import unnamed.EpubSearchBackPressedCallback
import unnamed.EpubSearchState
import unnamed.ColorBlendMode
import com.solvirel.app.reader0.docs.databinding.FragmentEpubSearchBinding
import unnamed.FragmentNavigation
import unnamed.ActivityNavigator
import unnamed.QuerySearchBlock
import unnamed.ReaderThemeState
import unnamed.ReloadSearchBlock
import unnamed.ResultsAdapter
import unnamed.ResultsDiffCallback
import unnamed.SearchCompleted
import unnamed.SearchFailed
import unnamed.SearchIdle
import unnamed.SearchInProgress
import unnamed.SearchNoResults
import unnamed.ThemeBuilder
import unnamed.ThemeContentType
import unnamed.ThemeManager
import unnamed.ThemeManagerImpl
import unnamed.ThemeRequest
import unnamed.ThemeUtils
import unnamed.ThemedDividerDecoration
import unnamed.ViewFinder
import unnamed.ViewVisibility

class EpubSearchFragment : Fragment(R.layout.fragment_epub_search) {

    /**
     * Set only in onViewCreated once every child view is found, and cleared in endFragment; the
     * setup methods return early and onThemeChanged does nothing while it is null.
     */
    private var binding: FragmentEpubSearchBinding? = null

    /**
     * Assigned in onViewCreated before setupView, so the theme observer never sees it
     * uninitialised; onThemeChanged casts it to ThemeManagerImpl to reach themeSource.
     */
    lateinit var themeManager: ThemeManager
    /**
     * Registered in onViewCreated and removed in endFragment, so it only intercepts back presses
     * while this screen is shown.
     */
    private val backPressedCallback = EpubSearchBackPressedCallback(this)

    private val viewModel by viewModels<EpubSearchViewModel> { BundleArgs(0, arguments) }

    private fun setupToolbar() {
        // Uses safe calls, so it runs even before the early return below and simply does nothing
        // without a binding.
        binding?.toolbar?.onNavigationIconClickListener = View.OnClickListener { onNavigationClick(it) }
        val binding = binding ?: return
        val searchView = binding.searchView
        // Each emitted query is written back into the field with the cursor placed after its last
        // character, and the field takes focus.
        viewModel.query.observe(viewLifecycleOwner) { query ->
            searchView.setText(query)
            searchView.setSelection(query.length)
            searchView.requestFocus()
        }
        searchView.setOnEditorActionListener { view, actionId, _ -> onSearchAction(view, actionId) }
        // Clearing the field cancels any running search and launches a reload block with 0 instead
        // of a query search.
        searchView.setOnClearListener {
            viewModel.searchJob?.cancel()
            viewModel.searchJob = viewModel.viewModelScope.launch(block = ReloadSearchBlock(viewModel, 0))
        }
    }

    private fun onNavigationClick(view: View) {
        endFragment()
    }

    private fun onSearchAction(view: TextView, actionId: Int): Boolean {
        // Only the keyboard's search action with non-blank text starts a search; for "  " or
        // another action it returns false so the text view keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !view.text.isBlank()) {
            val query = view.text.toString()
            viewModel.searchJob?.cancel()
            viewModel.searchJob = viewModel.viewModelScope.launch(block = QuerySearchBlock(viewModel, query))
            activity?.let { ActivityNavigator.hideKeyboard(it) }
            return true
        }
        return false
    }

    private fun setupResultsList() {
        val binding = binding ?: return
        val context = binding.searchResultsList.context
        binding.searchResultsList.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter starts empty; the observer is registered inside apply so that the
            // adapter is the one passed to applyResultsState.
            adapter = ResultsAdapter().apply {
                items = emptyList()
                viewModel.searchState.observe(viewLifecycleOwner) { applyResultsState(this, it) }
                onResultClick = { item, position -> onResultClicked(item, position) }
            }
        }
    }

    // Diffs the shown results against the new list before swapping it in.
    private fun applyResultsState(adapter: ResultsAdapter, state: EpubSearchState) {
        // SearchIdle empties the list and SearchInProgress shows the results gathered so far;
        // every other state leaves the last shown list untouched, so completed results stay
        // visible. calculateDiff runs with move detection turned off.
        when (state) {
            SearchIdle -> {
                DiffUtil.calculateDiff(ResultsDiffCallback(0, adapter.items, emptyList()), false)
                    .dispatchUpdatesTo(adapter)
                adapter.items = emptyList()
            }
            is SearchInProgress -> {
                val results = state.results
                DiffUtil.calculateDiff(ResultsDiffCallback(0, adapter.items, results), false)
                    .dispatchUpdatesTo(adapter)
                adapter.items = results
            }
            else -> Unit
        }
    }

    /**
     * The selection block runs in viewModelScope rather than a fragment scope, so it is not tied
     * to this fragment, which ends right after.
     */
    private fun onResultClicked(item: EpubSearchResult.ResultItem, position: Int) {
        viewModel.viewModelScope.launch(block = ResultSelectionBlock(viewModel, item, position))
        endFragment()
    }

    private fun setupProgressBar() {
        val binding = binding ?: return
        val progressBar = binding.searchProgressBar
        viewModel.searchState.observe(viewLifecycleOwner) { updateProgress(progressBar, it) }
    }

    private fun updateProgress(progressBar: ProgressBar, state: EpubSearchState) {
        // The bar is visible only while a search is in progress, showing state.progress; every
        // other state removes it from layout.
        if (state is SearchInProgress) {
            ViewVisibility.setVisible(progressBar, true)
            progressBar.progress = state.progress
        } else {
            ViewVisibility.setGone(progressBar)
        }
    }

    private fun setupContentStateView() {
        val binding = binding ?: return
        val contentStateView = binding.contentStateView
        viewModel.searchState.observe(viewLifecycleOwner) { onContentStateChanged(contentStateView, it) }
    }

    /**
     * An exhaustive when over the states: only SearchIdle shows the content view, progress and
     * completion hide it, no results shows an empty title built from state.query, and failure
     * shows the generic error.
     */
    private fun onContentStateChanged(view: ContentStateView, state: EpubSearchState) = when (state) {
        SearchIdle -> view.setState(ContentState.OK_VISIBLE)
        is SearchInProgress -> view.setState(ContentState.OK_HIDDEN)
        SearchCompleted -> view.setState(ContentState.OK_HIDDEN)
        is SearchNoResults -> {
            view.setEmptyTitle(getString(R.string.ev_search_no_search_results, state.query))
            view.setState(ContentState.EMPTY)
        }
        SearchFailed -> view.setState(ContentState.GENERIC_ERROR)
    }

    private fun setupTheme() {
        viewModel.theme.observe(viewLifecycleOwner) { onThemeChanged(it) }
    }

    private fun onThemeChanged(state: ReaderThemeState) {
        // Document types map to content types by declaration order.
        val contentType = when (state.documentType.ordinal) {
            0 -> ThemeContentType.EPUB
            1 -> ThemeContentType.PDF
            2 -> ThemeContentType.ARTICLE
            3 -> ThemeContentType.AUDIO
            4 -> ThemeContentType.OTHER
            else -> throw NoWhenBranchMatchedException()
        }
        // The theme is rebuilt from the document type, style and palette on each emission, using
        // the theme source of the concrete manager.
        val theme = ThemeBuilder(
            ThemeRequest(contentType, state.style, state.palette),
            (themeManager as ThemeManagerImpl).themeSource
        ).build()
        binding?.root?.let { ThemeUtils.applyBackgroundColor(it, theme.background) }
        binding?.toolbar?.theme = theme
        binding?.searchView?.let { searchView ->
            val background = theme.background
            val primaryText = theme.textPrimary
            // The field's background is tinted with the theme background using SRC_ATOP, while
            // hint, text and the clear icon all take the primary text colour.
            searchView.background.colorFilter =
                ColorFilterFactory.create(background.resolve(), ColorBlendMode.SRC_ATOP)
            searchView.setHintTextColor(primaryText.resolve())
            searchView.setTextColor(primaryText.resolve())
            val color = primaryText.resolve()
            searchView.clearIcon = DrawableTint.tint(searchView.clearIcon, color)
        }
        binding?.searchResultsList?.let { list ->
            val adapter = list.adapter as? ResultsAdapter
            // Rows are rebound only when the theme actually changed, avoiding a full list refresh
            // for repeated emissions.
            if (adapter != null && adapter.theme != theme) {
                adapter.theme = theme
                adapter.notifyDataSetChanged()
            }
            // Walking the decorations from the last index down lets removal happen without
            // shifting the indices still to be checked, and dropping old dividers stops a new one
            // from stacking up on each theme change.
            for (i in list.itemDecorationCount - 1 downTo 0) {
                if (list.getItemDecorationAt(i) is ThemedDividerDecoration) list.removeItemDecorationAt(i)
            }
            list.addItemDecoration(
                ThemedDividerDecoration(list.context, R.drawable.themeable_divider, theme.divider.resolve())
            )
        }
        binding?.contentStateView?.let { contentStateView ->
            val secondaryText = theme.textSecondary
            contentStateView.setTitleTextColor(secondaryText.resolve())
            contentStateView.setDescriptionTextColor(secondaryText.resolve())
        }
    }

    /**
     * The results list is set up before the theme observer, so onThemeChanged can find the
     * ResultsAdapter on the list.
     */
    private fun setupView() {
        setupToolbar()
        setupResultsList()
        setupProgressBar()
        setupContentStateView()
        setupTheme()
    }

    private fun load() {
        val viewModel = viewModel
        // Cancels any earlier job, then launches a reload block with 1; called before setupView,
        // so the search starts before the observers are registered.
        viewModel.searchJob?.cancel()
        viewModel.searchJob = viewModel.viewModelScope.launch(block = ReloadSearchBlock(viewModel, 1))
    }

    fun endFragment() {
        // Order matters: the back callback is removed first so it no longer intercepts, the
        // keyboard is hidden while the activity is reachable, the fragment is popped, and clearing
        // the binding turns later binding-based calls into no-ops.
        backPressedCallback.remove()
        activity?.let { ActivityNavigator.hideKeyboard(it) }
        FragmentNavigation.popFragment(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupView, whose theme observer reads themeManager.
        themeManager = AppInjector.component.themeManagerProvider.get()
        // Binds the layout's child views, reporting the first one that is missing.
        var id = R.id.contentStateView
        // id always holds the view being looked up, so a failure names the first missing one; if
        // the search view is absent, id is R.id.searchView when the error is thrown.
        val contentStateView = ViewFinder.findChildViewById(R.id.contentStateView, view) as ContentStateView?
        if (contentStateView != null) {
            id = R.id.searchProgressBar
            val searchProgressBar = ViewFinder.findChildViewById(R.id.searchProgressBar, view) as ProgressBar?
            if (searchProgressBar != null) {
                id = R.id.searchResultsList
                val searchResultsList = ViewFinder.findChildViewById(R.id.searchResultsList, view) as RecyclerView?
                if (searchResultsList != null) {
                    id = R.id.searchView
                    val searchView = ViewFinder.findChildViewById(R.id.searchView, view) as SearchAutoCompleteTextView?
                    if (searchView != null) {
                        id = R.id.toolbar
                        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as ReaderToolbarView?
                        if (toolbar != null) {
                            binding = FragmentEpubSearchBinding(
                                view as ConstraintLayout,
                                contentStateView,
                                searchProgressBar,
                                searchResultsList,
                                searchView,
                                toolbar
                            )
                            load()
                            FragmentNavigation.addOnBackPressedCallback(backPressedCallback, this)
                            setupView()
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the resource name of that id goes
        // into the error message.
        BindingErrors.throwMissingView("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
