/*
 * Hosts the sleep-timer panel in a Fragment. A ComposeView reads the playback view model's player
 * state with lifecycle awareness and hands the view model's effects and view-event handler to the
 * panel. Sleep-timer callbacks get a no-op handler, so only view events reach the view model.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.ClientPlaybackViewModel
import unnamed.CtaDispatcher
import unnamed.SleepTimerEvent
import unnamed.SleepTimerPanel
import unnamed.ViewModelDelegate

/**
 * Thin Fragment shell for [SleepTimerPanel].
 *
 * Owns the [ClientPlaybackViewModel].
 * No business logic here — only Compose wiring and event forwarding.
 */
internal class SleepTimerFragment : Fragment() {

    private val viewModel: ClientPlaybackViewModel by ViewModelDelegate(ClientPlaybackViewModel::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the view tree's lifecycle owner is destroyed, matching
        // the Fragment view's lifetime across back-stack moves.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            CtaDispatcher(scrollable = true) {
                // Collection stops while the view lifecycle is below STARTED and resumes with the
                // latest value.
                val state by viewModel.playerState.collectAsStateWithLifecycle()
                val effects = viewModel.effectsHolder.effects
                // Remembered per view model, so the panel sees a stable callback instance across
                // recompositions.
                val onViewEvent = remember(viewModel) { viewModel::handleViewEvent }
                // Sleep timer events need no handling at fragment level.
                val onSleepTimerEvent: (SleepTimerEvent) -> Unit = remember { { _: SleepTimerEvent -> } }
                SleepTimerPanel(
                    modifier = null,
                    state = state,
                    effects = effects,
                    onViewEvent = onViewEvent,
                    onSleepTimerEvent = onSleepTimerEvent,
                )
            }
        }
    }
}
