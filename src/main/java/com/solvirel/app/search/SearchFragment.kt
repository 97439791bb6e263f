/*
 * Search screen that drives a search field living in the host activity's toolbar and a pager of
 * result pages in its own layout. A view model holds the query state: the fragment sends it
 * actions and collects its state flow to keep the field text and pager visibility in step. Views
 * are bound in onCreateView, wired in onViewCreated and released in onDestroyView, while onStart
 * and onStop show and hide the shared toolbar field.
 */
package com.solvirel.app.search

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.LockableViewPager
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.app.ui.fragments.SolvirelFragmentImpl
import java.util.Objects
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.ActivityUtils
import unnamed.Exceptions
import unnamed.EditorActionListener
import unnamed.FocusChangeListenerAdapter
import unnamed.FragmentViewHolder
import unnamed.LogHelper
import unnamed.QueryCancelledEvent
import unnamed.QuerySuggestionAdapter
import unnamed.RequestFocusAction
import com.solvirel.app.reader0.docs.databinding.SearchFragmentBinding
import unnamed.SearchFragmentViewModel
import unnamed.SearchPageChangeListener
import unnamed.SearchPagerAdapter
import unnamed.SearchQueryAction
import unnamed.SearchClearListener
import unnamed.SearchFocusLayoutListener
import unnamed.SearchResultsClickListener
import unnamed.SearchSource
import unnamed.SearchViewClickListener
import unnamed.SuggestionCallback
import unnamed.SuggestionFilterCallback
import unnamed.ViewFinder
import unnamed.ViewModelDelegate
import unnamed.ViewUtils

class SearchFragment : SolvirelFragmentImpl() {
    val handler = Handler()
    val viewModel: SearchFragmentViewModel by ViewModelDelegate(SearchFragmentViewModel::class)
    var searchView: SearchAutoCompleteTextView? = null
    var suggestionAdapter: QuerySuggestionAdapter? = null
    var pagerAdapter: SearchPagerAdapter? = null
    var binding: SearchFragmentBinding? = null
    var fragmentHolder: FragmentViewHolder? = null
    /**
     * Reports the current text and the adapter's queries. With no adapter the type defaults to 0,
     * so the source is QUERY_SUGGESTER and the query list is empty.
     */
    fun logSuggestedQueryCancelled() {
        // query type 3 marks recent searches
        val source = if ((suggestionAdapter?.queryType ?: 0) == 3) {
            SearchSource.RECENT_SEARCH
        } else {
            SearchSource.QUERY_SUGGESTER
        }
        viewModel.onAction(QueryCancelledEvent(source,
                searchView?.text?.toString() ?: "", suggestionAdapter?.queries ?: emptyList()))
    }

