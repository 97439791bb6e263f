/*
 * A swipe-dismissable card inside a CoordinatorLayout that asks the reader to save the current
 * document. setDocument converts the wrapper, fills the prompt with the document's display title
 * and queries its library state. While the document is not saved, the prompt is visible and a
 * 10-second runnable is pending that logs analytics and hides it. Once the document counts as
 * saved — through the check, a tap on the touch area, or a LibraryChangedEvent with inLibrary true
 * — the prompt is gone. The nullable document and the pending hideRunnable are shared by all these
 * paths, and the timer is cancelled on detach.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.solvirel.api.models.Document
import com.solvirel.app.SolvirelApp
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import component.Button
import unnamed.ApiLevelMarker
import unnamed.Assertions
import unnamed.DismissListener
import unnamed.Dependencies
import unnamed.DocumentUtils
import unnamed.DocumentWrapper
import org.greenrobot.eventbus.EventBus
import unnamed.FeatureViewListener
import unnamed.ItemSource
import unnamed.LibraryChangedEvent
import unnamed.LibraryServices
import unnamed.LogHelper
import unnamed.MainThreadHandler
import unnamed.ThumbnailStyleable
import unnamed.ToastMaker
import org.greenrobot.eventbus.Subscribe
import unnamed.Analytics
import unnamed.AnalyticsParamMaps

@ApiLevelMarker
class SavePrompt : CoordinatorLayout {

    /**
     * Holds the single pending hide timer, so it can be cancelled before a new one is posted and
     * on detach.
     */
    private var hideRunnable: Runnable? = null
    private var document: Document? = null
    /**
     * 1 right-aligns the card; every other value centres it.
     */
    private var displayStyle = 0
    private val libraryServices = LibraryServices(Dependencies.libraryRepository())
    private lateinit var saveButton: Button
    private lateinit var promptText: TextView
    private lateinit var cardView: CardView
    private lateinit var saveTouchArea: View

    constructor(context: Context) : super(context) {
        initViews(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs, defStyleAttr)
    }

    private fun getIsDocumentInLibrary() {
        document?.let { doc ->
            libraryServices.checkInLibrary(doc) { checkedDocument ->
                if (checkedDocument.serverId == doc.serverId) {
                    setDocIsInLibrary(doc.isInLibrary)
                }
            }
        }
    }

    /**
     * Does nothing without a document. Otherwise it stores the flag, hides the prompt when saved,
     * and shows it and restarts the hide timer when not saved.
     */
    private fun setDocIsInLibrary(isInLibrary: Boolean) {
        with(document) {
            if (this == null) return

            setInLibrary(isInLibrary)

            // Read back from the document after setInLibrary, so the branch uses the stored value.
            val inLibrary = this.isInLibrary
            val visibilityToSet: Int
            when {
                inLibrary -> {
                    visibilityToSet = View.GONE
                }
                !inLibrary -> {
                    // 10000 ms = 10 s. Each not-saved update cancels the earlier runnable before
                    // posting a new one, so only the latest one is pending and cancelled on detach.
                    MainThreadHandler.cancel(hideRunnable)
                    hideRunnable = Runnable { hideAfterTimer(this@SavePrompt) }.also {
                        MainThreadHandler.postDelayed(it, 10000L)
                    }

                    visibilityToSet = View.VISIBLE
                }
                else -> {
                    Assertions.fail()
                    return
                }
            }

            this@SavePrompt.visibility = visibilityToSet
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MainThreadHandler.cancel(hideRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only saved events are handled. A removal event never makes a hidden prompt reappear.
     */
    @Subscribe
    fun onEventMainThread(event: LibraryChangedEvent) {
        if (event.inLibrary) {
            document?.let {
                if (event.documentId == it.serverId) {
                    setDocIsInLibrary(true)
                }
            }
        }
    }

    fun initViews(attrs: AttributeSet?, defStyle: Int) {
        // Attributes are read before inflation because displayStyle decides the card's gravity
        // below.
        val typedArray = context.theme.obtainStyledAttributes(attrs, ThumbnailStyleable.savePromptAttrs, defStyle, 0)
        try {
            displayStyle = typedArray.getInt(0, displayStyle)
        } finally {
            typedArray.recycle()
        }

        // inflate the view
        LayoutInflater.from(context).inflate(R.layout.save_prompt_old, this, true)
        saveButton = findViewById(R.id.saveButton)
        promptText = findViewById(R.id.promptText)
        cardView = findViewById(R.id.promptCardView)
        saveTouchArea = findViewById(R.id.saveTouchArea)

        // set the position of the cardView within the parent
        val params = cardView.layoutParams as CoordinatorLayout.LayoutParams
        if (displayStyle == 1) {
            params.gravity = Gravity.RIGHT
        } else {
            params.gravity = Gravity.CENTER
        }
        cardView.layoutParams = params

        // allow the cardView to be swiped away to dismiss
        val dismissBehavior = SwipeDismissBehavior<CardView>()
        dismissBehavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        // The value is a fraction of the card's width, so the card has to be dragged its full
        // width to be dismissed.
        dismissBehavior.setDragDismissDistance(1.0f)
        dismissBehavior.setListener(DismissListener(this@SavePrompt))

        val layoutParams = cardView.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = dismissBehavior

        cardView.isClickable = true

        // The button itself is not a click target; saving goes through saveTouchArea.
        saveButton.setOnClickListener(null)
        saveButton.isClickable = false
    }

    @JvmOverloads
    fun setDocument(solvirelDocument: DocumentWrapper, featureViewListener: FeatureViewListener? = null) {
        // The field is overwritten even when the result is null. A null document then makes later
        // checks, events and timer callbacks skip all document work.
        document = DocumentUtils.toDocument(solvirelDocument)

        val document = this.document
        if (document == null) {
            LogHelper.fatal("SavePrompt", "document is null")
            visibility = View.GONE
            return
        }

        getIsDocumentInLibrary()

        val textToShow = SolvirelApp.instance.getString(R.string.feature_intro_save_prompt_message, DocumentUtils.getDisplayTitle(document))
        promptText.text = textToShow

        saveTouchArea.setOnClickListener {
            // The non-null local document is captured, so a tap saves the document set by this
            // call. The callback shows the saved toast.
            libraryServices.addToLibrary(document, { showSavedToast(this) }, ItemSource.reader_action, false)
        }
    }

    companion object {

        init {
            DevSettings.Features.reducePromptDisplayTime.isOn
        }

        /**
         * Shows the toast, forces the prompt into the saved state (which hides it) and logs with
         * the updated saved flag.
         */
        private fun showSavedToast(savePrompt: SavePrompt) {
            ToastMaker.show(R.string.mylibrary_saved, Toast.LENGTH_SHORT)
            savePrompt.setDocIsInLibrary(true)
            savePrompt.document?.let { logPromptShown(it) }

        }

        /**
         * When the timer expires, the prompt logs with the document's current state and then
         * hides.
         */
        private fun hideAfterTimer(savePrompt: SavePrompt) {
            savePrompt.document?.let { logPromptShown(it) }
            savePrompt.visibility = View.GONE
        }

        /**
         * Sends the document id, reading progress, saved flag and a constant reader_version under
         * one event name.
         */
        private fun logPromptShown(document: Document) {
            val params = AnalyticsParamMaps.of(
                    "doc_id", document.serverId,
                    "reading_progress", document.readingProgressInPercent,
                    "saved", document.isInLibrary,
                    "reader_version", "1.0")

            Analytics.logEvent("READER_SAVE_PROMPT_SHOWN", params)
        }
    }
}
