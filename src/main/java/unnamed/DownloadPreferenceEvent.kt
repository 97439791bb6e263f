package unnamed

/** Posted when the user's download preference changed (downloads paused or resumed). */
class DownloadPreferenceEvent(@JvmField val state: DownloadStopFlag)
