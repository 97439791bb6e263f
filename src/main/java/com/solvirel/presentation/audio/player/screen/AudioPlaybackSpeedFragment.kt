/*
 * Shows the playback speed choices through a Compose Dropdown inside a fragment. The view-model's
 * view state feeds the dropdown, and its events go to handleViewEvent. Unlike the neighbouring
 * settings fragments, consumed events are not dropped: each one starts a coroutine that runs the
 * view-model's onPlaybackAction.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.AudioPlaybackSpeedViewModel
import unnamed.Dropdown
import unnamed.TitleText
import unnamed.ViewModelDelegate
import unnamed.collectState
import unnamed.launchInViewModelScope

class AudioPlaybackSpeedFragment : Fragment() {

    private val viewModel by ViewModelDelegate(AudioPlaybackSpeedViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Tears the composition down only when the fragment's view lifecycle is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TitleText(true) {
                // The consumeViewEvent lambda ignores its argument, so every consumed event,
                // whatever its kind, triggers the same onPlaybackAction call.
                Dropdown(
                    null,
                    data = viewModel.viewState.collectState().value,
                    lifecycleOwner = viewModel.lifecycleOwner.lifecycle,
                    handleViewEvent = viewModel::handleViewEvent,
                    consumeViewEvent = { _ ->
                        with(viewModel) {
                            // Inside with(viewModel), both launchInViewModelScope and
                            // onPlaybackAction resolve against the view-model, so the work is
                            // launched from the view-model rather than from the fragment.
                            launchInViewModelScope {
                                onPlaybackAction()
                            }
                        }
                    }
                )
            }
        }
    }
}
