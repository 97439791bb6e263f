/*
 * Pairs image bytes with a file name; toString lists every byte.
 */
package unnamed

data class ImageInput(
    val imageBytes: ByteArray,
    val fileName: String
) {
    override fun toString(): String = "In(imageBytes=${imageBytes.contentToString()}, fileName=$fileName)"
}
