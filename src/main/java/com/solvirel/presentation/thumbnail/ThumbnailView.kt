/*
 * Renders one thumbnail card from a ThumbnailModel: it sizes the content area, paints a shaped
 * border background, loads the cover image, and overlays a placeholder, metadata, a type badge, a
 * restriction badge and shadows. Each display property stores an explicit override, and where it
 * has a custom getter it falls back to values derived from the model. Setters refresh only the
 * views they affect, and only once styled attributes have been loaded. Assigning model refreshes
 * the views in a fixed order, with layout size first, because the background radii and sized image
 * requests read the width and height it resolves. Cover images are loaded through ImageLoader
 * using imageConfig, which wraps imageSource.
 */
package com.solvirel.presentation.thumbnail

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.solvirel.app.reader0.docs.R
import unnamed.ActionRef
import unnamed.AnalyticsLogger
import unnamed.ArticleMetadataSize
import unnamed.ArticleTextBinder
import unnamed.AspectRatioSource
import unnamed.AspectRatioType
import unnamed.AvailabilityState
import unnamed.BadgeType
import unnamed.ContentSource
import unnamed.ContributorRole
import unnamed.DispatchingClickListener
import unnamed.DispatchingLongClickListener
import unnamed.ImageConfig
import unnamed.ImageCropMode
import unnamed.ImageLoader
import unnamed.ImageRequest
import unnamed.ImageSource
import unnamed.ImageSourceCropped
import unnamed.ImageSourceFixedSize
import unnamed.ImageSourceSized
import unnamed.ImageViewLoader
import unnamed.LogHelper
import unnamed.MetadataType
import unnamed.MotionSettings
import unnamed.ShapeConfig
import unnamed.ThumbnailCallback
import unnamed.ThumbnailKind
import unnamed.ThumbnailLoadListener
import unnamed.ThumbnailLongClickListener
import unnamed.ThumbnailModel
import unnamed.ThumbnailRef
import unnamed.ThumbnailShape
import unnamed.ThumbnailShapeUtils
import unnamed.ThumbnailSize
import unnamed.ThumbnailStyleable
import unnamed.ThumbnailType
import unnamed.ThumbnailViewHolder
import unnamed.setVisibilityRecursive

internal class ThumbnailView : ConstraintLayout {
    /**
     * Inflated into this view during construction, before any update method runs, so every update
     * method can reach the child views. This includes the init block, which runs ahead of the
     * constructor bodies.
     */
    internal val binding = ThumbnailViewHolder.inflate(LayoutInflater.from(context), this)
    /**
     * Reads the dimension resource as a raw float rather than a pixel size. getValue fills the
     * TypedValue and resolves references, and float reads its data as a floating value. The factor
     * is used for both the background corner radii and the image ShapeConfig.
     */
    val backgroundShapeCurveFactor = TypedValue().run {
        context.resources.getValue(R.dimen.thumbnail_corner_curve_factor, this, true)
        float
    }
    /**
     * Stays false while loadStyledAttributes assigns properties, so those setters only store
     * values and leave the views alone. It becomes true after the typed array is recycled, and
     * from then on each setter refreshes its views.
     */
    var attrsLoaded = false
    /**
     * Pixel size last computed by updateLayoutSize, starting at 0. updateBackground reads
     * resolvedWidth for corner radii, and ImageSourceSized requests fall back to both values when
     * this view has no layout params.
     */
    private var resolvedWidth = 0
    private var resolvedHeight = 0
    private val thumbnailShapeUtils = ThumbnailShapeUtils.DEFAULT

    /**
     * Every assignment refreshes the view, including when the same model instance is set again.
     */
    var model: ThumbnailModel? = null
        set(value) {
            // Captured before field is replaced so that the old and new image sources can be
            // compared.
            val previousImageSource = field?.imageSource

            field = value

            // The cheap path requires a non-null model, an image source equal to the previous one,
            // and a hidden placeholder. It skips updatePlaceholder and updateImage, so an
            // unchanged cover is not loaded again. A null model, a changed source or a visible
            // placeholder takes the full path. Both paths run updateLayoutSize first because
            // updateBackground reads resolvedWidth.
            if (value != null && previousImageSource == value.imageSource && binding.placeholderContainer.visibility == View.GONE) { // cheap update
                updateLayoutSize()
                updateBackground()
                updateMetadata()
                updateBadge()
                updateRestrictionBadge()
            } else {    // update everything
                updateLayoutSize()
                updateBackground()
                updatePlaceholder()
                updateImage()
                updateMetadata()
                updateBadge()
                updateRestrictionBadge()
            }
            // Runs on both paths because the shadow drawables depend on the model's shape, which
            // can change while the image source stays the same.
            updateShadows()
        }

