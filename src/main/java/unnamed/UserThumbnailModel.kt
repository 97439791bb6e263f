package unnamed

/**
 * What a UserThumbnailView shows: the user's picture when [imageUrl] is set; else the default
 * profile picture for a known user ([hasUserId]), or [placeholderText] (initials) on a plain
 * rounded shape.
 */
data class UserThumbnailModel(
    val imageUrl: String?,
    val hasUserId: Boolean,
    val placeholderText: String?,
) {
    val hasImage: Boolean get() = !imageUrl.isNullOrEmpty()
}
