package unnamed

import com.solvirel.app.reader0.docs.R

/**
 * The ways the share sheet offers to share a title, in the sheet's order. A channel with a
 * [packageName] sends to that app only and is offered only when the app is installed; [MORE] opens
 * the system chooser. [DOWNLOAD] saves the share-card image, which this sheet does not draw, so it
 * is not offered.
 */
enum class ShareChannel(val labelRes: Int, val packageName: String?) {
    INSTAGRAM(R.string.share_platform_instagram, "com.instagram.android"),
    TIKTOK(R.string.share_platform_tiktok, "com.zhiliaoapp.musically"),
    COPY_LINK(R.string.share_platform_copy_link, null),
    DOWNLOAD(R.string.share_platform_save_image, null),
    MORE(R.string.share_platform_more, null),
}
