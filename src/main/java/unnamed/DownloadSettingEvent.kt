package unnamed

/** Posted when a download setting changed (e.g. downloads over Wi-Fi only). */
class DownloadSettingEvent(@JvmField val state: DownloadStopFlag)
