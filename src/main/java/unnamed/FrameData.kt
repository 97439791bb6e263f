/*
 * Holds one frame's start time, UI and CPU durations, jank flag and the states active during it.
 * Equality comes in two layers: equalsIgnoringCpuDuration and hashCodeIgnoringCpuDuration cover
 * every field except the CPU duration, and equals and hashCode reuse them and then add that field.
 * Two frames that differ only in CPU time are therefore equal under the first pair but unequal
 * under the second.
 */
package unnamed

/**
 * Timing data for a single frame, whether it was janky, and the states that were active while it was drawn.
 */
open class FrameData(states: ArrayList<*>) {
    /**
     * Keeps the very list passed to the constructor, so later changes to that ArrayList show up
     * here and in equality checks.
     */
    @JvmField
    val states: List<*> = states

    @JvmField
    var frameStartNanos: Long = 0L

    @JvmField
    var frameDurationUiNanos: Long = 0L

    @JvmField
    var isJank: Boolean = false

    @JvmField
    var frameDurationCpuNanos: Long = 0L

    /** Compares every field except [frameDurationCpuNanos]. */
    fun equalsIgnoringCpuDuration(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Because the class is open, requiring the exact runtime class means a subclass instance
        // never equals a plain FrameData, even when every field matches.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as FrameData
        if (frameStartNanos != other.frameStartNanos) {
            return false
        }
        if (frameDurationUiNanos != other.frameDurationUiNanos) {
            return false
        }
        if (isJank != other.isJank) {
            return false
        }
        if (states != other.states) {
            return false
        }
        return true
    }

    /** Hashes every field except [frameDurationCpuNanos]. */
    fun hashCodeIgnoringCpuDuration(): Int {
        val result = BooleanHash.combine(
            LongHash.combine(frameStartNanos.hashCode() * 31, 31, frameDurationUiNanos),
            31,
            isJank
        )
        return states.hashCode() + result
    }

    override fun equals(other: Any?): Boolean =
        other is FrameData && equalsIgnoringCpuDuration(other) && frameDurationCpuNanos == other.frameDurationCpuNanos

    override fun hashCode(): Int {
        val result = hashCodeIgnoringCpuDuration() * 31
        return frameDurationCpuNanos.hashCode() + result
    }

    override fun toString(): String =
        StringBuilderHelper.finish(
            StringBuilder("FrameData(frameStartNanos=").append(frameStartNanos).append(", frameDurationUiNanos=")
                .append(frameDurationUiNanos).append(", frameDurationCpuNanos=").append(frameDurationCpuNanos)
                .append(", isJank=").append(isJank).append(", states="),
            states,
            ')'
        )
}
