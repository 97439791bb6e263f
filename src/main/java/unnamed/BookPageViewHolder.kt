/*
 * Fills the book page header for one Document: restriction notice, thumbnail, title, linked author
 * and narrator lines, ratings, metadata rows, an alternate-format preview, the brand header, and
 * the primary and secondary call-to-action buttons. bind sets every view, then registers LiveData
 * observers on the fragment's view lifecycle. Each ctas emission is stored and passed to
 * rebuildCtaBindings, which disposes the previous Rx text subscriptions, turns each CTA type into
 * an action through createCtaAction and wires it with bindCta. Actions are built with this holder
 * as their callback, so onAction rebuilds the bindings after they run. bind must run first,
 * because createCtaAction, bindCta and setSecondaryButtonStyle read the lateinit document and
 * throw if it is unset.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.UserLegacy
import com.solvirel.app.bookpage.BookPageFragment
import com.solvirel.app.bookpage.actions.BrandCrosslinkAction
import com.solvirel.app.bookpage.actions.EmptyAction
import com.solvirel.app.bookpage.actions.OpenReaderAction
import com.solvirel.app.bookpage.actions.PlayAudiobookSampleAction
import com.solvirel.app.bookpage.actions.PodcastSeriesDetailsAction
import com.solvirel.app.bookpage.actions.SeeRelatedTitlesAction
import com.solvirel.app.bookpage.actions.SeeTitlesInSeriesAction
import com.solvirel.app.bookpage.actions.SubscribeAction
import com.solvirel.app.bookpage.actions.UnlockAction
import com.solvirel.app.build.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.BookPageButtonsView
import com.solvirel.presentation.document.DocumentRestrictionsView
import com.solvirel.presentation.modules.document_list_item.DocumentHeader
import com.solvirel.app.ui.OldThumbnailView
import component.Button
import io.reactivex.disposables.CompositeDisposable as CtaSubscriptionSet
import io.reactivex.disposables.Disposable as Subscription
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Every action created here gets this holder as its ActionCallback, which is how onAction learns
 * that an action has run.
 */
class BookPageViewHolder(fragment: BookPageFragment, view: View) : BookPageViewHolderBase(fragment, view), ActionCallback {

    companion object {
        /**
         * The lazy delegates only obtain the providers; turning them into a Typeface needs a
         * Context and happens on each setClickableContributors call.
         */
        private val themeBoldTypeface: FontFamilyProvider by lazy { FontFamilyProvider.Bold }
        private val themeRegularTypeface: FontFamilyProvider by lazy { FontFamilyProvider.Regular }
    }

    /**
     * The SupervisorJob keeps a failing child coroutine from cancelling its siblings, and
     * Dispatchers.Main runs children on the UI thread.
     */
    val coroutineContext: CoroutineContext = kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main

    private val documentRestrictionsView: DocumentRestrictionsView = view.findViewById(R.id.documentRestrictions)
    private val documentHeader: DocumentHeader = view.findViewById(R.id.header)
    private val thumbnailView: OldThumbnailView = view.findViewById(R.id.bookPageThumbnail)
    private val titleView: TextView = view.findViewById(R.id.documentTitle)
    private val authorsView: component.TextView = view.findViewById(R.id.authorsList)
    private val narratorsView: component.TextView = view.findViewById(R.id.narratorList)
    private val bookInformationView: View = view.findViewById(R.id.bookInformation)
    private val primaryButton = view.findViewById<Button>(R.id.bookPagePrimaryCTA)
    private val secondaryButton = view.findViewById<Button>(R.id.bookPageSecondaryCTA)
    private val unlockDescriptionView = view.findViewById<TextView>(R.id.unlockDescription)
    private val actionsContainer = view.findViewById<BookPageButtonsView>(R.id.bookPageActionsContainer)
    private val alternateFormatPreview: ComposeView = view.findViewById(R.id.alternateFormatPreview)
    private val alternateFormatGroup: Group = view.findViewById(R.id.alternateFormatPreviewGroup)

    /**
     * The view model is scoped to the fragment and created on first access, so it needs an
     * attached fragment at that point.
     */
    private val viewModel: HeroViewModel by fragment.viewModels()

    private val metadataBinder = BookPageMetadataBinder(view.findViewById<ViewGroup>(R.id.bookpageMetadata), this)
    /**
     * The callback rebuilds the CTA bindings whenever the presenter reports a change, so the
     * download button follows ctaPresenter.currentAction.
     */
    private val ctaPresenter = OfflineBookPgActionsManager(fragment.activity, false) { rebuildCtaBindings() }

