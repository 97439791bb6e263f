package unnamed;

import com.solvirel.app.reader0.docs.R;

/**
 * The size classes of a thumbnail, largest first. category is the size category (1 large .. 4
 * tiny) a thumbnail's width falls in, minWidthRes the width it starts at. The rest is how an
 * article's metadata is laid out at that size, as dimension resources (0: none): the image slot's
 * height and bottom margin, the title and description text sizes, and the title's line count
 * with and without an image.
 */
public enum ThumbnailSize {
    LARGE(1, R.dimen.thumbnail_large_threshold, R.dimen.article_thumbnail_height, R.dimen.spacing_normal,
            R.dimen.body_2_text_size, R.dimen.sub_copy_text_size, 3, 5),
    MEDIUM(2, R.dimen.thumbnail_medium_threshold, R.dimen.article_thumbnail_height, R.dimen.spacing_small,
            R.dimen.sub_copy_text_size, R.dimen.caption_text_size, 2, 4),
    SMALL(3, R.dimen.thumbnail_small_threshold, 0, R.dimen.spacing_xsmall,
            R.dimen.caption_text_size, 0, 2, 3),
    CAROUSEL(4, R.dimen.thumbnail_tiny_threshold, 0, R.dimen.spacing_xxsmall,
            R.dimen.caption_text_size, 0, 2, 2);

    public final int category;
    public final int minWidthRes;
    public final int imageHeight;
    public final int imageBottomMargin;
    public final int titleTextSize;
    public final int descriptionTextSize;
    public final int maxLinesWithImage;
    public final int maxLinesWithoutImage;

    ThumbnailSize(int category, int minWidthRes, int imageHeight, int imageBottomMargin, int titleTextSize,
            int descriptionTextSize, int maxLinesWithImage, int maxLinesWithoutImage) {
        this.category = category;
        this.minWidthRes = minWidthRes;
        this.imageHeight = imageHeight;
        this.imageBottomMargin = imageBottomMargin;
        this.titleTextSize = titleTextSize;
        this.descriptionTextSize = descriptionTextSize;
        this.maxLinesWithImage = maxLinesWithImage;
        this.maxLinesWithoutImage = maxLinesWithoutImage;
    }
}