    /**
     * Touches the action bar and search field only when an activity is attached and not gone;
     * otherwise it just logs a warning.
     */
    fun refreshActionBar() {
        val fragmentActivity = activity
        if (fragmentActivity != null && !ActivityUtils.isActivityGone(fragmentActivity)) {
            (activity as SolvirelActionBarActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            searchView?.let {
                ViewUtils.setVisible(it, true)
            }
            return
        }
        LogHelper.warn(TAG, "AND-5140 happened, cause is upgrade of support lib from 23.1.1 to 23.2.1")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        LogHelper.info(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // A restored instance does not rebuild the search screen: any non-null saved state
        // finishes the host activity.
        if (savedInstanceState != null) {
            (activity as SolvirelActionBarActivity?)?.finish()
        }
    }

    /**
     * Always returns true, so the caller treats back as handled. A focused field is first logged
     * as a cancelled query. If results are also showing, back only moves focus to the results
     * container; in every other case it is passed to the activity.
     */
    fun onBackPressed(): Boolean {
        if (searchView != null && searchView!!.hasFocus()) {
            logSuggestedQueryCancelled()
        }
        if (searchView != null && searchView!!.hasFocus() && (binding!!.pager as LockableViewPager).visibility == View.VISIBLE) {
            (binding!!.searchResultsContainer as LinearLayout).requestFocus()
        } else if (activity != null) {
            activity!!.onBackPressed()
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.info(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // Keeps the instance across configuration changes and enables options menu callbacks so
        // onCreateOptionsMenu runs.
        setRetainInstance(true)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        LogHelper.info(TAG, "onCreateOptionsMenu")
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items added by the activity or other fragments, so the search screen shows no
        // menu entries.
        menu.clear()
        refreshActionBar()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogHelper.info(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.search_fragment, container, false)
        val layout = view as LinearLayout
        // The binding needs the pager; if it is absent, the missing ID is reported through
        // Exceptions.throwNullPointer.
        val pager = ViewFinder.findChildViewById(R.id.pager, view) as LockableViewPager?
        if (pager != null) {
            binding = SearchFragmentBinding(layout, layout, pager)
            return layout
        }
        Exceptions.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(R.id.pager))
        return null
    }

    /**
     * The search field belongs to the toolbar and outlives this view, so it is hidden and emptied
     * here. Binding is nulled, so code using binding!! must only run while the view exists.
     */
    override fun onDestroyView() {
        LogHelper.info(TAG, "onDestroyView")
        searchView?.let {
            if (it.hasFocus()) {
                logSuggestedQueryCancelled()
            }
            it.visibility = View.GONE
            it.setText("")
        }
        fragmentHolder = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        LogHelper.info(TAG, "onResume")
        refreshActionBar()
    }

    override fun onStart() {
        LogHelper.info(TAG, "onStart")
        super.onStart()
        searchView?.let {
            ViewUtils.setVisible(it, true)
            it.hint = getString(R.string.search_hint)
            it.background.setColorFilter(resources.getColor(R.color.spl_color_mobile_background_primary), PorterDuff.Mode.SRC_ATOP)
            (activity as SolvirelActionBarActivity?)?.showAppBar()
            // Focus is requested only when the UI state asks for it. The view model is told
            // through RequestFocusAction before the field takes focus.
            if (viewModel.uiState.flow.value.shouldFocusSearchView) {
                viewModel.onAction(RequestFocusAction)
                it.requestFocus()
                it.viewTreeObserver?.addOnGlobalLayoutListener(SearchFocusLayoutListener(it, this))
            }
        }
    }

    override fun onStop() {
        LogHelper.info(TAG, "onStop")
        super.onStop()
        // Hides the shared toolbar field so other screens do not show it while this one is
        // stopped.
        searchView?.visibility = View.GONE
        (activity as SolvirelActionBarActivity?)?.hideTabLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBarActivity = activity as SolvirelActionBarActivity?
        val toolbar = actionBarActivity?.toolbar
        // The field is looked up in the activity's toolbar, not in this fragment's layout. It
        // stays null without a toolbar, so every use below is null-guarded.
        searchView = if (actionBarActivity != null && toolbar != null) {
            toolbar.findViewById(R.id.searchView)
        } else {
            null
        }
        searchView?.let {
            // set the fixed content description here
            it.setFixedContentDescription(getString(R.string.search_hint))
            val adapter = QuerySuggestionAdapter(
                    SuggestionCallback(this, 0),
                    SuggestionCallback(this, 1),
                    SuggestionFilterCallback(this, 0),
                    SuggestionFilterCallback(this, 1)
            )
            adapter.zeroResultsReporter = SuggestionCallback(this, 2)
            adapter.retryCallback = SuggestionFilterCallback(this, 2)
            suggestionAdapter = adapter
            it.setAdapter(adapter)

            it.setOnClearListener(SearchClearListener(this, it))
            it.setOnClickListener(SearchViewClickListener(it))
            it.setOnEditorActionListener(EditorActionListener(this))
        }
        (binding!!.searchResultsContainer as LinearLayout).setOnClickListener(SearchResultsClickListener(this))
        // The pager gets its adapter and page listener, then its first visibility from the stored
        // query. An empty query "" has length 0 and hides the pager; any other query shows it.
        pagerAdapter = SearchPagerAdapter(this, Objects.requireNonNull(childFragmentManager))
        (binding!!.pager as LockableViewPager).adapter = pagerAdapter
        (binding!!.pager as LockableViewPager).setOnPageChangeListener(SearchPageChangeListener(this))
        (binding!!.pager as LockableViewPager).visibility =
                if (viewModel.uiState.flow.value.query.length <= 0) View.GONE else View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
            // collectLatest drops unfinished handling when a newer state arrives.
            viewModel.uiState.flow.collectLatest { state ->
                searchView?.let {
                    // Only states whose query differs from the field text are applied, so a state
                    // echoing what the user typed does not reset the field. With text "cat", a
                    // state "cat" does nothing, while a state "" rebuilds the pages, hides the
                    // pager and clears the field.
                    if (it.text.toString() != state.query) {
                        if (state.query.isEmpty()) {
                            // recreate the pages when the query is cleared
                            pagerAdapter?.notifyDataSetChanged()
                            binding?.let { views ->
                                (views.pager as LockableViewPager).visibility = View.GONE
                            }
                        } else {
                            binding?.let { views ->
                                (views.pager as LockableViewPager).visibility = View.VISIBLE
                                (views.searchResultsContainer as LinearLayout).requestFocus()
                            }
                        }
                        it.setText(state.query)
                    }
                }
            }
        }
        viewModel.onAction(SearchQueryAction(null))
        (binding!!.searchResultsContainer as LinearLayout).onFocusChangeListener = FocusChangeListenerAdapter(this)
    }

    override fun shouldShowGlobalStatusBar(): Boolean {
        // True only while the result pager is visible. It relies on binding, so it is valid only
        // between onCreateView and onDestroyView.
        return (binding!!.pager as LockableViewPager).visibility == View.VISIBLE
    }

    companion object {
        private const val TAG = "SearchFragment"
    }
}
