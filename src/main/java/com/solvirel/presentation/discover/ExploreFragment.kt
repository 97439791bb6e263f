/*
 * Sets up a module grid with a row of theme chips above it, using ModuleListFragment with its own
 * layout and an ExploreViewModel built from the fragment arguments. onCreateView inflates the
 * binding and observes distributionChips, going back whenever it becomes true. onViewCreated then
 * connects the chip data and clicks, the grid dividers, a scroll listener and chip-visibility
 * tracking to the view model, and shows an empty state for empty content. The binding exists only
 * from onCreateView to onDestroyView, and reading the non-null accessor outside that span throws.
 */
package com.solvirel.presentation.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import component.ContentStateView
import unnamed.BundleArgs
import unnamed.ChipScrollVisibilityTracker
import unnamed.ColumnDividerSpec
import unnamed.ContentViewState
import unnamed.ExploreViewModel
import com.solvirel.app.reader0.docs.databinding.FragmentExploreModuleListBinding
import unnamed.GridDividerDecoration
import unnamed.GridRecyclerViewOnScrollListener
import unnamed.LogHelper
import unnamed.ModuleContentState
import unnamed.RowDividerSpec
import unnamed.hide

class ExploreFragment: ModuleListFragment() {

    override val layoutId: Int = R.layout.fragment_explore_module_list

    override val showDividers: Boolean = true

    override val viewModel: ExploreViewModel by viewModels {
        // The factory gets 0 and the arguments, or an empty Bundle when none were set, so it never
        // receives null arguments.
        BundleArgs(0, arguments ?: Bundle())
    }

    private var _binding: FragmentExploreModuleListBinding? = null

    private val binding: FragmentExploreModuleListBinding
        get() = _binding!!

    // Drops every decoration so that only the grid dividers added below are drawn.
    private fun RecyclerView.removeAllDecorations() {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }

    private fun setupDataBinding(binding: FragmentExploreModuleListBinding, viewModel: ExploreViewModel) {
        viewModel.themaChipsList.observe(viewLifecycleOwner) {
            // A null chip list is shown as no chips rather than left unchanged.
            binding.themaChipsList.setChips(it ?: emptyList())
        }
        binding.themaChipsList.setOnChipClickListener { chipId, position ->
            viewModel.onChipClicked(chipId, position)
        }

        binding.moduleList.apply {
            removeAllDecorations()
            // Two dividers are stacked: column dividers use the view model's column margins, and
            // row dividers use its inter-card margin.
            addItemDecoration(
                GridDividerDecoration(
                    R.drawable.vertical_grid_divider,
                    ColumnDividerSpec(viewModel.columnMargins)
                )
            )

            addItemDecoration(
                GridDividerDecoration(
                    R.drawable.discover_horizontal_grid_divider,
                    RowDividerSpec(viewModel.interCardMargin)
                )
            )
        }

        // moduleListView is the base class's property, not binding.moduleList, and the listener
        // passes scroll events on to the view model.
        moduleListView.addOnScrollListener(GridRecyclerViewOnScrollListener(viewModel, moduleListView, 1))

        ChipScrollVisibilityTracker(binding.themaChipsList).setListener { viewModel.onVisibleChipsChanged(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentExploreModuleListBinding.inflate(inflater, container, false)

        viewModel.distributionChips.observe(viewLifecycleOwner) {
            if (it) {
                // Only a true value navigates back; false is ignored.
                LogHelper.dispatchBackPressed(this)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDataBinding(binding, viewModel)

        // The state view is looked up by id and may be missing from the layout, in which case no
        // empty-state observer is attached.
        view.findViewById<ContentStateView>(R.id.contentStateView)?.apply {
            viewModel.contentStateViewState.observe(viewLifecycleOwner) {
                // Only EMPTY shows the empty state; every other content state hides the view.
                if (it == ModuleContentState.EMPTY) {
                    setState(ContentViewState.EMPTY)
                } else {
                    hide()
                }
            }
        }
    }
}
