/*
 * Shows search results in the shared module list and replaces its dividers with six position-based
 * decorations whose positions come from the view model. onViewCreated then runs and clears the
 * actions queued before the fragment was added, and adds a scroll listener. onResume and onPause
 * forward to the view model through runWhenAttached. That method runs the action at once when the
 * fragment is added and otherwise queues it in pendingActions until the next onViewCreated.
 */
package com.solvirel.presentation.modules

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import unnamed.PositionDividerDecoration
import unnamed.SearchResultsScrollListener
import unnamed.SearchResultsViewModel
import unnamed.ViewModelFactory

class SearchResultsFragment : ModuleListFragment() {

    override val viewModel: SearchResultsViewModel by viewModels { ViewModelFactory(0, arguments) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the layout has no moduleList view, this whole block is skipped and the existing
        // decorations stay.
        val rv = view.findViewById<RecyclerView>(R.id.moduleList)
        if (rv != null) {
            // Replace the standard dividers with different ones
            while (rv.itemDecorationCount > 0) {
                // Always removes index 0 until the count is zero, so every decoration goes,
                // however many there were.
                rv.removeItemDecorationAt(0)
            }

            // Each decoration draws one drawable at the positions held in one view model
            // collection. They are added in this order: section, line, medium space, large space,
            // carousel top, carousel bottom.
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.sectionDividers,
                    R.drawable.search_section_divider,
                    null
                )
            )
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.lineDividers,
                    R.drawable.search_result_divider_line,
                    null
                )
            )
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.mediumSpaceDividers,
                    R.drawable.search_result_divider_space_medium,
                    null
                )
            )
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.largeSpaceDividers,
                    R.drawable.search_result_divider_space_large,
                    null
                )
            )
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.carouselTopDividers,
                    R.drawable.search_carousel_top_divider,
                    null
                )
            )
            rv.addItemDecoration(
                PositionDividerDecoration(
                    viewModel.carouselBottomDividers,
                    R.drawable.search_carousel_bottom_divider,
                    null
                )
            )
        }

        // Copied and cleared before running, so each queued action runs exactly once and the list
        // is already empty while they execute.
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }

        moduleListView.let {
            it.addOnScrollListener(SearchResultsScrollListener(this, it, 3))
        }

        viewModel.contentState.observe(viewLifecycleOwner) { }
    }

    /**
     * Actions waiting for the fragment to be added; drained only in onViewCreated.
     */
    val pendingActions = mutableListOf<() -> Unit>()

    /**
     * For example, if onPause runs while isAdded is false, viewModel.onPaused is stored and runs
     * at the next onViewCreated.
     */
    fun runWhenAttached(action: () -> Unit) {
        if (isAdded) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    override fun onResume() {
        super.onResume()
        runWhenAttached { viewModel.onResumed() }
    }

    override fun onPause() {
        super.onPause()
        runWhenAttached { viewModel.onPaused() }
    }
}
