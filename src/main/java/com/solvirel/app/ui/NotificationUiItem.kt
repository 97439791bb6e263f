/*
 * Renders one notification row: title, description, relative timestamp, unread dot, placeholder
 * text and document thumbnails, each hidden until its setter fills it and shows it. Before a row
 * is reused, clearViews hides every part, drops added thumbnails and advances loadGeneration.
 * setRightDocument and setPreviewDocs both go through addDocument. addDocument fetches the
 * Document through DocumentLoader, and in onLoaded it inflates a thumbnail and appends it to the
 * target container only if the generation still matches.
 */
package com.solvirel.app.ui

import com.solvirel.app.reader0.docs.R
import unnamed.ViewVisibility as DisplayUtils
import com.solvirel.api.models.Document
import database.DocumentLoader
import database.DocumentRepository
import com.solvirel.app.reader0.docs.databinding.NotificationItemBinding
import preview.DocumentPreviewConfig
import preview.ThumbnailOrientation
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import component.TextView
import util.TimeFormatter

class NotificationUiItem : ConstraintLayout {

    private lateinit var binding: NotificationItemBinding
    private lateinit var placeholderTv: TextView

    private val documentRepository = DocumentRepository.getInstance()

    // Bumped by clearViews so loads started for an earlier binding of this row are ignored.
    private var loadGeneration = 0

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        bindViews()
    }

    /**
     * Picks one of four thumbnail layouts, and any orientation other than RECTANGLE gets a square
     * one. Inflating with attachToRoot false lets parent supply layout params, while the caller
     * adds the view itself.
     */
    private fun createThumbnailView(
        orientation: ThumbnailOrientation,
        parent: ViewGroup?,
        shouldAddSpacing: Boolean
    ): OldThumbnailView {
        val layout = if (orientation == ThumbnailOrientation.RECTANGLE) {
            if (shouldAddSpacing) RECTANGLE_SPACED_LAYOUT else RECTANGLE_LAYOUT
        } else {
            if (shouldAddSpacing) SQUARE_SPACED_LAYOUT else SQUARE_LAYOUT
        }
        return LayoutInflater
            .from(context)
            .inflate(layout, parent, false) as OldThumbnailView
    }

    private fun bindViews() {
        // Inflates the item layout straight into this view, so the binding's views become children
        // of this ConstraintLayout.
        binding = NotificationItemBinding.inflate(LayoutInflater.from(context), this)
        placeholderTv = findViewById(R.id.placeholder_text)
        setBackgroundColor(ContextCompat.getColor(context, R.color.notification_background))
    }

    private fun addDocument(
        config: DocumentPreviewConfig,
        container: ViewGroup,
        shouldAddSpacing: Boolean
    ) {
        // Captures the generation when the load starts. If clearViews runs before onLoaded, the
        // values differ and the stale thumbnail is never added to the rebound row.
        val generation = loadGeneration
        DocumentLoader.loadSingle(object : DocumentLoader.SingleDocumentLoadCallback<Document?> {
            override fun load(): Document? {
                return documentRepository.getDocument(config.documentId)?.document
            }

            override fun onLoaded(document: Document?) {
                if (generation != loadGeneration) return
                // If the repository has no entry for the id, nothing is added and the container
                // stays as it was, hidden after clearViews.
                document?.let { doc ->
                    DisplayUtils.show(container)
                    val thumbnailView = createThumbnailView(config.orientation, container, shouldAddSpacing)
                    thumbnailView.setDocument(doc)
                    container.addView(thumbnailView)
                }
            }
        })
    }

    fun clearViews() {
        listOf(
            binding.notificationTitle,
            binding.notificationDescription,
            binding.notificationTimestamp,
            binding.loneDocumentContainer,
            binding.notificationDot,
            binding.horizontalThumbnailContainer,
            placeholderTv
        ).forEach { DisplayUtils.hide(it) }
        // Only the two thumbnail containers are emptied. The text views keep their old text but
        // stay hidden until a setter shows them again.
        binding.loneDocumentContainer.removeAllViews()
        binding.documentPreviewContainer.removeAllViews()
        loadGeneration++
    }

    fun setDescription(description: String) {
        binding.notificationDescription.text = description
        DisplayUtils.show(binding.notificationDescription)
    }

    /**
     * Defaults to showing the dot; pass false to hide it.
     */
    fun setNotificationDotVisibility(isVisible: Boolean = true) {
        DisplayUtils.showIf(binding.notificationDot, isVisible)
    }

    fun setPlaceholderImageCount(count: Int) {
        DisplayUtils.show(placeholderTv)
        placeholderTv.text = resources.getString(R.string.placeholder_image_count, count)
    }

    fun setPreviewDocs(configs: List<DocumentPreviewConfig>) {
        DisplayUtils.show(binding.horizontalThumbnailContainer)
        // An empty list still shows horizontalThumbnailContainer, with no thumbnails in it. Each
        // config starts its own load into documentPreviewContainer with spaced layouts.
        configs.map { addDocument(it, binding.documentPreviewContainer, true) }
    }

    fun setRightDocument(config: DocumentPreviewConfig) {
        addDocument(config, binding.loneDocumentContainer, false)
    }

    /**
     * @param timeDisplay This is expected to be in seconds, not milliseconds.
     */
    fun setTimestamp(timeDisplay: Int) {
        // Converts to Long before multiplying so large second counts don't overflow Int. For
        // example, 1,700,000,000 seconds becomes 1,700,000,000,000 ms, far past Int's maximum of
        // about 2.1 billion.
        binding.notificationTimestamp.text = TimeFormatter.formatRelativeTime(
            resources,
            timeDisplay.toLong() * 1000,
            System.currentTimeMillis()
        )
        DisplayUtils.show(binding.notificationTimestamp)
    }

    fun setTitle(title: String) {
        binding.notificationTitle.text = title
        DisplayUtils.show(binding.notificationTitle)
    }

    private companion object {
        private val RECTANGLE_LAYOUT = R.layout.thumbnail_rectangle
        private val SQUARE_LAYOUT = R.layout.thumbnail_square
        private val RECTANGLE_SPACED_LAYOUT = R.layout.thumbnail_rectangle_spaced
        private val SQUARE_SPACED_LAYOUT = R.layout.thumbnail_square_spaced
    }
}
