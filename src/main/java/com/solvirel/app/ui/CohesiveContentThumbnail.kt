/*
 * Renders one document as a list item, arranged vertically or horizontally according to a styled
 * attribute read once at construction. The init block reads the attributes, inflates one of two
 * layouts, checks that each required child exists and wraps the children in the matching binding.
 * The other binding stays null, and the computed view properties route to the inflated one through
 * isVertical. A caller then invokes setDocument: it picks the click target, hides every element,
 * runs one setup method per document kind to re-show what applies, and finally wires the click,
 * save icon, restrictions and catalog label. Podcast episode metadata comes back through the
 * displayAuthor and displayTitle callbacks of CohesiveContentView.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.article_list_item.ArticleMetadataView
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.CatalogLabel
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView
import unnamed.ArticleTextBinder
import unnamed.AspectRatioType
import unnamed.AvailableSoonSource
import unnamed.CatalogTierResolver
import unnamed.CohesiveContentView
import unnamed.DocumentLongClickListener
import unnamed.DocumentRestrictionsPresenter
import com.solvirel.app.reader0.docs.databinding.CohesiveContentHorizontalBinding
import unnamed.ItemSource
import unnamed.LogHelper
import unnamed.PodcastEpisodeMetadataPresenter
import unnamed.PodcastEpisodeMetadataPresenterImpl
import unnamed.RatingThumbsOptions
import unnamed.RatingThumbsPresenter
import unnamed.SwitchableHolder
import unnamed.ThumbnailModel
import unnamed.ThumbnailStyleable
import com.solvirel.app.reader0.docs.databinding.CohesiveContentVerticalBinding
import unnamed.ViewBindingUtils
import unnamed.getSelectableItemBackground
import unnamed.setGone
import unnamed.setVisible

/**
 * Shows a document with its thumbnail, title, subtitle, ratings and save icon,
 * laid out either vertically or horizontally.
 */
