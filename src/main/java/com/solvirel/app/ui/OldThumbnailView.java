/*
 * Binds a Document into an inflated thumbnail layout: an image area, a status badge with an
 * optional dim overlay, a doc-type badge, and one of three text treatments (article metadata,
 * title and author metadata, or a placeholder). The constructor reads styled attributes into
 * display flags, margins and a size, then setThumbnailSize and applyThumbnailSize resize the inner
 * contents and derive sizeCategory and thumbnailSize. These later drive the badge text size, the
 * article image and text dimensions and the placeholder text size. setDocument stores the document
 * and then runs updateBadge, setUpMetadata and the placeholder setup. setUpMetadata and
 * updateDocTypeBadge read document directly, so a non-null document must be set before they run.
 */
package com.solvirel.app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.content.res.AppCompatResources;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fullstory.FS;
import com.solvirel.api.models.Document;
import com.solvirel.api.models.legacy.UserLegacy;
import com.solvirel.app.reader0.docs.R;

import unnamed.ArticleTextBinder;
import unnamed.BadgeStyle;
import unnamed.ContentSource;
import unnamed.DocumentUtils;
import unnamed.DocumentWrapper;
import unnamed.ImageCropMode;
import unnamed.UrlImageLoader;
import unnamed.ImageLoadListener;
import unnamed.LazyUtils;
import unnamed.LogHelper;
import unnamed.MatchTypeUtils;
import unnamed.ThumbnailSize;
import unnamed.ThumbnailStyleable;
import unnamed.UiUtilsKt;
import unnamed.UserManager;

import kotlin.Unit;

@Deprecated
public class OldThumbnailView extends ConstraintLayout {
    /**
     * Indexed by the integer in styled attribute 11 in the constructor, so the order here is the
     * contract: a value of 6 selects CENTER_CROP and 0 selects MATRIX. A value outside 0 to 7
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final ImageView.ScaleType[] SCALE_TYPES = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * Child views are resolved once in the constructor from the inflated layout and are never
     * reassigned.
     */
    public final TextView authorText;
    public final View dimOverlay;
    public final TextView badgeText;
    public final ViewGroup thumbnailContents;
    public final ImageView docTypeBadge;
    public final View metadataContent;
    public final View metadataDocTypeBadge;
    public final ImageView thumbnailImage;
    public final ViewGroup metadataContainer;
    public final RelativeLayout placeholderContainer;
    public final TextView placeholderTitle;
    public final TextView placeholderAuthor;
    public final View selectedOverlay;
    public final TextView titleText;
    public final UploadedByView uploadedByView;
    public final ViewGroup articleMetadataContainer;
    public final ImageView articleImage;
    public final ImageView articlePublisherLogo;
    public final TextView articlePublisherName;
    public final TextView articleTitle;
    public final TextView articleSubtitle;
    public final TextView articleReadingTime;
    public final ViewGroup imageUgcTypeBadges;

    /**
     * Extra margins pushed into the layout params by setLayoutParams. A value of -1 leaves the
     * corresponding margins of the params untouched. The constructor defaults both to -1 when the
     * attributes are absent.
     */
    public int horizontalMargin;
    public int verticalMargin;

    /**
     * The last size requested through setThumbnailSize. setThumbnailSquareMatchType squares from
     * these values without overwriting them, so a later match type can still reach the original
     * dimensions.
     */
    public int thumbnailWidth;
    public int thumbnailHeight;

    /**
     * Starts at 0. setThumbnailSquareMatchType returns early when asked for the value already
     * stored here.
     */
    public int thumbnailSquareMatchType;
    /**
     * Recomputed by every applyThumbnailSize call. sizeCategory picks the badge text size in
     * updateBadge, and thumbnailSize is the ThumbnailSize entry whose category equals
     * sizeCategory, falling back to MEDIUM.
     */
    public int sizeCategory = 1;
    public ThumbnailSize thumbnailSize = ThumbnailSize.MEDIUM;

