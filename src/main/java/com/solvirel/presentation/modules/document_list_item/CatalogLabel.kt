/*
 * Shows a small colored label whose text, text color and background all come from one LabelStyle,
 * or hides itself when the style does not qualify. Every constructor runs initViews, which
 * inflates the label layout as a child and builds the binding. setLabelStyle reads the text view
 * and container back through that binding, so it only works after initViews has found the text
 * view.
 */
package com.solvirel.presentation.modules.document_list_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import unnamed.ViewFinder
import unnamed.LabelStyle
import unnamed.LabelStyleMap
import unnamed.ViewSlotsBinding
import unnamed.LogHelper

class CatalogLabel : ConstraintLayout {

    /**
     * Assigned only when initViews finds the text view; otherwise it stays unset, and reading it
     * or either getter below throws on first use.
     */
    lateinit var binding: ViewSlotsBinding

    val backgroundLayout: ConstraintLayout
        get() = binding.secondary as ConstraintLayout

    val labelText: TextView
        get() = binding.tertiary as TextView

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        initViews()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    fun setLabelStyle(style: LabelStyle?) {
        // Only the styles mapped to 1..3 show a label; anything else hides it
        val styleIndex: Int = if (style == null) -1 else LabelStyleMap.styleIndex[style.ordinal]
        // A null style maps to -1 and takes this branch, so the style!! below is reached only with
        // a non-null style; a style whose styleIndex entry is 4, for example, hides the label the
        // same way.
        if (styleIndex != 1 && styleIndex != 2 && styleIndex != 3) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        (binding.tertiary as TextView).setText(resources.getString(style!!.textRes))
        (binding.tertiary as TextView).setTextColor(
            ContextCompat.getColor(
                context,
                style.colorRes,
            ),
        )
        (binding.secondary as ConstraintLayout).setBackgroundResource(style.backgroundRes)
    }

    fun initViews() {
        // The view is inflated with this as parent, for its layout params, but not attached, so
        // the returned view is the layout root and addView puts it in place.
        val view: View = LayoutInflater.from(context).inflate(R.layout.catalog_label, this, false)
        addView(view)
        val constraintLayout = view as ConstraintLayout
        val textView = ViewFinder.find(R.id.catalogLabelText, view) as TextView?
        if (textView != null) {
            binding =
                ViewSlotsBinding(constraintLayout, constraintLayout, textView, 6)

            return
        }
        LogHelper.error("Missing required view with ID: ${constraintLayout.resources.getResourceName(
            R.id.catalogLabelText
        )}")
    }
}
