/*
 * A focusable download button made of an icon and a text label. bindViews inflates the layout,
 * checks both children and keeps them in a ViewSlotsBinding. Setting text updates both the label
 * and the button's content description.
 */
package com.solvirel.app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.solvirel.app.reader0.docs.R
import component.TextView
import unnamed.ViewSlotsBinding
import unnamed.ViewFinder

class DownloadBookpageButton : LinearLayout {

    /**
     * Looked up lazily, separately from the binding, and the !! throws on first access if the id
     * is missing.
     */
    val downloadIconOld: DownloadIcon_Old by lazy{ this.findViewById(R.id.bookPageDownloadIcon)!! }
    private lateinit var binding: ViewSlotsBinding

    /**
     * The setter casts the binding's tertiary slot to TextView to update the label.
     */
    var text: String? = null
        set(value) {
            field = value
            contentDescription = value
            (binding.tertiary as TextView).text = value
        }

    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindViews()
    }

    fun bindViews() {
        LayoutInflater.from(context).inflate(R.layout.download_bookpage_button, this)
        val downloadIcon = ViewFinder.findChildViewById(R.id.bookPageDownloadIcon, this) as DownloadIcon_Old?
                ?: missingView(R.id.bookPageDownloadIcon)
        val downloadText = ViewFinder.findChildViewById(R.id.bookPageDownloadText, this) as TextView?
                ?: missingView(R.id.bookPageDownloadText)
        binding = ViewSlotsBinding(this, downloadIcon, downloadText, 27)

        // Until text is set, the content description comes from the label text in the layout.
        contentDescription = downloadText.text
        // Focusable, so the whole button can be focused as one item.
        isFocusable = true
    }

    // Fails the same way as a generated view binding when a required child view is absent
    private fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
