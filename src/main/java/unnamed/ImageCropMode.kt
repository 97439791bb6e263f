package unnamed

/**
 * How an image is fitted to the size asked of the image server. The ordinals are the values of
 * the ThumbnailView `sizing` XML attribute (read with `entries.getOrNull(int)`), so the order is
 * fixed.
 */
enum class ImageCropMode {
    /** Scaled to cover the size and cropped around the centre. */
    CROPPED,
    /** Scaled to cover the size and cropped from the top, keeping the top edge. */
    CROPPED_NORTH,
    /** Scaled to exactly the size, ignoring the aspect ratio. */
    STRETCHED,
    /** Scaled to fit inside the size, keeping the aspect ratio. */
    FIT,
}
