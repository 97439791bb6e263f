/*
 * Inflates an EpubWebview into this layout and enables JavaScript on it from whichever constructor
 * runs. This is skipped in edit mode, when the view is drawn as a layout preview.
 */
package com.solvirel.presentation.document

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.presentation.document.epub.EpubWebview
import com.solvirel.app.reader0.docs.databinding.EpubWebviewBinding
class EpubReaderView : ConstraintLayout {

    /**
     * The initializer runs after the super call and before each constructor body, so the web view
     * already exists when its settings are changed. Passing this as the parent attaches it.
     */
    val contentView: EpubWebview = EpubWebviewBinding.inflate(LayoutInflater.from(context), this).epubWebView

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            @Suppress("SetJavaScriptEnabled")
            contentView.settings.javaScriptEnabled = true
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            @Suppress("SetJavaScriptEnabled")
            contentView.settings.javaScriptEnabled = true
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            @Suppress("SetJavaScriptEnabled")
            contentView.settings.javaScriptEnabled = true
        }
    }
}
