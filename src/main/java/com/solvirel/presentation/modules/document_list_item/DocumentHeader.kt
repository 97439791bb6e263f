/*
 * Renders the header of a document list item in one of three forms: a catalog label, a line of
 * text, or an icon with text. initViews inflates the layout, requires the catalog label, the
 * crosslink row and the row's icon and text, and hides everything outside the layout editor.
 * setHeaderModel first resets all parts through hideViews and then shows only the parts the
 * model's type needs, including this view itself. The header is therefore visible only after a
 * model of a known type has been applied.
 */
package com.solvirel.presentation.modules.document_list_item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvirel.app.reader0.docs.R
import component.SolvirelImageView
import unnamed.CatalogLabelBase
import unnamed.CatalogLabelKey
import unnamed.ViewFinder
import unnamed.TextHeaderState
import unnamed.CrosslinkHeaderBinding
import unnamed.IconHeaderState
import unnamed.ViewSlotsBinding
import unnamed.ViewUtils
import unnamed.LogHelper

class DocumentHeader : ConstraintLayout {

    /**
     * The last model passed to setHeaderModel, so an equal model can be skipped; it is stored
     * before the views change, even for types that end up showing nothing.
     */
    var headerState: CatalogLabelBase? = null

    /**
     * Left unset if any required child is missing in initViews, and then setHeaderModel, hideViews
     * and the getters throw on first use.
     */
    lateinit var binding: ViewSlotsBinding

    val catalogLabel: CatalogLabel
        get() = binding.secondary as CatalogLabel

    val crosslinkIcon: SolvirelImageView
        get() = (binding.tertiary as CrosslinkHeaderBinding).icon

    val headerText: TextView
        get() = (binding.tertiary as CrosslinkHeaderBinding).headerText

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

    fun setHeaderModel(headerModel: CatalogLabelBase?) {
        // Uses equals, so a new but equal model does nothing; because headerState starts null,
        // passing null before any other model also returns here.
        if (headerModel == headerState) return
        headerState = headerModel
        // Each branch starts from a fully hidden header, so parts shown for an earlier model never
        // carry over; null or a model of any other type leaves the header hidden.
        hideViews()
        if (headerModel is CatalogLabelKey) {
            val styleOrNull = headerModel.labelType
            ViewUtils.setVisible(binding.secondary as CatalogLabel, true)
            (binding.secondary as CatalogLabel).setLabelStyle(styleOrNull)
            // setLabelStyle sets the label to GONE for a null style or one outside 1..3, and then
            // the header also stays hidden, as hideViews left it.
            if ((binding.secondary as CatalogLabel).visibility == View.VISIBLE) {
                ViewUtils.setVisible(this, true)
            }
            return
        }
        if (headerModel is TextHeaderState) {
            val contentType = headerModel.displayString
            (binding.tertiary as CrosslinkHeaderBinding).headerText.setText(contentType)
            ViewUtils.setVisible(
                (binding.tertiary as CrosslinkHeaderBinding).layout,
                true
            )
            ViewUtils.setVisible(
                (binding.tertiary as CrosslinkHeaderBinding).headerText,
                true
            )
            // The icon is not shown in this branch, so it stays GONE from hideViews and only the
            // text appears.
            ViewUtils.setVisible(this, true)
            return
        }
        if (headerModel is IconHeaderState) {
            val data = headerModel.data
            (binding.tertiary as CrosslinkHeaderBinding).headerText.text = data.text
            (binding.tertiary as CrosslinkHeaderBinding).headerText.setTextAppearance(data.textAppearance)
            (binding.tertiary as CrosslinkHeaderBinding).icon.setImageResource(data.icon)
            (binding.tertiary as CrosslinkHeaderBinding).icon.setIconSize(
                resources.getDimensionPixelSize(data.iconSizeRes)
            )
            (binding.tertiary as CrosslinkHeaderBinding).icon.setContentDescription(
                resources.getString(
                    data.contentDescriptionRes
                )
            )
            ViewUtils.setVisible(
                (binding.tertiary as CrosslinkHeaderBinding).layout,
                true
            )
            ViewUtils.setVisible(
                (binding.tertiary as CrosslinkHeaderBinding).icon,
                true
            )
            ViewUtils.setVisible(
                (binding.tertiary as CrosslinkHeaderBinding).headerText,
                true
            )
            ViewUtils.setVisible(this, true)
        }
    }

    fun initViews() {
        val view: View = LayoutInflater.from(context).inflate(R.layout.document_header, this, false)
        addView(view)
        val catalogLabel = ViewFinder.find(R.id.catalogLabel, view) as CatalogLabel?
        if (catalogLabel == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.catalogLabel)}")
            return
        }
        val crosslinkLabel: View? = ViewFinder.find(R.id.crosslink_label, view)
        if (crosslinkLabel == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.crosslink_label)}")
            return
        }
        // The icon and header text are looked up inside the crosslink row, not in the whole
        // inflated layout.
        val solvirelImageView = ViewFinder.find(R.id.crosslinkedHeaderIcon, crosslinkLabel) as SolvirelImageView?
        if (solvirelImageView == null) {
            LogHelper.error("Missing required view with ID: ${crosslinkLabel.resources.getResourceName(R.id.crosslinkedHeaderIcon)}")
            return
        }
        val crosslinkRow = crosslinkLabel as ConstraintLayout
        val textView = ViewFinder.find(R.id.headerText, crosslinkLabel) as component.TextView?
        if (textView == null) {
            LogHelper.error("Missing required view with ID: ${crosslinkLabel.resources.getResourceName(R.id.headerText)}")
            return
        }
        // The row is passed twice; the getters and setHeaderModel read its layout, icon and
        // headerText back from this binding.
        val crosslinkBinding =
            CrosslinkHeaderBinding(crosslinkRow, solvirelImageView, crosslinkRow, textView)

        binding =
            ViewSlotsBinding(view as ConstraintLayout, catalogLabel, crosslinkBinding, 26)

        // In the layout editor the children keep their inflated visibility, so the preview shows
        // them; at runtime the header starts hidden until setHeaderModel shows it.
        if (!isInEditMode) {
            hideViews()
        }
    }

    fun hideViews() {
        (binding.tertiary as CrosslinkHeaderBinding).layout.setVisibility(View.GONE)
        (binding.tertiary as CrosslinkHeaderBinding).headerText.setVisibility(View.GONE)
        (binding.tertiary as CrosslinkHeaderBinding).icon.setVisibility(View.GONE)
        (binding.secondary as CatalogLabel).setVisibility(View.GONE)
        // Because this view is hidden too, every caller of hideViews has to show the header again
        // itself, as each branch of setHeaderModel does.
        this.setVisibility(View.GONE)
    }
}
