/*
 * Presents the skip interval setting in a Compose ModalSheet hosted by a fragment. The sheet is
 * given the view-model's current view state as data. Its events go to the view-model's
 * handleViewEvent, so the fragment only wires the two together and holds no state of its own.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.AudioSkipIntervalViewModel
import unnamed.ModalSheet
import unnamed.TitleText
import unnamed.ViewModelDelegate
import unnamed.collectState

class AudioSkipIntervalFragment : Fragment() {

    private val viewModel by ViewModelDelegate(AudioSkipIntervalViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties the composition's disposal to destruction of the fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TitleText(true) {
                // consumeViewEvent receives an empty lambda, so events sent there are discarded.
                ModalSheet(
                    null,
                    data = viewModel.viewState.collectState().value,
                    lifecycleOwner = viewModel.lifecycleOwner.lifecycle,
                    handleViewEvent = viewModel::handleViewEvent,
                    consumeViewEvent = { _ -> },
                )
            }
        }
    }
}
