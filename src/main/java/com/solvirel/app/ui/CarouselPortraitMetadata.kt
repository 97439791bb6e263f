/*
 * Renders one catalog document as a portrait carousel card: title, optional subtitle or uploader
 * name, rating stars, header, save icon, thumbnail and podcast runtime text. The init block
 * inflates the layout, looks up each required child, wraps them in the binding and then gives
 * itself to the podcast presenter as its view. setDocument runs on every bind: it hides and clears
 * whatever an earlier bind showed, picks one setup routine by document type, sets up the save icon
 * and header, and rebuilds the accessibility text and actions.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.presentation.thumbnail.ThumbnailView
import component.TextView
import unnamed.AccessibilityActionListener
import unnamed.CatalogTierResolver
import unnamed.DelegatingHost
import unnamed.DocumentModes
import unnamed.DocumentUtils
import unnamed.Failures
import unnamed.Features
import unnamed.ItemSource
import unnamed.LogHelper
import com.solvirel.app.reader0.docs.databinding.CarouselThumbnailBinding
import unnamed.MetadataView
import unnamed.Mode
import unnamed.MultiRoleHolder
import unnamed.PodcastEpisodeMetadataPresenter
import unnamed.Status
import unnamed.ThumbnailLongClickListener
import unnamed.ThumbnailModel
import unnamed.ThumbnailSize
import unnamed.ViewFinder
import unnamed.getSelectableItemBackground
import unnamed.gone
import unnamed.makeVisible

/**
 * Implements MetadataView, so the podcast presenter can write subtitle and runtime text back into
 * the card through the two overrides below.
 */
