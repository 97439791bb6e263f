/*
 * Shows the end-of-preview screen for documents that are not EPUB. It uses the same view model,
 * argument handling and list spacing as the EPUB screen, but it sets no toolbar title and
 * registers no back callback. Instead it shows the host's app bar. The return button follows the
 * view model's visibility LiveData, and clicking it runs onCloseClick, not onReturnButtonClick.
 */
package com.solvirel.presentation.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.modules.ModuleListFragment
import kotlinx.coroutines.launch
import unnamed.BundleArgs
import com.solvirel.app.reader0.docs.databinding.FragmentEndOfPreviewNonEpubBinding
import unnamed.EndOfPreviewViewModel
import unnamed.SpaceDividerDecoration
import unnamed.ViewUtils

class EndOfPreviewNonEpubFragment : ModuleListFragment() {

    override val viewModel: EndOfPreviewViewModel by viewModels { BundleArgs(0, arguments ?: Bundle()) }

    override val showDividers = false

    private var _binding: FragmentEndOfPreviewNonEpubBinding? = null
    /**
     * Valid only while the view exists. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentEndOfPreviewNonEpubBinding.inflate(inflater, container, false).also {
        // The binding is stored before the root is returned, so it is ready when onViewCreated
        // runs.
        _binding = it
    }.root

    override fun onDestroyView() {
        // Cleared before super so the destroyed views are not kept alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The app bar is shown only when the host is a SolvirelActionBarActivity; other hosts skip
        // it silently.
        setupDataBinding(binding, viewModel)
        (requireActivity() as? SolvirelActionBarActivity)?.showAppBar()

        // The spacing height comes from the view model and uses the large divider drawable, with
        // the last argument left null.
        moduleListView.addItemDecoration(
            SpaceDividerDecoration(
                spaceHeightPixels = viewModel.dividerSpaceHeight,
                dividerDrawableId = R.drawable.search_result_divider_space_large,
                null
            )
        )
    }

    private fun setupDataBinding(
        binding: FragmentEndOfPreviewNonEpubBinding,
        viewModel: EndOfPreviewViewModel
    ) {
        val lifecycleOwner = viewLifecycleOwner

        viewModel.isReturnButtonVisible.observe(lifecycleOwner) { isVisible ->
            ViewUtils.setVisible(binding.buttonReturn, isVisible)
        }

        binding.buttonReturn.setOnClickListener {
            // Launched in viewModelScope, so the close handler keeps running if the view is torn
            // down meanwhile.
            viewModel.viewModelScope.launch { viewModel.onCloseClick() }
        }
    }
}
