package audio

/** An entry of the audio library that car displays and other media browsers list. */
sealed class BrowseItem {
    abstract val id: String
    abstract val title: String?

    /** A folder of further entries. */
    data class Directory(override val id: String, override val title: String?) : BrowseItem()

    /** A document that can be played. */
    data class Item(
        override val id: String,
        override val title: String?,
        val subtitle: String?,
        val bitmapPathOrUrl: String?,
        val audioPathOrUrl: String,
    ) : BrowseItem()
}
