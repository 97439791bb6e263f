package com.solvirel.app.audiobooks.armadillo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvirel.app.reader0.docs.R
import unnamed.AudioOptionsViewModel
import unnamed.BundleArgs
import unnamed.CompositionStrategies
import unnamed.OptionsMenu
import unnamed.TitleText
import unnamed.collectAsStateWithLifecycleCompat
import unnamed.collectState

/**
 * The full audiobook and podcast player: title and chapter, a scrubber, skip back and forward by
 * the skip interval, previous and next chapter, play/pause, and the player's options (speed, skip
 * interval, sleep timer, autoplay). Playback goes on after the screen closes (the mini player
 * takes over).
 */
class ArmadilloPlayerFragment : Fragment() {

    val viewModel: ArmadilloPlayerViewModel by lazy {
        ViewModelProvider(viewModelStore, BundleArgs(arguments), defaultViewModelCreationExtras)[ArmadilloPlayerViewModel::class.java]
    }

    private val optionsViewModel: AudioOptionsViewModel by lazy {
        ViewModelProvider(viewModelStore, BundleArgs(arguments), defaultViewModelCreationExtras)[AudioOptionsViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(CompositionStrategies.viewStrategy)
            setContent {
                TitleText(true) {
                    PlayerControls(viewModel)
                    OptionsMenu(
                        null,
                        data = optionsViewModel.viewState.collectState().value,
                        lifecycleOwner = optionsViewModel.lifecycleOwner.lifecycle,
                        handleViewEvent = optionsViewModel::handleViewEvent,
                        consumeViewEvent = { _ -> },
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /** Closes the player screen; playback goes on. */
    fun closePlayer() {
        activity?.finish()
    }

    companion object {
        /** "m:ss" or "h:mm:ss". */
        internal fun formatTime(ms: Long): String {
            val total = (ms / 1000).coerceAtLeast(0)
            val h = total / 3600
            val m = (total % 3600) / 60
            val s = total % 60
            return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
        }

        @Composable
        private fun PlayerControls(viewModel: ArmadilloPlayerViewModel) {
            val state by viewModel.viewState.collectAsStateWithLifecycleCompat()
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                if (state.loading) {
                    Text(stringResource(R.string.loading_chapters))
                    return@Column
                }
                Text(state.title, style = MaterialTheme.typography.titleLarge)
                state.chapterTitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                Slider(
                    value = state.positionMs.toFloat().coerceIn(0f, state.durationMs.coerceAtLeast(1L).toFloat()),
                    onValueChange = { viewModel.seekTo(it.toLong()) },
                    valueRange = 0f..state.durationMs.coerceAtLeast(1L).toFloat(),
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(formatTime(state.positionMs), style = MaterialTheme.typography.bodySmall)
                    Text("-" + formatTime(state.durationMs - state.positionMs), style = MaterialTheme.typography.bodySmall)
                }
                val interval = state.settings.skipIntervalSeconds
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = viewModel::previousChapter, enabled = state.chapterIndex > 0) {
                        Text(stringResource(R.string.audio_previous_chapter_action))
                    }
                    TextButton(onClick = viewModel::skipBack) {
                        Text(pluralStringResource(R.plurals.audio_skip_backward_action_description, interval, interval))
                    }
                }
                Button(onClick = viewModel::togglePlayPause) {
                    Text(stringResource(if (state.playing) R.string.content_description_pause else R.string.content_description_play))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = viewModel::skipForward) {
                        Text(pluralStringResource(R.plurals.audio_skip_forward_action_description, interval, interval))
                    }
                    TextButton(onClick = viewModel::nextChapter, enabled = state.chapterIndex < state.chapterCount - 1) {
                        Text(stringResource(R.string.audio_next_chapter_action))
                    }
                }
            }
        }
    }
}