    /**
     * Records which alternate-format content the ComposeView holds (none, an edition preview or
     * the placeholder), so a rebind with the same state keeps the existing composition instead of
     * setting it again.
     */
    private var boundCtaState: BookPageCtaState = BookPageCtaStateNone
    /**
     * Holds the text subscriptions of the actions bound now; rebuildCtaBindings disposes it and
     * puts a new set in its place.
     */
    @JvmField var ctaSubscriptions: CtaSubscriptionSet? = null
    /**
     * Colors are looked up once, on the first setClickableContributors call that has a context;
     * until then both ints stay 0.
     */
    private var colorsResolved = false
    private var pressableTextColor = 0
    private var secondaryTextColor = 0
    /**
     * Set from outside; the next bind reads it once, clears it and passes the document's library
     * state to the actions container.
     */
    var pendingDeeplinkSave = false
    /**
     * Last value from the primaryCtaEnabled observer; bind uses it to style the primary button of
     * an unavailable document.
     */
    private var primaryCtaEnabled = false
    /**
     * Passed as the listener of the "N more" link that appears when a document has more than three
     * authors.
     */
    var authorsClickListener: View.OnClickListener? = null
    var narratorsClickListener: View.OnClickListener? = null
    /**
     * Set only by the ctas observer in bind. rebuildCtaBindings does nothing until the first
     * emission.
     */
    private lateinit var bookPageCTAs: BookPageCtas
    /**
     * Replaced on every bind; click listeners that read this field see the latest bound document,
     * not the one from when they were set.
     */
    private lateinit var document: Document

