package unnamed

/** The screen a download is started or removed from, as download analytics report it. */
@Suppress("EnumEntryName")
enum class DownloadSource {
    bookpage,
}
