/*
 * Hosts the player settings screen as Compose content and also handles back presses. The
 * view-model's current view state feeds PlayerSettingsComposable, whose events go to
 * handleViewEvent. After each view is created, a coroutine tied to the view lifecycle tells the
 * view-model the screen appeared.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.BackPressHandler
import unnamed.PlayerSettingsComposable
import unnamed.PlayerSettingsViewModel
import unnamed.TitleText
import unnamed.ViewModelDelegate
import unnamed.collectState
import unnamed.launchCoroutine
import unnamed.lifecycleCoroutineScope

class PlayerSettingsScreenFragment : Fragment(), BackPressHandler {

    val viewModel by ViewModelDelegate(PlayerSettingsViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TitleText {
                PlayerSettingsComposable(
                    null,
                    data = viewModel.viewState.collectState().value,
                    lifecycleOwner = viewModel.lifecycleOwner.lifecycle,
                    handleViewEvent = viewModel::handleViewEvent,
                    consumeViewEvent = { _ -> }
                )
            }
        }
    }

    /**
     * popBackStack returns Unit, and let turns that into true. The press is therefore always
     * reported as handled, even when there was nothing to pop.
     */
    override fun onBackPressed(): Boolean = parentFragmentManager.popBackStack().let { true }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning from the back stack with a new view calls
        // onViewAppeared again. The launch uses the view lifecycle owner, not the fragment's own
        // lifecycle.
        viewLifecycleOwner.lifecycleCoroutineScope.launchCoroutine { viewModel.onViewAppeared() }
    }
}