    override fun bind(entity: Any) {
        val document = entity as Document
        this.document = document

        // Available documents get the enabled style on both buttons; otherwise the primary button
        // follows the last enabled flag and the secondary gets the disabled style.
        val isAvailable = document.isAvailable(UserManager.instance.isPmp)

        if(!isAvailable) {
            // For a podcast episode, setSecondaryButtonStyle(false) changes nothing, so the
            // secondary button keeps whatever style it had.
            setPrimaryButtonStyle(primaryCtaEnabled)
            setSecondaryButtonStyle(false)
        } else {
            setPrimaryButtonStyle(true)
            setSecondaryButtonStyle(true)
        }
        // Canonical book/audiobook pages use the series consent action, and all other documents
        // use the plain book page action.
        val consentAction =
            if (document.isBookAudiobookCanonical) ConsentAction.SERIES_BOOKPAGE else ConsentAction.BOOKPAGE
        DocumentRestrictionsPresenter(documentRestrictionsView, consentAction).present(document, true)

        val audioCoverRes = DocumentUtils.getDocumentTypeStringRes(document)
        // Build a readable description for accessibility
        var thumbnailDescription = fragment.getString(audioCoverRes)
        // With a title the description becomes the type string, ". " and the accessible title;
        // with a null or empty title it is the type string alone.
        if (!document.title.isNullOrEmpty()) {
            thumbnailDescription = MatchTypeUtils.concat(
                thumbnailDescription,
                ". ",
                DocumentUtils.getAccessibleTitle(document)
            )
        }
        thumbnailView.contentDescription = thumbnailDescription

        // The thumbnail is redrawn whenever the view model publishes a Document for this serverId;
        // the observer ends with the fragment's view lifecycle.
        viewModel.observeDocument(
            document.serverId,
            fragment.viewLifecycleOwner,
            Observer<Document> { thumbnail -> thumbnailView.setDocument(thumbnail) },
            null
        )

        // When the page was opened from the reader no listener is set here, so a listener set by
        // an earlier bind stays in place.
        if (!fragment.openedFromReader) {
            thumbnailView.setOnClickListener { createCtaAction(ReadCta).handleClick() }
        }

        titleView.text = document.title

        // Authors and narrators
        authorsView.text = ""
        // The first matching branch wins: series show no authors; an episode with a secondary
        // subtitle shows a nameless user carrying that subtitle; then the authors list, then the
        // publisher, then a non-blank first author or publisher name.
        val authors: Array<UserLegacy> = when {
            document.isPodcastSeries -> emptyArray()
            document.isPodcastEpisode && !document.secondarySubtitle.isNullOrEmpty() ->
                arrayOf(UserLegacy().apply { name = document.secondarySubtitle })
            !document.authors.isNullOrEmpty() -> document.authors!!
            document.publisher != null -> arrayOf(document.publisher!!)
            document.firstAuthorOrPublisherName.isNotBlank() -> arrayOf(UserLegacy().apply { name = document.firstAuthorOrPublisherName })
            else -> emptyArray()
        }

        // Hiding the authors line leaves bookInformationView as it was; only the non-empty branch
        // shows it.
        if (authors.isEmpty()) {
            authorsView.visibility = View.GONE
        } else {
            ViewUtils.show(authorsView, true)
            ViewUtils.show(bookInformationView, true)
            val resources = fragment.resources
            // The checks run in order, so a document that is both an audiobook and UGC gets the
            // WRITTEN prefix.
            val authorsPrefix = when {
                document.isAudioBook -> ContributorPrefix.WRITTEN
                document.isUgc -> ContributorPrefix.UPLOADED
                document.isPodcastEpisode -> ContributorPrefix.FROM
                else -> ContributorPrefix.DEFAULT
            }.let { resources.getString(it.stringRes) }
            val byAuthors = StringBuilder(authorsPrefix)
            val contributorLinks = mutableListOf<ContributorLink>()
            // At most three names are shown. With five authors A to E, the text reads prefix, "
            // A,", " B,", " C", then ", " and the additional-authors string built from the plural
            // for 2. The comma argument is "," for every shown name except the last.
            val maxAuthors = minOf(authors.size, 3)
            authors.take(maxAuthors).forEachIndexed { index, user ->
                val isClickable: Boolean
                val onClickListener: View.OnClickListener?
                if (user.serverId > 0) {
                    onClickListener = View.OnClickListener { fragment.openContributor(user) }
                    isClickable = true
                } else if (document.isPodcastEpisode && !document.secondarySubtitle.isNullOrEmpty() && document.canonicalDocument != null) {
                    // Podcast episodes link their show name to the series
                    onClickListener = View.OnClickListener { fragment.openDocument(this.document.canonicalDocument) }
                    isClickable = true
                } else {
                    onClickListener = null
                    isClickable = false
                }
                val authorName = StringUtils.join(user.nameOrUsername, if(index != maxAuthors -1) "," else "")
                contributorLinks += ContributorLink(authorName, isClickable, onClickListener)
                byAuthors.append(" ").append(authorName)
            }
            // The overflow link uses authorsClickListener rather than a per-user listener, and its
            // text is the same plural string that is embedded in the line.
            if(authors.size > maxAuthors) {
                val additionalAuthorsCount = resources.getQuantityString(R.plurals.contributor_count, authors.size - maxAuthors, authors.size - maxAuthors)
                contributorLinks += ContributorLink(additionalAuthorsCount, true, authorsClickListener)
                byAuthors.append(", ").append(fragment.getString(R.string.additional_authors_count, additionalAuthorsCount))
            }
            authorsView.text = byAuthors.toString()
            // Spans are placed by searching the built text for each link's text, so the links must
            // match substrings of authorsView.text exactly.
            setClickableContributors(authorsView, *contributorLinks.toTypedArray())
        }

        if (document.isAudioBook) {
            narratorsView.text = ""

            // Only audiobooks show narrators. At most two appear: with four narrators the first
            // two are listed and a plural link for 2 is added using narratorsClickListener.
            val narrators = document.getContributorsForType("narrator")
            if (narrators.isNotEmpty()) {
                ViewUtils.show(narratorsView, true)
                val resources = fragment.resources
                val narratedBy = StringBuilder(resources.getString(R.string.narrated_by))
                val narratorsLinks = mutableListOf<ContributorLink>()
                val maxNarrators = narrators.size.coerceAtMost(2)
                narrators.take(maxNarrators).forEachIndexed { index, narrator ->
                    val user = narrator.user
                    val isClickable: Boolean
                    val onClickListener: View.OnClickListener?
                    if (narrator.serverId > 0 && user != null) {
                        onClickListener = View.OnClickListener { fragment.openContributor(user) }
                        isClickable = true
                    } else {
                        onClickListener = null
                        isClickable = false
                    }
                    val narratorName = StringUtils.join(narrator.user?.name, if(index != maxNarrators -1) "," else "")
                    narratorsLinks += ContributorLink(narratorName, isClickable, onClickListener)
                    narratedBy.append(" ").append(narratorName)
                }
                if(narrators.size > maxNarrators) {
                    // This branch runs only when there are more than two narrators, so
                    // narrators.size - 2 equals the hidden count.
                    val additionalNarratorsCount = resources.getQuantityString(R.plurals.contributor_count, narrators.size - 2, narrators.size - 2)
                    narratorsLinks += ContributorLink(additionalNarratorsCount, true, narratorsClickListener)
                    narratedBy.append(", ").append(fragment.getString(R.string.additional_authors_count, additionalNarratorsCount))
                }
                narratorsView.text = narratedBy.toString()
                setClickableContributors(narratorsView, *narratorsLinks.toTypedArray())
            } else {
                narratorsView.visibility = View.GONE
            }
        } else {
            narratorsView.text = ""
            narratorsView.visibility = View.GONE
        }
        // Both texts were reset to "" earlier in bind, so a hidden line adds an empty part to this
        // description.
        bookInformationView.contentDescription = "${authorsView.text} ${narratorsView.text}"

        // Each emission replaces bookPageCTAs and rebuilds both buttons; before the first emission
        // rebuildCtaBindings returns at once.
        fragment.bookPageViewModel.ctas.observe(fragment.viewLifecycleOwner) { ctas ->
            bookPageCTAs = ctas
            rebuildCtaBindings()
        }

        // If the presenter calls back during initialize and no CTAs have arrived yet, the rebuild
        // returns early; the download button is wired on the first ctas emission instead.
        ctaPresenter.initialize(document, DownloadSource.bookpage, fragment.openedFromReader)

        // Filled in below for podcast series
        var seriesDocuments = emptyArray<Document>()
        // The lambda reads seriesDocuments when it is called, not now, so it returns the current
        // document followed by whatever series list the observer below has stored by then.
        actionsContainer.setDocument(document) { arrayOf(this.document, *seriesDocuments) }

        // Consumed once: the flag is cleared before use, so later binds do not pass the save state
        // again.
        if (pendingDeeplinkSave) {
            pendingDeeplinkSave = false
            actionsContainer.setDeeplinkSaved(document.isInLibrary)
        }

        fragment.bookPageViewModel.primaryCtaEnabled.observe(fragment.viewLifecycleOwner) { enabled ->
            setPrimaryCtaEnabled(enabled)
        }

        // Only podcast series fill seriesDocuments; for other documents the lambda above returns
        // just the document.
        if (document.isPodcastSeries) {
            fragment.seriesDocuments.observe(fragment.viewLifecycleOwner) { seriesDocuments = it }
        }

        fragment.bookPageViewModel.unlockDescription.observe(fragment.viewLifecycleOwner) { description ->
            unlockDescriptionView.text = description
        }

        val resources = fragment.resources

        metadataBinder.apply {
            // UGC shows the ratings bar, other non-podcast documents show star ratings, and
            // podcast episodes and series hide both rating views.
            if (document.isUgc) {
                rating.visibility = View.GONE
                podcastRating.visibility = View.VISIBLE
                ratingsBar.show(document, RatingsBarView.Settings().apply {
                    useNineElevenPlatform = true
                    signUpPrompt = true
                    isDarkImageBg = true
                    textColor = ratingText.currentTextColor
                })
            } else if (!document.isPodcastEpisode && !document.isPodcastSeries) {
                rating.visibility = View.VISIBLE
                podcastRating.visibility = View.GONE

                // A missing rating is shown as average 0 with 0 ratings.
                val documentRating = document.rating
                var averageRating = 0.0.toFloat()
                var ratingCount = 0
                if(documentRating != null) {
                    averageRating = documentRating.averageRating
                    ratingCount = documentRating.ratingsCount
                }
                val ratingCountText = DocumentUtils.formatRatingsCount(resources, ratingCount)
                ratingText.text = ratingCountText
                ratingText.contentDescription = resources.getQuantityString(R.plurals.plurals_num_ratings, ratingCount, ratingCountText)

                val currentUserRating = document.currentUserRating ?: 0
                // The user's own rating takes precedence over the average; in both cases
                // ratingBar's description joins the star description with the count description.
                if (currentUserRating > 0) {
                    yourRating.visibility = View.VISIBLE
                    thisRating.visibility = View.GONE
                    yourRating.rating = currentUserRating.toFloat()
                    yourRating.contentDescription = resources.getString(R.string.rating_bar_yours_content_description, currentUserRating)
                    ratingBar.contentDescription = "${yourRating.contentDescription} ${ratingText.contentDescription}"
                } else {
                    yourRating.visibility = View.GONE
                    thisRating.visibility = View.VISIBLE
                    thisRating.rating = averageRating
                    thisRating.contentDescription =
                        resources.getString(R.string.rating_bar_other_content_description, averageRating)
                    ratingBar.contentDescription = "${thisRating.contentDescription} ${ratingText.contentDescription}"
                }
            } else {
                rating.visibility = View.GONE
                podcastRating.visibility = View.GONE
            }
        }


        val pageCount = metadataBinder.pageCount
        // Canonical documents never show a page count. For others an empty page-count text hides
        // the row; sheet music shows a pages plural instead of reading time, and an empty duration
        // leaves only the page-count text.
        if (document.isCanonical) {
            pageCount.visibility = View.GONE
        } else {
            val pageCountString = DocumentUtils.getPageCountText(document)
            if (!android.text.TextUtils.isEmpty(pageCountString)) {
                pageCount.visibility = View.VISIBLE
                val readingDuration: String = if (document.isSheetMusic) {
                    resources.getQuantityString(R.plurals.num_pages, document.fullDocPageCount, document.fullDocPageCount)
                } else {
                    DocumentUtils.getReadingTimeText(resources, document)
                }
                metadataBinder.pageCountAndDuration.text = if (!android.text.TextUtils.isEmpty(readingDuration)) {
                    resources.getString(R.string.length_and_read_time_caption, pageCountString, readingDuration)
                } else {
                    pageCountString
                }
            } else {
                pageCount.visibility = View.GONE
            }
        }

        metadataBinder.apply {
            // Canonical book/audiobook pages hide the format row; other documents show the label
            // from getFormatLabel.
            if (document.isBookAudiobookCanonical) {
                lengthIcon.visibility = View.GONE
                lengthLabel.visibility = View.GONE
            } else {
                lengthIcon.visibility = View.VISIBLE
                lengthLabel.visibility = View.VISIBLE
                lengthLabel.text = DocumentUtils.getFormatLabel(document, true)
            }

            val languageIcon = languageIcon
            val languageLabel = languageLabel

            val accountInfo = UserManager.instance.accountInfo
            // The language row appears only for a non-empty language and an account whose
            // membership is a subscriber or has status "trial"; null account info hides it.
            val isPlusMember = accountInfo?.membershipInfo?.isSubscriber == true || accountInfo?.membershipInfo?.status == "trial"
            val language = document.language
            if (language.isNullOrEmpty() || !isPlusMember)  {
                ViewUtils.hide(languageLabel)
                ViewUtils.hide(languageIcon)
            } else {
                ViewUtils.show(languageLabel, true)
                ViewUtils.show(languageIcon, true)
                languageLabel.text = document.language
            }
        }


        val publisherLayout = metadataBinder.publisherLayout
        val publisherLabel = metadataBinder.publisherLabel
        val publisher = document.publisher
        // The publisher row needs both a publisher and canShowPublisher; the underline flag is
        // OR-ed in so other paint flags stay set.
        if (publisher != null && document.canShowPublisher()) {
            publisherLayout.visibility = View.VISIBLE
            publisherLabel.text = publisher.nameOrUsername
            publisherLabel.paintFlags = publisherLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            publisherLabel.setOnClickListener { metadataBinder.openPublisher(publisher) }
        } else {
            publisherLayout.visibility = View.GONE
        }

        // Translators
        val translators = document.contributionsList
            .asSequence()
            .filter { it.isType("translator") }
            .map { it.user?.name }
            .filterNotNull()
            .filter { it.isNotBlank() }
            .take(2)
            .toList()

        // The sequence keeps at most the first two translator contributions that have a non-blank
        // user name; the label plural follows that count of one or two.
        val translatorsSection = metadataBinder.translatorsSection
        if (translators.isEmpty()) {
            ViewUtils.hide(translatorsSection)
        } else {
            ViewUtils.show(translatorsSection, true)
            metadataBinder.translatorsLabel.text = resources.getQuantityText(R.plurals.book_page_translators, translators.size)
            metadataBinder.translatorsList.text =
                if (translators.size == 1) {
                    translators[0]
                } else {
                    resources.getString(R.string.book_page_two_translators, translators[0], translators[1])
                }
        }

        // Release Date
        val publishDate = metadataBinder.releaseDate
        // The release date is formatted from its UTC-midnight millis and is hidden when that value
        // is null or canShowReleaseDate is false.
        val midnightMillis = document.releasedAtDateMidnightUtcMillis
        if (midnightMillis != null && document.canShowReleaseDate()) {
            publishDate.visibility = View.VISIBLE
            val publishDateLabel = metadataBinder.releaseDateLabel
            publishDateLabel.text = DateFormats.releaseDate.format(Date(midnightMillis))
        } else {
            publishDate.visibility = View.GONE
        }

        // Book format
        val hadEditionState = boundCtaState is BookPageCtaStateEdition
        // hadEditionState is read before boundCtaState changes; each branch that leaves or
        // replaces an edition state calls resetAlternateFormat first.
        if (document.isBookAudiobookCanonical) {
            alternateFormatGroup.visibility = View.GONE
            if (hadEditionState) {
                fragment.bookPageViewModel.resetAlternateFormat()
            }
            boundCtaState = BookPageCtaStateNone
        } else if (document.editions != null) {
            // The first edition in another book format than this document
            val edition = DescriptionFormatter.getEditions(document).firstOrNull {
                (it.isBook || it.isAudioBook) && it.documentType != document.documentType
            }

            // An editions list with no book or audiobook of a different document type hides the
            // preview, the same way a canonical page does.
            if (edition == null) {
                alternateFormatGroup.visibility = View.GONE
                if (hadEditionState) {
                    fragment.bookPageViewModel.resetAlternateFormat()
                }
                boundCtaState = BookPageCtaStateNone
            } else {
                alternateFormatGroup.visibility = View.VISIBLE

                val formatLabel = DocumentUtils.getFormatLabel(edition, false)
                val canonicalDocumentId = document.serverId
                val alternateDocumentId = edition.serverId
                val isAlternateBookPublic = edition.isUnlocked
                val newBoundState = BookPageCtaStateEdition(formatLabel, canonicalDocumentId, alternateDocumentId, isAlternateBookPublic)
                // Content is rebuilt only when the new state is not equal to the bound one, so
                // rebinding the same edition keeps the running composition and its flow.
                if (boundCtaState != newBoundState) {
                    if (hadEditionState) {
                        fragment.bookPageViewModel.resetAlternateFormat()
                    }
                    boundCtaState = newBoundState

                    val bookPageViewModel = fragment.bookPageViewModel
                    val contentType = if (edition.isAudioBook) AlternateFormatType.Audiobook else AlternateFormatType.Ebook
                    val ctaTouchAction = AlternateFormatCtaModel(edition.serverId, contentType, formatLabel, edition.isUnlocked, false)
                    val alternateServerId = edition.serverId
                    // combine emits only after both sources have emitted: the single loaded
                    // document, and whether the alternate id is in the library. If library states
                    // go from {1, 2} to {1, 2, 3} and the alternate id is 3, it emits (doc, false)
                    // then (doc, true); distinctUntilChanged drops repeated pairs.
                    val alternateFormatState = combine(
                        flow { emit(bookPageViewModel.loadDocument(alternateServerId)) },
                        bookPageViewModel.libraryStates.map { it.contains(alternateServerId) }
                    ) { loaded, inLibrary -> loaded to inLibrary }.distinctUntilChanged()

                    // The composition is disposed when the view tree's lifecycle owner is
                    // destroyed, not when the view is detached.
                    alternateFormatPreview.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    alternateFormatPreview.setContent {
                        AlternateFormatCta(alternateFormatState, ctaTouchAction) {
                            bookPageViewModel.onAlternateFormatClicked(fragment, edition)
                        }
                    }
                }
            }
        } else {
            // A null editions list shows a placeholder; it is set once and kept while the state
            // stays BookPageCtaStateCompose.
            alternateFormatGroup.visibility = View.VISIBLE
            if (boundCtaState !is BookPageCtaStateCompose) {
                if (hadEditionState) {
                    fragment.bookPageViewModel.resetAlternateFormat()
                }
                alternateFormatPreview.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                alternateFormatPreview.setContent { AlternateFormatPlaceholder() }
                boundCtaState = BookPageCtaStateCompose
            }
        }

        // The brand comes from the document and the build flavor, and the header combines it with
        // the catalog tier and the unlocked and canonical flags.
        val brand = DocumentBrands.resolve(document, Brand.forFlavor(BuildConfig.getBrandFlavor().key))
        val headerState = DocumentHeaderStates.create(
            brand,
            CatalogTier.fromValue(document.catalogTier),
            document.isUnlocked,
            document.isCanonical
        )
        documentHeader.setHeaderModel(headerState)
    }

