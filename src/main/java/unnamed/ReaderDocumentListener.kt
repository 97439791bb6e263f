/*
 * Handles PSPDFKit document callbacks for a PDFViewFragment and keeps no state of its own: each
 * callback reads and writes fields on the fragment. onDocumentLoaded sets up the theme, the search
 * view or seek bar layout, and the page count, then restores the reading position; when the saved
 * offset cannot be resolved it shows a non-cancelable dialog and tracks an analytics event.
 * onPageClick tries four things in turn: annotation selection, note badges, margin page turns,
 * then showing or hiding the HUD. onPageChanged updates reading history, the jump stacks,
 * page-view tracking, milestones and chapter selection. The two callbacks share state through
 * pendingActionKind, currentPageFloat/previousPageFloat, restoredPage and pageTimer.
 */
package unnamed

import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.appcompat.app.AppCompatActivity

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.actions.GoToAction
import com.pspdfkit.document.DocumentSaveOptions
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.ui.search.PdfSearchViewModular
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.PDFViewFragment

import kotlin.math.abs

import org.joda.time.DateTimeUtils

/**
 * When restorePosition is false, onDocumentLoaded only jumps to the fragment's scrollProgress. It
 * returns before the page count, seek bar, position restore, updateForPage and chapter carousel
 * are set up.
 */
