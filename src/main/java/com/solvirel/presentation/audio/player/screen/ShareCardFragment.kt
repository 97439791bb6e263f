/*
 * Hosts a Compose share sheet inside a Fragment. The view is a ComposeView whose content reads the
 * view model's share-sheet state as lifecycle-aware Compose state and passes its effects and event
 * handler straight to ShareSheet. Navigation events from the sheet become pops of the parent
 * fragment manager's back stack.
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
import unnamed.CtaDispatcher
import unnamed.NavEvent
import unnamed.PopBackEvent
import unnamed.ShareActionHandler
import unnamed.ShareSheet
import unnamed.ViewModelDelegate

/**
 * Thin Fragment shell for [ShareSheet].
 *
 * Owns the [ShareActionHandler] view model.
 * No business logic here — only Compose wiring and nav-event forwarding.
 */
internal class ShareCardFragment : Fragment() {

    private val viewModel: ShareActionHandler by ViewModelDelegate(ShareActionHandler::class)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposing with the view tree's lifecycle ties the composition to the Fragment's view, so
        // a Fragment kept on the back stack drops its composition with its view and rebuilds it in
        // the next onCreateView.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            CtaDispatcher {
                // Collection pauses while the view lifecycle is below STARTED and resumes with the
                // latest state.
                val state by viewModel.shareSheetState.collectAsStateWithLifecycle()
                val effects = viewModel.effectsHolder.effects
                // Keying on the view model keeps the same function instance across recompositions,
                // so ShareSheet is not handed a new onEvent on every state change.
                val onEvent = remember(viewModel) { viewModel::handleViewEvent }
                // A PopBackEvent removes the top entry from the parent fragment manager's back
                // stack.
                val onNavEvent = remember(this@ShareCardFragment) {
                    { event: NavEvent ->
                        when (event) {
                            is PopBackEvent -> parentFragmentManager.popBackStack()
                        }
                    }
                }
                ShareSheet(
                    modifier = null,
                    state = state,
                    effects = effects,
                    onEvent = onEvent,
                    onNavEvent = onNavEvent,
                )
            }
        }
    }
}
