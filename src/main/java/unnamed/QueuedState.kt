package unnamed

/** The title's download was asked for and has not received a byte yet. */
object QueuedState : ProgressStateBase() {
    override fun toString(): String = "Queued"
}