    /**
     * These defaults apply only when the matching styled attribute is missing. showRestrictions is
     * also forced to false in the constructor for narrow widths.
     */
    public boolean showMetadata = true;
    public boolean showPlaceholder = true;
    public boolean showRestrictions = true;
    public boolean showThrottled = true;
    public boolean showDocTypeBadge = true;
    /**
     * Set to false when the layout supplies a scale type through attribute 11.
     */
    public boolean hasCustomScaleType = true;
    public boolean showDefaultBackground = true;
    public boolean fitArticleImage = false;

    /**
     * Read from dimension resources, with the fractional pixel value truncated by the int cast.
     * They are the fallback when the width and height attributes are absent.
     */
    public final int defaultWidth;
    public final int defaultHeight;
    public ImageLoadListener imageLoadCompletionListener;
    /**
     * Null until setDocument receives a non-null document, because setDocument ignores null.
     */
    public Document document;

    public OldThumbnailView(Context context) {
        this(context, null);
    }

    public OldThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OldThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflate layout
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this view, and the
        // findViewById calls below can resolve them.
        inflater.inflate(R.layout.layout_thumbnail_old, this, true);

        authorText = findViewById(R.id.thumbnailAuthor);
        dimOverlay = findViewById(R.id.dim_overlay);
        badgeText = findViewById(R.id.badgeText);
        thumbnailContents = findViewById(R.id.thumbnailViewContents);
        docTypeBadge = findViewById(R.id.imageDocTypeBadge);
        thumbnailImage = findViewById(R.id.document_thumbnail);
        metadataContainer = findViewById(R.id.metadataContainer);
        metadataContent = findViewById(R.id.layoutMetadataContent);
        metadataDocTypeBadge = findViewById(R.id.metadataDocTypeBadge);
        placeholderContainer = findViewById(R.id.placeholderContainer);
        placeholderTitle = findViewById(R.id.placeholderTitle);
        placeholderAuthor = findViewById(R.id.placeholderAuthor);
        selectedOverlay = findViewById(R.id.item_selected);
        titleText = findViewById(R.id.thumbnailTitle);
        uploadedByView = findViewById(R.id.thumbnailUploadedBy);
        articleMetadataContainer = findViewById(R.id.articleMetadataContainer);
        articleImage = findViewById(R.id.articleImage);
        articlePublisherLogo = findViewById(R.id.articlePublisherLogo);
        articlePublisherName = findViewById(R.id.articlePublisherName);
        articleTitle = findViewById(R.id.articleTitle);
        articleSubtitle = findViewById(R.id.articleSubtitle);
        articleReadingTime = findViewById(R.id.articleReadingTime);
        imageUgcTypeBadges = findViewById(R.id.imageUgcTypeBadges);

        AppCompatResources.getDrawable(getContext(), R.drawable.cohesive_thumbnail_background);
        ContextCompat.getColor(getContext(), R.color.spl_color_mobile_background_teal);
        defaultWidth = (int) getResources().getDimension(R.dimen.thumbnail_width);
        defaultHeight = (int) getResources().getDimension(R.dimen.thumbnail_height);

