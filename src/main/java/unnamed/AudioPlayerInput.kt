package unnamed

import com.solvirel.app.audiobooks.armadillo.AudioPresenter

/**
 * The fixed input of the full audio player screen: the document it was opened for and the choices
 * its options offer.
 */
data class AudioPlayerInput(
    val documentId: Int,
    val speeds: List<Float> = AudioPresenter.SPEEDS,
    val skipIntervals: List<Int> = AudioPresenter.SKIP_INTERVALS,
    val sleepTimerMinutes: List<Int> = AudioPresenter.SLEEP_TIMER_MINUTES,
)