class ReaderDocumentListener(val fragment: PDFViewFragment, val restorePosition: Boolean) : DocumentListener {
    override fun onDocumentLoaded(pdfDocument: PdfDocument) {
        val viewThemeColor: Int
        // This returns before pdfDocument is stored on the fragment, so no later setup runs
        // without a view.
        if (fragment.pdfView == null) {
            LogHelper.error("Solvirel-PDF", "Can't setup after loading document because PDF fragment is null")
            return
        }

        fragment.pdfDocument = pdfDocument
        // Without an attached activity, every later step is skipped, including position restore,
        // although pdfDocument has already been stored.
        if (fragment.activity != null) {
            // Native PDFs take the reader theme's background colour. Every other document gets
            // white.
            if (fragment.document.isPdfNative) {
                viewThemeColor = fragment.readerTheme.palette.backgroundColor()
            } else {
                viewThemeColor = Color.WHITE
            }
            fragment.pdfView.setBackgroundColor(viewThemeColor)

            if (fragment.view != null) {
                // Inflating a ViewStub removes it from the hierarchy, so on a later load the stub
                // lookup returns null and the already inflated view is found by R.id.pdfSearch
                // instead.
                val pdfSearchStub = fragment.view!!.findViewById<ViewStub>(R.id.pdfSearchStub)
                if (pdfSearchStub != null) {
                    fragment.pdfSearchView = pdfSearchStub.inflate() as PdfSearchViewModular
                } else {
                    fragment.pdfSearchView = fragment.view!!.findViewById(R.id.pdfSearch) // Link PDF search view
                }

                // The search view starts hidden whichever way it was obtained.
                fragment.pdfSearchView.hide()

                LogHelper.verbose("Solvirel-PDF", "setUpSearch " + !fragment.document.isPdfNative)
                // The search UI is wired up only for non-native documents. Native PDFs instead
                // hide the search button and reserve less room on the right of the seek bar.
                if (!fragment.document.isPdfNative) {
                    val searchLayoutParams = fragment.pdfSearchView.layoutParams as ViewGroup.MarginLayoutParams
                    val activity = fragment.activity!!

                    // The fallback is 48 dp, used when the activity has no support action bar or
                    // is not an AppCompatActivity.
                    val actionBarHeightPixels: Int
                    if (activity is AppCompatActivity) {
                        val toolBar = activity.supportActionBar
                        if (toolBar == null) {
                            LogHelper.info("Action Bar is missing!")
                            actionBarHeightPixels = ScreenUtils.dpToPixels(48.0f, activity)
                        } else {
                            actionBarHeightPixels = toolBar.height
                        }
                    } else {
                        LogHelper.info("Activity is not an AppCompatActivity: $activity")
                        actionBarHeightPixels = ScreenUtils.dpToPixels(48.0f, activity)
                    }

                    // This places the search view below the status bar and the action bar. For
                    // example, a 63 px status bar and a 147 px toolbar give a top margin of 210
                    // px.
                    searchLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(fragment.activity!!) + actionBarHeightPixels
                    ThemeUtils.applyTheme(fragment.pdfSearchView, fragment.readerTheme)
                    fragment.pdfSearchView.layoutParams = searchLayoutParams
                    fragment.pdfSearchView.setSearchViewListener(PdfSearchListener(fragment))
                    // The history bar's search button is made visible only in this branch.
                    fragment.historyBar.binding.searchButton.setOnClickListener(PDFViewClickListener(fragment, 0))
                    fragment.historyBar.binding.searchButton.visibility = View.VISIBLE
                } else {
                    val historyBinding = fragment.historyBar.binding
                    historyBinding.searchButton.visibility = View.GONE

                    // Only the right margin changes; the left, top and bottom margins are copied
                    // from the current params. Reassigning layoutParams is what applies the new
                    // margin.
                    val rightMarginForNoPlayButton =
                            fragment.historyBar.resources.getDimensionPixelOffset(R.dimen.history_seek_bar_margin_right)
                    val seekBar = historyBinding.seekBar
                    val historyLayout = seekBar.layoutParams as ViewGroup.MarginLayoutParams
                    historyLayout.setMargins(
                            historyLayout.leftMargin,
                            historyLayout.topMargin,
                            rightMarginForNoPlayButton,
                            historyLayout.bottomMargin
                    )
                    seekBar.layoutParams = historyLayout
                }
            }

            fragment.refreshPdfLayout()

            // The note provider gets the new document before refreshPdfOverlays runs, so the
            // overlays are built against this document.
            fragment.noteDrawableProvider.let {
                it.pdfDocument = pdfDocument
            }
            fragment.refreshPdfOverlays()
            if (!restorePosition) {
                // This jumps straight to the stored progress, truncated to a page: 3.7 becomes
                // page 3. The false argument means no animation. The early return leaves pageCount
                // and the seek bar untouched.
                fragment.pdfView.setPageIndex(fragment.scrollProgress.toInt(), false)
                return
            }

            // pageCount is the PSPDFKit page count, while the single- or multi-page choice below
            // uses the "page_count_disp" attribute instead.
            fragment.pageCount = fragment.pdfDocument.pageCount
            LogHelper.verbose("Solvirel-PDF", "Page count: " + fragment.pageCount)

            val pageCountDisplay = fragment.document.getIntAttribute("page_count_disp")
            // Multi-page document
            if (pageCountDisplay > 1) {
                fragment.historyBar.binding.seekBar.visibility = View.VISIBLE
                // Seek bar progress is zero-based, so a 50-page document gives a range of 0 to 49.
                fragment.historyBar.binding.seekBar.setMaxContentProgress(fragment.pageCount - 1)

                if (fragment.document.isPreview) {
                    val subscription = fragment.document.subscription
                    if (subscription != null && subscription.isFullVersionAvailable) {
                        // Preview mode: the displayed page count belongs to the full version
                        val scale = fragment.pageCount / fragment.document.getIntAttribute("page_count_disp").toDouble()
                        val seekBar = fragment.historyBar.binding.seekBar
                        seekBar.previewScale = scale
                        seekBar.isPreviewMode = true
                        seekBar.updatePreview()
                    }
                }
            } else {
                // Single page: hide the seek bar and show the text labels instead
                fragment.historyBar.binding.seekBar.visibility = View.GONE
                // A single-page document always shows fixed labels of page 1 of 1 and 100% read.
                val pageLabel = fragment.historyBar.resources.getString(R.string.page_x_of_x, 1, 1)
                fragment.historyBar.binding.pageLabel.text = pageLabel
                val percentLabel = fragment.historyBar.resources.getString(R.string.x_perc_read, 100)
                fragment.historyBar.binding.percentLabel.text = percentLabel
            }

            // A value of -1 means the arguments name no explicit target page. arguments!! throws
            // if the fragment has no arguments.
            val restoredPage = fragment.arguments!!.getInt("jump_to_page_zerobased", -1)
            if (restoredPage != -1) {
                // With limited access, a target past the last page resets progress to the start
                // instead of jumping.
                if (fragment.accessState.hasLimitedAccess() && restoredPage > fragment.pageCount - 1) {
                    fragment.setScrollProgress(0f)
                } else {
                    try {
                        // If the saved offset differs from the requested page, pendingActionKind 4
                        // makes onPageChanged record the move as a jump (recordJump) from the
                        // saved offset. Progress takes the saved offset first; moveToPage then
                        // goes to the requested page.
                        val offset = fragment.dataLoader.resolveOffset(fragment.pageCount - 1)
                        if (offset != restoredPage) {
                            fragment.pendingActionKind = 4
                        }
                        fragment.setScrollProgress(offset.toFloat())
                        fragment.currentPageFloat = offset.toFloat()
                        fragment.moveToPage(restoredPage.toFloat(), false)
                        fragment.activity!!.supportInvalidateOptionsMenu()
                    } catch (e: ParseFailure) {
                        // On ParseFailure, progress and currentPageFloat are left unchanged, but
                        // pendingResume is still set below.
                        LogHelper.warn("Solvirel-PDF", "Unable to restore reading history")
                    }

                }

                // pendingResume is set whether or not the restore above succeeded.
                fragment.pendingResume = true
            } else {
                try {
                    // Set our restore page variable on the fragment
                    fragment.restoredPage = fragment.dataLoader.resolveOffset(fragment.pageCount - 1)

                    // Move to the restore page
                    fragment.moveToPage(fragment.restoredPage.toFloat(), false)
                    fragment.setScrollProgress(fragment.restoredPage.toFloat())
                    fragment.currentPageFloat = fragment.restoredPage.toFloat()
                    fragment.pendingResume = true
                } catch (e: ParseFailure) {
                    // The saved position is out of bounds: ask the user how to continue
                    val restartTask = DispatchTask(16, fragment)

                    // The dialog needs an activity. The analytics event after it is tracked either
                    // way.
                    if (fragment.activity != null) {
                        val activity = fragment.activity!!
                        val document = fragment.document
                        val onContinueClick = OnUnlockClick(fragment, 2)
                        val onRestartClick = OnRestartClick(fragment, 7)
                        val isAudiobook = document.isAudiobook()
                        val builder = DialogBuilder(activity, R.style.SolvirelAlertDialogSupport)
                        val accountInfo = AccountStore.instance.getAccountInfo()
                        val membershipInfo = accountInfo?.membershipInfo
                        val throttled = DocumentUtils.isCreditThrottled(document, accountInfo)
                        val params = builder.params
                        // A throttled account gets the throttled title and message and an
                        // explore-other-titles neutral button, with no positive button.
                        if (throttled) {
                            builder.setTitle(R.string.reading_progress_out_of_bounds_title_throttled)
                            val creditNextAccrualDate = accountInfo!!.creditNextAccrualDate
                            // The accrual date appears in the message only when it is positive;
                            // otherwise the generic throttled message is used.
                            if (creditNextAccrualDate > 0) {
                                params.message = activity.getString(
                                        R.string.reading_progress_out_of_bounds_message_throttled_with_date,
                                        document.getStringAttribute("title"),
                                        DateFormatter.format(creditNextAccrualDate)
                                )
                            } else {
                                builder.setMessage(R.string.reading_progress_out_of_bounds_message_throttled)
                            }
                            builder.setNeutralButton(
                                    R.string.reading_progress_out_of_bounds_explore_other_titles,
                                    DialogActivityAction(activity, 0)
                            )
                        } else {
                            // The default title is continue listening or continue reading. The
                            // nested branches then override the title or message depending on the
                            // plan, membership and unlock state.
                            builder.setTitle(if (isAudiobook) R.string.continue_listening else R.string.continue_reading)
                            // This branch needs a plus-only document and a membership with a known
                            // plan type. A plus document for an account without membership info
                            // falls through to the generic continue message below.
                            if ("plus" == document.requiredPlanType && membershipInfo != null && membershipInfo.planType != null) {
                                if ("plus" == membershipInfo.planType) {
                                    // A positive unlock balance gets unlock texts and a positive
                                    // button. The button label is chosen for audiobook, then
                                    // ebook, then anything else. A null or zero balance gets
                                    // no-unlocks texts and no positive button.
                                    val unlockBalance = accountInfo!!.unlockBalance
                                    if (unlockBalance != null && unlockBalance > 0) {
                                        builder.setTitle(
                                                if (isAudiobook) R.string.reading_progress_out_of_bounds_title_unlock_audio
                                                else R.string.reading_progress_out_of_bounds_title_unlock_text
                                        )
                                        builder.setMessage(
                                                if (isAudiobook) R.string.reading_progress_out_of_bounds_unlock_audio
                                                else R.string.reading_progress_out_of_bounds_unlock_reading
                                        )
                                        builder.setPositiveButton(
                                                when {
                                                    document.isAudiobook() -> R.string.reading_progress_out_of_bounds_unlock_action_audiobook
                                                    document.isEbook() -> R.string.reading_progress_out_of_bounds_unlock_action_ebook
                                                    else -> R.string.reading_progress_out_of_bounds_unlock_action
                                                },
                                                DialogRunAction(0, onContinueClick, onRestartClick)
                                        )
                                    } else {
                                        builder.setTitle(R.string.reading_progress_out_of_bounds_title_no_unlocks)
                                        builder.setMessage(
                                                if (isAudiobook) R.string.reading_progress_out_of_bounds_no_unlocks_audio
                                                else R.string.reading_progress_out_of_bounds_no_unlocks_reading
                                        )
                                    }
                                } else {
                                    // A member on another plan sees only the not-plus message,
                                    // with no positive button.
                                    builder.setMessage(R.string.reading_progress_out_of_bounds_not_plus)
                                }
                            } else {
                                builder.setMessage(
                                        if (isAudiobook) R.string.reading_progress_out_of_bounds_message_continue_listening
                                        else R.string.reading_progress_out_of_bounds_message_continue_reading
                                )
                                // In the generic case, only non-subscribers get a positive
                                // continue button.
                                if (!AccountStore.instance.isSubscriber()) {
                                    builder.setPositiveButton(
                                            if (isAudiobook) R.string.continue_listening else R.string.continue_reading,
                                            ContinueReadingAction(onRestartClick, activity, isAudiobook, document)
                                    )
                                }
                            }
                            // Every non-throttled dialog gets the go-back neutral button.
                            builder.setNeutralButton(R.string.GoBack, DialogActivityAction(activity, 1))
                        }
                        // Every dialog, throttled or not, gets the restart button, which runs
                        // restartTask.
                        builder.setNegativeButton(
                                R.string.reading_progress_out_of_bounds_restart,
                                DialogRunAction(1, restartTask, onRestartClick)
                        )
                        // The dialog cannot be dismissed with back or an outside tap, so the user
                        // must choose a button.
                        params.cancelable = false
                        builder.show()
                    }

                    // Track error
                    val document = fragment.document
                    // The desired and current offsets come from the ParseFailure, so the event
                    // records how far out of bounds the saved position was.
                    Analytics.track(
                            "PROGRESS_OUT_OF_BOUNDS",
                            AnalyticsMaps.paramsOf(
                                    AnalyticsParam.doc_id, document.docId(),
                                    AnalyticsParam.desired_offset, e.desiredOffset,
                                    AnalyticsParam.current_offset, e.currentOffset,
                                    AnalyticsParam.offset_type, ReaderOffsets.Type.page.name,
                                    AnalyticsParam.document_type, document.getStringAttribute("document_type"),
                                    AnalyticsParam.is_preview, document.isPreviewDocument(),
                                    "reader_version", "1.0"
                            )
                    )
                }

                // Wait for page to settle then set a flag
                val pageTask = PageTask(fragment, 1)
                // The task is stored in pageTimer so that onPageChanged can remove it. It
                // therefore runs only if no page change happens within 10,000 ms. It is scheduled
                // only when no explicit target page was given.
                fragment.pageTimer = pageTask
                EventBus.postDelayed(pageTask, 10000L)
            }

            // updateForPage runs with 0 here. onPageChanged calls it again with the real index.
            fragment.updateForPage(0)

            // The chapter carousel is shown only when there are chapters. Accessibility actions
            // are cleared and rebuilt only behind the feature flag.
            if (fragment.chapters != null && !fragment.chapters!!.isEmpty()) {
                fragment.overflowMenu.carousel.visibility = View.VISIBLE

                if (FeatureFlag.android_carousel_accessibility_actions.isEnabled()) {
                    fragment.clearAccessibilityActions()
                    fragment.setupAccessibilityActions()
                }
            }
        }
    }

