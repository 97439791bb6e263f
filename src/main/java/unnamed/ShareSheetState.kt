package unnamed

/**
 * What the share sheet shows: the title to share, its link and the channels offered. [loading]
 * while the title's details are fetched; [failed] when they could not be had (nothing to share).
 */
data class ShareSheetState(
    val docId: Int,
    val title: String = "",
    val description: String = "",
    val shareUrl: String = "",
    val type: String? = null,
    val platforms: List<ShareChannel> = emptyList(),
    val loading: Boolean = true,
    val failed: Boolean = false,
)