    /**
     * The getter returns the explicit value if one was set; otherwise it maps the model's
     * aspectRatioSource to the matching type. No model, or THUMBNAIL_WIDTH_THUMBNAIL_HEIGHT, gives
     * CUSTOM_WIDTH_AND_HEIGHT. The setter compares against the stored override, not the derived
     * value. A change also reloads the image, because the cropped request size depends on the
     * type.
     */
    var aspectRatioType: AspectRatioType? = null
        get() = field ?: when (model?.aspectRatioSource) {
            null,
            AspectRatioSource.THUMBNAIL_WIDTH_THUMBNAIL_HEIGHT,
            -> AspectRatioType.CUSTOM_WIDTH_AND_HEIGHT
            AspectRatioSource.SQUARE_FIXED_WIDTH -> AspectRatioType.SQUARE_FIXED_WIDTH
            AspectRatioSource.SQUARE_FIXED_HEIGHT -> AspectRatioType.SQUARE_FIXED_HEIGHT
            AspectRatioSource.PORTRAIT_FIXED_HEIGHT -> AspectRatioType.PORTRAIT_FIXED_HEIGHT
            AspectRatioSource.PORTRAIT_FIXED_WIDTH -> AspectRatioType.PORTRAIT_FIXED_WIDTH
        }
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateLayoutSize()
                updateImage()
                updateBadge()
            }
        } else {
            // no action
        }
    /**
     * Without an override, articles get CENTER_CROP and every other type gets FIT_XY. The value is
     * applied to the image view on the next updateImage.
     */
    var scaleType: ScaleType? = null
        get() = field ?: when (model?.thumbnailType) {
            ThumbnailType.ARTICLE -> ScaleType.CENTER_CROP
            else -> ScaleType.FIT_XY
        }
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateImage()
            }
        } else {
            // no action
        }
    /**
     * Crop mode used for ImageSourceCropped requests. Without an override, articles use
     * CROPPED_NORTH and every other type uses STRETCHED.
     */
    var sizing: ImageCropMode? = null
        get() = field ?: when (model?.thumbnailType) {
            ThumbnailType.ARTICLE -> ImageCropMode.CROPPED_NORTH
            else -> ImageCropMode.STRETCHED
        }
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateImage()
            }
        } else {
            // no action
        }

    /**
     * Each assignment installs a new dispatching listener on the view, even when the value is
     * null.
     */
    var onClickListener: ThumbnailCallback? = null
        set(value) {
            field = value
            setOnClickListener(DispatchingClickListener(14, value, this))
        }
    /**
     * Like onClickListener, each assignment replaces the view's long-click listener with a new
     * dispatching wrapper.
     */
    var onLongClickListener: ThumbnailLongClickListener? = null
        set(value) {
            field = value
            setOnLongClickListener(DispatchingLongClickListener(2, this, value))
        }
    var onLoadListener: ThumbnailLoadListener?
        get() = null
        set(value) {}
    /**
     * Expressed as width divided by height: updateLayoutSize computes height as width /
     * aspectRatio and width as height * aspectRatio. It is used only by the two PORTRAIT types.
     */
    var aspectRatio: Float = 0.74f
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateLayoutSize()
            }
        } else {
            // no action
        }
    /**
     * Override for the model's shape. A change redraws the background radii and reloads the image,
     * whose ShapeConfig carries the shape.
     */
    var shape: ThumbnailShape? = null
        get() = field ?: model?.shape
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateBackground()
                updateImage()
            }
        } else {
            // no action
        }

    /**
     * The getter is false whenever the model's metadataType is NONE, whatever was set. With no
     * model it returns the stored flag.
     */
    var showMetadata: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateMetadata()
            }
        } else {
            // no action
        }
        get() = field && model?.metadataType != MetadataType.NONE

    /**
     * Follows the same rule as showMetadata, keyed on badgeType NONE.
     */
    var showDocumentTypeBadge: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateBadge()
            }
        } else {
            // no action
        }
        get() = field && model?.badgeType != BadgeType.NONE

    /**
     * True only for availability states other than NONE and AVAILABLE_SOON. With no model the null
     * state is not in the list, so the stored flag is returned.
     */
    var showRestrictions: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateRestrictionBadge()
            }
        } else {
            // no action
        }
        get() = field && model?.availabilityState !in listOf(AvailabilityState.NONE, AvailabilityState.AVAILABLE_SOON)

    /**
     * True only when the model is AVAILABLE_SOON, so it is false without a model. Because
     * showRestrictions excludes that state, at most one of the two getters is true for a given
     * model.
     */
    var showThrottled: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateRestrictionBadge()
            }
        } else {
            // no action
        }
        get() = field && model?.availabilityState == AvailabilityState.AVAILABLE_SOON

    /**
     * Besides controlling updatePlaceholder, the placeholder's resulting visibility decides
     * whether the model setter may take the cheap path.
     */
    var showPlaceholder: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updatePlaceholder()
            }
        } else {
            // no action
        }

    /**
     * Turning the border off removes the background and changes the ShapeConfig passed with the
     * next image load.
     */
    var showBorder: Boolean = true
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateBackground()
                updateImage()
            }
        } else {
            // no action
        }

    /**
     * Read by applyShadowDrawable when it sets each shadow view's visibility.
     */
    var showShadow: Boolean = false
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateShadows()
            }
        } else {
            // do nothing
        }

    /**
     * Carried inside ImageConfig, so toggling it reloads the image.
     */
    var useCachedImageWhenLoadingFailed: Boolean = false
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateImage()
            }
        } else {
            // no action
        }

    /**
     * Starts from the resource default and may be replaced by a styled attribute. Besides layout,
     * it drives thumbnailSize, which selects the metadata and badge text sizes, and it gates the
     * restriction badge by a minimum width. That is why it also refreshes metadata and the
     * restriction badge. A value of -1 makes PORTRAIT_FIXED_WIDTH take the parent's width.
     */
    var thumbnailWidth: Int = context.resources.getDimensionPixelSize(R.dimen.thumbnail_width)
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateLayoutSize()
                updateBackground()
                updateMetadata()
                updateRestrictionBadge()
            }
        } else {
            // no action
        }

    /**
     * A value of -1 makes the SQUARE_FIXED_HEIGHT and PORTRAIT_FIXED_HEIGHT layouts take the
     * parent's height.
     */
    var thumbnailHeight: Int = context.resources.getDimensionPixelSize(R.dimen.thumbnail_height)
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateLayoutSize()
                updateBadge()
            }
        } else {
            // no action
        }

    /**
     * Applied as both the start and end margin, while verticalMargin becomes the top and bottom
     * margin.
     */
    var horizontalMargin: Int = 0
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateMargins()
            }
        } else {
            // no action
        }

    var verticalMargin: Int = 0
        set(value) = if (value != field) {
            field = value
            if (attrsLoaded) {
                updateMargins()
            }
        } else {
            // no action
        }

    /**
     * Runs after super and before the body of whichever constructor was called, so it sizes the
     * layout from default values. Styled attributes are read afterwards.
     */
    init {
        updateLayoutSize()
        updateMargins()
    }

    /**
     * Every constructor ends in loadStyledAttributes, so attrsLoaded is true once construction
     * returns.
     */
    constructor(context: Context) : super(context) {
        loadStyledAttributes(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadStyledAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadStyledAttributes(attrs, defStyleAttr)
    }

    /**
     * During construction layoutParams is still null, so the safe cast yields null and this does
     * nothing. Margins apply once params are assigned or a margin property changes.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // When both margins are zero, the margins carried by the new params are left untouched.
        if (horizontalMargin != 0 || verticalMargin != 0) {
            updateMargins()
        }
    }

    /**
     * Does nothing when the view has no params or its params do not support margins.
     */
    private fun updateMargins() {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            marginStart = horizontalMargin
            marginEnd = horizontalMargin
            topMargin = verticalMargin
            bottomMargin = verticalMargin
        }
    }

    /**
     * Sets a property only when its attribute is present, so defaults and earlier values survive
     * otherwise. Enum attributes are read as ordinals through getOrNull, so an out-of-range index
     * stores null and the getter falls back to the model. The default style resource passed is 0,
     * which means none.
     */
    @Suppress("LongMethod")
    private fun loadStyledAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.ThumbnailView, defStyleAttr, DEFAULT_STYLE_INDEX)
        // Indices into the ThumbnailView styleable attribute array
        with(typedArray) {
            if (hasValue(4)) {
                showMetadata = getBoolean(4, showMetadata)
            }
            if (hasValue(5)) {
                showPlaceholder = getBoolean(5, showPlaceholder)
            }
            if (hasValue(6)) {
                showRestrictions = getBoolean(6, showRestrictions)
            }
            if (hasValue(8)) {
                showThrottled = getBoolean(8, showThrottled)
            }
            if (hasValue(3)) {
                showDocumentTypeBadge = getBoolean(3, showDocumentTypeBadge)
            }
            if (hasValue(16)) {
                useCachedImageWhenLoadingFailed =
                    getBoolean(
                        16,
                        useCachedImageWhenLoadingFailed
                    )
            }
            if (hasValue(11)) {
                scaleType = ScaleType.entries.getOrNull(getInt(11, -1))
            }
            if (hasValue(10)) {
                sizing = ImageCropMode.entries.getOrNull(getInt(10, -1))
            }
            if (hasValue(2)) {
                showBorder = getBoolean(2, showBorder)
            }
            if (hasValue(7)) {
                showShadow = getBoolean(7, showShadow)
            }
            if (hasValue(13)) {
                thumbnailWidth = getDimensionPixelSize(13, thumbnailWidth)
            }
            if (hasValue(12)) {
                thumbnailHeight = getDimensionPixelSize(12, thumbnailHeight)
            }
            if (hasValue(9)) {
                aspectRatioType = AspectRatioType.entries.getOrNull(
                    getInt(9, -1)
                )
            }
            if (hasValue(14)) {
                horizontalMargin = getDimensionPixelOffset(14, horizontalMargin)
            }
            if (hasValue(15)) {
                verticalMargin = getDimensionPixelOffset(15, verticalMargin)
            }
            if (hasValue(1)) {
                // If the attribute cannot be read as an integer, the default index 0 selects the
                // first ThumbnailShape entry.
                shape = ThumbnailShape.entries.getOrNull(getInt(1, DEFAULT_STYLE_INDEX))
            }
            if (hasValue(0)) {
                aspectRatio = getFloat(0, 0.74f)
            }
            // The typed array must not be read after recycle, so every attribute is read above it.
            recycle()
        }
        attrsLoaded = true
    }

    /**
     * Writes the resolved size into the contents view's existing layout params. For example,
     * PORTRAIT_FIXED_WIDTH with width 300 and aspectRatio 0.74 gives height 300 / 0.74 = 405.4,
     * truncated to 405. PORTRAIT_FIXED_HEIGHT with height 400 gives width 296. The null branch
     * leaves both the params and the resolved values unchanged.
     */
    private fun updateLayoutSize() {
        (binding.thumbnailViewContents.layoutParams).run {
            when (aspectRatioType) {
                AspectRatioType.CUSTOM_WIDTH_AND_HEIGHT -> {
                    resolvedWidth = thumbnailWidth
                    resolvedHeight = thumbnailHeight
                }
                AspectRatioType.SQUARE_FIXED_WIDTH -> {
                    resolvedWidth = thumbnailWidth
                    resolvedHeight = resolvedWidth
                }
                AspectRatioType.SQUARE_FIXED_HEIGHT -> {
                    // -1 is the value of MATCH_PARENT. The size is copied from this view's parent
                    // as currently laid out, which is 0 before that parent has a size, and 0 when
                    // the parent is not a View.
                    if (thumbnailHeight == -1) {
                        resolvedHeight = (parent as? View)?.height ?: 0
                        resolvedWidth = (parent as? View)?.height ?: 0
                    } else {
                        resolvedWidth = thumbnailHeight
                        resolvedHeight = thumbnailHeight
                    }
                }
                AspectRatioType.PORTRAIT_FIXED_WIDTH -> {
                    if (thumbnailWidth == -1) {
                        resolvedWidth = (parent as? View)?.width ?: 0
                        resolvedHeight = (((parent as? View)?.width ?: 0) / aspectRatio).toInt()
                    } else {
                        resolvedWidth = thumbnailWidth
                        resolvedHeight = (resolvedWidth / aspectRatio).toInt()
                    }
                }
                AspectRatioType.PORTRAIT_FIXED_HEIGHT -> {
                    if (thumbnailHeight == -1) {
                        resolvedHeight = (parent as? View)?.height ?: 0
                        resolvedWidth = (((parent as? View)?.height ?: 0) * aspectRatio).toInt()
                    } else {
                        resolvedHeight = thumbnailHeight
                        resolvedWidth = (resolvedHeight * aspectRatio).toInt()
                    }
                }
                null -> return
            }
            width = resolvedWidth
            height = resolvedHeight
        }
    }

    private fun updateBackground() {
        with(binding) {
            if (this@ThumbnailView.showBorder) {
                val model = model
                if (model == null) {
                    documentThumbnail.background = null
                    return
                }
                // The cover is shown only for PDF badges.
                ugcCornerBorderCover.isVisible = model.badgeType == BadgeType.PDF
                // The shared drawable is used as-is for DEFAULT. For other shapes, mutate gives
                // this view its own drawable state, so setting the corner radii does not alter
                // other views using the same resource. The radii come from resolvedWidth, so
                // updateLayoutSize must run first.
                val background = ContextCompat.getDrawable(context, R.drawable.cohesive_thumbnail_background) as? GradientDrawable
                val shape = shape ?: model.shape
                documentThumbnail.background = if (shape == ThumbnailShape.DEFAULT) {
                    background
                } else if (background != null) {
                    (background.mutate() as GradientDrawable).apply {
                        cornerRadii = thumbnailShapeUtils.cornerRadii(resolvedWidth, backgroundShapeCurveFactor, shape)
                    }
                } else {
                    // When the resource is not a GradientDrawable, the problem is logged and the
                    // view gets no background.
                    LogHelper.fatal("ThumbnailShapeUtils", "Drawable used for curved background must be a gradient drawable")
                    null
                }
            } else {
                documentThumbnail.background = null
            }
        }
    }

    /**
     * Fills in the title, and for AUTHOR contributors only, the username. The block is placed at
     * the top for authors and at the bottom for everyone else.
     */
    private fun updatePlaceholder() {
        with(binding) {
            if (showPlaceholder && model != null) {
                with(placeholderTitle) {
                    text = model?.title
                }
                with(placeholderAuthor) {
                    model?.let {
                        when (it.contributorRole) {
                            ContributorRole.AUTHOR -> {
                                isVisible = true
                                text = it.username
                            }
                            else -> {
                                isVisible = false
                            }
                        }
                    }
                }
                with(placeholderContainer) {
                    isVisible = true
                    model?.let {
                        // Reassigning layoutParams makes the gravity change take effect. The cast
                        // requires the container to sit in a FrameLayout.
                        layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                            gravity = when (it.contributorRole) {
                                ContributorRole.AUTHOR -> Gravity.TOP
                                else -> Gravity.BOTTOM
                            }
                        }
                    }
                }
            } else {
                // When disabled or without a model, the container is hidden.
                placeholderContainer.isVisible = false
            }
        }
    }

    /**
     * Starts from hidden defaults and fills them in only when a badge applies. That requires a
     * model, one of the two flags, and a thumbnailWidth of at least thumbnail_small_threshold.
     * Throttled is checked first. Restricted states map to sample-only, unavailable and expiring,
     * each with its own string and background color. Only unavailable also dims the cover.
     */
    private fun updateRestrictionBadge() {
        with(binding) {
            var badgeTextRes = 0
            var backgroundColor = 0
            var textColor = R.color.spl_color_mobile_text_light
            var shouldShowBadge = false
            var shouldDimOverlay = false

            val model = model
            if ((showThrottled || showRestrictions) && model != null) {
                if (thumbnailWidth >= resources.getDimensionPixelSize(R.dimen.thumbnail_small_threshold)) {
                    when {
                        showThrottled -> {
                            badgeTextRes = R.string.thumbnail_available_soon
                            backgroundColor = R.color.spl_color_mobile_background_statustag_upcoming
                            textColor = R.color.spl_color_mobile_text_success
                            shouldShowBadge = true
                        }
                        showRestrictions -> {
                            when (model.availabilityState) {
                                AvailabilityState.SAMPLE_ONLY -> {
                                    badgeTextRes = R.string.thumbnail_badge_sample_only
                                    backgroundColor = R.color.spl_color_mobile_background_600
                                    shouldShowBadge = true
                                }
                                AvailabilityState.UNAVAILABLE -> {
                                    badgeTextRes = R.string.thumbnail_badge_unavailable
                                    backgroundColor = R.color.spl_color_mobile_background_slate
                                    shouldShowBadge = true
                                    shouldDimOverlay = true
                                }
                                AvailabilityState.AVAILABLE_EXPIRING -> {
                                    badgeTextRes = R.string.thumbnail_badge_expiring
                                    backgroundColor = R.color.spl_color_mobile_background_slate
                                    shouldShowBadge = true
                                }
                                else -> {
                                    // Any other state that passes showRestrictions is logged and
                                    // leaves the badge hidden.
                                    LogHelper.fatal("ThumbnailView", "Setup restriction badge : restriction type ${model.availabilityState} not implemented")
                                }
                            }
                        }
                    }
                }
            }

            // The text size follows thumbnailSize: caption for SMALL and CAROUSEL, sub-copy for
            // MEDIUM, and body for LARGE.
            if (shouldShowBadge) {
                if (badgeTextRes != 0) {
                    badgeText.setText(badgeTextRes)
                }
                badgeText.setTextColor(ContextCompat.getColor(context, textColor))

                badgeText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(
                        when (thumbnailSize) {
                            ThumbnailSize.SMALL,
                            ThumbnailSize.CAROUSEL,
                            -> R.dimen.caption_text_size
                            ThumbnailSize.MEDIUM -> R.dimen.sub_copy_text_size
                            ThumbnailSize.LARGE -> R.dimen.body_2_text_size
                        }
                    ).toFloat()
                )

                applyDocumentTypeBadgeBackgroundTint(backgroundColor)
            }

            // Both visibilities are set on every call, so a badge shown for an earlier model is
            // hidden when the new one needs none.
            badgeText.isVisible = shouldShowBadge
            dimOverlay.isVisible = shouldDimOverlay
        }
    }

    /**
     * The scale type is applied before loading. Without a config, which happens with no model or
     * no image source, the view shows the background drawable and the loader's state for the view
     * is cleared.
     */
    private fun updateImage() {
        with(binding) {
            documentThumbnail.scaleType = scaleType
            val imageConfig = imageConfig
            if (imageConfig != null) {
                ImageLoader.load(imageConfig)
            } else {
                documentThumbnail.apply {
                    setImageResource(R.drawable.cohesive_thumbnail_background)
                    ImageViewLoader.clear(this)
                }
            }
        }
    }

    /**
     * Only REC_VERTICAL and ARTICLE metadata are set up; other types are logged. When metadata is
     * hidden, both containers are gone and any article image loads are cleared.
     */
    private fun updateMetadata() {
        with(binding) {
            if (showMetadata && model != null) {
                when (model?.metadataType) {
                    MetadataType.REC_VERTICAL -> setupMetadataContent()
                    MetadataType.ARTICLE -> setupArticleMetadataContent()
                    else -> LogHelper.fatal("ThumbnailView", "Setup metadata : metadata type ${model?.metadataType} not implemented")
                }
            } else {
                metadataContainer.setVisibilityRecursive(View.GONE)
                hideMetadataViews()
            }
        }
    }

    /**
     * Picks the shadow drawables by the model's own shape, not by the shape override. Shapes
     * without a case keep whatever drawables the views already hold. The right shadow then gets an
     * end margin of left width minus right width. For example, intrinsic widths of 12 and 20 px
     * give -8. A missing drawable counts as 0.
     */
    private fun updateShadows() {
        with(binding) {
            when (model?.shape) {
                ThumbnailShape.BOOK -> {
                    applyShadowDrawable(R.drawable.book_left_shadow, thumbnailShadowLeft)
                    applyShadowDrawable(R.drawable.book_right_shadow, thumbnailShadowRight)
                    applyShadowDrawable(R.drawable.book_bottom_shadow, thumbnailShadowBottom)
                }
                ThumbnailShape.DOCUMENT -> {
                    applyShadowDrawable(R.drawable.doc_left_shadow, thumbnailShadowLeft)
                    applyShadowDrawable(R.drawable.doc_right_shadow, thumbnailShadowRight)
                    applyShadowDrawable(R.drawable.doc_bottom_shadow, thumbnailShadowBottom)
                }
                ThumbnailShape.PODCAST -> {
                    applyShadowDrawable(R.drawable.podcast_left_shadow, thumbnailShadowLeft)
                    applyShadowDrawable(R.drawable.podcast_right_shadow, thumbnailShadowRight)
                    applyShadowDrawable(R.drawable.podcast_bottom_shadow, thumbnailShadowBottom)
                    applyShadowDrawable(R.drawable.podcast_behind_shadow, thumbnailShadowBehind)
                }
                ThumbnailShape.SONGBOOK -> {
                    applyShadowDrawable(R.drawable.book_left_shadow, thumbnailShadowLeft)
                    applyShadowDrawable(R.drawable.book_bottom_shadow, thumbnailShadowBottom)
                }
                else -> {}
            }

            // Align shadow by removing space on left from right shadow width if present
            val shadowLeftDrawableInsetWidth = thumbnailShadowLeft.drawable?.intrinsicWidth ?: 0
            val shadowRightDrawableInsetWidth = thumbnailShadowRight.drawable?.intrinsicWidth ?: 0

            val thumbnailShadowRightLp = thumbnailShadowRight.layoutParams as ViewGroup.MarginLayoutParams
            val negMargin = shadowLeftDrawableInsetWidth - shadowRightDrawableInsetWidth
            thumbnailShadowRightLp.setMargins(0, 0, negMargin, 0)
            // Reassigning the params makes the new margin take effect.
            thumbnailShadowRight.layoutParams = thumbnailShadowRightLp
        }
    }

    /**
     * Hides both badge groups when badges are disabled or there is no model. UGC_PDF shows the
     * page fold and the PDF badge. REGULAR shows the icon for the thumbnail kind, with a content
     * description taken from the content type's label. Other types are logged and leave visibility
     * as it was.
     */
    private fun updateBadge() {
        if (!showDocumentTypeBadge) {
            binding.imageUgcTypeBadges.setVisibilityRecursive(View.GONE)
            binding.imageDocTypeBadge.isVisible = false
            return
        }

        if (model == null) {
            binding.imageUgcTypeBadges.setVisibilityRecursive(View.GONE)
            binding.imageDocTypeBadge.isVisible = false
            return
        }

        when (val badgeType = model?.badgeType) {
            BadgeType.UGC_PDF -> {
                binding.imageUgcTypeBadges.isVisible = true
                binding.ugcPageFold.isVisible = true
                binding.ugcPdfBadge.isVisible = true
                binding.imageDocTypeBadge.isVisible = false
            }
            BadgeType.REGULAR -> {
                (this.model)?.let {
                    binding.imageDocTypeBadge.apply {
                        isVisible = true
                        binding.imageUgcTypeBadges.setVisibilityRecursive(View.GONE)
                        val resId = getBadgeIconRes(it.thumbnailKind)
                        setImageResource(resId)
                        contentDescription = context.getString(AnalyticsLogger.getLabelRes(it.contentType))
                    }
                }
            }
            else -> LogHelper.fatal("ThumbnailView", "Setup badge : badge type $badgeType not implemented")
        }
    }

    /**
     * Builds the recommendation-style overlay: title, type badge for REGULAR models, and
     * contributor line. An AUTHOR's name is set as plain text, while NONE routes the name through
     * the uploaded-by view.
     */
    private fun setupMetadataContent() {
        model?.let {
            val username = it.username

            with(binding) {
                metadataContainer.setVisibilityRecursive(View.VISIBLE)
                // Hides the article container and clears its image loads, so only this layout
                // remains visible.
                hideMetadataViews()

                layoutMetadataContent.setBackgroundResource(R.drawable.bg_thumbnail_overlay)

                thumbnailTitle.text = it.title

                when (it.badgeType) {
                    BadgeType.REGULAR -> {
                        metadataDocTypeBadge.setBackgroundResource(getBadgeIconRes(it.thumbnailKind))
                        metadataDocTypeBadge.contentDescription = context.getString(AnalyticsLogger.getLabelRes(it.contentType))
                    }
                    else -> metadataDocTypeBadge.isVisible = false
                }

                when (it.contributorRole) {
                    ContributorRole.AUTHOR -> {
                        thumbnailAuthor.isVisible = true
                        thumbnailUploadedBy.isVisible = false
                        thumbnailAuthor.text = username
                    }
                    ContributorRole.NONE -> {
                        thumbnailUploadedBy.isVisible = true
                        thumbnailAuthor.isVisible = false
                        thumbnailUploadedBy.setUsername(username)
                    }
                }
            }
        }
    }

    /**
     * Builds the article overlay, sized by articleMetadataSize. hasImage requires the model's
     * flag, a non-zero height resource and a positive resolved height. With a bottom padding of 16
     * px, an image gives top padding 0 and a 16 px gap under the image. Without an image, the
     * padding is 16 at both top and bottom. The title's line limit also depends on hasImage.
     */
    private fun setupArticleMetadataContent() {
        model?.let { model ->
            val publicationId = model.publicationId
            val publisherName = model.publisherName

            with(binding) {
                articleMetadataContainer.setVisibilityRecursive(View.VISIBLE)
                metadataContainer.setVisibilityRecursive(View.GONE)

                val articleMetadataSize = articleMetadataSize

                val hasImage = model.hasArticleImage &&
                    articleMetadataSize.imageHeightRes != 0 &&
                    resources.getDimensionPixelSize(articleMetadataSize.imageHeightRes) > 0

                val defaultPadding = resources.getDimensionPixelOffset(articleMetadataSize.bottomPaddingRes)

                with(articleMetadataContainer) {
                    setBackgroundResource(R.drawable.bg_article_thumbnail_overlay)

                    val topPadding = if (hasImage) 0 else defaultPadding
                    setPadding(
                        paddingLeft,
                        topPadding,
                        paddingRight,
                        defaultPadding
                    )
                }

                with(articleImage) {
                    if (hasImage) {
                        isVisible = true
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            height = resources.getDimensionPixelSize(articleMetadataSize.imageHeightRes)
                            bottomMargin = defaultPadding
                        }

                        // The source comes from imageConfig and is null when there is no config.
                        // Loads are skipped in the layout editor.
                        val source = imageConfig?.source?.resolveUrl()
                        if (!isInEditMode) {
                            ImageViewLoader.load(
                                this,
                                source
                            )
                        }
                    } else {
                        isVisible = false
                        if (!isInEditMode) {
                            ImageViewLoader.clear(this)
                        }
                    }
                }
                with(articleTitle) {
                    text = model.title
                    // The title size comes from the same size entry as the rest of the overlay.
                    val textSizeId = articleMetadataSize.titleTextSizeRes
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        resources.getDimension(textSizeId)
                    )
                    maxLines = if (hasImage) articleMetadataSize.maxLinesWithImage else articleMetadataSize.maxLinesWithoutImage
                }
                with(articleSubtitle) {
                    // A subtitle size resource of 0 or less hides the subtitle. Otherwise
                    // ArticleTextBinder receives the title view and its line limit along with the
                    // subtitle text.
                    if (articleMetadataSize.subtitleTextSizeRes <= 0) {
                        isVisible = false
                    } else {
                        isVisible = true
                        val textSizeId = articleMetadataSize.subtitleTextSizeRes
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(textSizeId)
                        )
                        ArticleTextBinder.bind(
                            articleTitle,
                            this,
                            model.subtitle,
                            articleTitle.maxLines,
                            articleTitle
                        )
                    }
                }
                with(articleReadingTime) {
                    // readingTimeMinutes both selects the plural form and is formatted into the
                    // string.
                    text = resources.getQuantityString(
                        R.plurals.estimated_time_minutes,
                        model.readingTimeMinutes,
                        model.readingTimeMinutes
                    )
                }
                with(articlePublisherName) {
                    if (publisherName != null) {
                        isVisible = true
                        text = publisherName
                        val textSizeId = articleMetadataSize.titleTextSizeRes
                        setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            resources.getDimension(textSizeId)
                        )
                    } else {
                        isVisible = false
                    }
                }
                // The logo view is left invisible while its image is requested, at a height equal
                // to its own layout height and a width of 0 with FIT cropping. The loader also
                // receives a reference to this view.
                with(articlePublisherLogo) {
                    if (publicationId != null) {
                        isVisible = false
                        contentDescription = publisherName
                        val imageSize = layoutParams.height
                        val imageUrl = ContentSource.buildImageUrl(
                            publicationId,
                            imageSize,
                            0,
                            ImageCropMode.FIT,
                            "publication_full",
                        )
                        if (!isInEditMode) {
                            ImageViewLoader.load(
                                this,
                                imageUrl,
                                null,
                                ThumbnailRef(this@ThumbnailView, 1),
                                ActionRef(15)
                            )
                        }
                    } else {
                        if (!isInEditMode) {
                            ImageViewLoader.clear(this)
                        }
                        isVisible = false
                    }
                }
            }
        }
    }

    private fun hideMetadataViews() {
        with(binding) {
            articleMetadataContainer.setVisibilityRecursive(View.GONE)
            if (!isInEditMode) {
                ImageViewLoader.clear(articleImage)
                ImageViewLoader.clear(articlePublisherLogo)
            }
        }
    }

    /**
     * showShadow false gives GONE either way. With animations enabled, a shown shadow is
     * INVISIBLE, meaning laid out but not drawn; otherwise it is VISIBLE. The drawable is set in
     * both cases.
     */
    private fun applyShadowDrawable(resId: Int, imageView: ImageView) {
        if (!MotionSettings.isAnimationEnabled(imageView.context)) {
            imageView.visibility = if (showShadow) View.VISIBLE else View.GONE
        } else {
            imageView.visibility = if (showShadow) View.INVISIBLE else View.GONE
        }
        imageView.setImageResource(resId)
    }

    /**
     * If the badge background is a layer list, only its badgeColor layer is recolored, so the
     * other layers are kept; that layer must be a GradientDrawable. Otherwise the color resource
     * replaces the background.
     */
    private fun applyDocumentTypeBadgeBackgroundTint(
        backgroundColor: Int,
    ) {
        with(binding) {
            val background = badgeText.background
            if (background is LayerDrawable) {
                val badgeColor = background.findDrawableByLayerId(R.id.badgeColor) as GradientDrawable
                badgeColor.setColor(ContextCompat.getColor(context, backgroundColor))
            } else {
                badgeText.setBackgroundResource(backgroundColor)
            }
        }
    }

    /**
     * Finds the article size entry matching the current thumbnailSize, falling back to MEDIUM when
     * no entry matches.
     */
    private val articleMetadataSize: ArticleMetadataSize
        get() {
            val thumbnailSize = thumbnailSize
            return ArticleMetadataSize.values().firstOrNull { it.thumbnailSize == thumbnailSize } ?: ArticleMetadataSize.MEDIUM
        }

    /**
     * Returns the first ThumbnailSize, in declaration order, whose minimum width resource is at
     * most thumbnailWidth, so entry order decides the tier. LARGE is returned when none match. The
     * resources are re-read on each call.
     */
    private val thumbnailSize: ThumbnailSize
        get() {
            for (size in ThumbnailSize.values()) {
                if (thumbnailWidth >= context.resources.getDimensionPixelSize(size.minWidthRes)) {
                    return size
                }
            }
            return ThumbnailSize.LARGE
        }

    /**
     * Null without a model or an image source. Otherwise it bundles the target view, request,
     * remote URL, fallback flag and callbacks. It also includes a ShapeConfig of curve factor,
     * override-or-model shape, border flag, border width and tertiary background color.
     */
    val imageConfig: ImageConfig?
        get() {
            val model = model ?: return null
            val imageSource = imageSource ?: return null
            return ImageConfig(
                binding.documentThumbnail,
                imageSource,
                model.remoteImage.url,
                useCachedImageWhenLoadingFailed,
                ThumbnailRef(this, 0),
                ActionRef(14, this),
                ShapeConfig(
                    backgroundShapeCurveFactor,
                    shape ?: model.shape,
                    showBorder,
                    context.resources.getDimensionPixelSize(R.dimen.thumbnail_border_width),
                    ContextCompat.getColor(context, R.color.spl_color_mobile_background_tertiary)
                )
            )
        }

    /**
     * Fixed sources get a square request using the thumbnail_height dimension. Cropped sources use
     * the resource defaults rather than the current size: articles use the article height, square
     * types are square, and otherwise the current width and height choose the orientation. For
     * example, width 300 and height 200 swap to (thumbnail_height, thumbnail_width). Sized sources
     * use this view's layout params, or the resolved size when it has none.
     */
    val imageSource: ImageSource?
        get() {
            val model = model ?: return null
            val remoteUrl = model.remoteImage.url
            return when (val sourceSize = model.imageSource) {
                is ImageSourceFixedSize -> ImageRequest(sourceSize.url, context.resources.getDimensionPixelSize(R.dimen.thumbnail_height), context.resources.getDimensionPixelSize(R.dimen.thumbnail_height), 3, remoteUrl)
                is ImageSourceCropped -> when {
                    model.thumbnailType == ThumbnailType.ARTICLE -> {
                        Pair(
                            context.resources.getDimensionPixelSize(R.dimen.thumbnail_width),
                            context.resources.getDimensionPixelSize(R.dimen.article_thumbnail_height)
                        )
                    }
                    aspectRatioType == AspectRatioType.SQUARE_FIXED_WIDTH -> {
                        Pair(
                            context.resources.getDimensionPixelSize(R.dimen.thumbnail_width),
                            context.resources.getDimensionPixelSize(R.dimen.thumbnail_width)
                        )
                    }
                    aspectRatioType == AspectRatioType.SQUARE_FIXED_HEIGHT -> {
                        Pair(
                            context.resources.getDimensionPixelSize(R.dimen.thumbnail_height),
                            context.resources.getDimensionPixelSize(R.dimen.thumbnail_height)
                        )
                    }
                    thumbnailWidth <= thumbnailHeight -> {
                        Pair(context.resources.getDimensionPixelSize(R.dimen.thumbnail_width), context.resources.getDimensionPixelSize(R.dimen.thumbnail_height))
                    }
                    thumbnailWidth > thumbnailHeight -> {
                        Pair(context.resources.getDimensionPixelSize(R.dimen.thumbnail_height), context.resources.getDimensionPixelSize(R.dimen.thumbnail_width))
                    }
                    else -> {
                        Pair(context.resources.getDimensionPixelSize(R.dimen.thumbnail_width), context.resources.getDimensionPixelSize(R.dimen.thumbnail_height))
                    }
                }.let { (width, height) ->
                    ImageRequest(sourceSize.url, width, height, sizing ?: ImageCropMode.STRETCHED, remoteUrl)
                }
                is ImageSourceSized ->
                    ImageRequest(sourceSize.url, layoutParams?.width ?: resolvedWidth, layoutParams?.height ?: resolvedHeight)
            }
        }

    companion object {
        /**
         * Passed as the default style resource, where 0 means none, and used as the fallback shape
         * index.
         */
        const val DEFAULT_STYLE_INDEX: Int = 0

        /**
         * Kinds without an icon return 0.
         */
        private fun getBadgeIconRes(thumbnailKind: ThumbnailKind): Int {
            return when (thumbnailKind) {
                ThumbnailKind.BOOK -> R.drawable.ic_small_book_fill_circle
                ThumbnailKind.AUDIOBOOK -> R.drawable.ic_small_audiobook_fill_circle
                ThumbnailKind.SONGBOOK -> R.drawable.ic_small_songbook_fill_circle
                ThumbnailKind.SERIES -> R.drawable.ic_small_series_fill_circle
                else -> 0
            }
        }
    }
}
