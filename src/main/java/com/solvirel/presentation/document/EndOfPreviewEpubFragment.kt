/*
 * Hosts the end-of-preview screen for EPUB documents as a module list driven by
 * EndOfPreviewViewModel. The view model is built through BundleArgs from this fragment's
 * arguments, or from an empty Bundle when there are none. Once the view exists, the fragment binds
 * the title and return-button LiveData, registers a back-press callback and adds spacing between
 * list items. Close and return clicks launch the view model's handlers in viewModelScope, so they
 * keep running after the view is destroyed.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.ModuleListFragment
import kotlinx.coroutines.launch
import unnamed.BackPressedCallback
import unnamed.BundleArgs
import com.solvirel.app.reader0.docs.databinding.FragmentEndOfPreviewEpubBinding
import unnamed.EndOfPreviewViewModel
import unnamed.LogHelper
import unnamed.SpaceDividerDecoration
import unnamed.ViewUtils

class EndOfPreviewEpubFragment : ModuleListFragment(), BackPressedCallback.Owner {

    override val viewModel: EndOfPreviewViewModel by viewModels { BundleArgs(0, arguments ?: Bundle()) }

    override val isScrollingTitle = false
    override val showDividers = false

    private var _binding: FragmentEndOfPreviewEpubBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val backPressedCallback = BackPressedCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEndOfPreviewEpubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupDataBinding(binding, viewModel)
        // Back presses go to backPressedCallback, and endFragment below pops this fragment off the
        // back stack.
        LogHelper.registerBackCallback(backPressedCallback, this)

        moduleListView.addItemDecoration(
            SpaceDividerDecoration(
                spaceHeightPixels = viewModel.dividerSpaceHeight,
                dividerDrawableId = R.drawable.search_result_divider_space_large,
                null
            )
        )
    }

    private fun setupDataBinding(
        binding: FragmentEndOfPreviewEpubBinding,
        viewModel: EndOfPreviewViewModel
    ) {
        // Observers tied to the view lifecycle stop when the view is destroyed, so a recreated
        // view does not collect duplicate observers.
        val lifecycleOwner = viewLifecycleOwner

        viewModel.title.observe(lifecycleOwner) { title ->
            binding.toolbar.title = title
        }

        viewModel.isReturnButtonVisible.observe(lifecycleOwner) { isVisible ->
            ViewUtils.setVisible(binding.buttonReturn, isVisible)
        }

        // Replaces the toolbar's navigation action with the view model's close handler.
        binding.toolbar.onNavigationIconClickListener = View.OnClickListener {
            viewModel.viewModelScope.launch { viewModel.onCloseClick() }
        }

        binding.buttonReturn.setOnClickListener {
            viewModel.viewModelScope.launch { viewModel.onReturnButtonClick() }
        }
    }

    override fun endFragment() {
        LogHelper.popBackStack(this)
    }
}
