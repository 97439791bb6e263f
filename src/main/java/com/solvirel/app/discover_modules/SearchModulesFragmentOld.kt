/*
 * Adds a toolbar search entry to the modules feed. onViewCreated finds the search box in the host
 * activity's toolbar and makes a tap launch search. onStart shows the box and registers with the
 * EventBus, and onStop hides it and unregisters, so the box is visible only while the fragment is
 * started. Each modules load is handed to the view model, and a tap reads the session id back from
 * it, logs the tap and opens SearchActivity through the host activity's result launcher.
 */
package com.solvirel.app.discover_modules

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.search.SearchActivity
import com.solvirel.app.ui.BaseGlobalNavActivity
import com.solvirel.app.ui.SolvirelActionBarActivity
import org.greenrobot.eventbus.EventBus
import unnamed.FeedItem
import unnamed.SearchModulesViewModel
import unnamed.SearchSource
import unnamed.setVisibility
import unnamed.Analytics

class SearchModulesFragmentOld : ModulesFragment() {
    /**
     * The default EventBus, fetched on first use. Registering in onStart and unregistering in
     * onStop keep the two calls paired.
     */
    private val eventBus by lazy {
        EventBus.getDefault()
    }

    private var searchInNav: View? = null
    private var searchBoxInNavPrompt: TextView? = null
    private val viewModel: SearchModulesViewModel by viewModels()

    /**
     * Reattaches the same adapter and layout manager to the list and redraws every row after a
     * configuration change that the activity handles itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        adapter.notifyDataSetChanged()
    }

    override fun onModulesLoaded(modules: List<FeedItem>) {
        // The items are shown first, then the same list goes to the view model for the search
        // session.
        super.onModulesLoaded(modules)
        viewModel.performSearchSession(modules)
    }

    override fun onStart() {
        super.onStart()
        searchInNav?.setVisibility(true)
        eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        searchInNav?.visibility = View.GONE
        eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be a SolvirelActionBarActivity, or this cast throws.
        var toolbar = (activity as SolvirelActionBarActivity).toolbar
        searchInNav = toolbar.findViewById(R.id.searchBoxInNav)
        searchBoxInNavPrompt = searchInNav?.findViewById(R.id.searchBoxInNavPrompt)
        searchInNav?.setOnClickListener { launchSearch() }
        searchBoxInNavPrompt?.setText(R.string.prompt_start_search_digital_library)
    }

    private fun launchSearch() {
        // A tap after the fragment is detached starts no search.
        if (isDetached) return
        // the view model falls back to an empty id when the session can't be loaded
        val searchSessionId = viewModel.retrieveSearchSession()
        launchSearchWith(searchSessionId)
    }

    private fun launchSearchWith(searchSessionId: String) {
        // The host must be a BaseGlobalNavActivity, and its current tab name is sent to
        // SearchActivity as ARG_SELECTED_TAB.
        var solvirelRootContainerActivity = activity as BaseGlobalNavActivity
        Analytics.logEvent("SEARCH_TAPPED", hashMapOf(
                "search_session_id" to searchSessionId,
                "source" to SearchSource.toAnalyticsValue(2)
        ))
        var intentSearchForResult =
                Intent(activity, SearchActivity::class.java).apply { putExtra("ARG_SELECTED_TAB", solvirelRootContainerActivity.currentTab.name) }
        solvirelRootContainerActivity.globalNavForResult.launch(intentSearchForResult, null)
    }
}
