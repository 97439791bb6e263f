/*
 * Shows a series collection in the shared module list. newInstance puts the collection id under
 * series_collection_id in the arguments, which are handed to ViewModelFactory when the view model
 * is created.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import androidx.fragment.app.viewModels
import unnamed.SeriesListViewModel
import unnamed.ViewModelFactory

class SeriesListFragment : ModuleListFragment() {

    companion object {
        @JvmStatic
        fun newInstance(collectionId: Int): SeriesListFragment {
            val frag = SeriesListFragment()
            val args = Bundle()
            args.putInt("series_collection_id", collectionId)
            frag.arguments = args
            return frag
        }
    }

    override val viewModel: SeriesListViewModel by viewModels { ViewModelFactory(0, arguments) }
}