class CarouselPortraitMetadata @JvmOverloads constructor(
    private val context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MetadataView {
    companion object {
        /**
         * Episode count that means none: setupPodcastShowEpisodes shows nothing when
         * collectionsCount equals it.
         */
        private const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: CarouselThumbnailBinding
    private lateinit var podcastRuntime: TextView
    /**
     * Holds the ids returned by addAccessibilityAction. setDocument walks and empties this set, so
     * a recycled card does not keep actions from an earlier document.
     */
    private val accessibilityActionIds: MutableSet<Int> = mutableSetOf()

    lateinit var podcastEpisodeMetadataPresenter: PodcastEpisodeMetadataPresenter
    override val viewContext: Context get() = context

    init {
        // The presenter is created before inflation. It receives this view only as the last step
        // of init, after the binding and runtime view it writes into exist.
        podcastEpisodeMetadataPresenter = DelegatingHost(5, false)
        LayoutInflater.from(context).inflate(R.layout.carousel_thumbnail, this)

        // Each lookup yields the typed child or ends construction through missingRequiredView, so
        // every binding field is non-null once init completes.
        val carouselHeader = ViewFinder.findChildViewById(R.id.carouselHeader, this) as DocumentHeader?
            ?: missingRequiredView(R.id.carouselHeader)
        val documentSubtitle = ViewFinder.findChildViewById(R.id.documentSubtitle, this) as TextView?
            ?: missingRequiredView(R.id.documentSubtitle)
        val documentTitle = ViewFinder.findChildViewById(R.id.documentTitle, this) as TextView?
            ?: missingRequiredView(R.id.documentTitle)
        val itemThumbnail = ViewFinder.findChildViewById(R.id.itemThumbnail, this) as ThumbnailView?
            ?: missingRequiredView(R.id.itemThumbnail)
        val saveForLaterIv = ViewFinder.findChildViewById(R.id.saveForLaterIv, this) as SaveIcon?
            ?: missingRequiredView(R.id.saveForLaterIv)
        val starRatingAverage = ViewFinder.findChildViewById(R.id.starRatingAverage, this) as RatingBar?
            ?: missingRequiredView(R.id.starRatingAverage)
        val uploadedBy = ViewFinder.findChildViewById(R.id.uploadedBy, this) as UploadedByView?
            ?: missingRequiredView(R.id.uploadedBy)

        binding = CarouselThumbnailBinding(
            this,
            carouselHeader,
            documentSubtitle,
            documentTitle,
            itemThumbnail,
            saveForLaterIv,
            starRatingAverage,
            uploadedBy
        )
        // The runtime view sits outside the binding. setDocument hides it on every bind, and only
        // the runtime setters and setupPodcastShowEpisodes show it again.
        podcastRuntime = this.findViewById(R.id.podcastEpisodeRuntime)

        setBackgroundResource(context.getSelectableItemBackground())
        (podcastEpisodeMetadataPresenter as DelegatingHost).view = this
    }

    private fun missingRequiredView(id: Int): Nothing {
        Failures.throwNullPointer("Missing required view with ID: " + resources.getResourceName(id))
        // Failures.throwNullPointer is not typed Nothing, so this throw lets the function meet its
        // Nothing return type and stand on the right of ?:.
        throw NullPointerException()
    }

    private fun setupAudioBook(audiobook: Document) {
        setupGenericMedia(audiobook)
        setupRatingStars(audiobook)
        setupSubtitle(audiobook.firstAuthorOrPublisherName)
    }

    private fun setupBook(book: Document) {
        setupGenericMedia(book)
        setupRatingStars(book)
        setupSubtitle(book.firstAuthorOrPublisherName)
    }

    /**
     * User uploads get no subtitle. The first author or publisher name goes into the uploader
     * view, which setDocument hid just before.
     */
    private fun setupDocument(document: Document) {
        setupGenericMedia(document)
        setupSubtitle(null)

        (binding.uploadedBy as UploadedByView).makeVisible(true)
        (binding.uploadedBy as UploadedByView).username = document.firstAuthorOrPublisherName
    }

    private fun setupGenericMedia(document: Document) {
        (binding.documentTitle as TextView).text = document.title
    }

    /**
     * Issues swap roles: the publisher name becomes the title and the issue title the subtitle.
     * The subtitle gets right padding equal to the saved-icon size dimension, and setDocument
     * resets it to zero on the next bind.
     */
    private fun setupMagazine(document: Document) {
        (binding.documentTitle as TextView).text = document.publisher?.nameOrUsername

        setupSubtitle(document.title)

        (binding.documentSubtitle as TextView).setPadding(
            0,
            0,
            resources.getDimensionPixelSize(R.dimen.document_carousel_saved_icon_size),
            0
        )
    }

    /**
     * Only the title is set here; the rest of the episode's metadata goes through the presenter's
     * updateMetadata.
     */
    private fun setupPodcastEpisode(document: Document) {
        setupGenericMedia(document)
        (podcastEpisodeMetadataPresenter as DelegatingHost).updateMetadata(document)
    }

    /**
     * Series show no subtitle, and the title's line count comes from an integer resource.
     */
    private fun setupPodcastShow(document: Document) {
        setupGenericMedia(document)
        setupSubtitle(null)

        (binding.documentTitle as TextView).run { this.setLines(resources.getInteger(R.integer.doc_carousel_podcast_series_line_count)) }
    }

    /**
     * The stars are shown even when there are no ratings. They are cleared first, and the average
     * is assigned only when at least one rating exists.
     */
    private fun setupRatingStars(document: Document) {
        (binding.starRatingAverage as RatingBar).makeVisible(true)
        (binding.starRatingAverage as RatingBar).rating = 0f

        // With no rating object, or with ratingsCount 0, the stars stay at 0. With 12 ratings
        // averaging 4.5, the bar shows 4.5.
        document.rating?.let { documentRating ->
            if (documentRating.ratingsCount > 0) {
                (binding.starRatingAverage as RatingBar).rating = documentRating.averageRating
            }
        }
    }

    private fun setupSong(song: Document) {
        setupGenericMedia(song)
        setupRatingStars(song)
        setupSubtitle(song.firstAuthorOrPublisherName)
    }

    private fun setupSubtitle(subTitleText: String?) {
        // Both null and "" return early. The subtitle then stays hidden, as setDocument left it.
        if (subTitleText.isNullOrEmpty()) return

        (binding.documentSubtitle as TextView).makeVisible(true)
        (binding.documentSubtitle as TextView).text = subTitleText
    }

    private fun setupUnknownType(document: Document) {
        setupGenericMedia(document)
        setupSubtitle(null)
    }

    /**
     * MetadataView callback. It goes through the same null-or-empty check as the type-specific
     * setup.
     */
    override fun setSubtitleText(subTitle: String?) {
        setupSubtitle(subTitle)
    }

    /**
     * MetadataView callback. It always shows the runtime view, even for an empty string.
     */
    override fun setPodcastRuntimeText(podcastRuntimeText: String) {
        podcastRuntime.makeVisible(true)
        podcastRuntime.text = podcastRuntimeText
    }

    @JvmOverloads
    fun setDocument(
        document: Document,
        analyticsSource: ItemSource?,
        showBookmark: Boolean,
        confirmUnsave: Boolean = false,
    ) {
        //Reset in case of recycled views
        (binding.documentSubtitle as TextView).gone()
        (binding.documentSubtitle as TextView).setPadding(0, 0, 0, 0)
        (binding.uploadedBy as UploadedByView).gone()
        (binding.starRatingAverage as RatingBar).gone()
        // Clears everything another document's bind may have shown before this one is applied.
        podcastRuntime.gone()
        // Each id stored by the last setupAccessibility is passed to ViewCompat together with this
        // view, then the set is emptied so ids are not processed twice.
        accessibilityActionIds.forEach { id ->
            ViewCompat.p(id, this)
            ViewCompat.l(0, this)
        }
        accessibilityActionIds.clear()

        // The first matching flag wins. A document flagged both isBook and isAudioBook is set up
        // as a book.
        if (document.isBook) {
            setupBook(document)
        } else if (document.isAudioBook) {
            setupAudioBook(document)
        } else if (document.isSheetMusic) {
            setupSong(document)
        } else if (document.isUgc) {
            setupDocument(document)
        } else if (document.isIssue) {
            setupMagazine(document)
        } else if (document.isPodcastEpisode) {
            setupPodcastEpisode(document)
        } else if (document.isPodcastSeries) {
            setupPodcastShow(document)
        } else {
            // An unknown type is logged but still rendered with its title, so the card is not left
            // blank.
            LogHelper.fatal("CarouselPortraitMetadata", "${document.getDocumentType()}: not handled")
            setupUnknownType(document)
        }

        // The save icon is set up only when a bookmark is wanted and there is an analytics source;
        // otherwise it keeps its earlier state.
        if (showBookmark && analyticsSource != null) {
            (binding.saveForLaterIv as SaveIcon).setConfirmUnsave(confirmUnsave)
            (binding.saveForLaterIv as SaveIcon).setDocument(document, analyticsSource)
        }

        // The header's mode comes from the build's brand flavor, so the same document can resolve
        // differently in each flavor.
        val mode: Mode = Mode
            .fromFlavorName(BuildConfig.getBrandFlavor().flavorName)

        (this.binding.carouselHeader as DocumentHeader).setHeaderModel(
            CatalogTierResolver.resolve(
                DocumentModes.forDocument(document, mode),
                Status.fromCatalogTier(document.catalogTier),
                document.isUnlocked(),
                document.isCanonical,
                DocumentUtils.formatMetadata(
                    document,
                    false
                )
            )
        )

        // Runs last, after the type setup, because it adds actions that depend on the document's
        // type and saved state.
        setupAccessibility(document)
    }

    override fun setOnClickListener(clickListener: View.OnClickListener?) {
        // Passing a lambda to super makes the card clickable even when clickListener is null; a
        // click then does nothing. The thumbnail gets the same listener wrapped in
        // MultiRoleHolder.
        super.setOnClickListener { view -> clickListener?.onClick(view) }

        (this.binding.itemThumbnail as ThumbnailView).setOnClickListener(MultiRoleHolder(clickListener))
    }

    fun setOnThumbnailLongClickListener(longClickListener: ThumbnailLongClickListener?) {
        (this.binding.itemThumbnail as ThumbnailView).setOnLongClickListener(longClickListener)
    }

    fun setShowThrottled(showThrottled: Boolean) {
        (this.binding.itemThumbnail as ThumbnailView).setShowThrottled(showThrottled)
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        (this.binding.itemThumbnail as ThumbnailView).setModel(model)
    }

    /**
     * Width and height are set separately from the size's two fields.
     */
    fun setThumbnailSize(size: ThumbnailSize) {
        (this.binding.itemThumbnail as ThumbnailView).setThumbnailWidth(size.width)
        (this.binding.itemThumbnail as ThumbnailView).setThumbnailHeight(size.height)
    }

    fun setupAccessibility(document: Document) {
        // Built from three parts: the label string, then ". ", then the description with the alt
        // text appended directly.
        contentDescription = context.getString(DocumentUtils.accessibilityLabel(document)) + ". " +
                DocumentUtils.accessibilityDescription(document) +
                DocumentUtils.imageAltText(document)

        // Actions are added only when the feature flag is on. Each returned id is saved, so the
        // next setDocument can clear it.
        if (Features.android_carousel_accessibility_actions.isEnabled()) {
            val openStringRes = when {
                document.isBook -> R.string.open_book_accessibility_action
                document.isAudioBook -> R.string.open_audiobook_accessibility_action
                // Series and episodes share one label. Sheet music, uploads and issues fall
                // through to the document label.
                document.isPodcastSeries || document.isPodcastEpisode -> R.string.open_podcast_accessibility_action
                else -> R.string.open_document_accessibility_action
            }
            val openStringId = context.getString(openStringRes, document.title)
            val openActionId = ViewCompat.addAccessibilityAction(this, openStringId, AccessibilityActionListener(this, 0))
            accessibilityActionIds.add(openActionId)

            // The label follows the current library state: a saved document gets the remove
            // wording, any other gets the add wording.
            val bookmarkToggleStringRes = if (document.isInLibrary) {
                R.string.remove_from_saved_content_description
            } else {
                R.string.add_to_saved_content_description
            }
            val bookmarkToggleLabel = context.getString(bookmarkToggleStringRes, document.title)
            val bookmarkToggleActionId = ViewCompat.addAccessibilityAction(this, bookmarkToggleLabel, AccessibilityActionListener(this, 1))
            accessibilityActionIds.add(bookmarkToggleActionId)
        }
    }

    fun setupPodcastShowEpisodes(document: Document) {
        // A count of 0 leaves the runtime view hidden. A count of 1 picks the plural's one form; a
        // count of 7 picks the other form with 7.
        if (document.collectionsCount == DEFAULT_VALUE) return

        podcastRuntime.run { makeVisible(true) }
        podcastRuntime.text = resources.getQuantityString(
            R.plurals.podcast_series_episodes,
            document.collectionsCount,
            document.collectionsCount
        )
    }
}
