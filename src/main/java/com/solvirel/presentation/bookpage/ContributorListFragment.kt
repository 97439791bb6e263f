/*
 * Shows a list of contributors on a book page. The view model loads contributors from an int array
 * of ids in the arguments. The fragment observes the result and builds an adapter, a heading
 * string and a divider decoration on a RecyclerView. The binding is assembled by hand in
 * onCreateView and cleared in onDestroyView, so binding is readable only between those calls. Back
 * presses pop the parent back stack.
 */
package com.solvirel.presentation.bookpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch
import unnamed.BundleArgs
import unnamed.ContributionType
import unnamed.ContributorAdapter
import com.solvirel.app.reader0.docs.databinding.ContributorListBinding
import unnamed.ContributorListViewModel
import unnamed.ModuleDividerDecoration as DividerDecoration
import unnamed.BackPressHandler
import unnamed.ViewFinder as ViewLookup
import unnamed.LogHelper

class ContributorListFragment : Fragment(), BackPressHandler {
    /**
     * The factory receives this fragment's arguments, and the rest of the class reads argument
     * keys through viewModel.arguments.
     */
    private val viewModel: ContributorListViewModel by viewModels {
        BundleArgs(
            arguments,
        )
    }
    companion object {
        const val TAG = "AuthorListFragment"
    }
    private var _binding: ContributorListBinding? = null
    /**
     * Throws if read before onCreateView sets the binding, after onDestroyView clears it, or when
     * onCreateView returned null.
     */
    private val binding get() = _binding!!

    /**
     * Returns true after popping, which marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        parentFragmentManager.popBackStack()
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing contributor_list array becomes an empty list, which is still passed to
        // loadContributors.
        val contributorIds: List<Int> =
            viewModel.arguments.getIntArray("contributor_list")?.toList()
                ?: emptyList()

        // Launched in the view model's scope, so loading survives view destruction, and it starts
        // again on each onCreateView, including when the view is rebuilt.
        viewModel.viewModelScope.launch {
            viewModel.loadContributors(contributorIds)
        }
        val root = inflater.inflate(R.layout.contributor_list, container, false)
        val authorListId = R.id.authorsList
        // If the RecyclerView is absent, the resource name is logged and null is returned, leaving
        // _binding unset; with no view, the framework does not call onViewCreated.
        val authorsList = ViewLookup.findChildViewById(authorListId, root) as RecyclerView?
        if (authorsList == null) {
            val name = root.resources.getResourceName(authorListId)
            LogHelper.debug("Missing required view with ID: $name")
            return null
        }
        // The layout root must be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        _binding = ContributorListBinding((root as ConstraintLayout), authorsList)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val authorsList = binding.authorsList
        // Tied to viewLifecycleOwner, so the observer is removed with the view and a rebuilt view
        // does not collect duplicates.
        viewModel.contributors.observe(
            viewLifecycleOwner,
            Observer {
                // Null or empty lists leave the RecyclerView as it was.
                if (!it.isNullOrEmpty()) {
                    // The contribution_type key is required: a missing key fails the !! and a
                    // value of another type fails the cast.
                    val contributionType =
                        viewModel.arguments.getSerializable("contribution_type")!! as ContributionType
                    // Only NARRATOR selects the narrator heading; every other value, including
                    // BOOK and INVALID, uses the author string.
                    val headingResId = when (contributionType) {
                        ContributionType.AUTHOR -> R.string.author
                        ContributionType.NARRATOR -> R.string.narrator
                        ContributionType.BOOK -> R.string.author
                        ContributionType.INVALID -> R.string.author
                        else -> R.string.author
                    }
                    val contributorAdapter =
                        ContributorAdapter(it, viewModel, getString(headingResId))
                    // Each non-empty emission adds a divider decoration, so the old ones are
                    // cleared first to keep them from stacking.
                    while (authorsList.itemDecorationCount > 0) {
                        authorsList.removeItemDecorationAt(0)
                    }
                    authorsList.addItemDecoration(
                        DividerDecoration(
                            requireActivity(),
                            R.drawable.bookpage_divider,
                            contributorAdapter
                        )
                    )
                    // Every non-empty emission replaces both the adapter and the layout manager.
                    authorsList.adapter = contributorAdapter
                    authorsList.layoutManager = LinearLayoutManager(requireContext())
                }
            }
        )
    }
}