class CohesiveContentThumbnail @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_STYLE
) : ConstraintLayout(context, attrs, defStyleAttr), CohesiveContentView {

    // Only one of the two bindings is inflated, depending on the orientation
    private val _verticalBinding: CohesiveContentVerticalBinding?
    private val _horizontalBinding: CohesiveContentHorizontalBinding?
    private val verticalBinding: CohesiveContentVerticalBinding
        get() = _verticalBinding!!
    /**
     * Like verticalBinding, this getter throws a NullPointerException through !! when the other
     * orientation was inflated. Every accessor below therefore tests isVertical before reading
     * either binding.
     */
    private val horizontalBinding: CohesiveContentHorizontalBinding
        get() = _horizontalBinding!!

    /**
     * The setter pushes the model to thumbnailView before storing it. thumbnailView is resolved
     * through the binding, so it works only after init has run.
     */
    var thumbnailModel: ThumbnailModel? = null
        set(value) {
            thumbnailView.model = value
            field = value
        }
    /**
     * Created in init with this view. It is used to bind data only for user-uploaded documents,
     * through setupRatingThumbs, and setDocument turns its ratings off before each bind.
     */
    private val ratingThumbsPresenter: RatingThumbsPresenter?
    private var restrictionsPresenter: DocumentRestrictionsPresenter? = null
    /**
     * Read from styled attribute index 1, defaulting to false. It gates author subtitles in
     * displayAuthor, setUpBook and setUpAudioBook.
     */
    private val showAuthor: Boolean
    /**
     * Read from styled attribute index 0, defaulting to false. It decides which layout and binding
     * exist for the life of the view.
     */
    private val isVertical: Boolean

    /**
     * Assigned at the start of each setDocument call. The setup methods attach long-click
     * listeners to it, so they must run after that assignment.
     */
    private lateinit var clickTarget: View
    lateinit var view: View
    /**
     * Assigned in init to a PodcastEpisodeMetadataPresenterImpl whose view is this, so that
     * bindDocument results arrive in displayAuthor and displayTitle.
     */
    lateinit var podcastEpisodeMetadataPresenter: PodcastEpisodeMetadataPresenter
    /**
     * Null in horizontal mode, which has no article metadata child, so callers use safe calls.
     */
    private val articleMetadataView: ArticleMetadataView?
        get() = if (isVertical) verticalBinding.articleMetadataView else null
    private val catalogLabel : CatalogLabel
        get() = if (isVertical) verticalBinding.catalogLabel else horizontalBinding.catalogLabel
    /**
     * ratingBar is the secondary slot of the ratings holder and starRatingContainer is its
     * tertiary slot. A layout whose slots hold other view types makes these casts throw
     * ClassCastException.
     */
    private val ratingBar: RatingBar
        get() = if (isVertical) verticalBinding.ratings.secondary as RatingBar else horizontalBinding.ratings.secondary as RatingBar
    private val saveForLaterIv: SaveIcon
        get() = if (isVertical) verticalBinding.saveIcon else horizontalBinding.saveIcon
    private val starRatingContainer: LinearLayout
        get() = if (isVertical) verticalBinding.ratings.tertiary as LinearLayout else horizontalBinding.ratings.tertiary as LinearLayout
    private val subtitleTv: TextView
        get() = if (isVertical) verticalBinding.subtitle else horizontalBinding.subtitle
    private val titleTv: TextView
        get() = if (isVertical) verticalBinding.title  else horizontalBinding.title
    val thumbnailView: ThumbnailView
        get() = if (isVertical) verticalBinding.thumbnail else horizontalBinding.thumbnail

    init {

        // Index 0 is the orientation flag and index 1 is the author flag.
        val array = context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.cohesiveContentThumbnail, defStyleAttr, 0)
        // The finally block recycles the TypedArray even if reading throws.
        try {
            isVertical = array.getBoolean(0, false)
            showAuthor = array.getBoolean(1, false)
        } finally {
            array.recycle()
        }

        val inflater =  LayoutInflater.from(context)

        if (isVertical) {
            inflater.inflate(R.layout.cohesive_content_vertical, this)
            // Each lookup falls back to missingView, so a layout without the id fails immediately
            // with the resource name, not later on a null.
            val metadataView = ViewBindingUtils.findChildViewById(R.id.articleMetadataView, this) as ArticleMetadataView?
                    ?: missingView(R.id.articleMetadataView)
            val ratingsView = ViewBindingUtils.findChildViewById(R.id.cohesiveThumbnailRatings, this)
                    ?: missingView(R.id.cohesiveThumbnailRatings)
            val ratings = SwitchableHolder.bind(ratingsView)
            val label = ViewBindingUtils.findChildViewById(R.id.documentCatalogLabel, this) as CatalogLabel?
                    ?: missingView(R.id.documentCatalogLabel)
            val subtitle = ViewBindingUtils.findChildViewById(R.id.documentSubtitle, this) as TextView?
                    ?: missingView(R.id.documentSubtitle)
            val title = ViewBindingUtils.findChildViewById(R.id.documentTitle, this) as TextView?
                    ?: missingView(R.id.documentTitle)
            val thumbnail = ViewBindingUtils.findChildViewById(R.id.itemThumbnail, this) as ThumbnailView?
                    ?: missingView(R.id.itemThumbnail)
            // The lookups for ratingContainer and titleSubTitleBarrier only require that these
            // views exist; their results are discarded.
            ViewBindingUtils.findChildViewById(R.id.ratingContainer, this) as LinearLayout?
                    ?: missingView(R.id.ratingContainer)
            val saveIcon = ViewBindingUtils.findChildViewById(R.id.saveForLaterIv, this) as SaveIcon?
                    ?: missingView(R.id.saveForLaterIv)
            ViewBindingUtils.findChildViewById(R.id.titleSubTitleBarrier, this) as Barrier?
                    ?: missingView(R.id.titleSubTitleBarrier)
            // Both binding vals must be assigned on every path, so the unused orientation is set
            // to null explicitly.
            _verticalBinding = CohesiveContentVerticalBinding(this, metadataView, ratings, label, subtitle, title, thumbnail, saveIcon)
            _horizontalBinding = null
        } else {
            // The horizontal layout requires a documentRestrictions child and has no article
            // metadata view.
            inflater.inflate(R.layout.cohesive_content_horizontal, this)
            val ratingsView = ViewBindingUtils.findChildViewById(R.id.cohesiveThumbnailRatings, this)
                    ?: missingView(R.id.cohesiveThumbnailRatings)
            val ratings = SwitchableHolder.bind(ratingsView)
            val label = ViewBindingUtils.findChildViewById(R.id.documentCatalogLabel, this) as CatalogLabel?
                    ?: missingView(R.id.documentCatalogLabel)
            val restrictions = ViewBindingUtils.findChildViewById(R.id.documentRestrictions, this) as DocumentRestrictionsView?
                    ?: missingView(R.id.documentRestrictions)
            val subtitle = ViewBindingUtils.findChildViewById(R.id.documentSubtitle, this) as TextView?
                    ?: missingView(R.id.documentSubtitle)
            val title = ViewBindingUtils.findChildViewById(R.id.documentTitle, this) as TextView?
                    ?: missingView(R.id.documentTitle)
            val thumbnail = ViewBindingUtils.findChildViewById(R.id.itemThumbnail, this) as ThumbnailView?
                    ?: missingView(R.id.itemThumbnail)
            val saveIcon = ViewBindingUtils.findChildViewById(R.id.saveForLaterIv, this) as SaveIcon?
                    ?: missingView(R.id.saveForLaterIv)
            // topCohesiveItems is only required to exist; it is not stored in the binding.
            ViewBindingUtils.findChildViewById(R.id.topCohesiveItems, this) as LinearLayout?
                    ?: missingView(R.id.topCohesiveItems)
            _horizontalBinding = CohesiveContentHorizontalBinding(this, ratings, label, restrictions, subtitle, title, thumbnail, saveIcon)
            _verticalBinding = null
        }

        podcastEpisodeMetadataPresenter = PodcastEpisodeMetadataPresenterImpl(5, false)
        // This selectable background stays only while the view is its own click target;
        // setDocument replaces it with transparent when an external click view is passed.
        setBackgroundResource(getSelectableItemBackground(context))
        ratingThumbsPresenter = RatingThumbsPresenter(this)
        (podcastEpisodeMetadataPresenter as PodcastEpisodeMetadataPresenterImpl).view = this
    }

    /**
     * Shows the author only when it is non-null, non-empty and showAuthor is true. For example,
     * "A. Writer" with showAuthor false hides the subtitle. This callback can run after
     * setDocument has set a type-specific subtitle.
     */
    override fun displayAuthor(author: String?) {
        if (author?.isNotEmpty() == true && showAuthor) {
            subtitleTv.text = author
            subtitleTv.maxLines = 1
            setVisible(subtitleTv, true)
        } else {
            setGone(subtitleTv)
        }
    }

    override val viewContext: Context
        get() = context

    override fun displayTitle(title: String) {
        // The title is not updated from podcast episode metadata.
    }

    /**
     * Binds a document in a fixed order: click target, hide all elements, per-type setup, click
     * listener, save icon, restrictions, catalog label. Hiding first means a view bound again
     * keeps nothing from the previous document.
     */
    fun setDocument(document: Document,
                    analyticsSource: ItemSource?,
                    documentRestrictionsSource: AvailableSoonSource,
                    clickView: View?,
                    cohesiveListener: View.OnClickListener?) {

        clickView?.let {
            setBackgroundResource(android.R.color.transparent)
        }

        // With no external view, this view itself receives clicks and long clicks.
        clickTarget = clickView ?: this
        articleMetadataView?.let {
            setGone(it)
        }
        setGone(titleTv)
        setGone(subtitleTv)
        setGone(saveForLaterIv)
        setGone(thumbnailView)
        setGone(starRatingContainer)
        setGone(ratingBar)
        setGone(catalogLabel)

        // Thumbs ratings are switched off here; only setUpDocument binds them again.
        ratingThumbsPresenter?.visibleRatings = false

        // The first matching branch wins, so a document flagged both isBook and isAudioBook is
        // shown as a book. Articles match only in vertical mode. A horizontal article that matches
        // no later branch goes to setupUnknownType and is logged as fatal.
        when {
            document.isBook -> setUpBook(document)
            document.isAudioBook -> setUpAudioBook(document)
            document.isSheetMusic -> setUpSong(document)
            document.isUgc -> setUpDocument(document)
            document.isIssue -> setUpMagazine(document)
            document.isArticle && isVertical -> setupArticle(document)
            document.isPodcastEpisode -> setupPodcastEpisode(document)
            document.isPodcastSeries -> setupPodcastSeries(document)
            else -> {
                setupUnknownType(document)
                LogHelper.fatal("CohesiveContentThumbnail", "${document.documentType}: not handled")
            }
        }

        // The listener passes this view, not clickTarget, to cohesiveListener. When the listener
        // is null, clicks are consumed and do nothing.
        clickTarget.setOnClickListener {
            cohesiveListener?.onClick(this)
        }

        // The save icon gets the document only when there is an analytics source; otherwise it
        // stays hidden.
        saveForLaterIv.let { save ->
            if (analyticsSource != null) {
                save.setDocument(document, analyticsSource)
            } else {
                setGone(save)
            }
        }

        if(!isVertical) {
            restrictionsPresenter = DocumentRestrictionsPresenter(horizontalBinding.restrictions, documentRestrictionsSource)
        }

        // In vertical mode, a presenter created earlier would also rebind here, but only
        // horizontal mode ever creates one.
        restrictionsPresenter?.bind(document, false)
        setupCatalogLabel(document)
    }

    /**
     * Unlike displayAuthor, this method does not check showAuthor; its callers check it first.
     */
    private fun setAuthor(author: String) {
        if (author.isNotEmpty()) {
            subtitleTv.text = author
            subtitleTv.maxLines = 1
            setVisible(subtitleTv, true)
        } else {
            setGone(subtitleTv)
        }
    }

    private fun setupPodcastSeries(podcastSeries: Document) {
        setupGenericMedia(podcastSeries)
        setVisible(subtitleTv, true)
        // Podcast series always get a fixed, localized type label as their subtitle.
        subtitleTv.text = resources.getString(R.string.book_page_format_type_podcast_series)
    }

    private fun setupUnknownType(unKnownType: Document) {
        setupGenericMedia(unKnownType)
        setGone(subtitleTv)
    }

    /**
     * bindDocument may call back into displayAuthor, which can then show the subtitle.
     */
    private fun setupPodcastEpisode(podcastEpisode: Document) {
        setupGenericMedia(podcastEpisode)
        thumbnailView.setShowDocumentTypeBadge(true)
        (podcastEpisodeMetadataPresenter as PodcastEpisodeMetadataPresenterImpl).bindDocument(podcastEpisode)
    }

    private fun setupGenericMedia(document: Document) {

        // The title is one line only for a square fixed-width thumbnail in horizontal mode when
        // the document is not a podcast episode. For example, a horizontal book with
        // SQUARE_FIXED_WIDTH gets 1 line; the same book in vertical mode gets 2.
        val maxLines = if (thumbnailView.aspectRatioType == AspectRatioType.SQUARE_FIXED_WIDTH && !document.isPodcastEpisode && !isVertical) {
            1
        } else {
            2
        }

        titleTv.text = document.title
        setVisible(titleTv, true)
        titleTv.maxLines = maxLines

        setVisible(thumbnailView, true)
        // Any long-click listener left on clickTarget from an earlier bind is replaced.
        clickTarget.setOnLongClickListener(DocumentLongClickListener(1, document))
    }

    /**
     * Reached only in vertical mode, so articleMetadataView is non-null here.
     */
    private fun setupArticle(article: Document) {
        articleMetadataView?.setDocument(article)
        articleMetadataView?.setInterestVisibility(false)
        titleTv.text = article.title
        setVisible(titleTv, true)

        val maxLines: Int
        // An article with either kind of image gets a 5-line cap, a visible thumbnail and a
        // long-click listener. Without an image any earlier long-click listener is cleared.
        if (article.hasRegularImage() || article.hasSquareImage()) {
            //with an image, cap lines at 5
            maxLines = 5
            setVisible(thumbnailView, true)
            clickTarget.setOnLongClickListener(DocumentLongClickListener(0, article))
        } else {
            //without an image, use the configured line limit
            maxLines = resources.getInteger(R.integer.no_image_max_lines)
            setGone(thumbnailView)
            clickTarget.setOnLongClickListener(null)
        }
        // A null short description becomes an empty string before it is passed to
        // ArticleTextBinder.
        val description = article.shortDescription ?: ""
        ArticleTextBinder.bind(titleTv, subtitleTv, description, maxLines, this)
    }

    private fun setUpMagazine(magazine: Document) {
        setupGenericMedia(magazine)
        val publisher = magazine.publisher

        // Without a publisher, the title keeps the two-line setup from setupGenericMedia and the
        // subtitle stays hidden.
        publisher?.let {
            ArticleTextBinder.bind(titleTv, subtitleTv, it.nameOrUsername, 2, this)
        }
    }

    private fun setUpBook(book: Document) {
        setupGenericMedia(book)
        setupRatingStars(book)

        if (showAuthor) {
            val author = book.firstAuthorOrPublisherName
            setAuthor(author)
        }
    }

    private fun setUpAudioBook(audiobook: Document) {
        setupGenericMedia(audiobook)
        // Unlike books, audiobooks show the document type badge on the thumbnail.
        thumbnailView.setShowDocumentTypeBadge(true)
        setupRatingStars(audiobook)

        if (showAuthor) {
            val author = audiobook.firstAuthorOrPublisherName
            setAuthor(author)
        }
    }

    private fun setupCatalogLabel(document: Document) {
        // The resolver may return null, in which case setLabelStyle receives null.
        catalogLabel.setLabelStyle(
            document.run { CatalogTierResolver.resolve(catalogTier, isUnlocked, isCanonical)?.labelType }
        )
    }

    private fun setUpSong(song: Document) {
        setupGenericMedia(song)
        setupRatingStars(song)
    }

    private fun setupRatingThumbs(document: Document) {
        ratingThumbsPresenter?.bind(document, RatingThumbsOptions())
    }

    /**
     * The container is shown first, then hidden again when there is no usable rating. For example,
     * a null rating or a count of 0 hides it, while a count of 3 with an average of 4.5 shows the
     * bar at 4.5.
     */
    private fun setupRatingStars(document: Document) {
        setVisible(starRatingContainer, true)
        val rating = document.rating

        if (rating != null) {
            if (rating.ratingsCount > 0) {
                ratingBar.rating = rating.averageRating
                setVisible(ratingBar, true)
            } else {
                setGone(starRatingContainer)
            }
        } else {
            setGone(starRatingContainer)
        }
    }

    /**
     * Only user-uploaded documents get thumbs ratings instead of stars.
     */
    private fun setUpDocument(document: Document) {
        setupGenericMedia(document)
        setupRatingThumbs(document)
    }

    // Fails the same way as a generated view binding when a required child view is absent
    private fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    companion object {
        // 0 means no default style attribute is applied.
        const val DEFAULT_STYLE = 0
    }
}
