/*
 * A compound save control: a SaveIcon and a one-line label that act together as one clickable
 * view. setDocument must run first. It builds a SaveIconPresenter with this view as its SaveView,
 * hands the presenter to the icon, shows the document's current state and routes clicks on the
 * whole layout to the presenter. The presenter then calls back through updateSaveState and
 * setIconSaved.
 */
package com.solvirel.app.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.reader0.docs.R
import java.util.Objects
import unnamed.Assertions
import unnamed.ItemSource
import unnamed.SaveIconPresenter
import unnamed.SaveView

class SaveIconWithText : LinearLayout, SaveView {
    private lateinit var saveIconText: TextView
    private lateinit var savePresenter: SaveIconPresenter
    private lateinit var saveIcon: SaveIcon

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.save_icon_with_text, this, true)

        saveIcon = findViewById(R.id.saveIcon)
        saveIconText = findViewById(R.id.saveIconText)
        // The children are made non-clickable so taps reach this layout's own listener instead.
        saveIconText.isClickable = false
        saveIcon.isClickable = false
        saveIconText.ellipsize = TextUtils.TruncateAt.END
        saveIconText.maxLines = 1
    }

    /**
     * Sets the label to either the added text or the Save text, then asks the icon to update its
     * own state asynchronously.
     */
    override fun updateSaveState(isInLibrary: Boolean) {
        val textToSet = when {
            isInLibrary -> R.string.added_to_library
            !isInLibrary -> R.string.Save
            else -> {
                Assertions.fail()
                return
            }
        }

        saveIconText.setText(textToSet)
        saveIcon.updateSavedStateAsync(isInLibrary)
    }

    override fun setIconSaved(doShow: Boolean) {
        saveIcon.showSaveToast(doShow)
    }

    /**
     * The visible label doubles as the content description, so accessibility reads the same text
     * that is shown.
     */
    override fun getContentDescription(): CharSequence {
        return saveIconText.text
    }

    /**
     * For a deep link, a document that is already saved only shows the icon's toast. Otherwise it
     * is saved with deep_link as the source. savePresenter is lateinit, so setDocument must come
     * first.
     */
    fun setDeeplinkSaved(isInLibrary : Boolean){
        if (isInLibrary) {
            setIconSaved(isInLibrary)
        } else {
            savePresenter.save(ItemSource.deep_link)
        }
    }

    fun setDocument(document: Document, source : ItemSource) {
        savePresenter = SaveIconPresenter(document, source, Objects.requireNonNull(context), false, this)
        saveIcon.setPresenter(savePresenter)
        updateSaveState(document.isInLibrary)
        setOnClickListener()

    }

    /**
     * The icon is disabled together with the layout.
     */
    override fun setEnabled(enabled: Boolean) {
        saveIcon.isEnabled = enabled
        super.setEnabled(enabled)
    }

    /**
     * This no-argument overload installs a listener that forwards every click to the presenter.
     */
    fun setOnClickListener() {
        setOnClickListener { savePresenter.onSaveIconClicked() }
    }
}
