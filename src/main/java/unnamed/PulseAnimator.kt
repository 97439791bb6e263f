package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class PulseAnimator : EventTracker {

    // holds either the last alpha (Float) or the tracker state
    @Volatile
    @JvmField
    var cachedValue: Any? = null

    /**
     * state, logEvent and setName expect cachedValue to hold a TrackerState; the alpha methods
     * below store a Float there.
     */
    override val state: TrackerState?
        get() = cachedValue as TrackerState?

    override fun logEvent(event: String, params: Map<String, Any?>) {
        cachedValue = (cachedValue as TrackerState).copy(lastEvent = event, lastEventParams = params.toMap())
    }

    override fun setName(name: String) {
        cachedValue = (cachedValue as TrackerState).copy(name = name)
    }

    /**
     * Reads the current alpha on the controller's context and stores it. While playing, steps it
     * down to zero in three steps spread over [duration]; durations under 250 ms drop to zero at once.
     */
    suspend fun AlphaTarget.pulseLoop(duration: Long) {
        val currentAlpha = withContext(target.playerContext) { target.readAlpha() }
        cachedValue = currentAlpha

        // The read alpha is stored either way; nothing is applied unless playing with a visible
        // alpha.
        if (target.playbackState.value?.status != PlaybackStatus.PLAYING || currentAlpha <= 0f) {
            return
        }

        if (duration < 250L) {
            applyAlpha(0f)
            return
        }

        // Quarter steps: alpha 0.8 over 900 ms gives 0.6, 0.4, 0.2, each held 300 ms, then 0.
        val alphaStepSize = currentAlpha / 4
        val nanoSteps = (duration / 3)

        for (i in 3 downTo 1) {
            applyAlpha(alphaStepSize * i)
            delay(nanoSteps)
        }

        // final frame
        applyAlpha(0f)
    }

    /**
     * Brings the stored alpha (or 1) back: while playing in quarter steps 666 ms apart,
     * otherwise at once.
     */
    suspend fun AlphaTarget.fadeSteps() {
        // Restores the alpha stored by pulseLoop; with none, 1 is used and stored.
        val initialAlpha = cachedValue as Float? ?: 1f
        cachedValue = initialAlpha

        if (target.playbackState.value?.status != PlaybackStatus.PLAYING) {
            applyAlpha(initialAlpha)
            return
        }

        applyAlpha(0f)

        // For 1.0 this applies 0, 0.25, 0.5, 0.75, then 1, about two seconds in all.
        val alphaStepSize = initialAlpha / 4
        for (i in 1..3) {
            applyAlpha(alphaStepSize * i)
            delay(666L)
        }

        // final frame
        applyAlpha(initialAlpha)
    }

    suspend fun AlphaTarget.applyStoredAlpha() {
        (cachedValue as Float?)?.let { storedAlpha -> applyAlpha(storedAlpha) }
    }
}
