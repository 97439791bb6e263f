/*
 * Renders the audio options menu as Compose content inside a fragment. OptionsMenu receives the
 * view-model's current view state as data, and its events are routed to the view-model's
 * handleViewEvent, so one view-model both supplies and receives everything.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.AudioOptionsViewModel
import unnamed.OptionsMenu
import unnamed.TitleText
import unnamed.ViewModelDelegate
import unnamed.collectState

class AudioOptionsFragment : Fragment() {

    private val viewModel by ViewModelDelegate(AudioOptionsViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Keeps the composition until the fragment's view lifecycle is destroyed; each new view
        // from onCreateView starts a fresh one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TitleText(true) {
                // consumeViewEvent is a no-op here, so those events are ignored.
                OptionsMenu(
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
