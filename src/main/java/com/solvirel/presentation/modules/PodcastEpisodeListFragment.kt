/*
 * Shows a podcast's episode list and wraps the base episode adapter in a PodcastEpisodeAdapter so
 * a placeholder can be toggled. Once the view exists, it observes two view-model streams. The
 * placeholder is shown only when the list state equals ListState.Empty. Each LOADING load state
 * resets the scroll listener that is added to moduleListView.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseEpisodeAdapter
import unnamed.BundleArgs
import unnamed.EpisodeScrollListener
import unnamed.ListState
import unnamed.ModuleLoadState as LoadState
import unnamed.PodcastEpisodeAdapter
import unnamed.PodcastEpisodeViewModel

class PodcastEpisodeListFragment :
    ModuleListFragment() {

    override val viewModel: PodcastEpisodeViewModel by viewModels {
        BundleArgs(0, arguments)
    }

    private lateinit var rvAdapter: PodcastEpisodeAdapter

    /**
     * Casts the parent's adapter, which throws ClassCastException if it is not a
     * BaseEpisodeAdapter, then stores the wrapper in rvAdapter. The list-state observer in
     * onViewCreated depends on this method having run first.
     */
    override fun createRecyclerViewAdapter(): RecyclerView.Adapter<*> {
        val adapter: BaseEpisodeAdapter = super.createRecyclerViewAdapter() as BaseEpisodeAdapter
        rvAdapter =  PodcastEpisodeAdapter(adapter)
        return rvAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.listState.observe(viewLifecycleOwner, Observer { listState ->
            if(listState == ListState.Empty) {
                rvAdapter.showPlaceholder()
            } else {
                rvAdapter.hidePlaceholder()
            }
        })

        val scrollListener = EpisodeScrollListener(this, moduleListView)
        moduleListView.addOnScrollListener(scrollListener)
        // Only LOADING triggers a change: the listener is marked loading and its page is set back
        // to 1. Other states leave it unchanged.
        viewModel.episodes.observe(viewLifecycleOwner, Observer { loadState ->
            if (loadState == LoadState.LOADING) {
                scrollListener.isLoading = true
                scrollListener.currentPage = 1
            }
        })
    }

}