        // Resolves attributes from the XML, then the theme default style attribute, with no
        // default style resource. The TypedArray must be recycled, which the finally block does
        // even if a read below throws.
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, ThumbnailStyleable.OLD_THUMBNAIL_VIEW, defStyleAttr, 0);

        try {
            showMetadata = attributes.getBoolean(4, showMetadata);
            showPlaceholder = attributes.getBoolean(5, showPlaceholder);
            showRestrictions = attributes.getBoolean(6, showRestrictions);
            showThrottled = attributes.getBoolean(8, showThrottled);
            showDocTypeBadge = attributes.getBoolean(3, showDocTypeBadge);
            fitArticleImage = attributes.getBoolean(16, fitArticleImage);

            // Only an explicit attribute overrides the scale type coming from the inflated layout.
            if (attributes.hasValue(11)) {
                hasCustomScaleType = false;

                int scaleType = attributes.getInt(11, 0);
                thumbnailImage.setScaleType(SCALE_TYPES[scaleType]);
            }

            showDefaultBackground = attributes.getBoolean(2, showDefaultBackground);
            // With this flag false, setDocument also skips reassigning the background, so the
            // image stays without one.
            if (!showDefaultBackground) {
                thumbnailImage.setBackground(null);
            }

            // Index 13 is the width and index 12 the height, both in pixels, falling back to the
            // dimension resources read above.
            int width = attributes.getDimensionPixelSize(13, defaultWidth);
            int height = attributes.getDimensionPixelSize(12, defaultHeight);

            // This runs after showRestrictions was read from its attribute, so a width below the
            // small threshold hides restriction badges even when the layout asks for them.
            if (width < getResources().getDimensionPixelSize(R.dimen.thumbnail_small_threshold)) {
                showRestrictions = false;
            }

            // This must run before the square match type below, because
            // setThumbnailSquareMatchType derives its square from thumbnailWidth and
            // thumbnailHeight.
            setThumbnailSize(width, height);

            // The attribute stores a position that is matched against MatchTypeUtils.ordinal of
            // each option from valuesOf(3). The first option whose ordinal equals the stored value
            // wins; if none matches, the option value 1 is used.
            if (attributes.hasValue(9)) {
                int type = attributes.getInt(9, 0);

                // The attribute holds the ordinal; fall back to the first match type
                int thumbnailSquareMatchType = 1;
                for (int typeOption : MatchTypeUtils.valuesOf(3)) {
                    if (MatchTypeUtils.ordinal(typeOption) == type) {
                        thumbnailSquareMatchType = typeOption;
                        break;
                    }
                }
                setThumbnailSquareMatchType(thumbnailSquareMatchType);
            }

            // The -1 default is the sentinel that makes setLayoutParams leave these margins alone.
            horizontalMargin = attributes.getDimensionPixelOffset(14, -1);
            verticalMargin = attributes.getDimensionPixelOffset(15, -1);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Builds a hidden style by default, which is what any caller gets when no document is set.
     * Throttling takes precedence: if showThrottled is on and the raw status equals 4, an
     * "available soon" badge is shown and restrictions are not checked. Otherwise, when
     * showRestrictions is on, the ordinal of the status chooses the badge: 0 is unavailable with
     * the dim overlay, 1 is sample only and 2 is expiring. Any other ordinal leaves the badge
     * hidden.
     */
    private BadgeStyle getBadgeStyle() {
        final BadgeStyle badgeStyle = new BadgeStyle();
        badgeStyle.visibility = View.GONE;
        badgeStyle.textColorResId = R.color.spl_color_mobile_text_light;
        badgeStyle.showDimOverlay = false;

        if (document != null) {
            int nonMemberMatchType = DocumentUtils.getAvailabilityStatus(document);

            // The raw status value is compared here, whereas the switch below compares its
            // MatchTypeUtils ordinal.
            if (showThrottled && nonMemberMatchType == 4) {
                badgeStyle.visibility = View.VISIBLE;
                badgeStyle.textResId = R.string.thumbnail_available_soon;
                badgeStyle.backgroundResId = R.color.spl_color_mobile_background_statustag_upcoming;
                badgeStyle.textColorResId = R.color.spl_color_mobile_text_success;
            } else if (showRestrictions) {
                switch (MatchTypeUtils.ordinal(nonMemberMatchType)) {
                    case 1:
                        badgeStyle.visibility = View.VISIBLE;
                        badgeStyle.textResId = R.string.thumbnail_badge_sample_only;
                        badgeStyle.backgroundResId = R.color.spl_color_mobile_background_600;
                        break;
                    case 2:
                        badgeStyle.visibility = View.VISIBLE;
                        badgeStyle.textResId = R.string.thumbnail_badge_expiring;
                        badgeStyle.backgroundResId = R.color.spl_color_mobile_background_slate;
                        break;
                    case 0:
                        badgeStyle.visibility = View.VISIBLE;
                        badgeStyle.textResId = R.string.thumbnail_badge_unavailable;
                        badgeStyle.backgroundResId = R.color.spl_color_mobile_background_slate;
                        badgeStyle.showDimOverlay = true;
                        break;
                }
            }
        }

        return badgeStyle;
    }

    private void setDocTypeBadgeVisibility(int newVisibility) {
        docTypeBadge.setVisibility(newVisibility);
    }

    public ImageView getThumbnail() {
        return thumbnailImage;
    }

    /**
     * Chooses among three renderings and requires a non-null document. Articles get the article
     * container. Other documents get title, author and badge views inside metadataContainer. When
     * displayMetadata is false, all metadata is hidden and image loads are cancelled. The article
     * path, the hidden path and the UGC case of the regular path each end with updateDocTypeBadge.
     */
    private void setUpMetadata(boolean displayMetadata) {
        if (displayMetadata) {
            setMetadataViewsVisibility(VISIBLE);

            // The regular metadataContainer is hidden here, so only the article overlay remains
            // visible for articles.
            if (this.document.isArticle()) {
                UiUtilsKt.setVisibilityRecursive(articleMetadataContainer, View.VISIBLE);
                articleMetadataContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_article_thumbnail_overlay));
                metadataContainer.setVisibility(View.GONE);
                metadataDocTypeBadge.setBackgroundResource(0);
                Resources resources = getResources();
                // imageHeight and the other thumbnailSize fields are resource ids passed to
                // getDimension calls. A value of 0 means the current size class defines no article
                // image, so hasImage is false even when the document has one.
                boolean hasImage = this.document.hasRegularImage() && this.thumbnailSize.imageHeight > 0;
                int imageBottomMargin = resources.getDimensionPixelOffset(this.thumbnailSize.imageBottomMargin);
                int topPadding;
                if (hasImage) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) articleImage.getLayoutParams();
                    marginLayoutParams.height = resources.getDimensionPixelSize(this.thumbnailSize.imageHeight);
                    marginLayoutParams.bottomMargin = imageBottomMargin;
                    // Deferred until articleImage is laid out, so getWidth and getHeight are real
                    // pixel sizes when the image URL is built.
                    LazyUtils.doOnLayout(articleImage, false, () -> {
                        articleImage.setVisibility(View.VISIBLE);
                        UrlImageLoader.load(articleImage, ContentSource.buildImageUrl(document.getServerId(), articleImage.getWidth(), articleImage.getHeight(), ImageCropMode.CROPPED, Document.TYPE_ARTICLE));
                    });
                    // With an image, the container gets no top padding and the image's bottom
                    // margin provides the gap. Without one, that margin becomes the top padding
                    // instead. For a 16px margin: with an image the padding is 0 top and 16
                    // bottom; without one it is 16 and 16.
                    topPadding = 0;
                } else {
                    articleImage.setVisibility(View.GONE);
                    // Cancelling here keeps a load still pending for an earlier document from
                    // filling the now-hidden view.
                    UrlImageLoader.cancel(articleImage);
                    topPadding = imageBottomMargin;
                }
                articleMetadataContainer.setPadding(articleMetadataContainer.getPaddingLeft(), topPadding, articleMetadataContainer.getPaddingRight(), imageBottomMargin);
                this.articleTitle.setText(this.document.getTitle());
                this.articleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) resources.getDimension(this.thumbnailSize.titleTextSize));
                // The title may use more lines when no image takes up the space.
                int maxLines = hasImage ? this.thumbnailSize.maxLinesWithImage : this.thumbnailSize.maxLinesWithoutImage;
                this.articleTitle.setMaxLines(maxLines);
                // A descriptionTextSize of 0 means the size class shows no subtitle.
                // ArticleTextBinder receives the max line count computed above along with the
                // short description.
                if (this.thumbnailSize.descriptionTextSize > 0) {
                    this.articleSubtitle.setVisibility(View.VISIBLE);
                    this.articleSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) resources.getDimension(this.thumbnailSize.descriptionTextSize));
                    ArticleTextBinder.bind(this.articleTitle, this.articleSubtitle, this.document.getShortDescription(), maxLines, this.articleTitle);
                } else {
                    this.articleSubtitle.setVisibility(View.GONE);
                }
                // The same count is used to pick the plural form and fill the format argument, so
                // 1 selects the singular text and 5 the plural one.
                int readingMinutes = DocumentUtils.getReadingTimeMinutes(this.document, UserManager.instance.getAccountInfo());
                this.articleReadingTime.setText(getResources().getQuantityString(R.plurals.estimated_time_minutes, readingMinutes, readingMinutes));
                if (this.document.getPublisher() != null) {
                    this.articlePublisherName.setVisibility(View.VISIBLE);
                    String nameOrUsername = this.document.getPublisher().getNameOrUsername();
                    this.articlePublisherName.setText(nameOrUsername);
                    this.articlePublisherName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) resources.getDimension(this.thumbnailSize.titleTextSize));
                    // The logo stays hidden until the success callback reveals it. A failed load
                    // therefore only logs and leaves the publisher name without a logo.
                    articlePublisherLogo.setVisibility(View.GONE);
                    articlePublisherLogo.setContentDescription(nameOrUsername);
                    int logoHeight = articlePublisherLogo.getLayoutParams().height;
                    UserLegacy publisher = this.document.getPublisher();
                    // The callbacks return Unit.INSTANCE because UrlImageLoader takes Kotlin
                    // function types.
                    UrlImageLoader.load(this.articlePublisherLogo, ContentSource.buildImageUrl(publisher.getServerId(), logoHeight, 0, ImageCropMode.FIT, "publication_full"), null, null, drawable -> {
                        articlePublisherLogo.setVisibility(View.VISIBLE);
                        return Unit.INSTANCE;
                    }, error -> {
                        LogHelper.warn("ThumbnailView", "publisher logo failed: " + error);
                        return Unit.INSTANCE;
                    });
                } else {
                    UrlImageLoader.cancel(articlePublisherLogo);
                    this.articlePublisherName.setVisibility(View.GONE);
                    articlePublisherLogo.setVisibility(View.GONE);
                    LogHelper.warn("ThumbnailView", "no publisher for article " + this.document);
                }
                updateDocTypeBadge();
                // The early return keeps the regular-document setup below from running for
                // articles.
                return;
            }

            // Article views are hidden and their pending loads cancelled, so a view reused after
            // showing an article does not show late article images.
            articleMetadataContainer.setVisibility(View.GONE);
            metadataContainer.setVisibility(View.VISIBLE);
            metadataContent.setBackgroundResource(R.drawable.bg_thumbnail_overlay);
            UrlImageLoader.cancel(articleImage);
            UrlImageLoader.cancel(articlePublisherLogo);
            this.titleText.setText(this.document.getTitle());
            this.articlePublisherName.setVisibility(View.GONE);
            articlePublisherLogo.setVisibility(View.GONE);
            this.articleReadingTime.setVisibility(View.GONE);
            // The overlay doc-type badge is hidden for regular metadata, because
            // metadataDocTypeBadge carries the type there. The UGC branch below still runs
            // updateDocTypeBadge, which shows imageUgcTypeBadges instead.
            setDocTypeBadgeVisibility(View.GONE);
            Document doc = this.document;
            // This is the same type condition updateDocTypeBadge uses: only canonical books,
            // audiobooks and podcast episodes get a badge.
            if ((doc.isBook() && doc.isCanonical()) || doc.isAudioBook() || doc.isPodcastEpisode()) {
                metadataDocTypeBadge.setBackgroundResource(DocumentUtils.getDocTypeBadgeRes(this.document));
                metadataDocTypeBadge.setContentDescription(getContext().getString(DocumentUtils.getDocTypeDescriptionRes(this.document)));
            } else {
                metadataDocTypeBadge.setVisibility(View.GONE);
            }
            String firstAuthorOrPublisherName = this.document.getFirstAuthorOrPublisherName();
            this.uploadedByView.setVisibility(View.GONE);
            // UGC shows the uploader view instead of author text. Other documents show author text
            // only when the name is non-empty, so a null or empty name hides it.
            if (this.document.isUgc()) {
                updateDocTypeBadge();
                this.uploadedByView.setVisibility(View.VISIBLE);
                this.uploadedByView.setUsername(this.document.getFirstAuthorOrPublisherName());
                this.authorText.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(firstAuthorOrPublisherName)) {
                this.authorText.setVisibility(View.VISIBLE);
                this.authorText.setText(firstAuthorOrPublisherName);
            } else {
                this.authorText.setVisibility(View.GONE);
            }
        } else {
            articleMetadataContainer.setVisibility(View.GONE);
            UrlImageLoader.cancel(articleImage);
            UrlImageLoader.cancel(articlePublisherLogo);
            setMetadataViewsVisibility(View.GONE);
            updateDocTypeBadge();
        }
    }

    private void setupDocTypeBadgeImage(int badgeResId) {
        FS.Resources_setImageResource(docTypeBadge, badgeResId);
    }

    /**
     * The current params are reapplied through the overridden setLayoutParams so the new margins
     * take effect now. If the view has no params yet, the stored values are applied the first time
     * params are set.
     */
    public void setTotalMargins(int horizontalMargin, int verticalMargin) {
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;

        if (getLayoutParams() != null) {
            setLayoutParams(getLayoutParams());
        }
    }

    /**
     * Ordinal 1 squares to thumbnailHeight, ordinal 2 squares to thumbnailWidth, and any other
     * ordinal restores the stored size. For a stored 200x300, ordinal 1 applies 300x300, ordinal 2
     * applies 200x200, and the default applies 200x300. thumbnailWidth and thumbnailHeight are not
     * changed.
     */
    public final void setThumbnailSquareMatchType(int squareType) {
        if (thumbnailSquareMatchType == squareType) {
            LogHelper.debug("ThumbnailView", "adjustThumbnailSize - thumbnailSquareMatchType is already set to the same values returning early");
            return;
        }

        thumbnailSquareMatchType = squareType;

        int width = thumbnailWidth;
        int height;

        switch (MatchTypeUtils.ordinal(squareType)) {
            case 1:
                width = thumbnailHeight;
                height = width;
                break;
            case 2:
                height = width;
                break;
            default:
                height = thumbnailHeight;
                break;
        }
        applyThumbnailSize(width, height);

        // The badge image is refreshed only while the badge is visible, because the new size may
        // change the resolved drawable. This reads document, so document must be set when the
        // badge is visible.
        if (docTypeBadge.getVisibility() == View.VISIBLE) {
            setupDocTypeBadgeImage(DocumentUtils.getDocTypeBadgeRes(document));
        }
    }

    /**
     * When the badge is hidden, the dim overlay is hidden too and no text or colors are set.
     * Otherwise the text, background, text color, overlay and size all come from getBadgeStyle.
     */
    public final void updateBadge() {
        BadgeStyle badgeStyle = getBadgeStyle();
        badgeText.setVisibility(badgeStyle.visibility);

        if (badgeStyle.visibility != View.VISIBLE) {
            dimOverlay.setVisibility(View.GONE);
            return;
        }

        badgeText.setText(badgeStyle.textResId);
        Drawable backgroundDrawable = badgeText.getBackground();
        // A layered background keeps its shape: the layer with id badgeColor, which is cast to
        // GradientDrawable, is only recolored. Any other background is replaced outright by the
        // color resource.
        if (backgroundDrawable instanceof LayerDrawable) {
            GradientDrawable shape = (GradientDrawable) ((LayerDrawable) backgroundDrawable).findDrawableByLayerId(R.id.badgeColor);
            shape.setColor(ContextCompat.getColor(getContext(), badgeStyle.backgroundResId));
        } else {
            badgeText.setBackgroundResource(badgeStyle.backgroundResId);
        }

        badgeText.setTextColor(ContextCompat.getColor(getContext(), badgeStyle.textColorResId));
        dimOverlay.setVisibility(badgeStyle.showDimOverlay ? View.VISIBLE : View.GONE);

        int textSizeResId;
        // Size categories with ordinals 1 to 3 use caption text, and every other ordinal uses
        // body_2 text.
        switch (MatchTypeUtils.ordinal(sizeCategory)) {
            case 1:
            case 2:
            case 3:
                textSizeResId = R.dimen.caption_text_size;
                break;
            default:
                textSizeResId = R.dimen.body_2_text_size;
                break;
        }

        int textSize = getResources().getDimensionPixelSize(textSizeResId);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Requires a non-null document. UGC shows imageUgcTypeBadges and hides the single doc-type
     * badge. Otherwise the badge shows only when the resource id is positive, showDocTypeBadge is
     * on and the type condition holds, and the UGC badges are hidden.
     */
    public final void updateDocTypeBadge() {
        if (document.isUgc()) {
            imageUgcTypeBadges.setVisibility(View.VISIBLE);
            setDocTypeBadgeVisibility(View.GONE);
            return;
        }

        int badgeResId = DocumentUtils.getDocTypeBadgeRes(document);
        if (badgeResId > 0 && showDocTypeBadge) {
            if ((document.isBook() && document.isCanonical()) || document.isAudioBook() || document.isPodcastEpisode()) {
                String description = getContext().getString(DocumentUtils.getDocTypeDescriptionRes(document));
                setDocTypeBadgeVisibility(View.VISIBLE);
                setupDocTypeBadgeImage(badgeResId);
                docTypeBadge.setContentDescription(description);
            } else {
                setDocTypeBadgeVisibility(View.GONE);
            }
        } else {
            setDocTypeBadgeVisibility(View.GONE);
        }
        imageUgcTypeBadges.setVisibility(View.GONE);
    }

    public void setDocument(Document document) {
        setDocument(document, true);
    }

    /**
     * A null document is logged and ignored, leaving the previous document and views unchanged.
     */
    public void setDocument(Document document, boolean adjustTextScale) {
        if (document == null) {
            LogHelper.error("Null document passed to setDocument");
            return;
        }

        this.document = document;

        if (showDefaultBackground) {
            thumbnailImage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.cohesive_thumbnail_background));
        }

        // When both flags are off the badge is not refreshed, so it keeps whatever state an
        // earlier call left.
        if (showRestrictions || showThrottled) {
            updateBadge();
        }

        // Full metadata needs showMetadata and a document that is not an issue, and the document
        // must be a song, not non-UGC, or an article. A non-UGC book that is neither a song nor an
        // article gets false here and falls to the placeholder.
        boolean showFullMetadata = showMetadata &&
                !document.isIssue() &&
                (document.isSong() || !document.isNonUgc() || document.isArticle());

        setUpMetadata(showFullMetadata);

        // The placeholder appears only when full metadata does not. The cast requires
        // placeholderContainer to sit inside a FrameLayout in the inflated layout.
        if (showPlaceholder && !showFullMetadata) {
            placeholderTitle.setText(document.getTitle());
            placeholderContainer.setVisibility(VISIBLE);

            final FrameLayout.LayoutParams placeholderContainerParams = (FrameLayout.LayoutParams) placeholderContainer.getLayoutParams();

            // Non-UGC placeholders show the author and pin to the top, while UGC placeholders show
            // only the title, pinned to the bottom.
            if (document.isNonUgc()) {
                placeholderAuthor.setText(document.getFirstAuthorOrPublisherName());
                placeholderAuthor.setVisibility(VISIBLE);
                placeholderContainerParams.gravity = Gravity.TOP;
            } else {
                placeholderAuthor.setVisibility(GONE);
                placeholderContainerParams.gravity = Gravity.BOTTOM;
            }

            // The params are set again after changing gravity so the container lays out anew.
            placeholderContainer.setLayoutParams(placeholderContainerParams);
        } else {
            placeholderContainer.setVisibility(GONE);
        }

        if (adjustTextScale) {
            // Posted to the image's message queue, so the text sizes use thumbnailSize as it
            // stands when the runnable runs, not at call time.
            thumbnailImage.post(() -> {
                // The placeholder's text follows the thumbnail's size class.
                placeholderTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(thumbnailSize.titleTextSize));
                placeholderAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.caption_text_size));
            });
        }
    }

    public void setDocument(DocumentWrapper documentWrapper) {
        setDocument(DocumentUtils.toDocument(documentWrapper));
    }

    public void setImageLoadCompletionListener(ImageLoadListener imageLoadCompletionListener) {
        this.imageLoadCompletionListener = imageLoadCompletionListener;
    }

    /**
     * super runs first, and the same params object is then modified in place. The cast requires
     * MarginLayoutParams from the parent. Margins stay untouched while the fields hold -1.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        ViewGroup.MarginLayoutParams paddedLayoutParams = (ViewGroup.MarginLayoutParams) params;
        if (horizontalMargin != -1) {
            paddedLayoutParams.leftMargin = horizontalMargin;
            paddedLayoutParams.rightMargin = horizontalMargin;
        }
        if (verticalMargin != -1) {
            paddedLayoutParams.topMargin = verticalMargin;
            paddedLayoutParams.bottomMargin = verticalMargin;
        }
    }

    public void setMetadataViewsVisibility(int visibility) {
        UiUtilsKt.setVisibilityRecursive(metadataContainer, visibility);
    }

    /**
     * Posted rather than applied directly, so it runs after work already queued on the image.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        thumbnailImage.post(() -> thumbnailImage.setScaleType(scaleType));
    }

    /**
     * A null value clears selection and hides the overlay. A non-null value shows the overlay and
     * gives both this view and the overlay that selected state.
     */
    public void setSelectionMode(Boolean selectionModeDefinesSelected) {
        if (selectionModeDefinesSelected != null) {
            super.setSelected(selectionModeDefinesSelected);
            selectedOverlay.setVisibility(VISIBLE);
            selectedOverlay.setSelected(selectionModeDefinesSelected);
        } else {
            super.setSelected(false);
            selectedOverlay.setVisibility(GONE);
        }
    }

    /**
     * The badge is refreshed at once. With no document set, updateBadge leaves it hidden.
     */
    public void setShowRestrictions(boolean showRestrictions) {
        this.showRestrictions = showRestrictions;
        updateBadge();
    }

    public void setShowThrottled(boolean showThrottled) {
        this.showThrottled = showThrottled;
        updateBadge();
    }

    /**
     * Resizes the inner contents, then derives sizeCategory from width alone. The categories from
     * MatchTypeUtils.valuesOf(4) are tried in the order returned, each mapped to its threshold,
     * and the first one whose threshold the width reaches wins. If none is reached, the category
     * stays 1. thumbnailSize then becomes the entry with that category, or MEDIUM if no entry has
     * it.
     */
    public final void applyThumbnailSize(int width, int height) {
        final ViewGroup.LayoutParams innerParams = thumbnailContents.getLayoutParams();
        innerParams.width = width;
        innerParams.height = height;
        thumbnailContents.setLayoutParams(innerParams);

        Resources res = getResources();
        int sizeCat = 1; // Used when the width is below every threshold
        for (int category : MatchTypeUtils.valuesOf(4)) {
            int threshold;
            switch (category) {
                case 1:
                    threshold = R.dimen.thumbnail_large_threshold;
                    break;
                case 2:
                    threshold = R.dimen.thumbnail_medium_threshold;
                    break;
                case 3:
                    threshold = R.dimen.thumbnail_small_threshold;
                    break;
                case 4:
                    threshold = R.dimen.thumbnail_tiny_threshold;
                    break;
                default:
                    // Any category outside 1 to 4 throws here instead of picking a threshold.
                    throw new NullPointerException();
            }
            if (width >= res.getDimensionPixelSize(threshold)) {
                sizeCat = category;
                break;
            }
        }
        sizeCategory = sizeCat;

        thumbnailSize = ThumbnailSize.MEDIUM; // In case no matching size category is found
        // The loop variable shadows the field, hence this.thumbnailSize on assignment.
        for (ThumbnailSize thumbnailSize : ThumbnailSize.values()) {
            if (thumbnailSize.category == sizeCategory) {
                this.thumbnailSize = thumbnailSize;
                break;
            }
        }
    }

    /**
     * Sets view thumbnailWidth and thumbnailHeight.
     */
    public void setThumbnailSize(int width, int height) {
        // The unchanged-size check skips the work. Otherwise the raw width and height are applied,
        // replacing any squaring from setThumbnailSquareMatchType until the match type changes.
        if (thumbnailHeight == height && thumbnailWidth == width) {
            LogHelper.debug("ThumbnailView", "setThumbnailSize - width and height are already set to the same values; returning early");
            return;
        }

        thumbnailWidth = width;
        thumbnailHeight = height;
        applyThumbnailSize(thumbnailWidth, thumbnailHeight);
    }
}
