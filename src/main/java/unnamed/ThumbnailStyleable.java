package unnamed;

import com.solvirel.app.reader0.docs.R;

/**
 * Attribute arrays of the thumbnail, item and control views, in the order their readers index
 * them (see ViewStyleables for why a few are built from R.attr instead of R.styleable).
 */
public final class ThumbnailStyleable {
    private ThumbnailStyleable() {
    }

    public static final int[] voteUpDownViewAttrs = R.styleable.VoteUpDownView;

    public static final int[] ThumbnailView = R.styleable.ThumbnailView;

    /** OldThumbnailView reads the same indices as ThumbnailView. */
    public static final int[] OLD_THUMBNAIL_VIEW = R.styleable.ThumbnailView;

    /** LockableViewPager: 0 paging enabled. */
    public static final int[] attrs = R.styleable.LockableViewPager;

    public static final int[] displayOptionsSwitchWidget = R.styleable.DisplayOptionsSwitchWidget;

    /** UploadedByView: 0 label text size, 2 username text size. */
    public static final int[] UploadedByView = {R.attr.labelTextSize, 0, R.attr.usernameTextSize};

    public static final int[] saveForLaterAttrs = R.styleable.SaveForLaterOverFlowMenuItem;

    /** Read by ArticleListItemView and ArticleMetadataView. */
    public static final int[] ArticleListItemView = R.styleable.ArticleListItemView;

    public static final int[] SaveIcon = R.styleable.SaveIcon;

    public static final int[] CROP_CORNER_ATTRS = R.styleable.CornerCropImageView;

    public static final int[] ShareQuoteColoredRadioButton = R.styleable.ShareQuoteColoredRadioButton;

    public static final int[] cohesiveContentThumbnail = R.styleable.CohesiveContentThumbnail;

    public static final int[] savePromptAttrs = R.styleable.SavePrompt;

    public static final int[] FollowIcon = R.styleable.FollowIcon;

    public static final int[] Triangle = R.styleable.Triangle;

    public static final int[] upDownControl = R.styleable.UpDownControl;

    /** CategoriesCarouselView: 0 orientation (android's), 1 span count (recyclerview's). */
    public static final int[] LAYOUT_ATTRS = {android.R.attr.orientation, R.attr.spanCount};

    public static final int[] GlobalStatusBar = R.styleable.GlobalStatusBar;
}
