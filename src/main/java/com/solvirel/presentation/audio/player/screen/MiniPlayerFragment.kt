/*
 * Hosts the mini player in a fragment as Compose content. Instead of wiring state and callbacks,
 * it passes the whole view-model to MiniPlayerComposable.
 */
package com.solvirel.presentation.audio.player.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import unnamed.MiniPlayerComposable
import unnamed.MiniPlayerViewModel
import unnamed.ViewModelDelegate

class MiniPlayerFragment() : Fragment() {

    /**
     * Public, so code holding the fragment can reach the same view-model instance.
     */
    val viewModel by ViewModelDelegate(MiniPlayerViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The composable gets the view-model object itself, so it reads state and sends
                // actions without the fragment in between.
                MiniPlayerComposable(miniPlayerViewModel = viewModel)
            }
        }
}
