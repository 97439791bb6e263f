/*
 * Routes each value emitted for the quick view screen into the fragment's view binding, with one
 * branch per kind of value chosen at construction by caseIndex. Each call casts the untyped
 * parameter to the type its branch expects and then shows, hides, fills or wires click handlers on
 * the matching views. Branches share state through the fragment: case 10 stores the author prefix
 * that case 11 later reads, and skeleton placeholders toggled by case 2 are also hidden by cases 9
 * and 11. Metadata and action branches pass work to listener objects and to coroutines launched in
 * the fragment's view lifecycle scope. Every call that completes returns Unit.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.facebook.shimmer.ShimmerFrameLayout
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.quickview.QuickViewFragment
import component.SolvirelImageView
import component.TextView
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Applies one observed quick view value to the fragment's views; [caseIndex] selects which value this instance handles.
 */
class QuickViewObserver(val fragment: QuickViewFragment, val caseIndex: Int) :
    (Any?) -> Any? {
    /**
     * Dispatch depends only on caseIndex, never on the parameter's runtime type. A value of the
     * wrong type fails at its branch's cast with a ClassCastException, and a null cast to a
     * non-null type throws. Casts to a generic List check only that the value is a List, not its
     * element type.
     */
    override fun invoke(param: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Needs at least two entries, because indexes 0 and 1 are read below. A shorter
                // list throws IndexOutOfBoundsException, and entries past the second are ignored.
                val buttons = param as List<ActionButtonItem>
                with(fragment.binding) {
                    primaryActionButton.apply {
                        // The listener receives the whole list plus index 0, so it refers to the
                        // same item that bindActionButton applies to this button just after.
                        setOnClickListener(
                            ActionButtonClickListener(
                                fragment,
                                buttons,
                                0
                            )
                        )
                        fragment.bindActionButton(this, buttons[0])
                    }

                    secondaryActionButton.apply {
                        // Mirrors the primary button with index 1, so the second list entry drives
                        // both this button's look and its click.
                        setOnClickListener(
                            ActionButtonClickListener(
                                fragment,
                                buttons,
                                1
                            )

                        )
                        fragment.bindActionButton(this, buttons[1])
                    }
                }
            }
            1 -> {
                val ratingComponentText = param as CharSequence?
                with(fragment.binding.linkText) {
                    // Null hides the link. Non-null text replaces the current text and installs a
                    // new click listener, which replaces any listener set on an earlier call.
                    if (ratingComponentText != null) {
                        text = ratingComponentText
                        setOnClickListener(
                            TextClickListener(
                                fragment, 9
                            )
                        )
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            2 -> {
                val state = param as SkeletonState?
                with(fragment.binding.skeleton) {
                    // The shimmer view is cast to ShimmerFrameLayout so it can be passed to
                    // setVisible and hidden. Any other view type there throws.
                    val skeletonLayout = shimmer as ShimmerFrameLayout
                    // A null state hides only the shimmer frame. The placeholders inside it keep
                    // whatever visibility they last had.
                    if (state != null) {
                        val fullDocVisibility = state.showFullDocument
                        val infoBadgeCount = state.badgeCount
                        // The shimmer container is shown first; each placeholder below is then
                        // toggled independently from the state's flags.
                        ViewUtils.setVisible(skeletonLayout, true)
                        ViewUtils.setVisible(authorPlaceholder, state.showAuthor)
                        ViewUtils.setVisible(firstLinePlaceholder as TextView, state.showFirstLine)
                        ViewUtils.setVisible(
                            secondLinePlaceholder as TextView,
                            state.showSecondLine
                        )
                        ViewUtils.setVisible(metadataPlaceholder, state.showMetadata)
                        // One flag drives both the real full-document label in the main binding
                        // and its skeleton placeholder, so the two appear and disappear together.
                        ViewUtils.setVisible(fragment.binding.fullDocumentLabel, fullDocVisibility)
                        ViewUtils.setVisible(fullDocumentPlaceholder, fullDocVisibility)
                        // Badge placeholders fill in order from the count. For badgeCount 3,
                        // placeholders 1 to 3 show and 4 to 8 hide. A count of 0 or less hides all
                        // eight, and any count above 8 shows all eight.
                        ViewUtils.setVisible(badgePlaceholder1, infoBadgeCount >= 1)
                        ViewUtils.setVisible(badgePlaceholder2, infoBadgeCount >= 2)
                        ViewUtils.setVisible(badgePlaceholder3, infoBadgeCount >= 3)
                        ViewUtils.setVisible(badgePlaceholder4 as TextView, infoBadgeCount >= 4)
                        ViewUtils.setVisible(badgePlaceholder5 as TextView, infoBadgeCount >= 5)
                        ViewUtils.setVisible(badgePlaceholder6 as TextView, infoBadgeCount >= 6)
                        ViewUtils.setVisible(badgePlaceholder7 as TextView, infoBadgeCount >= 7)
                        ViewUtils.setVisible(badgePlaceholder8 as TextView, infoBadgeCount >= 8)
                    } else {
                        skeletonLayout.visibility = View.GONE
                    }
                }
            }
            3 -> {
                // A null value does nothing, so the restrictions view keeps whatever content and
                // visibility it already had.
                val restrictions = param as DocumentRestrictions?
                if (restrictions != null) {
                    with(fragment) {
                        with(binding.restrictionsView) {
                            // Content is bound before the view is revealed.
                            bind(restrictions)
                            ViewUtils.setVisible(this, true)
                        }
                    }
                }
            }
            4 -> {
                // The literal 0 is Toast.LENGTH_SHORT. The message, null or not, is passed on
                // unchanged.
                val toastMessage = param as String?
                Toast.makeText(fragment.context, toastMessage, 0).show()
            }
            5 -> {
                // The cast is to a non-null Boolean, so null throws here. True shows the feedback
                // button and false hides it.
                val z = param as Boolean
                with(fragment.binding.feedbackButton) {
                    ViewUtils.setVisible(this, z)
                }
            }
            6 -> {
                // Same pattern as the feedback button, applied to the tooltip. The two are fed by
                // separate observer instances, so their visibility can differ.
                val z = param as Boolean
                with(fragment.binding.feedbackTooltip) {
                    ViewUtils.setVisible(this, z)
                }
            }
            7 -> {
                // The value is a drawable resource id. requireContext throws IllegalStateException
                // if the fragment is not attached when this runs.
                val drawableId = param as Int
                with(fragment.binding.headerBackground) {
                    background = ContextCompat.getDrawable(fragment.requireContext(), drawableId)
                }
            }
            8 -> {
                // A null label set is passed straight to setLabels. This branch never hides
                // catalogLabels itself.
                val labels = param as CatalogLabelBase?
                with(fragment.binding) {
                    catalogLabels.setLabels(labels)
                }
            }
            9 -> {
                val message = param as String
                // isBlank treats a whitespace-only title as empty, which hides both the real title
                // and its skeleton copy.
                if (message.isBlank()) {
                    with(fragment.binding) {
                        titleText.visibility = View.GONE
                        (skeleton.titleText as TextView).visibility = View.GONE
                    }
                } else {
                    with(fragment.binding) {
                        // The real title and the skeleton title receive identical text.
                        titleText.setText(message)
                        (skeleton.titleText as TextView).text = message
                    }
                }

                // This runs for blank and non-blank titles alike. The thumbnail's content
                // description therefore becomes the title string, which is blank when the title
                // views were hidden.
                with(fragment.binding.thumbnail) {
                    contentDescription = message
                }
            }

            10 -> {
                val authorPrefix = param as String
                // Only stores the prefix; nothing is redrawn. Case 11 reads it when it builds the
                // author text, so the prefix takes effect only if it arrives before the author
                // list.
                fragment.authorPrefix = authorPrefix
            }

            11 -> {
                val authorItems = param as List<Any?>

                // An empty list hides both the author text and the skeleton author placeholder.
                if (authorItems.isEmpty()) {
                    with(fragment.binding) {
                        authorText.visibility = View.GONE
                        skeleton.authorPlaceholder.visibility = View.GONE
                    }
                } else {
                    val authorComponentText = fragment.binding.authorText
                    ViewUtils.setVisible(authorComponentText, true)

                    authorComponentText.apply {
                        // One space is appended to the stored prefix before the names. With prefix
                        // "By", the text starts "By " followed by the contributor text. If no
                        // prefix has been stored yet, whatever value authorPrefix holds at that
                        // moment is used.
                        text = fragment.buildContributorText(fragment.authorPrefix + " ", authorItems)
                        // Lets any clickable spans in the built text receive taps.
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }

            12 -> {
                val narratorItems = param as List<Any?>

                // Unlike the author branch, an empty narrator list hides only narratorText and
                // leaves every skeleton placeholder alone.
                if (narratorItems.isEmpty()) {
                    with(fragment.binding) {
                        narratorText.visibility = View.GONE
                    }
                } else {
                    val narratorComponentText = fragment.binding.narratorText
                    ViewUtils.setVisible(narratorComponentText, true)
                    narratorComponentText.apply {
                        // The prefix comes from the narrated_by string resource plus one space,
                        // not from a stored value.
                        text = fragment.buildContributorText(
                            fragment.getString(R.string.narrated_by) + " ",
                            narratorItems
                        )
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }

            13 -> {
                val thumbnailState = param as ThumbnailState?

                with(fragment.binding.thumbnail) {
                    // Null hides the thumbnail. Otherwise the model is set before the aspect ratio
                    // type.
                    if (thumbnailState != null) {
                        setModel(thumbnailState.model)
                        // Only ordinals 0 and 1 are handled. Any further ratio constant reaches
                        // the throwing else branch and stops the whole call.
                        setAspectRatioType(
                            // The state's ratio is mapped by its position to the thumbnail's ratio type
                            when (thumbnailState.ratio.ordinal) {
                                0 -> AspectRatioType.CUSTOM_WIDTH_AND_HEIGHT
                                1 -> AspectRatioType.SQUARE_FIXED_HEIGHT
                                else -> throw NoWhenBranchMatchedException()
                            }
                        )
                    } else {
                        visibility = View.GONE
                    }
                }
            }

            14 -> {
                // For a given state, either the star bar or the thumb-and-percent views are shown,
                // and the other set is hidden. This way a switch between the two variants leaves
                // no stale views behind.
                val ratingState = param as RatingState?

                when (ratingState) {
                    is RatingValue -> {
                        val ratingParsed = ratingState.rating
                        val reviewCount = ratingState.ratingCount

                        with(fragment.binding) {
                            with(detailsRow) {
                                with(ratingBar as RatingBar) {
                                    ViewUtils.setVisible(this, true)
                                    rating = ratingParsed
                                }

                                with(ratingContainer as LinearLayout) {
                                    // getQuantityString picks the plural form from reviewCount and
                                    // fills the format with the rating first, then the count. For
                                    // rating 4.5 with 120 reviews, it picks the form for 120 and
                                    // substitutes 4.5 and 120.
                                    contentDescription = fragment.resources
                                        .getQuantityString(
                                            R.plurals.rating_container_content_description,
                                            reviewCount,
                                            ratingParsed,
                                            reviewCount
                                        )
                                }

                                // Thumb icons belong to the percent variant, so both are hidden
                                // here.
                                with(thumbUpIcon as SolvirelImageView) {
                                    visibility = View.GONE
                                }

                                with(thumbDownIcon as SolvirelImageView) {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }

                    is RatingPercent -> {
                        val ratingParsed = ratingState.percent
                        // Zero counts as positive: percent 0 shows the thumb-up icon, and only
                        // negative values show thumb-down.
                        val hasPositivePercent = ratingParsed >= 0
                        with(fragment.binding) {
                            with(detailsRow) {
                                with(thumbUpIcon as SolvirelImageView) {
                                    ViewUtils.setVisible(this, hasPositivePercent)
                                }

                                with(thumbDownIcon as SolvirelImageView) {
                                    ViewUtils.setVisible(this, hasPositivePercent.not())
                                }

                                with(percentText as TextView) {
                                    // The percent text is hidden at exactly 0, but its text is
                                    // still set. For -15, thumb-down shows alongside "-15%".
                                    ViewUtils.setVisible(this, ratingParsed != 0)
                                    text = "$ratingParsed%"
                                }

                                with(ratingBar as RatingBar) {
                                    // The star bar belongs to the value variant and is hidden
                                    // here.
                                    visibility = View.GONE
                                }
                            }
                        }
                    }

                    // A null state returns before the review count is read, so every rating view
                    // stays as it was.
                    null -> return Unit

                    else -> throw NoWhenBranchMatchedException()
                }

                // Reached only by the two non-null variants. The review count comes from the state
                // itself and is wrapped in parentheses, so 120 displays as "(120)".
                val reviewCountText = ratingState.reviewCount()

                with(fragment.binding.detailsRow.ratingCountText as TextView) {
                    ViewUtils.setVisible(this, true)
                }

                with(fragment.binding.detailsRow.ratingCountText as TextView) {
                    text = "($reviewCountText)"
                }
            }

            15 -> {
                // The cast is non-null, so null metadata throws. Every subtype below writes
                // metadataText through formatMetadata, except ActionMetadata, which leaves that
                // text untouched.
                val metadata = param as MetadataItem

                when (metadata) {
                    is PagesMetadata -> {

                        // The format label and page count both go through formatValue before being
                        // substituted into the pages template.
                        val pages = metadata.formatLabel
                        val pageTotal = metadata.pageCount
                        with(fragment.binding.metadataText) {
                            text = fragment.formatMetadata(
                                fragment.getString(
                                    R.string.quickview_metadata_pages,
                                    QuickViewFragment.formatValue(pages),
                                    QuickViewFragment.formatValue(pageTotal)
                                )
                            )
                        }
                    }

                    is BookMetadata -> {

                        // Unlike the other duration branches, this one passes duration through
                        // formatValue instead of making its spaces non-breaking.
                        val duration = metadata.duration
                        val formatLabel = metadata.formatLabel
                        val languageName = metadata.language

                        with(fragment.binding.metadataText) {
                            // Enables taps on any clickable spans in the metadata text.
                            movementMethod = LinkMovementMethod.getInstance()
                            text =
                                fragment.formatMetadata(
                                    if (languageName.isNullOrBlank().not()) {
                                        fragment.getString(
                                            R.string.quickview_metadata_duration_with_language,
                                            QuickViewFragment.formatValue(formatLabel),
                                            QuickViewFragment.formatValue(duration),
                                            languageName
                                        )
                                    } else {
                                        fragment.getString(
                                            R.string.quickview_metadata_duration,
                                            QuickViewFragment.formatValue(formatLabel),
                                            QuickViewFragment.formatValue(duration)
                                        )
                                    }
                                )
                        }

                        // The only condition for offering the alternate format is a non-null
                        // alternate document id. Its value is not read here; it travels inside
                        // metadata to the TaskRunner.
                        val hasAudiobookDuration = metadata.alternateDocumentId != null
                        with(fragment.binding) {
                            if (hasAudiobookDuration) {
                                with(detailsRow.alternateFormatText as TextView) {
                                    movementMethod = LinkMovementMethod.getInstance()
                                    // The offset argument is the audiobook type label's length
                                    // plus 4, so a 9-character label gives 13. The TaskRunner
                                    // receives the fragment and the metadata.
                                    text = fragment.buildAlternateText(
                                        fragment.getString(
                                            R.string.quickview_alternate,
                                            fragment.getString(R.string.also_available),
                                            fragment.getString(R.string.content_description_document_type_audiobook)
                                        ),
                                        R.drawable.audiobooks_24,
                                        fragment.getString(R.string.content_description_document_type_audiobook).length + 4,
                                        TaskRunner(0, fragment, metadata)
                                    )
                                }

                                with(detailsRow.alternateFormatText as TextView) {
                                    ViewUtils.setVisible(this, true)
                                }
                            } else {
                                // Without an alternate id the row is hidden, so an alternate link
                                // left by an earlier value does not linger.
                                with(detailsRow.alternateFormatText as TextView) {
                                    visibility = View.GONE
                                }
                            }
                        }
                    }

                    is DurationMetadata -> {

                        // Spaces in duration become U+00A0 no-break spaces so the value cannot
                        // wrap partway. For example, "2 h 5 min" stays together on one line.
                        val duration = metadata.duration
                        val formatLabel = metadata.formatLabel

                        with(fragment.binding.metadataText) {
                            text =
                                fragment.formatMetadata(
                                    fragment.getString(
                                        R.string.quickview_metadata_duration,
                                        QuickViewFragment.formatValue(formatLabel),
                                        duration.replace(' ', '\u00a0')
                                    )
                                )
                        }
                    }

                    is DocumentMetadata -> {

                        // Reading time gets no-break spaces, while the page count and type label
                        // go through formatValue.
                        val pageCount = metadata.pageCount
                        val readingTime = metadata.readingTime
                        val contentType = metadata.formatLabel

                        with(fragment.binding.metadataText) {
                            text = fragment.formatMetadata(
                                fragment.getString(
                                    R.string.quickview_metadata_document,
                                    QuickViewFragment.formatValue(contentType),
                                    QuickViewFragment.formatValue(pageCount),
                                    readingTime.replace(' ', '\u00a0')
                                )
                            )
                        }
                    }

                    is SeriesMetadata -> {

                        // The series template takes the format label and item count, both passed
                        // through formatValue.
                        val booksCount = metadata.itemCount
                        val formatLabel = metadata.formatLabel
                        with(fragment.binding.metadataText) {
                            text =
                                fragment.formatMetadata(
                                    fragment.getString(
                                        R.string.quickview_metadata_series,
                                        QuickViewFragment.formatValue(formatLabel),
                                        QuickViewFragment.formatValue(booksCount)
                                    )
                                )
                        }
                    }

                    is EpisodesMetadata -> {
                        val podcastCount = metadata.episodeCount
                        val formatLabel = metadata.formatLabel
                        val textView = fragment.binding.metadataText

                        textView.apply {
                            text = fragment.formatMetadata(
                                fragment.getString(
                                    R.string.quickview_metadata_episodes,
                                    QuickViewFragment.formatValue(formatLabel),
                                    QuickViewFragment.formatValue(podcastCount)
                                )
                            )
                        }
                    }

                    is SongsMetadata -> {
                        val formatLabel = metadata.formatLabel
                        val difficulty = metadata.difficulty
                        val creator = metadata.creator
                        val songCount = metadata.songCount

                        // The template is chosen by which optional parts exist. A song count of
                        // "12 songs" with null difficulty picks the with-count-without-difficulty
                        // form. When both are null, the bare form with only label and creator is
                        // used.
                        val formattedText = when {
                            songCount != null && difficulty != null ->
                                fragment.getString(
                                    R.string.quickview_metadata_songs_with_count_with_difficulty,
                                    QuickViewFragment.formatValue(formatLabel),
                                    QuickViewFragment.formatValue(creator),
                                    songCount.replace(' ', '\u00a0'),
                                    difficulty.replace(' ', '\u00a0')
                                )

                            songCount != null && difficulty == null ->
                                fragment.getString(
                                    R.string.quickview_metadata_songs_with_count_without_difficulty,
                                    QuickViewFragment.formatValue(formatLabel),
                                    QuickViewFragment.formatValue(creator),
                                    songCount.replace(' ', '\u00a0')
                                )

                            songCount == null && difficulty != null ->
                                fragment.getString(
                                    R.string.quickview_metadata_songs_without_count_with_difficulty,
                                    QuickViewFragment.formatValue(formatLabel),
                                    QuickViewFragment.formatValue(creator),
                                    difficulty.replace(' ', '\u00a0')
                                )

                            else ->
                                fragment.getString(
                                    R.string.quickview_metadata_songs_without_count_without_difficulty,
                                    QuickViewFragment.formatValue(formatLabel),
                                    QuickViewFragment.formatValue(creator)
                                )
                        }

                        // The text is built first and assigned directly, but it goes through the
                        // same formatMetadata call as the other branches.
                        fragment.binding.metadataText.text = fragment.formatMetadata(formattedText)
                    }

                    is AudiobookMetadata -> {
                        val duration = metadata.duration
                        val formatLabel = metadata.formatLabel
                        val languageName = metadata.language

                        // Mirrors the BookMetadata branch, except that duration's spaces are made
                        // non-breaking instead of passing through formatValue.
                        with(fragment.binding.metadataText) {
                            movementMethod = LinkMovementMethod.getInstance()
                            text = fragment.formatMetadata(
                                if (!languageName.isNullOrBlank()) {
                                    fragment.getString(
                                        R.string.quickview_metadata_duration_with_language,
                                        QuickViewFragment.formatValue(formatLabel),
                                        duration.replace(' ', '\u00a0'),
                                        languageName
                                    )
                                } else {
                                    fragment.getString(
                                        R.string.quickview_metadata_duration,
                                        QuickViewFragment.formatValue(formatLabel),
                                        duration.replace(' ', '\u00a0')
                                    )
                                }
                            )
                        }

                        // Offers the book version with the book icon and an ActionDispatcher. The
                        // offset follows the same label-length-plus-4 rule as the audiobook link.
                        if (metadata.alternateDocumentId != null) {
                            with(fragment.binding.detailsRow.alternateFormatText as TextView) {
                                movementMethod = LinkMovementMethod.getInstance()

                                text = fragment.buildAlternateText(
                                    fragment.getString(
                                        R.string.quickview_alternate,
                                        fragment.getString(R.string.also_available),
                                        fragment.getString(R.string.content_description_document_type_book)
                                    ),
                                    R.drawable.books_24,
                                    fragment.getString(R.string.content_description_document_type_book).length + 4,
                                    ActionDispatcher(29, fragment, metadata)
                                )
                            }

                            with(fragment.binding.detailsRow.alternateFormatText as TextView) {
                                ViewUtils.setVisible(this, true)
                            }
                        } else {
                            with(fragment.binding.detailsRow.alternateFormatText as TextView) {
                                visibility = View.GONE
                            }
                        }
                    }

                    is ActionMetadata -> {

                        val actionMetadata = metadata.actionLabel
                        with(fragment.binding.detailsRow) {
                            // The loader coroutine runs in the view lifecycle scope, so it is
                            // cancelled when the fragment's view is destroyed. It is launched
                            // before the icon and label are filled in, and nothing here waits for
                            // it.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(
                                block = ModuleMetadataLoader(fragment, metadata, null, 21)
                            )

                            // The cast is nullable, and the safe call skips all icon setup when
                            // actionIcon is null.
                            val actionMetadataIconMetadata = actionIcon as SolvirelImageView?
                            actionMetadataIconMetadata?.let { icon ->
                                ViewUtils.setVisible(icon, true)
                                // The icon and the label share the same metadata but receive
                                // listener variants 0 and 1.
                                icon.setOnClickListener(
                                    MetadataClickListener(
                                        fragment,
                                        metadata,
                                        0
                                    )
                                )
                                icon.setImageDrawable(
                                    ContextCompat.getDrawable(
                                        fragment.requireContext(),
                                        metadata.iconRes
                                    )
                                )
                                // The action label also serves as the icon's content description.
                                icon.contentDescription = actionMetadata
                            }

                            (actionText as TextView?)?.let { label ->
                                ViewUtils.setVisible(label, true)
                                label.setOnClickListener(
                                    MetadataClickListener(
                                        fragment,
                                        metadata,
                                        1
                                    )
                                )
                                label.text = actionMetadata
                            }
                        }

                        with(fragment.binding) {
                            // This branch never writes metadataText's text, so it keeps whatever
                            // an earlier value put there; only link movement is enabled.
                            metadataText.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }

                    is ArticleMetadata -> {

                        // The format label, author and reading time fill the article template in
                        // that order, and only the label goes through formatValue.
                        val articleCount = metadata.formatLabel
                        val articleCountByPeriod = metadata.author
                        val articlePeriod = metadata.readingTime

                        with(fragment.binding.metadataText) {
                            text = fragment.formatMetadata(
                                fragment.getString(
                                    R.string.quickview_metadata_article,
                                    QuickViewFragment.formatValue(articleCount),
                                    articleCountByPeriod,
                                    articlePeriod
                                )
                            )
                        }

                        with(fragment.binding.detailsRow) {
                            // As in the action branch, the badge loader runs in the view lifecycle
                            // scope and is not awaited before the date text is shown.
                            fragment.viewLifecycleOwner.lifecycleScope.launch(
                                block = ArticleBadgeLoader(this, metadata, fragment, null, 8)
                            )

                            with(articleDateText as TextView) {
                                text = metadata.dateText
                                ViewUtils.setVisible(this, true)
                            }
                        }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            16 -> {
                val categoryEntryList = param as List<CategoryEntry>
                // An empty list hides the carousel. Otherwise each entry becomes a CategoryItem
                // with a null second argument, a random UUID and a listener bound to that entry.
                if (categoryEntryList.isEmpty()) {
                    with(fragment.binding) {
                        categoriesCarousel.visibility = View.GONE
                    }
                } else {
                    val categoryCarousel = fragment.binding.categoriesCarousel
                    with(categoryCarousel) {
                        setCategoryList(
                            categoryEntryList
                                .map {
                                    // randomUUID runs for every item on every call, so the same
                                    // category gets a new id each time a list arrives.
                                    CategoryItem(
                                        it.name,
                                        null,
                                        UUID.randomUUID(),
                                        DispatchingClickListener2(
                                            1,
                                            fragment,
                                            it
                                        )
                                    )
                                }
                        )
                    }
                }
            }

            else -> {
                // Any caseIndex outside 0 to 16, negative ones included, lands here and treats the
                // value as description text. A null or non-String value throws at this cast.
                val descriptionString = param as String

                // A blank description hides both the text and its header, so no empty heading is
                // left.
                if (descriptionString.isBlank()) {
                    fragment.binding.descriptionText.visibility = View.GONE
                    fragment.binding.descriptionHeader.visibility = View.GONE
                } else {
                    fragment.binding.descriptionText.text = descriptionString
                    ViewUtils.setVisible(fragment.binding.descriptionText, true)
                    // The same string is also set as the content description.
                    fragment.binding.descriptionText.contentDescription = descriptionString
                    with(fragment.binding.descriptionHeader) {
                        ViewUtils.setVisible(this, true)
                    }
                }
            }
        }
        // Every branch that completes ends here; only the null rating state leaves earlier, and it
        // also returns Unit.
        return Unit
    }
}
