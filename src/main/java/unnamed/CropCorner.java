package unnamed;

/**
 * The corner of the image that CornerCropImageView keeps when it crops; its ordinal is the
 * view's cropCorner attribute value.
 */
public enum CropCorner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