    /**
     * Returning false leaves document clicks to PSPDFKit's default handling.
     */
    override fun onDocumentClick(): Boolean {
        return false
    }

    /**
     * Every path returns false. The order of checks decides what a tap does: annotation selection
     * first, then note badges, then the left or right page margin, and finally the HUD.
     */
    override fun onPageClick(document: PdfDocument, pageIndex: Int, event: MotionEvent?, pagePosition: PointF?, clickedAnnotation: Annotation?): Boolean {
        LogHelper.verbose("Solvirel-PDF", "Click - pageNum: $pageIndex, a: $clickedAnnotation, pointF: $pagePosition")

        if (fragment.pdfView == null) {
            LogHelper.error("Solvirel-PDF", "Can't handle on page click because PDF fragment is null")
            return false
        }

        if (event == null) {
            LogHelper.info("MotionEvent null in PDF viewer onPageClick")
            return false
        }

        // Check if on either page margin
        var width = fragment.pageWidthView.width.toFloat()
        // The margins are the outer eighths of the page-width view. For a width of 800 px, a tap
        // at x under 100 turns back and a tap over 700 turns forward.
        val leftBound = width * 0.125f
        val rightBound = width * 0.875f
        // This is a view-coordinate copy of the tap for the margin tests, while pagePosition stays
        // in PDF coordinates for the hit and badge lookups.
        var mappedPositionForSearch = PointF()
        if (pagePosition != null) {
            mappedPositionForSearch.set(pagePosition)

            // toViewPoint converts the point in place, from PDF page coordinates to view
            // coordinates.
            fragment.pdfView.viewProjection.toViewPoint(mappedPositionForSearch, pageIndex)

            // Check if the selection index has a hit there
            val selectionIndex = fragment.selectionIndex
            val hits = selectionIndex.hitsByPage.get(pageIndex)
            val newSelectionAnnotation = if (hits != null) {
                // Hits are looked up by the tap's y, truncated to a Long. The first hit whose
                // touch area contains the tap is taken. It becomes selected only if its bounds
                // also contain the tap; otherwise the selection is cleared.
                val touchingHit = hits.query(pagePosition.y.toLong()).firstOrNull { TcfDecoder.contains(it.touchArea, pagePosition) }
                selectionIndex.selectedAnnotation =
                        if (touchingHit != null && TcfDecoder.contains(touchingHit.bounds, pagePosition)) touchingHit.annotation else null
                selectionIndex.notifyDrawablesChanged()
                selectionIndex.selectedAnnotation
            } else {
                null
            }
            // The selection is null when the page has no hits row at all.
            fragment.selectedAnnotation = newSelectionAnnotation

            // A new selection opens an action mode only if none is already active, and then
            // returns early. In every other case, any current action mode is finished.
            if (newSelectionAnnotation != null && fragment.actionMode == null) {
                val callback = ActionModeCallback(4, fragment)
                val newActionMode = (fragment.activity as AppCompatActivity).startSupportActionMode(callback)

                // Make sure reader chrome gets hidden, and refresh brightness
                if (fragment.isActionBarShowing()) {
                    fragment.hideOverlays()
                }

                val activity = fragment.activity!!
                ScreenUtils.setBrightnessLevel(activity)
                fragment.updateBannerVisibility()

                fragment.actionMode = newActionMode
                return false
            } else {
                PDFViewFragment.finishActionMode(fragment.actionMode)
            }

            // The tap's y in PDF coordinates is used as the lookup key for the badge rows.
            val pdfBottom = pagePosition.y
            // Find the note badges on the page under the tap
            val noteDrawableProvider = fragment.noteDrawableProvider
            val badgeDescriptorsRow = noteDrawableProvider.badgesByPage.get(pageIndex)
            val annotationsAndBadges = if (badgeDescriptorsRow == null) {
                listOf()
            } else {
                val pageSize = noteDrawableProvider.pdfDocument.getPageSize(pageIndex)
                // The badge area is a horizontal band ending BADGE_RIGHT_MARGIN from the page's
                // right edge and BADGE_AREA_WIDTH wide. For example, with a page width of 612, a
                // margin of 20 and a width of 40, x must fall between 552 and 592.
                val annotationsAreaStart = pageSize.width - PdfNoteDrawableProvider.BADGE_RIGHT_MARGIN
                val annotationsAreaEnd = annotationsAreaStart - PdfNoteDrawableProvider.BADGE_AREA_WIDTH
                if (pagePosition.x in annotationsAreaEnd..annotationsAreaStart) {
                    // The notes come from the first badge descriptor covering that y. If there is
                    // none, the list is empty.
                    badgeDescriptorsRow.query(pdfBottom.toLong()).firstOrNull()?.notes ?: listOf()
                } else {
                    listOf()
                }
            }
            // A badge tap posts the note selection and returns before the margin checks, so it
            // never turns a page.
            if (!annotationsAndBadges.isEmpty()) {
                fragment.itemConfig.let { config ->
                    val documentType = fragment.document.getStringAttribute("document_type")
                    EventBus.post(NoteSelectionEvent(config, annotationsAndBadges, documentType, fragment.document.contentId()))
                }

                return false
            }
        } else {
            // Without a page position the point stays at the PDF origin before projection, so the
            // margin tests use where that origin lands in the view.
            fragment.pdfView.viewProjection.toViewPoint(mappedPositionForSearch, pageIndex)
        }

        // Check if they selected the left margin
        val mappedX = mappedPositionForSearch.x
        if (mappedX >= 0f && mappedX < leftBound) {
            val scrollProgress = fragment.scrollProgress
            // On the first page a left-margin tap does not return here; it falls through to the
            // HUD handling. Action kind 10 marks a tap turn for onPageChanged and the page-view
            // tracker.
            if (scrollProgress.toInt() > 0) {
                fragment.pendingActionKind = 10
                fragment.moveToPage(scrollProgress - 1f, true)
                return false
            }
        }

        // Right margin?
        if (mappedX > rightBound) {
            // On the last page a right-margin tap shows the end-of-preview screen instead of
            // turning. First it toggles the HUD if the bar is showing and the document is not a
            // preview.
            if (!fragment.isOnLastPage) {
                fragment.pendingActionKind = 10
                fragment.moveToPage(fragment.scrollProgress + 1f, true)
                return false
            } else {
                if (fragment.isActionBarShowing() && fragment.isOnLastPage && !fragment.document.isPreview) {
                    fragment.toggleHud()
                }
                fragment.showEndOfPreview()
                return false
            }
        }

        // A tap that none of the checks above handled sets a 6-second hide delay. It then either
        // reschedules the hide or shows the HUD.
        fragment.hudHideDelay = 6000L

        if (fragment.isActionBarShowing()) {
            fragment.scheduleHudHide()
        } else {
            fragment.toggleHud()
        }
        fragment.updateBannerVisibility()

        return false
    }

