package com.solvirel.app.audiobooks.armadillo

import media.Playable
import player.PlayingUiState

/**
 * What a player view (mini player, full player, car display) hears from [AudioPresenter]. Every
 * call arrives on the main thread.
 */
interface PlayerEventListener {
    fun onPlayingUiStateChanged(playingUiState: PlayingUiState) {}

    fun onPlayableLoading(playable: Playable) {}

    fun onPlayableLoaded() {}

    fun disableControls() {}

    fun enableControls(showRewindForward: Boolean, showRate: Boolean) {}

    fun onPaymentUpdateRequired() {}

    fun onNowPlayingUpdated(viewModel: NowPlayingViewModel, showScrubber: Boolean) {}

    /** The position in the current chapter, in the units of [getProgressMax] (milliseconds). */
    fun onProgressUpdated(position: Int) {}

    fun onPlaybackFinished() {}

    fun onProgressMaxUpdated() {}

    fun setProgressMax(duration: Int) {}

    fun getProgressMax(): Int = 0

    fun showUnavailable() {}

    fun clearUnavailable() {}

    fun onStatusLabelChanged(label: String) {}
}
