package unnamed

/**
 * A title's download state as the download manager reports it ([SolvirelDownloadManagerImpl.stateOf]):
 * [NotDownloadedState], [QueuedState], [InProgressState] or [DownloadedState].
 */
abstract class ProgressStateBase {
    /** The percent done, -1 when the state tells none. */
    open val percent: Int
        get() = -1
}
