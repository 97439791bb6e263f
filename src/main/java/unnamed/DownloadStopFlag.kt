package unnamed

/** What the user's download settings now ask of running downloads: to stop them, or to go on. */
class DownloadStopFlag(@JvmField val stopRequested: Boolean)
