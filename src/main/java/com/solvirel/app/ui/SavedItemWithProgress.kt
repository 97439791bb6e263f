/*
 * Shows one saved item with reading or listening progress in a carousel, covering books,
 * audiobooks, user uploads, podcasts, sheet music and issues. setDocument resets the card to a
 * neutral state and clears earlier accessibility actions. It then picks the title, subtitle,
 * uploader and footer content by document type, and last sets up the header and accessibility.
 * Podcast episodes are bound through a DelegatingHost whose delegate is this view, so subtitle
 * text can also arrive through the SavedItemView override setSubtitle. The content description is
 * built from the type, title, author and remaining time or pages, and accessibility actions are
 * added only behind a feature flag.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import unnamed.AspectRatioType
import unnamed.Assertions
import unnamed.Brand
import unnamed.CatalogTier
import unnamed.DelegatingAdapter
import unnamed.DelegatingHost
import unnamed.DocumentUtils
import unnamed.EmptyValue
import unnamed.EpisodeMetadataPresenter
import unnamed.FeatureFlags
import unnamed.HoursValue
import unnamed.ItemSource
import unnamed.LogHelper
import unnamed.MinutesValue
import unnamed.SavedItemAccessibilityAction
import unnamed.SavedItemView
import com.solvirel.app.reader0.docs.databinding.SavedItemWithProgressBinding
import unnamed.Status
import unnamed.ThemeUtils
import unnamed.ThumbnailLongClickListener
import unnamed.ThumbnailModel
import unnamed.TierMapper
import unnamed.getSelectableItemBackground
import unnamed.setVisible

class SavedItemWithProgress : ConstraintLayout, SavedItemView {

    var binding: SavedItemWithProgressBinding
    /**
     * Created in init as a DelegatingHost, and setDocument casts it back to that type, so
     * assigning any other EpisodeMetadataPresenter makes that cast throw.
     */
    lateinit var podcastEpisodeMetadataPresenter: EpisodeMetadataPresenter

    var onClickMetadataListener: View.OnClickListener? = null
        set(value) {
            field = value
            // The metadata listener becomes the whole card's click listener.
            setOnClickListener(value)
        }

    /**
     * Ids from the last bind's addAccessibilityAction calls; setDocument clears them before adding
     * new ones.
     */
    private val accessibilityActionIds = mutableSetOf<Int>()

    override val viewContext: Context
        get() = this.context

    val subtitle: TextView
        get() = binding.subtitle

    val footerText: TextView
        get() = binding.footer.footerText as component.TextView

    val header: DocumentHeader
        get() = binding.header

    val title: TextView
        get() = binding.title

    val uploaderGroup: Group
        get() = binding.uploaderGroup

    var onClickThumbnailListener: View.OnClickListener? = null
        set(value) {
            field = value
            // The listener is wrapped in a new DelegatingAdapter on every assignment before it
            // reaches the thumbnail.
            binding.thumbnail.setOnClickListener(DelegatingAdapter(value))
        }

    var onUnsaveClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            (binding.footer.saveIcon as SaveIcon).setOnClickListener(value)
        }

    var onThumbnailLongClickListener: ThumbnailLongClickListener? = null
        set(value) {
            field = value
            binding.thumbnail.setOnLongClickListener(value)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after the super call of each of the three constructors, so every construction path gets
     * the same setup.
     */
    init {
        podcastEpisodeMetadataPresenter = DelegatingHost(5, false)
        // binding is assigned before this view becomes the host's delegate below, so setSubtitle
        // and the other overrides that read binding can run once delegation starts.
        binding = SavedItemWithProgressBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(context.getSelectableItemBackground())
        (podcastEpisodeMetadataPresenter as DelegatingHost).delegate = this
    }

    /**
     * Footer text changes reported through SavedItemView are ignored; setDocument writes the
     * footer directly.
     */
    override fun onFooterTextChanged(text: String) = Unit

    override fun setSubtitle(text: String) {
        // Showing the subtitle here undoes the GONE that setDocument applies at the start of a
        // bind.
        binding.subtitle.setVisible(true)
        binding.subtitle.text = text
    }

    fun setDocument(document: Document) {
        // These resets come first because each type branch only turns on the pieces it uses, so
        // nothing shown by a previous bind stays visible.
        binding.title.setLines(2)
        binding.subtitle.visibility = GONE
        binding.uploaderGroup.visibility = GONE
        (binding.footer.progressBar as ProgressBar).visibility = GONE
        binding.header.setVisibility(GONE)

        // Each previously recorded id is handed back to ViewCompat, and the set is then cleared so
        // this bind starts from an empty record.
        accessibilityActionIds.run {
            forEach {
                ViewCompat.p(it, this@SavedItemWithProgress)
                ViewCompat.l(View.ACCESSIBILITY_LIVE_REGION_NONE, this@SavedItemWithProgress)
            }
            clear()
        }

        (binding.footer.saveIcon as SaveIcon).setDocument(document, ItemSource.carousel)
        // Books, audiobooks, uploads and podcasts share the footer logic below; sheet music and
        // issues have their own branches.
        if (document.isBook ||
            document.isAudioBook ||
            document.isUgc ||
            document.isPodcastEpisode ||
            document.isPodcastSeries
        ) {
            // The order matters: a document flagged as both a book and an upload takes this book
            // branch.
            if (document.isBook || document.isAudioBook) {
                binding.title.text = document.title
                binding.subtitle.setVisible(true)
                binding.subtitle.text = document.firstAuthorOrPublisherName
            } else if (document.isPodcastEpisode) {
                binding.title.text = document.title
                (podcastEpisodeMetadataPresenter as DelegatingHost).bindDocument(document)
            } else if (document.isUgc) {
                binding.title.text = document.title
                binding.uploaderGroup.setVisible(true)
                binding.description.text = DocumentUtils.getUploaderText(document)
            } else if (document.isPodcastSeries) {
                binding.title.text = document.title
            }

            // Canonical book or audiobook series and podcast series show a fixed label. Any other
            // document here shows a progress bar set with toInt() on the percentage, so a Float or
            // Double of 42.7 shows 42, and a null progress or percentage shows 0.
            if (document.isBookAudiobookCanonical) {
                (binding.footer.footerText as component.TextView).text =
                    resources.getString(R.string.book_page_series_default_title)
            } else if (document.isPodcastSeries) {
                (binding.footer.footerText as component.TextView).text =
                    resources.getString(R.string.book_page_format_type_podcast_series)
            } else {
                (binding.footer.progressBar as ProgressBar).setVisible(true)
                (binding.footer.progressBar as ProgressBar).progress = document.progress?.percentage?.toInt() ?: 0
                (binding.footer.footerText as component.TextView).text = DocumentUtils.getProgressFooterText(document)
            }
        } else if (document.isSheetMusic) {
            binding.title.text = document.title
            binding.subtitle.setVisible(true)
            binding.subtitle.text = document.firstAuthorOrPublisherName
            (binding.footer.footerText as component.TextView).text = DocumentUtils.getSheetMusicFooterText(document)
        } else if (document.isIssue) {
            // Issues swap roles: the publisher name is the title, with an empty string when there
            // is no publisher, and the document title becomes the subtitle.
            binding.title.text = document.publisher?.nameOrUsername ?: ""
            binding.subtitle.setVisible(true)
            binding.subtitle.text = document.title
            (binding.footer.footerText as component.TextView).text = resources.getString(R.string.issue)
        } else {
            // Unhandled types stop here, so the card keeps its reset state and gets no header
            // model or accessibility setup for this bind.
            LogHelper.fatal("SavedItemWithProgress", "${document.documentType}: not handled")
            return
        }
        setupHeader(document)
        setupAccessibility(document)
    }

    private fun setupAccessibility(document: Document) {
        (binding.footer.saveIcon as SaveIcon).contentDescription = resources.getString(
            R.string.remove_from_saved_content_description,
            document.title
        )

        val description = buildString {
            // The description reads as the type name, a period and a space, the type-specific
            // metadata, and then the suffix from DocumentUtils.
            append("").append(context.getString(DocumentUtils.getDocumentTypeStringRes(document))).append(". ")

            // The string and plural lookups below go through the application's resources rather
            // than this view's context.
            val quantityStrings = SolvirelApp.instance.resources

            val progressModel = document.progress
            val documentMetadataString = when {
                // Checked first, so a canonical audiobook takes this branch instead of the
                // time-remaining one.
                document.isCanonical || document.isSongbook -> DocumentUtils.getCanonicalAccessibilityDescription(document)
                document.isAudioBook || document.isPodcastEpisode -> {
                    // Without progress the full runtime is used; with progress, getRemainingAmount
                    // derives what is left from the runtime and the percentage.
                    val runtimeMs = if (progressModel == null) {
                        document.getAudioRuntimeMs()
                    } else {
                        DocumentUtils.getRemainingAmount(document.getAudioRuntimeMs(), progressModel.percentage)
                    }
                    // These are plain string ids read with getString below, unlike the plural ids
                    // in the pages branch.
                    val pluralId = when {
                        document.isUgc -> R.string.accessibility_document_by_uploader_with_time_remaining
                        document.isIssue -> R.string.accessibility_issue_of_magazine_with_time_remaining
                        else -> R.string.accessibility_title_by_author_with_time_remaining
                    }

                    // formatDuration decides the unit. An hours value of 2 fills the hours plural
                    // with 2, and an empty value joins zero hours and zero minutes with a space.
                    val formattedTimeLeftWithHoursMinutes = when (val time = ThemeUtils.formatDuration(runtimeMs)) {
                        is HoursValue -> quantityStrings.getQuantityString(R.plurals.estimated_time_hours, time.count, time.count)
                        is MinutesValue -> quantityStrings.getQuantityString(R.plurals.estimated_time_minutes, time.count, time.count)
                        is EmptyValue -> {
                            val hours = quantityStrings.getQuantityString(R.plurals.estimated_time_hours, 0, 0)
                            val minutes = quantityStrings.getQuantityString(R.plurals.estimated_time_minutes, 0, 0)
                            "$hours $minutes"
                        }
                        else -> {
                            Assertions.fail()
                            return
                        }
                    }

                    // formatDuration is called again on the same runtime so that its count picks
                    // the plural form of the remaining-time phrase, while the text from the first
                    // when becomes the phrase's argument.
                    val formattedTimeWithDuration = when (val positionMs = ThemeUtils.formatDuration(runtimeMs)) {
                        is HoursValue -> quantityStrings.getQuantityString(R.plurals.time_remaining_in_document, positionMs.count, formattedTimeLeftWithHoursMinutes)
                        is MinutesValue -> quantityStrings.getQuantityString(R.plurals.time_remaining_in_document, positionMs.count, formattedTimeLeftWithHoursMinutes)
                        is EmptyValue -> quantityStrings.getQuantityString(R.plurals.time_remaining_in_document, 0, formattedTimeLeftWithHoursMinutes)
                        else -> {
                            Assertions.fail()
                            return
                        }
                    }
                    quantityStrings.getString(
                        pluralId,
                        document.title,
                        document.firstAuthorOrPublisherName,
                        formattedTimeWithDuration
                    )
                }
                else -> {
                    // Same as the audio case, but with the full page count in place of the
                    // runtime.
                    val pages = if (progressModel == null) {
                        document.fullDocPageCount
                    } else {
                        DocumentUtils.getRemainingAmount(document.fullDocPageCount, progressModel.percentage)
                    }
                    val pluralId = when {
                        document.isUgc -> R.plurals.accessibility_document_by_uploader_with_pages_remaining
                        document.isIssue -> R.plurals.accessibility_issue_of_magazine_with_pages_remaining
                        else -> R.plurals.accessibility_title_by_author_with_pages_remaining
                    }
                    // pages is both the quantity that picks the plural form and the last format
                    // argument, so 12 remaining pages both selects the form and prints 12.
                    quantityStrings.getQuantityString(
                        pluralId,
                        pages,
                        document.title,
                        document.firstAuthorOrPublisherName,
                        pages
                    )
                }
            }
            append(documentMetadataString)

            append(DocumentUtils.getAccessibilitySuffix(document))
        }
        contentDescription = description

        // With the flag off only the content descriptions above are set, and
        // accessibilityActionIds stays empty.
        if (FeatureFlags.android_carousel_accessibility_actions.isEnabled()) {
            // The first matching type picks the label, so isBook wins over the others; any other
            // type gets the generic document label.
            val resId = when {
                document.isBook -> R.string.open_book_accessibility_action
                document.isAudioBook -> R.string.open_audiobook_accessibility_action
                document.isPodcastSeries || document.isPodcastEpisode -> R.string.open_podcast_accessibility_action
                else -> R.string.open_document_accessibility_action
            }
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(resId, document.title),
                SavedItemAccessibilityAction(this, OPEN_ACTION_ID)
            ).also { accessibilityActionIds.add(it) }
            ViewCompat.addAccessibilityAction(
                this,
                context.getString(R.string.remove_from_saved_content_description, document.title),
                SavedItemAccessibilityAction(this, UNSAVE_ACTION_ID)
            ).also { accessibilityActionIds.add(it) }
        }
    }

    private fun setupHeader(document: Document) {
        // The brand is derived from the build flavor and, together with the document's tier,
        // unlocked and canonical state, builds the status model for the header.
        val flavor = Brand.fromFlavor(BuildConfig.getBrandFlavor().value)
        binding.header.setHeaderModel(
            Status.create(
                TierMapper.brandFor(document, flavor),
                CatalogTier.fromValue(document.catalogTier),
                document.isUnlocked,
                document.isCanonical,
                DocumentUtils.getHeaderLabel(document, false)
            )
        )
    }

    fun setThumbnailModel(model: ThumbnailModel?) {
        binding.thumbnail.setModel(model)
    }

    fun setThumbnailAspectRatioType(aspectRatioType: AspectRatioType) {
        // Set directly on the thumbnail; unlike setDocument, this resets nothing else.
        binding.thumbnail.aspectRatioType = aspectRatioType
    }

    private companion object {
        /**
         * Passed to SavedItemAccessibilityAction to tell the open action (0) from the unsave
         * action (1).
         */
        const val OPEN_ACTION_ID = 0
        const val UNSAVE_ACTION_ID = 1
    }
}