    override fun onPageUpdated(pdfDocument: PdfDocument, index: Int) {

    }

    override fun onDocumentLoadFailed(exception: Throwable) {
        // The failure is tracked, then the fragment finishes with a false result.
        val offlineAdditional = ReaderAnalytics.documentParams(fragment.docId, 4, null, null, null)
        Analytics.track("READER_RENDER_FAILED", offlineAdditional)

        LogHelper.error("PSPDFKit failed to open doc " + fragment.docId, exception)

        fragment.finishWithResult(false, 0, null)
    }

    override fun onDocumentZoomed(pdfDocument: PdfDocument, pageIndex: Int, scaleFactor: Float) {

    }

    override fun onDocumentSave(pdfDocument: PdfDocument, options: DocumentSaveOptions): Boolean {
        return false
    }

    override fun onDocumentSaved(pdfDocument: PdfDocument) {
        LogHelper.info("onDocumentSaved called")
    }

    override fun onDocumentSaveFailed(pdfDocument: PdfDocument, exception: Throwable) {
        LogHelper.error("onDocumentSaveFailed called", exception)
    }

    override fun onDocumentSaveCancelled(pdfDocument: PdfDocument) {

    }

    override fun onPageChanged(document: PdfDocument, pageIndex: Int) {
        // The visible annotations are captured once, before any fragment state below changes, and
        // passed to both onPageVisible calls.
        val curVisibleAnnotations = fragment.annotations
        // Reset the handler timer
        if (fragment.pageTimer != null) {
            EventBus.remove(fragment.pageTimer)
            fragment.pageTimer = null
        }

        fragment.annotationsStore.onPageVisible(pageIndex, curVisibleAnnotations)

        // Page change
        fragment.previousPageFloat = fragment.currentPageFloat
        fragment.currentPageFloat = pageIndex.toFloat()
        // Only moves of more than one page count as a change. Going from 3 to 10 (difference 7)
        // sets pageChanged; going from 3 to 4 does not.
        if (abs(fragment.previousPageFloat - fragment.currentPageFloat) > 1) {
            fragment.pageChanged = true

            // Report a scrubber interaction, if there was one
            val docId = fragment.document.docId()
            val documentType = fragment.document.getStringAttribute("document_type")
            val sourceOffset = fragment.previousPageFloat
            val destinationOffset = fragment.currentPageFloat
            val formatId = fragment.document.formatId()
            val offsetType = ReaderOffsets.Type.page.toString()
            val isPreview = fragment.document.isPreview
            val subscription = fragment.document.subscription
            val isPmp = subscription != null && subscription.isPmp
            val accessSubscription = fragment.document.subscription
            // The access level is null when the document has no subscription or the subscription
            // has no access level.
            val accessLevel = if (accessSubscription != null && accessSubscription.accessLevel != null)
                fragment.document.subscription.accessLevel.level else null
            val sessionId = fragment.sessionId
            val seekBar = fragment.historyBar.binding.seekBar
            val interactionType = seekBar.interactionType
            // An interaction type of 0 means no scrubber interaction is pending. Types 1 to 3 map
            // to action names, and any other non-zero value throws.
            if (interactionType != 0) {
                val action = when (interactionType) {
                    1 -> "dot_tap"
                    2 -> "tap"
                    3 -> "drag"
                    else -> throw NullPointerException()
                }
                Analytics.track(
                        "READER_SCRUBBER",
                        AnalyticsMaps.paramsOf(
                                "doc_id", docId.toString(),
                                "doc_type", documentType,
                                "source_offset", sourceOffset.toString(),
                                "destination_offset", destinationOffset.toString(),
                                "action", action,
                                "format", "pdf",
                                "offset_type", offsetType,
                                "preview_status", if (isPreview) "preview" else "full",
                                "format_id", formatId,
                                "is_subscriber", AccountStore.instance.isSubscriber(),
                                "document_pmp_status", isPmp,
                                "access_level", accessLevel,
                                "doc_session", sessionId,
                                "reader_version", "1.0"
                        )
                )
                // The type is reset so that each scrubber interaction is reported only once.
                seekBar.interactionType = 0
            }
        }

        fragment.annotationsStore.onPageVisible(pageIndex, curVisibleAnnotations)

        // Pending action kinds are plain ints: 15 is cleared, 4 and 11-13 are swipes and jumps
        val actionKind = fragment.pendingActionKind
        if (actionKind == 15) {
            // Kind 15 is left behind by the previous page change, so a page change with no new
            // action kind in between is recorded as kind 3.
            fragment.pendingActionKind = 3
        } else if (actionKind == 4 || actionKind == 11 || actionKind == 12 || actionKind == 13) {
            // A jump is recorded from the previous page. The offset is previousPageFloat and the
            // reference is one-based: a previous page of 7.0 gives offset 7.0 and reference 8.
            // Preview documents record nothing.
            val offsetBeforeTurn: Double = fragment.previousPageFloat.toDouble()
            val pageBeforeTurn = fragment.previousPageFloat.toInt() + 1

            LogHelper.verbose("DocumentViewFragment", "onSwipeOrJump(toOffset=$offsetBeforeTurn, toReference=$pageBeforeTurn)")
            if (!fragment.document.isPreview) {
                fragment.annotationsViewModel.recordJump(offsetBeforeTurn, pageBeforeTurn)
            }
        }

        // Get total page count
        val totalPages = fragment.pageCount

        // The new offset is stored before the reading history is saved, so the save uses the
        // current page.
        fragment.annotationsViewModel.currentOffset = fragment.currentPageFloat
        fragment.annotationsViewModel.saveReadingHistory()

        fragment.updateForPage(pageIndex)

        // Add to jump forward/back stack
        if (!fragment.document.isPreview) {
            // A null tracker clears the jump stacks. A tracker behind the current page pushes a
            // back entry and one ahead pushes a forward entry. An equal offset only logs an error
            // and pushes nothing.
            val tracker = fragment.pageTracker
            if (tracker === null) {
                fragment.jumpBackController.clear()
            } else {
                if (tracker.offset < fragment.currentPageFloat) {
                    fragment.jumpBackController.pushBack(tracker.toHistoryEntry())
                } else if (tracker.offset > fragment.currentPageFloat) {
                    fragment.jumpBackController.pushForward(tracker.toHistoryEntry())
                } else {
                    LogHelper.error("DocumentViewFragment", "Tried to jump back to the same place. Something is wrong in your jump back history.")
                }
            }
        }
        fragment.scrollProgress = pageIndex.toFloat()

        // Progress holds the whole page index here, unlike the fractional values set during
        // restore.
        EventBus.post(ScrollRunnable(fragment, pageIndex, 0))

        val srpPageViewTracker = fragment.pageViewTracker

        // Finalize the previous page view
        if (srpPageViewTracker.activeSession !== null && srpPageViewTracker.actionKind != 2) {
            srpPageViewTracker.finish()
        }

        // Start tracking the new page view
        srpPageViewTracker.actionKind = fragment.pendingActionKind
        srpPageViewTracker.startTime = DateTimeUtils.currentTimeMillis()
        srpPageViewTracker.page = fragment.currentPageFloat
        srpPageViewTracker.endPage = (-1).toFloat()
        srpPageViewTracker.startIndex = -1
        srpPageViewTracker.endIndex = -1
        srpPageViewTracker.start(fragment.requireActivity(), PageViewCallback(fragment))

        fragment.updateBannerVisibility()

        fragment.dataLoader.updatePageOffset()

        if (fragment.accessState.isMilestoneEnabled()) {
            val readingSession = fragment.readingSession
            // Integer arithmetic checks progress past 20%. With 50 pages, the condition holds from
            // index 11 (1100 > 1000). Documents over 100 pages qualify only with
            // includeLongDocuments. This runs on every page change that passes the test.
            if (pageIndex * 100 > totalPages * 20 && (totalPages <= 100 || readingSession.includeLongDocuments)) {
                readingSession.state.progressReached = true
                Scheduler.submit(TaskRunnable(0, readingSession), null)
                readingSession.listener.onProgressEvent(3)
            }
        }
        // 15 marks that no action kind has been set since this page change.
        fragment.pendingActionKind = 15

        // Track jumps away from the restored page
        val restoredPage = fragment.restoredPage
        // Restored page 0 and landing on the restored page are never reported. Resetting to -1
        // limits the check to the first page change after a restore.
        if (restoredPage > 0 && restoredPage != pageIndex) {
            ScrubAnalytics.trackRestoreJump(fragment.document, restoredPage, pageIndex, ReaderOffsets.Type.page.name)
        }
        fragment.restoredPage = -1

        if (fragment.chapters != null && !fragment.chapters!!.isEmpty()) {
            var selectedPosition: Int

            // The walk selects the last GoToAction chapter whose page is at or before the current
            // page and stops at the first one past it; other action types are skipped. For
            // example, with chapters at pages 0, 5 and 12 and a current page of 7, it selects
            // index 1. If none qualifies, the selection is left unchanged.
            selectedPosition = 0
            while (selectedPosition < fragment.chapters!!.size) {
                val groupBadge = fragment.chapters!![selectedPosition]
                if (groupBadge.action is GoToAction) {
                    if ((groupBadge.action as GoToAction).pageIndex <= fragment.currentPageFloat) {
                        fragment.selectedChapterIndex = selectedPosition
                    } else {
                        break
                    }
                }
                selectedPosition += 1
            }
        }
    }
}
