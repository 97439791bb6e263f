package unnamed

/** The title's file is kept on the device. */
object DownloadedState : ProgressStateBase() {
    override fun toString(): String = "Downloaded"
}
