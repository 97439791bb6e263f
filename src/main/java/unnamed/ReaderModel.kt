package unnamed

/**
 * The document the reader HUD shows: [pageCount] pages, seek bar progress running to
 * [maxProgress] - 1, the seek bar drawn at [previewScale] of its width (1.0 outside previews),
 * and the [upsell] footer that replaces the controls row when set.
 */
data class ReaderModel(
    val pageCount: Int,
    val maxProgress: Int,
    val previewScale: Double = 1.0,
    val upsell: Upsell? = null,
) {
    /** The upsell footer: its message (clickable or not), action button and optional footer text. */
    data class Upsell(
        val message: CharSequence,
        val clickable: Boolean,
        val buttonText: CharSequence,
        val buttonEnabled: Boolean,
        val footerText: CharSequence? = null,
    )
}
