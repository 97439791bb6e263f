package unnamed

import common.ApiConfig

/**
 * Builds the address of a content image on the image server: a document cover, a user's or a
 * publisher's picture, a promo banner. The image is asked at the given pixel size, fitted as the
 * crop mode says; `typeName` is the server's name for the kind of image ("word_document",
 * "audiobook_square", "publication_full", a user's image type, ...).
 *
 * Images of people (users, contributors, publishers and publications, whose type names name them,
 * or no type name at all, as user records may carry none) live under `images/u<id>.png`; every
 * other kind under `images/<id>.png`. The size, crop and type ride along as query parameters.
 */
object ContentSource {
    private val PERSON_TYPE_WORDS = listOf("user", "profile", "publication", "publisher", "contributor", "author")

    @JvmStatic
    fun buildImageUrl(serverId: Int, width: Int, height: Int, cropMode: ImageCropMode, typeName: String?): String {
        val type = typeName?.trim()?.lowercase().orEmpty()
        val prefix = if (type.isEmpty() || PERSON_TYPE_WORDS.any { type.contains(it) }) "u" else ""
        val query = StringBuilder()
        // A size of 0 or less leaves that side to the server (it keeps the aspect ratio).
        if (width > 0) query.append("width=").append(width).append('&')
        if (height > 0) query.append("height=").append(height).append('&')
        query.append("crop=").append(cropMode.name.lowercase())
        if (type.isNotEmpty()) query.append("&type=").append(type)
        return "${ApiConfig.baseUrl}images/$prefix$serverId.png?$query"
    }

    /**
     * The address of an image the server already named (a user's image_url), asked at the given
     * size and crop as buildImageUrl asks them; null when there is no address.
     */
    @JvmStatic
    fun getImageUrl(url: String?, width: Int, height: Int, cropMode: ImageCropMode, typeName: String?): String? {
        if (url.isNullOrEmpty()) return null
        val builder = android.net.Uri.parse(url).buildUpon()
        if (width > 0) builder.appendQueryParameter("width", width.toString())
        if (height > 0) builder.appendQueryParameter("height", height.toString())
        builder.appendQueryParameter("crop", cropMode.name.lowercase())
        val type = typeName?.trim()?.lowercase().orEmpty()
        if (type.isNotEmpty()) builder.appendQueryParameter("type", type)
        return builder.build().toString()
    }
}
