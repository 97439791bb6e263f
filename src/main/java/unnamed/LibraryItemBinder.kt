/*
 * Binds one library list row to a document. It first brings the row's own lifecycle up to resumed
 * and clears the views left from an earlier bind. A chain of document-type branches then fills the
 * title, author, thumbnail, description and type label. After that it wires click, long-click and
 * accessibility actions for download, list membership, finished state and saving, picking labels
 * and command ids from the download state and the collection source. It also cancels and restarts
 * a load job kept in a per-document scope from the host, and observes that scope's LiveData with
 * the holder as owner.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.solvirel.api.models.Document
import com.solvirel.api.models.legacy.CollectionLegacy
import com.solvirel.api.models.legacy.ContributionLegacy
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import java.util.LinkedHashSet

/**
 * Carries everything one bind needs as constructor values. The holder and host hold all lasting
 * state, so the binder itself can be thrown away after bind runs.
 */
class LibraryItemBinder(
    @JvmField val host: ListHost,
    @JvmField val holder: PurchaseListItemViewHolder,
    @JvmField val document: Document,
    @JvmField val showActions: Boolean,
    @JvmField val dialogHelper: DialogHelper,
    @JvmField val collectionSource: DocumentAdapter,
    @JvmField val editMode: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val offline: Boolean,
    @JvmField val confirmUnsave: Boolean,
    @JvmField val tagPrefix: String,
    @JvmField val readingState: SearchItemStateImpl,
    @JvmField val position: Int,
    @JvmField val tracker: ViewEventLoggingAdapter,
) : DocumentBinder {

    /**
     * The data argument decides the type-specific view content. The constructor's document
     * supplies the id for the load job, the scopes, the listeners and the observers, so the two
     * should describe the same document.
     */
    override fun bind(data: Document) {
        // If the fragment is detached, nothing is rebound and the holder keeps whatever it showed
        // before.
        if (!host.fragment.isAdded) return

        val ui = holder
        val doc = document

        // bring the item's lifecycle up to RESUMED, recreating it if it was destroyed
        if (ui.itemLifecycle.state == LifecycleState.DESTROYED) {
            // The checks below are plain ifs, not else-ifs, so each one sees the state left by the
            // step before. A recreated lifecycle can therefore pass through create, start and
            // resume in one bind, and reordering them would skip steps.
            ui.itemLifecycle = ItemLifecycle(ui, true)
        }
        if (ui.itemLifecycle.state == LifecycleState.INITIALIZED) {
            ui.itemLifecycle.handleEvent(LifecycleEvent.ON_CREATE)
        }
        if (ui.itemLifecycle.state == LifecycleState.CREATED) {
            ui.itemLifecycle.handleEvent(LifecycleEvent.ON_START)
        }
        if (ui.itemLifecycle.state == LifecycleState.STARTED) {
            ui.itemLifecycle.handleEvent(LifecycleEvent.ON_RESUME)
        }
        // Records which server id this recycled holder now shows.
        ui.boundDocumentId = data.serverId
        // Thumbnail scaling and visibility are reset first because only articles change the scale
        // type, and an article without an image never calls bindThumbnail.
        ui.thumbnail.scaleType = ImageView.ScaleType.FIT_XY
        ui.thumbnail.visibility = View.GONE

        // reset everything that is only shown for some document types
        ViewUtils.hide(ui.restrictionsView)
        ViewUtils.hide(ui.author)
        ViewUtils.hide(ui.narratorName)
        ViewUtils.hide(ui.uploadedByGroup)
        ViewUtils.hide(ui.publisherGroup)
        ViewUtils.hide(ui.metadataRow)
        ViewUtils.hide(ui.remaining)
        ViewUtils.hide(ui.publisherIcon)
        ViewUtils.hide(ui.publisherName)
        ViewUtils.hide(ui.addToListActionIcon)
        ViewUtils.hide(ui.removeFromListActionIcon)
        ViewUtils.hide(ui.downloadActionIcon)
        ViewUtils.setInvisible(ui.progressIndicator)
        ViewUtils.setInvisible(ui.finished)
        ViewUtils.hide(ui.contentType)
        ViewUtils.hide(ui.offlineIcon)

        DocumentRestrictionsPresenter(ui.restrictionsView, ui.eventSink).bind(data, true)
        // The download icon is only offered for downloadable documents that are not crosslinks.
        if (DocumentUtils.canDownload(data) && !data.isCrosslink) {
            ViewUtils.setVisible(ui.downloadActionIcon, true)
            ui.downloadActionIcon.setDocument(data)
        }

        // Only the first matching branch runs. A canonical document that is also an audiobook
        // takes the canonical branch, which only uses the audiobook flag to pick the thumbnail
        // size.
        if (data.isPodcastSeries) {
            /* podcast series */
            ui.title.text = data.title
            ui.bindThumbnail(ui.thumbnailSmallWidth, data)
            ui.bindDescription(ui.narrowColumnCount, data.fullDescription)
            ViewUtils.hide(ui.finishedStateActionIcon)
            ViewUtils.setVisible(ui.contentType, true)
            ui.contentType.text = ui.resources.getString(R.string.book_page_format_type_podcast_series)
        } else if (data.isIssue) {
            /* magazines */
            ui.bindThumbnail(ui.thumbnailSmallHeight, data)
            // Issues put the publisher's name in the title slot and the issue title in the author
            // line. Without a publisher the title becomes an empty string.
            val publisherName = data.publisher?.nameOrUsername ?: ""
            ui.title.text = publisherName
            ViewUtils.setVisible(ui.author, true)
            ui.author.text = data.title
            ui.bindDescription(ui.wideColumnCount, data.publisher?.about)
            ViewUtils.setVisible(ui.contentType, true)
            ui.contentType.text = ui.resources.getString(R.string.issue)
        } else if (data.isCanonical) {
            /* canonical list */
            val size = if (data.isAudioBook) ui.thumbnailSmallWidth else ui.thumbnailSmallHeight
            ui.bindThumbnail(size, data)
            ui.title.text = data.title
            ViewUtils.setVisible(ui.author, true)
            ui.author.text = ui.resources.getString(R.string.by_author_name_cap, data.firstAuthorOrPublisherName)
            ui.bindDescription(ui.wideColumnCount, data.fullDescription)
            ViewUtils.setVisible(ui.contentType, true)
            ui.contentType.text = ui.resources.getString(R.string.series)
        } else if (data.isBook) {
            /* ebooks */
            ui.bindThumbnail(ui.thumbnailSmallHeight, data)
            ui.bindDescription(ui.wideColumnCount, data.fullDescription)
            ui.bindAuthor(data)
        } else if (data.isAudioBook) {
            /* audio books */
            ui.bindThumbnail(ui.thumbnailSmallWidth, data)
            // we may have full docs, but might not if this api doesn't include it
            if (data.contributions != null) {
                // Narrators are bound at once only when contributions came with the document.
                // Otherwise a background task is submitted, so narrator views fill in later.
                val narrators: List<ContributionLegacy> = data.contributionsList
                ui.bindNarrators(narrators)
            } else {
                TaskRunner.submit(DocumentTask(10, data, ui))
            }
            ui.bindDescription(ui.narrowColumnCount, data.fullDescription)
            ui.bindAuthor(data)
        } else if (data.isPodcastEpisode) {
            /* podcast episodes */
            ui.title.text = data.title
            ui.author.visibility = View.VISIBLE
            ui.author.text = ui.author.resources.getString(R.string.episode_from_podcast_show, data.secondarySubtitle)
            ui.bindThumbnail(ui.thumbnailSmallWidth, data)
            ui.bindDescription(ui.narrowColumnCount, data.fullDescription)
        } else if (data.isUgc) {
            /* ugc - slush pile */
            ui.bindThumbnail(ui.thumbnailSmallHeight, data)
            ui.title.text = data.title
            ViewUtils.setVisible(ui.uploadedByGroup, true)
            ui.uploaderUsername.text = DocumentUtils.getUploaderName(data)
            ui.bindDescription(ui.wideColumnCount, data.fullDescription)
        } else if (data.isSheetMusic) {
            /* sheet music */
            ui.bindThumbnail(ui.thumbnailSmallHeight, data)
            ui.title.text = data.title
            ViewUtils.setVisible(ui.author, true)
            ui.author.text = ui.resources.getString(R.string.by_author_name_cap, data.firstAuthorOrPublisherName)
            ui.bindDescription(ui.wideColumnCount, data.fullDescription)
            ViewUtils.setVisible(ui.contentType, true)
            // One chapter document gives "song" and more than one gives "songbook". Zero or a
            // negative count leaves the label empty.
            ui.contentType.text = if (data.chapterDocumentCount == 1) ui.resources.getString(R.string.song) else if (data.chapterDocumentCount > 1) ui.resources.getString(R.string.songbook) else ""
        } else if (data.isArticle) {
            /* articles */
            if (data.hasRegularImage() || data.hasSquareImage()) {
                ui.bindThumbnail(ui.articleThumbnailHeight, data)
                ui.thumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            ui.title.text = data.title
            ViewUtils.setVisible(ui.publisherGroup, true)

            val publisher = data.publisher
            // With no publisher, the publisher group is still shown, but no icon, description,
            // click listener or name is set.
            if (publisher != null) {
                ui.publisherIcon.contentDescription = publisher.name
                val iconHeight = ui.resources.getDimensionPixelSize(R.dimen.article_metadata_publisher_icon_height)
                // The icon height in pixels is used for both width and height, which requests a
                // square cropped image.
                val url = ContentSource.buildImageUrl(publisher.serverId, iconHeight, iconHeight, ImageCropMode.CROPPED, publisher.imageServerTypeName
                )
                UrlImageLoader.load(ui.publisherIcon, url, null, ImageErrorHandler(15), HolderCallback(ui, 2), 6)

                ui.publisherIcon.setOnClickListener(ClickActionListener(10, publisher, ui))
                ui.publisherName.text = publisher.nameOrUsername
            }
            ui.bindDescription(ui.wideColumnCount, data.shortDescription)
            ViewUtils.setVisible(ui.remaining, true)
            ui.remaining.text = DocumentUtils.getRemainingText(ui.resources, data)
        }

        // Shows the offline icon when the download manager reports a terminal state for this
        // server id.
        if ((ui.imageLoader as DocumentDownloadManagerImpl).isInTerminalState(data.serverId)) {
            ViewUtils.setVisible(ui.offlineIcon, true)
        }

        ui.bindLibraryStatus(data)

        // cancel the previous load for this item before starting a new one
        val viewModel = host.scopeFor(doc.serverId)
        // The new job is stored back on the scope so the next bind for the same id can cancel it.
        // A late result from an earlier load could otherwise arrive after this bind.
        val documentId = doc.serverId
        viewModel.loadJob?.cancel(null)
        viewModel.loadJob = CoroutineLaunchers.launch(ViewModelScopes.of(viewModel), null, null, LoadDocumentBlock(viewModel, documentId, null, 14), 3)

        //bind icon clicks
        val tapTarget = ui.metadataTapTarget
        val moduleContainer = ui.moduleContainer

        // set the tap targets

        ui.thumbnail.setOnClickListener(DocumentClickListener(host, doc, tagPrefix, 0))
        tapTarget.setOnClickListener(DocumentClickListener(host, doc, tagPrefix, 1))
        moduleContainer.setOnClickListener(DocumentClickListener(host, doc, tagPrefix, 2))

        ViewUtils.setVisible(ui.availableIndicator, showActions)
        // One listener instance is shared by the row, the metadata tap target and the thumbnail.
        val longClickListener = ItemLongClickListener(host, ui)
        ui.itemView.setOnLongClickListener(longClickListener)
        tapTarget.setOnLongClickListener(longClickListener)
        ui.thumbnail.setOnLongClickListener(longClickListener)


        OfflineBookPgActionsManager(host.fragment.activity, false, ActionLambda(25)).initialize(doc, dialogHelper, false)
        ui.downloadActionIcon.setOnClickListener(DocumentActionListener(host, doc, 0))

        // Downloaded gives "remove download" with command 11. Downloading or queued gives "stop
        // downloading" with command 12. Any other state keeps command 10 with "download".
        val downloadState = (host.solvirelDownloadManager as DocumentDownloadManagerImpl).statusTracker.getState(doc.serverId)
        var downloadCommandId = 10
        val actionText: CharSequence
        if (downloadState is DownloadedState) {
            actionText = SolvirelApp.instance.getText(R.string.book_page_action_remove_download)
            downloadCommandId = 11
        } else if (downloadState !is DownloadingState && downloadState !is QueuedState) {
            actionText = SolvirelApp.instance.getText(R.string.book_page_action_download)
        } else {
            actionText = SolvirelApp.instance.getText(R.string.book_page_action_stop_downloading)
            downloadCommandId = 12
        }
        val android_carousel_accessibility_actions = FeatureFlag.android_carousel_accessibility_actions
        // Each accessibility action id is added to the host's LinkedHashSet, which keeps insertion
        // order and ignores repeats.
        if (android_carousel_accessibility_actions.isEnabled()) {
            val download_id =
                ViewCompat.addAccessibilityAction(ui.itemView, actionText, CallbackDispatcher(downloadCommandId, host, doc, 2))
            (host.actionIds as LinkedHashSet<Int>).add(download_id)
        }

        val collections: Array<CollectionLegacy>? = collectionSource.collections
        // Remove-from-list is offered only when the source has exactly one collection. Null, empty
        // or several collections fall through to the add-to-list check.
        if (collections != null && collections.size == 1) {
            ViewUtils.setVisible(ui.removeFromListActionIcon, true)
            ui.removeFromListActionIcon.setOnClickListener(ListActionListener(host, collectionSource, doc, 8))

            if (android_carousel_accessibility_actions.isEnabled()) {
                val remove_from_list_id =
                    ViewCompat.addAccessibilityAction(ui.itemView, ui.removeFromListActionIcon.contentDescription, DispatchingCallback2(host, collectionSource, doc, 15))
                (host.actionIds as LinkedHashSet<Int>).add(remove_from_list_id)
            }

        } else if (doc.isAvailable(UserManager.instance.isPmp)) {
            // "Save to List" is hidden for crosslinked documents
            if (!doc.isCrosslink) {
                ViewUtils.setVisible(ui.addToListActionIcon, true)
                ui.addToListActionIcon.setOnClickListener(DocumentActionListener(host, doc, 1))
                if (android_carousel_accessibility_actions.isEnabled()) {
                    val add_to_list_id =
                        ViewCompat.addAccessibilityAction(ui.itemView, ui.addToListActionIcon.getContentDescription(), DocumentAccessibilityCommand(host, doc, 0))
                    (host.actionIds as LinkedHashSet<Int>).add(add_to_list_id)
                }
            } else {
                ViewUtils.hide(ui.addToListActionIcon)
            }
        }

        // The finished-state click and accessibility handlers get the same reading state, position
        // and tracker, so both paths act alike.
        ui.finishedStateActionIcon.setOnClickListener(FinishedStateClickListener(doc, host, ui, readingState, position, tracker))
        if (android_carousel_accessibility_actions.isEnabled()) {
            val mark_as_finished_id = ViewCompat.addAccessibilityAction(
                ui.itemView, ui.finishedStateActionIcon.contentDescription, FinishedStateAccessibilityCommand(
                    doc, host, ui, readingState, position, tracker
                )
            )
            (host.actionIds as LinkedHashSet<Int>).add(mark_as_finished_id)
        }

        // The edit overlay's click listener is set in every mode, but the overlay is only visible
        // in edit mode.
        ui.editClickOverlay.setOnClickListener(ClickActionListener(9, host, ui))

        //if the item is in editing mode, set a click listener to either select or deselect the item
        //else, hide the overlays so the item looks normal to the user
        val editClickOverlay = ui.editClickOverlay
        if (editMode) {
            ViewUtils.setVisible(editClickOverlay, true)
            //This set's the selection state to either the document/book being selected or deselected
            //based on the selected variable passed into the method by the Host
            ui.selectionOverlay.setSelection(selected)
            // Edit mode moves the left guideline to a different margin dimension, and the else
            // branch restores the normal one.
            ui.leftMarginGuideline.setGuidelineBegin(host.fragment.resources.getDimensionPixelSize(R.dimen.library_item_margin_left_edit))
        } else {
            ViewUtils.hide(editClickOverlay)
            ui.selectionOverlay.selectionView.visibility = View.GONE
            ui.leftMarginGuideline.setGuidelineBegin(host.fragment.resources.getDimensionPixelSize(R.dimen.library_item_margin_left))
        }

        // Combines the binder's offline flag with whether this document has reached a terminal
        // download state.
        ui.selectionOverlay.setOfflineState(offline, (host.solvirelDownloadManager as DocumentDownloadManagerImpl).isInTerminalState(doc.serverId))

        ui.saveActionIcon.setConfirmUnsave(confirmUnsave)
        // The save icon is always given the jump_back_in item source.
        ui.saveActionIcon.setDocument(doc, ItemSource.jump_back_in)
        if (android_carousel_accessibility_actions.isEnabled()) {
            val saved_id =
                ViewCompat.addAccessibilityAction(ui.itemView, SolvirelApp.instance.getString(R.string.remove_from_library), BillingCallbackDispatcher(24, ui))
            (host.actionIds as LinkedHashSet<Int>).add(saved_id)
        }

        // The holder is the owner passed to observe, so LiveData delivery follows the holder's
        // lifecycle, which bind drove to resumed at the start.
        host.scopeFor(doc.serverId).adLiveData
            .observe(ui, ActionObserver(HolderCallback(ui, 0), 5))

        host.scopeFor(doc.serverId).pursuitAdLiveData
            .observe(ui, ActionObserver(HolderCallback(ui, 1), 5))

        // With a prefix of "library", the CTA tag becomes "library_cta".
        val ctaTag = tagPrefix + "_cta"
        host.scopeFor(doc.serverId).progressLiveData
            .observe(ui, ActionObserver(CtaProgressHandler(ui, host, doc, ctaTag, 7), 5))

        host.scopeFor(doc.serverId).collectionsLiveData
            .observe(ui, ActionObserver(ItemUpdateHandler(ui, host, doc, 16), 5))

        if (doc.isAudioBook) {
            // Only audiobooks have their finished label set here. Other types keep the label's
            // existing text.
            ui.finished.text = SolvirelApp.instance.getString(R.string.mylibrary_finished_audiobook)
        }
    }
}
