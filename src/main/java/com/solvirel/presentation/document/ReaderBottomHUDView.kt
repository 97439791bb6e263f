/*
 * Shows the reader's bottom overlay: a page seek bar, chapter title, annotation count, page and
 * pages-left text, a search button and an upsell footer. Callers push state through model,
 * progress, annotationCount, historyIndicators and theme. Each setter ignores an equal value and
 * reruns only the update methods that read that value, while refreshAll, run from init, rebuilds
 * everything. updateAnnotations and updateChapterTitle share the controls row and divider. The row
 * hides when an upsell exists or when both progress and annotationCount are null, and the divider
 * shows only when both are present. Click and seek listeners are read when an event fires, so they
 * may be assigned after setup.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.HistorySeekBar

import java.util.Locale

import com.solvirel.app.reader0.docs.databinding.HudBinding
import unnamed.HistorySeekBarChangeListener
import unnamed.LeftPages
import unnamed.PageProgress
import unnamed.ReaderModel
import unnamed.ReaderProgress
import unnamed.ReaderTheme
import unnamed.SeekChangingListener
import unnamed.SeekFinishedListener
import unnamed.ThemeData
import unnamed.ThemeUtils
import unnamed.ViewVisibility

class ReaderBottomHUDView : ConstraintLayout {

    /**
     * Inflated into this layout as its parent, and declared before init so refreshAll can reach
     * the bound views.
     */
    private val binding = HudBinding.inflate(LayoutInflater.from(context), this)

    var model: ReaderModel? = null
        set(value) {
            if (value != field) {
                field = value
                // updateSeekBar runs first, so the page set below is applied after the bar's range
                // comes from the new model.
                updateSeekBar()
                (progress as PageProgress?)?.apply {
                    // pageIndex is zero-based and the bar takes 1-based pages, so index 0 is sent
                    // as 1. The second argument tells whether the progress carries a highlight.
                    binding.seekBar.setProgress(pageIndex + 1, highlight != null)
                }
                updateImageButton()
                updateFooter()
                updatePageText()
                updateChapterTitle()
                updateAnnotations()
            }
        }

    var progress: ReaderProgress? = null
        set(value) {
            if (value != field) {
                field = value
                updateChapterTitle()
                updatePageText()
                (field as PageProgress?)?.apply {
                    binding.seekBar.setProgress(pageIndex + 1, highlight != null)
                }
                // Annotations and pages-left are refreshed only when progress is cleared or marked
                // isRefresh. A plain move to pageIndex 7 without isRefresh updates the title, page
                // text and seek bar, but the previous pages-left text stays.
                if (value == null || (value as PageProgress).isRefresh) {
                    updateAnnotations()
                    updateLeftPages()
                }
            }
        }

    /**
     * Null hides the annotation group. Any value, including 0, shows it unless an upsell is
     * present.
     */
    var annotationCount: Int? = null
        set(value) {
            if (value != field) {
                field = value
                updateAnnotations()
            }
        }

    /**
     * Assigning null is stored but sends nothing to the seek bar, so the last history passed to
     * setHistory stays drawn.
     */
    var historyIndicators: List<Double>? = null
        set(value) {
            if (value != field) {
                field = value
                value?.apply {
                    binding.seekBar.setHistory(value)
                }
            }
        }

    var theme: ThemeData = ThemeData.DEFAULT
        set(value) {
            if (value != field) {
                field = value
                applyTheme()
            }
        }

    var onChapterTitleClicked: OnClickListener? = null

    var onAnnotationsCountClicked: OnClickListener? = null

    var onSearchButtonClicked: OnClickListener? = null

    var onSeekBarChanging: SeekChangingListener? = null

    var onSeekBarChangeFinished: SeekFinishedListener? = null

    var onButtonClickListener: OnClickListener? = null

    var onUpsellTextClickListener: OnClickListener? = null

    /**
     * Runs after binding and the property initializers. Those initial values bypass the setters,
     * so nothing has been drawn until this call.
     */
    init {
        refreshAll()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun refreshAll() {
        // Skipped in the layout editor's preview mode.
        if (!isInEditMode) {
            applyTheme()
            updateChapterTitle()
            updateAnnotations()
            updateSeekBar()
            updateImageButton()
            updateLeftPages()
            updatePageText()
            updateFooter()
        }
    }

    private fun updateAnnotations() = binding.apply {
        val model = model
        // The upsell footer replaces the controls row
        if (model?.upsell != null) {
            controlsGroup.visibility = View.GONE
            return@apply
        }
        val annotationCount = annotationCount
        // For annotationCount 3 with no progress, the row and group show "3" but the divider stays
        // gone, because the divider also needs progress.
        if (annotationCount != null &&
            model?.upsell == null
        ) {
            ViewVisibility.setVisible(controlsGroup, true)
            ViewVisibility.setVisible(annotationsGroup, true)
            ViewVisibility.setVisible(divider, progress != null)
            // Formats with the default locale so the digits follow the user's locale.
            annotationText.text = String.format(Locale.getDefault(), "%d", annotationCount)
            annotationText.contentDescription =
                resources.getQuantityString(R.plurals.accessibility_reader_annotation_count, annotationCount, annotationCount)
            annotationsGroup.setOnClickListener { onAnnotationsCountClicked?.onClick(this@ReaderBottomHUDView) }
        } else {
            annotationsGroup.visibility = View.GONE
            divider.visibility = View.GONE
            // The row stays visible while progress exists, because the chapter title still uses
            // it.
            if (progress == null) controlsGroup.visibility = View.GONE
        }
    }

    private fun updateChapterTitle() = binding.apply {
        val model = model
        // The upsell footer replaces the controls row
        if (model?.upsell != null) {
            controlsGroup.visibility = View.GONE
            return@apply
        }
        // Only PageProgress has a branch. Any other non-null progress type leaves these views as
        // they were.
        progress?.also { progress ->
            when (progress) {
                is PageProgress -> {
                    ViewVisibility.setVisible(controlsGroup, true)
                    ViewVisibility.setVisible(chapterTitleContainer, true)
                    ViewVisibility.setVisible(divider, annotationCount != null)
                    chapterTitle.text = progress.chapterTitle
                    chapterTitleContainer.setOnClickListener { onChapterTitleClicked?.onClick(this@ReaderBottomHUDView) }
                }
            }
        } ?: run {
            chapterTitleContainer.visibility = View.GONE
            divider.visibility = View.GONE
            // Mirrors updateAnnotations: the row is kept while an annotation count still needs it.
            if (annotationCount == null) controlsGroup.visibility = View.GONE
        }
    }

    private fun updateSeekBar() {
        binding.apply {
            val m = model

            if (m != null) {
                seekBar.apply {
                    isEnabled = true
                    // A one-page document hides the bar even though it is still configured. With
                    // pageCount 2 or more, the bar shows.
                    ViewVisibility.setVisible(this, m.pageCount > 1)
                    // The maximum is one below model.maxProgress; for example, 120 gives 119.
                    setMaxContentProgress(m.maxProgress - 1)
                    setPreviewScale(m.previewScale)
                    // A new listener replaces the old one each time the model changes. The
                    // listener reads model again when an event fires, so it passes on the current
                    // page count, or 0 if the model has since been cleared.
                    setHistorySeekBarOnChangeListener(object : HistorySeekBarChangeListener {

                        override fun onSeekBarChanging(historySeekBar: HistorySeekBar?, percent: Double, currentDragSeekPage: Int, isMoving: Boolean) {
                            this@ReaderBottomHUDView.onSeekBarChanging?.onChanging(percent, currentDragSeekPage, isMoving, model?.pageCount ?: 0)
                        }

                        override fun onChangeFinished(historySeekBar: HistorySeekBar?, progress: Double, isMoving: Boolean) {
                            onSeekBarChangeFinished?.onChangeFinished(progress, isMoving, model?.pageCount ?: 0)
                        }
                    })
                }
            } else {
                // Without a model the bar is hidden but keeps its last range and listener.
                seekBar.visibility = View.GONE
            }
        }
    }

    private fun updateLeftPages() = binding.apply {
        progress?.also {
            ViewVisibility.setVisible(leftPagesText, true)
            // Each scope has its own plural resource. pagesLeft then picks the plural form and
            // fills the number, so pagesLeft 1 selects the quantity-one text.
            leftPagesText.text = when (it) {
                is PageProgress -> {
                    val format = when (it.scope) {
                        LeftPages.Scope.CHAPTER -> R.plurals.reader_amount_left_one_or_more_pages_chapter
                        LeftPages.Scope.BOOK -> R.plurals.reader_amount_left_one_or_more_pages_book
                        LeftPages.Scope.PREVIEW -> R.plurals.reader_amount_left_one_or_more_pages_preview
                    }
                    resources.getQuantityString(format, it.pagesLeft, it.pagesLeft)
                }
            }
        } ?: run {
            leftPagesText.visibility = View.GONE
        }
    }

    private fun updatePageText() = binding.apply {
        progress?.also {
            ViewVisibility.setVisible(pageText, true)
            // Converts the zero-based index for display. pageIndex 4 with a 20-page model gives
            // page_x_of_x with 5 and 20; without a model it gives page_x with 5.
            val pageNumber = (it as PageProgress).pageIndex + 1
            pageText.text =
                model?.let { resources.getString(R.string.page_x_of_x, pageNumber, it.pageCount) }
                    ?: resources.getString(R.string.page_x, pageNumber)
        } ?: run {
            pageText.visibility = View.GONE
        }
    }

    private fun updateImageButton() = binding.apply {
        // The search button exists only while a model is set, and its click goes to
        // onSearchButtonClicked.
        model?.let {
            ViewVisibility.setVisible(imageButton, true)
            imageButton.setOnClickListener { onSearchButtonClicked?.onClick(this@ReaderBottomHUDView) }
        } ?: run {
            imageButton.visibility = View.GONE
        }
    }

    private fun updateFooter() = binding.upsell.apply {
        // The upsell object is named model here and shadows the property.
        model?.upsell?.also { model ->
            ViewVisibility.setVisible(root, true)
            descriptionText.text = model.message
            if (model.clickable) {
                descriptionText.setOnClickListener { onUpsellTextClickListener?.onClick(this@ReaderBottomHUDView) }
            } else {
                // Clearing the listener stops a non-clickable upsell from keeping a handler set by
                // an earlier clickable one.
                descriptionText.setOnClickListener(null)
            }
            actionButton.text = model.buttonText
            actionButton.isEnabled = model.buttonEnabled
            actionButton.setOnClickListener { onButtonClickListener?.onClick(this@ReaderBottomHUDView) }
            // footerText is optional; without it messageText is hidden.
            model.footerText?.also {
                ViewVisibility.setVisible(messageText, true)
                messageText.text = it
            } ?: run {
                messageText.visibility = View.GONE
            }
        } ?: run {
            root.visibility = View.GONE
        }
    }

    private fun applyTheme() = binding.apply {
        val theme = theme as ThemeData
        ThemeUtils.applyBackgroundColor(container, theme.background)
        ThemeUtils.applyBackgroundColor(topBar, theme.secondaryBackground)
        ThemeUtils.applyBackgroundColor(scrim, theme.secondaryBackground)
        ThemeUtils.applyBackgroundColor(divider, theme.secondaryBackground)
        ThemeUtils.applyTextColor(chapterTitle, theme.textPrimary, null)
        ThemeUtils.applyTint(chapterIcon, theme.textPrimary)
        ThemeUtils.applyTextColor(annotationText, theme.textPrimary, null)
        ThemeUtils.applyTint(annotationIcon, theme.accent)
        // The seek bar themes itself from the whole ThemeData rather than from single colors.
        seekBar.apply {
            applyTheme(theme)
        }
        ThemeUtils.applyTint(imageButton, theme.accent)
        ThemeUtils.applyTextColor(leftPagesText, theme.textSecondary, null)
        ThemeUtils.applyTextColor(pageText, theme.textSecondary, null)
        ThemeUtils.applyBackgroundColor(upsell.root, theme.background)
        ThemeUtils.applyTextColor(upsell.descriptionText, theme.textPrimary, null)
        ThemeUtils.applyBackgroundColor(upsell.divider, theme.secondaryBackground)
    }
}
