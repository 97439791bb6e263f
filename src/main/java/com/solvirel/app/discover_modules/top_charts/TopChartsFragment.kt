package com.solvirel.app.discover_modules.top_charts

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import unnamed.TopChartsViewModel
import unnamed.ViewModelFactory

/**
 * The top charts tab of the main menu: the chart's titles, most read first, loaded page by page as
 * the list scrolls (the layout's content state view shows loading, an empty chart or the failure
 * with its retry).
 */
class TopChartsFragment : ModuleListFragment() {

    override val viewModel: TopChartsViewModel by viewModels { ViewModelFactory(0, arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setTitle(R.string.tab_top_charts)
    }
}
