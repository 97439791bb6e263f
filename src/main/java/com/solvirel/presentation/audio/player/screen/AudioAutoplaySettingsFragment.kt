/*
 * Shows the autoplay settings as Compose content inside a fragment. SwitchRow gets the
 * view-model's current view state as data, and its events go to the view-model's handleViewEvent,
 * so the state comes from the view-model and the input goes back to it.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.AudioAutoplaySettingsViewModel
import unnamed.SwitchRow
import unnamed.TitleText
import unnamed.ViewModelDelegate
import unnamed.collectState

class AudioAutoplaySettingsFragment : Fragment() {

    private val viewModel by ViewModelDelegate(AudioAutoplaySettingsViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition only when the fragment's view lifecycle is destroyed, so it
        // outlives detaching but not view teardown.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TitleText(true) {
                // The empty consumeViewEvent lambda drops every event handed to it.
                SwitchRow(
                    null,
                    data = viewModel.viewState.collectState().value,
                    lifecycleOwner = viewModel.lifecycleOwner.lifecycle,
                    handleViewEvent = viewModel::handleViewEvent,
                    consumeViewEvent = { _ -> }
                )
            }
        }
    }
}