    /**
     * Turns matching substrings of the view's current text into tappable contributor spans. If the
     * fragment has no context, it returns before styling and the text stays plain.
     */
    fun setClickableContributors(functions: TextView, vararg contributorLinks: ContributorLink) {
        // The flag is set only when a context was found, so a call without one retries the lookup
        // next time.
        if (!colorsResolved) {
            fragment.context?.let {
                pressableTextColor = ContextCompat.getColor(it, R.color.spl_pressable_text_color)
                secondaryTextColor = ContextCompat.getColor(it, R.color.spl_color_mobile_text_secondary)
                colorsResolved = true
            }
        }

        val context = fragment.context ?: return
        val boldTypeface: Typeface = themeBoldTypeface.resolve(context)
        val regularTypeface: Typeface = themeRegularTypeface.resolve(context)
        val styledString = SpannableString(functions.text)
        val plainText = functions.text.toString()

        // Only the first occurrence of each link text gets spans, and text that is not found is
        // skipped. A name that also appears earlier in the line, such as inside the prefix, is
        // styled at that earlier spot.
        contributorLinks.forEach { link ->
            val index = plainText.indexOf(link.text)
            if (index >= 0) {
                val endIndex = index + link.text.length
                styledString.setSpan(ContributorClickSpan(link, this, functions), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Authors are set in the bold family and all other links in the regular one.
                val style = if (link.isAuthor) boldTypeface else regularTypeface
                styledString.setSpan(CustomTypefaceSpan(style, 1), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // Without LinkMovementMethod the view would not pass taps to the click spans.
        functions.movementMethod = LinkMovementMethod.getInstance()
        functions.setText(styledString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Enabled gives the B style; disabled gives the disabled style except on podcast episodes,
     * where nothing is changed.
     */
    fun setSecondaryButtonStyle(isEnabled: Boolean) {
        val secondaryButton = secondaryButton
        when {
            isEnabled -> {
                secondaryButton.setBackgroundResource(R.drawable.button_b_background)
                secondaryButton.setTextColor(ContextCompat.getColorStateList(fragment.requireContext(), R.color.spl_pressable_button_text_color))
            }
            !document.isPodcastEpisode -> {
                secondaryButton.setBackgroundResource(R.drawable.button_state_disabled)
                secondaryButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.spl_color_mobile_button_text_disabled))
            }
        }
    }

    /**
     * Enabled gives the A background with the primary pressable text colors; otherwise the
     * disabled background and text color.
     */
    fun setPrimaryButtonStyle(isEnabled: Boolean) {
        val primaryButton = primaryButton
        if(isEnabled) {
            primaryButton.setBackgroundResource(R.drawable.button_a_background)
            primaryButton.setTextColor(ContextCompat.getColorStateList(fragment.requireContext(), R.color.spl_pressable_button_text_primary_color))
        } else {
            primaryButton.setBackgroundResource(R.drawable.button_state_disabled)
            primaryButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.spl_color_mobile_button_text_disabled))
        }
    }

    /**
     * Rebinding is skipped when the fragment has no activity, because createCtaAction calls
     * requireActivity.
     */
    override fun onAction(action: BookPageAction) {
        if(fragment.activity != null) {
            rebuildCtaBindings()
        }
        // An unlock changes the title's access: its data is read again and published, as on open.
        if (action is UnlockAction) {
            fragment.bookPageViewModel.viewModelScope.launch { fragment.bookPageViewModel.refreshUserLibraryStatus() }
        }

        // Opening the reader clears the alternate-format id kept in Analytics and logs the
        // thumbnail-read event; "is_preview" is added only for previews, and "from_button" is
        // always "true".
        if (action is OpenReaderAction) {
            Analytics.alternateFormatDocumentId = null
            val isPreview = action.isPreview
            val params = AnalyticsParamMaps.forDocument(document, fragment.pageViewUUID, fragment.entryPointId)
            if (isPreview) {
                params["is_preview"] = "true"
            }
            params["from_button"] = true.toString()
            EventLogger.log("BOOKPAGE_WIDGET_THUMBNAIL_READ", params)
        }
    }

    /**
     * Builds a new action on every call; an UnlockCtaType passes its confirmUnlock flag, and any
     * type not listed returns an EmptyAction. It needs an attached activity and a bound document.
     */
    fun createCtaAction(cta: CtaType): BookPageAction {
        val fragment = fragment
        val activity = fragment.requireActivity()
        val document = document

        val action: BookPageAction = when (cta) {
            BrandCrosslinkCta -> BrandCrosslinkAction(activity, document, this)
            ReadCta -> OpenReaderAction.create(activity, document, fragment, fragment.openedFromReader, this)
            PlaySampleCta -> PlayAudiobookSampleAction(activity, document, fragment, this)
            PreviewCta -> OpenReaderAction.create(activity, document, fragment, fragment.openedFromReader, this, true)
            PodcastSeriesDetailsCta -> PodcastSeriesDetailsAction(activity, document, fragment, this)
            SeeRelatedTitlesCta -> SeeRelatedTitlesAction(activity, document, fragment, this)
            SubscribeCta -> SubscribeAction(activity, document, fragment.openedFromReader, this)
            SeeTitlesInSeriesCta -> SeeTitlesInSeriesAction(activity, document, fragment, this)
            is UnlockCtaType -> UnlockAction(activity, document, this, cta.confirmUnlock)
            else -> return EmptyAction(activity, document, fragment.openedFromReader, this)
        }

        return action
    }

    fun rebuildCtaBindings() {
        // The CTA types exist only after the first ctas emission; until then both buttons keep
        // their earlier listeners.
        if (!this::bookPageCTAs.isInitialized) return
        // Disposing first stops the old actions' text streams from writing into buttons that now
        // belong to new actions.
        ctaSubscriptions?.let {
            it.dispose()
            ctaSubscriptions = null
        }
        val primarySubscription = bindCta(primaryButton, createCtaAction(bookPageCTAs.primary))
        val secondarySubscription = bindCta(secondaryButton, createCtaAction(bookPageCTAs.secondary))
        ctaSubscriptions = CtaSubscriptionSet(primarySubscription, secondarySubscription)
        // The download button shows and runs the download action that ctaPresenter shows now.
        (ctaPresenter.currentAction as BookPageAction?)?.let { action ->
            actionsContainer.bookpageDownloadButton.setOnClickListener { action.handleClick() }
            // The download text subscription joins the same set, so the next rebuild disposes it
            // along with the button ones.
            ctaSubscriptions!!.add(action.primaryText.subscribe { text -> actionsContainer.setDownloadButtonText(text.toString()) })
        }
    }

    /**
     * Enables or disables the primary button and records the flag for bind. An enabled action that
     * only looks disabled gets the disabled style again over the enabled one.
     */
    fun setPrimaryCtaEnabled(enabled: Boolean) {
        with(primaryButton) btn@ {
            isEnabled = enabled
            primaryCtaEnabled = enabled
            setPrimaryButtonStyle(enabled)
            // This check builds a separate action just to ask how it should look; the button keeps
            // the listener that bindCta set.
            if (enabled && this@BookPageViewHolder::bookPageCTAs.isInitialized &&
                createCtaAction(bookPageCTAs.primary).appearsDisabledButClickable()) {
                this@btn.setBackgroundResource(R.drawable.button_state_disabled)
                setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        R.color.spl_color_mobile_button_text_disabled
                    )
                )
            }
        }
    }

    /**
     * Three cases: an enabled action gets a listener and, for an available document, the enabled
     * style; an action that looks disabled but is clickable gets the disabled look with a live
     * listener; any other action disables the button and clears its listener.
     */
    fun bindCta(button: Button, action: BookPageAction): Subscription {
        when {
            action.isEnabled() -> {
                button.isEnabled = true
                // An unavailable document keeps the style that bind chose, even when the action is
                // enabled.
                if (document.isAvailable(UserManager.instance.isPmp)) {
                    when(button) {
                        primaryButton ->  setPrimaryButtonStyle(true)
                        secondaryButton -> setSecondaryButtonStyle(true)
                    }
                }
                button.setOnClickListener { action.handleClick() }
            }
            action.appearsDisabledButClickable() -> {
                button.isEnabled = true
                button.setBackgroundResource(R.drawable.button_state_disabled)
                button.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.spl_color_mobile_button_text_disabled))
                button.setOnClickListener { action.handleClick() }
            }
            else -> {
                button.isEnabled = false
                button.setOnClickListener(null)
            }
        }
        // The returned subscription keeps the label in step with the action's primaryText; the
        // caller must dispose it on rebuild.
        return action.primaryText.subscribe { text -> button.text = text.toString() }
    }

}
