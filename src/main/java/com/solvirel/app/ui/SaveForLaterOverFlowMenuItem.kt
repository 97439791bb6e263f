/*
 * A FrameLayout overflow-menu row that adds the current document to the library or removes it from
 * there. setDocument converts the wrapper into a Document, shows the row and asks LibraryServices
 * for the current state. That answer, or a LibraryChangedEvent from EventBus received while
 * attached, is written onto the shared document field. The icon, label and content description are
 * then redrawn on the UI thread. Clicks read the same field to choose between add and remove.
 * Constructors must call readAttributes before initViews, because the style it reads picks which
 * layout gets inflated.
 */
package com.solvirel.app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.Assertions
import unnamed.Dependencies
import unnamed.DocumentUtils
import unnamed.DocumentWrapper
import unnamed.DrawableUtils
import org.greenrobot.eventbus.EventBus
import unnamed.ItemSource
import unnamed.LibraryChangedEvent
import unnamed.LibraryServices
import unnamed.LogHelper
import unnamed.ThemeData
import unnamed.ThemeUtils
import unnamed.ThumbnailStyleable
import unnamed.TintUtils.tintDrawable

class SaveForLaterOverFlowMenuItem : FrameLayout {

    /**
     * Set only by setDocument. The click handler and the redraw read it; the event handler checks
     * isInitialized because events can arrive before any document is set.
     */
    private lateinit var document: Document

    private lateinit var itemText: TextView
    private lateinit var itemImage: SolvirelImageView
    private lateinit var saveIconOutline: Drawable
    private lateinit var saveIconFill: Drawable
    /**
     * 1 inflates the light layout and 2 the dark one; any other value logs and falls back to
     * light. The single-argument constructor reads no attributes, so it always keeps 1.
     */
    private var visualStyle = 1
    private lateinit var libraryServices: LibraryServices

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs, 0)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs, defStyleAttr)
        initViews()
    }

    /**
     * The callback compares serverIds against the document field as it is when the reply arrives.
     * A reply for a document that has since been replaced by setDocument is therefore ignored.
     */
    private fun getIsDocumentInLibrary() {
        libraryServices.checkInLibrary(document) { checkedDocument ->
            if (checkedDocument.serverId == document.serverId) {
                setDocIsInLibrary(checkedDocument.isInLibrary)
            }
        }
    }

    /**
     * The flag is stored on the document so the click handler picks add or remove from it. post
     * defers the redraw to the view's UI queue, so this can be called from the library callback
     * whatever thread that runs on.
     */
    private fun setDocIsInLibrary(isInLibrary: Boolean) {
        document.isInLibrary = isInLibrary
        post { updateLibraryViews() }
    }

    /**
     * In the library: filled icon, remove text and the selected description. Otherwise: outline
     * icon, add text and the not-selected description.
     */
    private fun updateLibraryViews() {
        val inLibrary = document.isInLibrary

        val drawableToSet: Drawable
        val textToSet: String
        val descriptionToSet: String
        if (inLibrary) {
            drawableToSet = saveIconFill
            textToSet = SolvirelApp.instance.getString(R.string.remove_from_library)
            descriptionToSet = selectedDescription
        } else if (!inLibrary) {
            drawableToSet = saveIconOutline
            textToSet = SolvirelApp.instance.getString(R.string.add_to_library)
            descriptionToSet = notSelectedDescription
        } else {
            Assertions.fail()
            return
        }

        itemText.text = textToSet
        itemImage.contentDescription = descriptionToSet
        itemImage.setImageDrawable(drawableToSet)
    }

    fun initViews() {
        LayoutInflater.from(context).run {
            inflate(with(visualStyle) {
                when (this) {
                    1 -> R.layout.save_for_later_overflow_item_light
                    2 -> R.layout.save_for_later_overflow_item_dark

                    else -> R.layout.save_for_later_overflow_item_light.also {
                        LogHelper.fatal("SaveForLaterOverFlowMenuItem", "Invalid visual style: $this. Falling back to LIGHT")
                    }
                }
            }, this@SaveForLaterOverFlowMenuItem, true)
        }

        itemText = findViewById(R.id.overflowMenuItemSaveForLaterText)
        itemImage = findViewById(R.id.overflowMenuItemSaveForLaterImage)
        // Each row builds its own LibraryServices over the shared repository from Dependencies.
        libraryServices = LibraryServices(Dependencies.libraryRepository())
        // Both icons are loaded here, so setTheme can only be called after a constructor has run
        // initViews.
        saveIconOutline = DrawableUtils.getResourceDrawable(context, R.drawable.save_off_24)
        saveIconFill = DrawableUtils.getResourceDrawable(context, R.drawable.save_on_24)
    }

    fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        // Index 0 is the first attribute of saveForLaterAttrs. A missing value keeps the current
        // visualStyle, and the finally block recycles the TypedArray even if reading throws.
        context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.saveForLaterAttrs, defStyle, 0).let { typedArray ->
            try {
                visualStyle = typedArray.getInt(0, visualStyle)
            } finally {
                typedArray.recycle()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach means events only reach rows that are
        // on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LibraryChangedEvent) {
        if (::document.isInitialized && event.documentId == document.serverId) {
            setDocIsInLibrary(event.inLibrary)
        }
    }

    /**
     * A null conversion hides the row and returns early, so any earlier document and click
     * listener stay in place.
     */
    fun setDocument(solvirelDocument: DocumentWrapper?) {
        val document = DocumentUtils.toDocument(solvirelDocument)
        if (document == null) {
            LogHelper.fatal("SaveForLaterOverFlowMenuItem", "document is null")
            visibility = View.GONE
            return
        }
        this.document = document
        visibility = View.VISIBLE
        getIsDocumentInLibrary()
        // The click itself never changes the flag. The row only changes when the check or a
        // LibraryChangedEvent goes through setDocIsInLibrary.
        setOnClickListener {
            if (this.document.isInLibrary) {
                libraryServices.removeFromLibrary(readerAction, this.document, null)

            } else {
                libraryServices.addToLibrary(this.document, null, readerAction, true)
            }
        }
    }

    /**
     * A single resolved textPrimary colour tints both icons and the label, and the theme's
     * background is applied to the row.
     */
    fun setTheme(theme: ThemeData) {
        theme.run {
            textPrimary.resolve().run {
                tintDrawable(saveIconOutline, this)
                tintDrawable(saveIconFill, this)
                ThemeUtils.applyBackground(this@SaveForLaterOverFlowMenuItem, background)
                itemText.setTextColor(this)
            }
        }
    }

    companion object {

        /**
         * Resolved once, when the companion object is first initialised, from the application
         * instance.
         */
        private val selectedDescription = SolvirelApp.instance.getString(R.string.item_selected)
        private val notSelectedDescription = SolvirelApp.instance.getString(R.string.item_not_selected)
        private val readerAction = ItemSource.reader_action
    }
}
